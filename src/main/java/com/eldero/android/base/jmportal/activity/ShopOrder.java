package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopListEntity;

public class ShopOrder extends BaseActivity{

	private Button back,next,reduce,add;
	private TextView title,kucun,price,numbers,allprice;
	private RelativeLayout r2;
	/**
	 * number is the chosen quantity, kept between 1 and kucuns by the buttons; selectwhich is the
	 * index into arr of the chosen price option.
	 */
	private int number=1,kucuns,selectwhich=0;
	private ShopListEntity shopListEntity;
	private ShopService shopService;
	private Handler handler;
	private String cprices,guige;
	private String[] arr;
	private float allprices;
	private float oneprices;
	private ProgressDialog progressDialog;
	private String ziquplace;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoporder);
		findViewById();
		initView();
	}
	private void findViewById(){
		back=(Button) findViewById(R.id.back);
		next=(Button) findViewById(R.id.next);
		title=(TextView) findViewById(R.id.title);
		kucun=(TextView) findViewById(R.id.kucun);
		price=(TextView) findViewById(R.id.price);
		numbers=(TextView) findViewById(R.id.numbers);
		numbers.setText(String.valueOf(number));
		allprice=(TextView) findViewById(R.id.allprice);
		reduce=(Button) findViewById(R.id.reduce);
		add=(Button) findViewById(R.id.add);
		r2=(RelativeLayout) findViewById(R.id.r2);
	}
	private void initView(){
		shopService=new ShopService(ShopOrder.this);
		// Runs when the service answers the next button: it closes the progress dialog and takes
		// msg.obj as the pick-up place text. The total is sent twice, as a String under allprice
		// and as a float under allprices.
		handler=new Handler(){
			public void handleMessage(
					Message msg) {
				progressDialog.dismiss();
				ziquplace=(String) msg.obj;
				Intent it=new Intent(ShopOrder.this, ShopConfirm.class);
				it.putExtra("entity", shopListEntity);
				it.putExtra("ziquplace", ziquplace);
				it.putExtra("number", String.valueOf(number));
				it.putExtra("allprice", String.valueOf(allprices));
				it.putExtra("allprices", allprices);
				startActivity(it);
			}
		};
		shopListEntity=(ShopListEntity) getIntent().getSerializableExtra("entity");
		title.setText(shopListEntity.getTitle());
		kucun.setText(shopListEntity.getNumber());
		kucuns=Integer.parseInt(shopListEntity.getNumber());
		cprices=shopListEntity.getCpirce();
		guige=shopListEntity.getStandard();
		// Each entry is a price with an optional 元 suffix; for "10元,18元" arr is {"10元","18元"}, the
		// first entry is the default, oneprices is 10.0 and with number 1 the total shows "10.0元".
		arr=cprices.split(",");
		oneprices=Float.parseFloat(arr[0].replace("元", ""));
		allprices=oneprices*number;
		allprice.setText(String.valueOf(allprices)+"元");
		price.setText(arr[0]+"/"+guige);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The user cannot cancel this dialog; it is passed to the service and closed in
				// the handler.
				progressDialog = ProgressDialog.show(ShopOrder.this, "", "正在生成订单...", true, false);
				shopService.getziqu(handler, progressDialog);
			}
		});
		reduce.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Quantity never drops below 1, so a tap at 1 does nothing.
				if(number==1){
				}else{
					number=number-1;
					numbers.setText(String.valueOf(number));
					allprices=oneprices*number;
					allprice.setText(String.valueOf(allprices)+"元");
				}
			}
		});
		add.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Quantity stops at the stock count; with kucuns 3 and number 3, a tap leaves
				// number at 3 and the total at three times the unit price.
				if(number<kucuns){
					number=number+1;
					numbers.setText(String.valueOf(number));
					allprices=oneprices*number;
					allprice.setText(String.valueOf(allprices)+"元");
				}
			}
		});
		r2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ShopOrder.this)
				.setIcon(R.drawable.logo_hz)
				.setTitle("请选择您需要的价位")
				.setSingleChoiceItems(arr, selectwhich, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						selectwhich=which;
					}
				})
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The chosen entry replaces the unit price and the total is recomputed
						// with the current quantity, so 18元 with number 2 gives "36.0元".
						price.setText(arr[selectwhich]+"/"+guige);
						oneprices=Float.parseFloat(arr[selectwhich].replace("元", ""));
						allprices=oneprices*number;
						allprice.setText(String.valueOf(allprices)+"元");
					}
				}).show();
			}
		});
	}
}
