/*
 * Order confirmation screen: it shows the product, quantity and price passed in the starting
 * Intent, lets the user choose courier delivery or self pickup plus an optional invoice title, and
 * submits the order through ShopService. Courier delivery uses the default address held in shared
 * preferences, reloaded on every resume so a choice made in ShopPlacemanage appears on return. The
 * Handler treats every message as the order reply: it closes the progress dialog, and on success
 * marks the order placed and offers payment through MyAlipay. The isorder, iskuaidi and isfapiao
 * flags decide what the submit button does.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.MyAlipay;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopListEntity;
import com.eldero.util.Constants;
import com.eldero.util.InfoImageLoader;

import java.util.HashMap;

public class ShopConfirm extends BaseActivity{

	private Button back;
	private TextView title,subtext,numbers;
	private TextView allprice,yingfukuan;
	private Button kuaidi,ziqu,fapiao;
	private TextView name,phone,place,tishi,ziqu_place;
	private EditText et_person,et_phoness,et_fapiao;
	/**
	 * number and orderPrice come from the Intent as strings. number is parsed with
	 * Integer.parseInt on submit, so it must hold a plain integer.
	 */
	private String number,orderPrice,ordernumber;
	/**
	 * Float total from the Intent, 0 if absent. It is the amount sent with the order and shown as
	 * the payable sum, while orderPrice is the text shown and passed to payment.
	 */
	private float allprices;
	private String ziquplace;
	private String s_name,s_phone,s_place,s_postcode;
	private RelativeLayout r_kuaidi,r_ziqu;
	private ShopListEntity shopListEntity;
	private InfoImageLoader infoImageLoader;
	private ImageView shop_img;
	/**
	 * Courier delivery is the default mode, with no invoice.
	 */
	private boolean isfapiao = false,iskuaidi = true;
	/**
	 * Set after a successful submit so the button refuses a second order.
	 */
	private boolean isorder=false;
	private SharedPreferences sharedPreferences;
	private String userid,s_name2,s_phone2,s_fapiao="";
	private ShopService shopService;
	private Handler handler;
	private Button tijiao;
	private String result,message;
	private ProgressDialog progressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopconfirm);
		findViewById();
		initView();
	}
	
	private void findViewById() {
		sharedPreferences = getSharedPreferences("hongze", 0);
		userid = sharedPreferences.getString("openId", "");
		back = (Button) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		subtext = (TextView) findViewById(R.id.subtext);
		numbers = (TextView) findViewById(R.id.numbers);
		allprice = (TextView) findViewById(R.id.allprice);
		shop_img = (ImageView) findViewById(R.id.shop_img);
		kuaidi = (Button) findViewById(R.id.kuaidi);
		ziqu = (Button) findViewById(R.id.ziqu);
		r_kuaidi = (RelativeLayout) findViewById(R.id.r_kuaidi);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		place = (TextView) findViewById(R.id.place);
		tishi = (TextView) findViewById(R.id.tishi);
		r_ziqu = (RelativeLayout) findViewById(R.id.r_ziqu);
		et_person = (EditText) findViewById(R.id.et_person);
		et_phoness = (EditText) findViewById(R.id.et_phoness);
		ziqu_place = (TextView) findViewById(R.id.ziqu_place);
		fapiao = (Button) findViewById(R.id.fapiao);
		yingfukuan = (TextView) findViewById(R.id.yingfukuan);
		et_fapiao = (EditText) findViewById(R.id.et_fapiao);
		tijiao = (Button) findViewById(R.id.tijiao);
		// Runs after the address views and sharedPreferences are assigned, since it reads both.
		shouhuodizhi();
	}
	@Override
	protected void onResume() {
		// This also runs right after onCreate, so the address is loaded twice at startup. The
		// repeat on later resumes picks up a default address changed on another screen.
		shouhuodizhi();
		super.onResume();
	}

	private void initView()
	{
		shopService = new ShopService(this);
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = new Bundle();
		    	bundle = msg.getData();
		    	result = bundle.getString("result");
		    	message = bundle.getString("message");
		    	ordernumber = bundle.getString("ordernumber");
		    	// progressDialog is created just before each submit, so the handler expects to run
		    	// only in reply to one.
		    	progressDialog.dismiss();
		    	if("success".equals(result))
		    	{
		    		isorder = true;
		    		new AlertDialog.Builder(ShopConfirm.this).setTitle("提示")
		    		.setMessage("提交成功,订单编号为："+ordernumber).setNegativeButton("取消",null).setPositiveButton("现在支付",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Payment uses the string price from the Intent and the order number
							// from this reply.
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("biaoti", shopListEntity.getTitle());
							map.put("zhaiyao", shopListEntity.getSubtext());
							map.put("jiage", orderPrice);
							map.put("bianhao",ordernumber);
							
							MyAlipay myAlipay = new MyAlipay(ShopConfirm.this);
							myAlipay.toAlipay(map);
						}
					}).show();
		    		
		    	}else 
		    	{
		    		Toast.makeText(context, message, 1).show();
		    	}
				super.handleMessage(msg);
			}
			
			
		};
		Intent intent = getIntent();
		// The entity extra is required: its title, subtext, picture and id are read without a null
		// check.
		shopListEntity = (ShopListEntity) intent.getSerializableExtra("entity");
		orderPrice = intent.getStringExtra("allprice");
		ziquplace = intent.getStringExtra("ziquplace");
		ziqu_place.setText("取货地址:\n"+ziquplace);
		title.setText(shopListEntity.getTitle());
		subtext.setText(shopListEntity.getSubtext());
		number = intent.getStringExtra("number");
		numbers.setText("数量:"+number);
		allprice.setText("总价:"+orderPrice);
		allprices = intent.getFloatExtra("allprices", 0);
		yingfukuan.setText("应付款："+allprices+"元");
		infoImageLoader = InfoImageLoader.getInstance();
		String imgurl = shopListEntity.getPicture();
		// The cache path is named by the hash code of the picture URL; for example, a URL whose
		// hashCode is 12345 maps to SYSTEM_HOMEPICPAHT/12345.
		String imagePath = Constants.SYSTEM_HOMEPICPAHT+"/"+shopListEntity.getPicture().hashCode();
		Bitmap bitmap = infoImageLoader.loadBitmap(imagePath, imgurl, shop_img,
				new InfoImageLoader.ImageCallback() {
					public void imageLoaded(Bitmap imagebm, String imageUrl,
							ImageView view) {
						if (imagebm != null) {
							view.setImageBitmap(imagebm);
						}
					}
				});
		// A bitmap returned at once is shown now; otherwise the callback above sets it when one
		// arrives.
		if(bitmap != null)
		{
			shop_img.setImageBitmap(bitmap);
		}
		
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
				
			}
			
		});
		// The courier and pickup buttons swap backgrounds and panels, and iskuaidi records which
		// mode submit uses.
		kuaidi.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				kuaidi.setBackgroundResource(R.drawable.shop_kuaidi);
				ziqu.setBackgroundResource(R.drawable.shop_ziqu2);
				r_kuaidi.setVisibility(View.VISIBLE);
				r_ziqu.setVisibility(View.GONE);
				iskuaidi = true;
				
			}
			
		});
		ziqu.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				kuaidi.setBackgroundResource(R.drawable.shop_kuaidi2);
				ziqu.setBackgroundResource(R.drawable.shop_ziqu);
				r_kuaidi.setVisibility(View.GONE);
				r_ziqu.setVisibility(View.VISIBLE);
				iskuaidi = false;
				
			}
			
		});
		
		// Tapping the address panel opens address management; onResume then reloads the default
		// address.
		r_kuaidi.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShopConfirm.this,ShopPlacemanage.class);
				startActivity(intent);
				
			}
			
		});
		
		fapiao.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Invoice toggle. The title field is hidden with INVISIBLE, so it keeps its layout
				// space.
				if(!isfapiao)
				{
					isfapiao = true;
					fapiao.setBackgroundResource(R.drawable.leadermailbox_btn1);
					et_fapiao.setVisibility(View.VISIBLE);
				}else
				{
					isfapiao = false;
					fapiao.setBackgroundResource(R.drawable.leadermailbox_btn2);
					et_fapiao.setVisibility(View.INVISIBLE);
				}
				
			}
			
		});
		tijiao.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(isorder == false)
				{
					// Seconds since the epoch, sent as the order time string.
					Long tsLong = System.currentTimeMillis()/1000;
					String currenttime = tsLong.toString();
					if(isfapiao)
					{
						// The title is read only while the invoice is switched on.
						s_fapiao = et_fapiao.getText().toString();
					}
					int express = 0;
					if(iskuaidi)
					{
						// Express code 1 means courier delivery to the stored default address.
						// Code 2 below means pickup with the typed contact and an empty address
						// and postcode.
						express = 1;
						// An empty default name means no address has been saved, matching the
						// prompt that shouhuodizhi shows.
						if("".equals(s_name))
						{
							Toast.makeText(context, "请选择收货地址", 1).show();
						}else 
						{
							// An invoice title must be non-empty and at most 20 characters: 20
							// passes, while 21 or more is rejected.
							if(isfapiao&&"".equals(s_fapiao))
							{
								Toast.makeText(context, "请填写发票抬头", 1).show();
							}
							else if(isfapiao&&!"".equals(s_fapiao)&&s_fapiao.length()>=21)
							{
								Toast.makeText(context, "您的发票抬头太长,请重新输入", 1).show();
							}
							else
							{
								
								// The dialog is indeterminate and not cancelable, so the user
								// waits until the handler dismisses it.
								progressDialog = ProgressDialog.show(ShopConfirm.this, "", "正在提交订单，请稍后...", true, false);
								shopService.gettijiaoorder(handler,shopListEntity.getId(), Integer.parseInt(number), allprices, userid, express, s_name, s_phone, s_place, s_postcode, currenttime, s_fapiao);
							}
						}
					}else 
					{
						s_name2 = et_person.getText().toString();
						s_phone2 = et_phoness.getText().toString();
						express = 2;
						// Both pickup contact fields must be filled; the same invoice checks then
						// follow.
						if("".equals(s_name2)||"".equals(s_phone2))
						{
							Toast.makeText(context, "请填写上门自取联系人信息!", 1).show();
						}else
						{
							if(isfapiao&&"".equals(s_fapiao))
							{
								Toast.makeText(context, "请填写发票抬头", 1).show();
							}
							else if(isfapiao&&!"".equals(s_fapiao)&&s_fapiao.length()>=21)
							{
								Toast.makeText(context, "您的发票抬头太长,请重新输入", 1).show();
							}
							else
							{
								
								progressDialog = ProgressDialog.show(ShopConfirm.this, "", "正在提交订单，请稍后...", true, false);
								shopService.gettijiaoorder(handler,shopListEntity.getId(), Integer.parseInt(number), allprices, userid, express, s_name2, s_phone2, "", "", currenttime, s_fapiao);
							}
						}
					}
				}else 
				{
					// Once isorder is true, every tap only reports that the order was already
					// submitted.
					Toast.makeText(context, "订单已提交",1).show();
				}
				
				
			}
			
		});
		
		
	}
	private void shouhuodizhi()
	{
		s_name = sharedPreferences.getString("default_name", "");
		s_phone = sharedPreferences.getString("default_phone", "");
		s_place = sharedPreferences.getString("default_place", "");
		s_postcode = sharedPreferences.getString("default_postcode", "");
		// A stored default name decides whether the address or the prompt is shown; the hidden
		// views keep their layout space.
		if(!"".equals(s_name))
		{
			tishi.setVisibility(View.INVISIBLE);
			name.setVisibility(View.VISIBLE);
			place.setVisibility(View.VISIBLE);
			phone.setVisibility(View.VISIBLE);
			name.setText(s_name);
			place.setText(s_place);
			phone.setText(s_phone);
		}else 
		{
			tishi.setVisibility(View.VISIBLE);
			name.setVisibility(View.INVISIBLE);
			place.setVisibility(View.INVISIBLE);
			phone.setVisibility(View.INVISIBLE);
		}
	}
	
}
