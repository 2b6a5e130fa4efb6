/*
 * Form for adding a delivery address: three spinners (province, city, district) are filled in a
 * cascade from ShopService, and text fields supply the name, phone, postcode and street. One
 * Handler receives every reply. Codes 111, 222 and 333 each replace one spinner's list and
 * adapter, and 444 carries the save result. Choosing a province requests its cities, and choosing
 * a city requests its districts. The chosen area names are kept in s_province, s_city and s_dc
 * until submit sends everything with the stored user id.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.MySpinnerAdapter;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopAreaEntity;

import java.util.ArrayList;

public class ShopAddPlace extends BaseActivity {

	private Button back;
	private Button addplace;
	private EditText e_name,e_phones,e_postcode,e_place;
	private String s_name,s_phones,s_province,s_city,s_dc,s_place,s_postcode;
	private SharedPreferences sharedPreferences;
	private String userid;
	private Spinner province,city,dc;
	private ShopService shopService;
	private Handler handler;
	/**
	 * Current lists behind the province, city and district spinners. Item selection indexes into
	 * them, so each must be the list its matching adapter was built from.
	 */
	private ArrayList<ShopAreaEntity> arealist;
    private ArrayList<ShopAreaEntity> arealist2;
    private ArrayList<ShopAreaEntity> arealist3;
    private MySpinnerAdapter mySpinnerAdapter;
    private MySpinnerAdapter mySpinnerAdapter2;
    private MySpinnerAdapter mySpinnerAdapter3;
    private String result,message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_addplace);
		// Views and stored fields must be set before initView attaches listeners that read them.
		findViewById();
		initView();
	}
	
	private void findViewById()
	{
		sharedPreferences = getSharedPreferences("hongze", 0);
		// The user id sent with the new address; it is empty if none is stored.
		userid = sharedPreferences.getString("openId", "");
		back = (Button) findViewById(R.id.back);
		addplace = (Button) findViewById(R.id.addplace);
		e_name = (EditText) findViewById(R.id.e_name);
		e_phones = (EditText) findViewById(R.id.e_phones);
		e_postcode = (EditText) findViewById(R.id.e_postcode);
		e_place = (EditText) findViewById(R.id.e_place);
		province = (Spinner) findViewById(R.id.province);
		city = (Spinner) findViewById(R.id.city);
		dc = (Spinner) findViewById(R.id.dc);
		//赋初值
		s_province ="";
		s_city ="";
		s_dc = "";
	}

	private void initView()
	{
		shopService = new ShopService(this);
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Each list reply swaps in a fresh adapter. A Spinner then reports its first item
				// as selected, so loading provinces starts the city request and loading cities
				// starts the district request.
				if(msg.what == 111)
				{
					arealist =  (ArrayList<ShopAreaEntity>) msg.obj;
					mySpinnerAdapter = new MySpinnerAdapter(arealist, ShopAddPlace.this);
					province.setAdapter(mySpinnerAdapter);
				}else if(msg.what == 222)
				{
					arealist2 =  (ArrayList<ShopAreaEntity>) msg.obj;
					mySpinnerAdapter2 = new MySpinnerAdapter(arealist2, ShopAddPlace.this);
					city.setAdapter(mySpinnerAdapter2);
				}else if(msg.what == 333)
				{
					arealist3 =  (ArrayList<ShopAreaEntity>) msg.obj;
					mySpinnerAdapter3 = new MySpinnerAdapter(arealist3, ShopAddPlace.this);
					dc.setAdapter(mySpinnerAdapter3);
				}
				else if(msg.what == 444)
				{
					Bundle bundle = msg.getData();
		    		result = bundle.getString("result");
		    		message = bundle.getString("message");
		    		// Only an exact "success" result closes the screen. Anything else, including a
		    		// missing result, shows the server's message and keeps the form open.
		    		if("success".equals(result))
		    		{
		    			Toast.makeText(ShopAddPlace.this, "添加收货地址成功", Toast.LENGTH_SHORT).show();
		    			finish();
		    		}else 
		    		{
		    			Toast.makeText(ShopAddPlace.this, message, Toast.LENGTH_SHORT).show();
		    		}
				}
				super.handleMessage(msg);
			}
			
		};
		// Starts the cascade with an empty parent code for the top level.
		shopService.getprovincecity(handler, 1, "");
		province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Stores the name for submit and requests children by the area code of the same
				// entry.
				s_province = arealist.get(arg2).getArea();
				shopService.getprovincecity(handler, 2, arealist.get(arg2).getAreacode());
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// A new city replaces only the district list. The previously chosen district name
				// stays until the new list reports a selection.
				s_city = arealist2.get(arg2).getArea();
				shopService.getprovincecity(handler, 3, arealist2.get(arg2).getAreacode());
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		dc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The lowest level triggers no further request.
				s_dc = arealist3.get(arg2).getArea();
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
				
			}
			
		});
		addplace.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				s_name = e_name.getText().toString();
				s_phones = e_phones.getText().toString();
				s_place = e_place.getText().toString();
				s_postcode = e_postcode.getText().toString();
				// Every text field and all three area names must be non-empty. Whitespace-only
				// input still passes this check.
				if("".equals(s_name)||"".equals(s_phones)||"".equals(s_place)||"".equals(s_postcode)||"".equals(s_province)||"".equals(s_city)||"".equals(s_dc))
				{
					Toast.makeText(ShopAddPlace.this, "请输入所有信息！", Toast.LENGTH_SHORT).show();
				}else 
				{
					// The reply arrives as message 444 in the handler above.
					shopService.getaddplace(handler, userid, s_name, s_phones, s_province, s_city, s_dc, s_place, s_postcode);
				}
				
			}
			
		});
		
	}
}
