/*
 * Lists the user's saved delivery addresses and lets the user delete one with a long press or make
 * one the default with a tap, each after a confirmation dialog. handler receives the address list
 * and replaces the adapter. handler2 receives the results of delete (what 111) and set-default
 * (what 222) requests and, on success, asks for the list again through handler. The list is
 * reloaded in onResume, so it is fetched again on return from ShopAddPlace, which the header row
 * opens.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.ShopPlacemangeAdapter;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopPlaceEntity;

import java.util.ArrayList;

public class ShopPlacemanage extends BaseActivity {
	private SharedPreferences sharedPreferences;
	private Handler handler, handler2;
	private Button back;
	private String userid;
	private ListView list;
	/**
	 * Header row holding the add-address control; it takes list position 0, so list positions are
	 * one higher than indexes into shopplacelist.
	 */
	private View headview;
	private ProgressBar progress;
	private RelativeLayout relativeback;
	private ArrayList<ShopPlaceEntity> shopplacelist = new ArrayList<ShopPlaceEntity>();
	private ShopPlacemangeAdapter shopPlacemangeAdapter;
	private ShopService shopService;
	private RelativeLayout r_addplace;
	private String result, message;
	/**
	 * Set when the address being deleted is the default one, so that the stored default address
	 * fields are blanked once the deletion succeeds.
	 */
	private boolean cleardefault = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_placemanage);
		findViewById();
		initView();
	}

	private void findViewById() {
		sharedPreferences = getSharedPreferences("hongze", 0);
		userid = sharedPreferences.getString("openId", "");
		headview = getLayoutInflater().inflate(R.layout.shop_placemanage_headview, null);
		r_addplace = (RelativeLayout) headview.findViewById(R.id.r_addplace);
		back = (Button) findViewById(R.id.back);
		list = (ListView) findViewById(com.example.revelation.R.id.list);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		// The list stays hidden behind the progress overlay until the first reply reaches handler.
		list.setVisibility(View.INVISIBLE);
		// The header is added here, before handler sets any adapter.
		list.addHeaderView(headview);
		progress.setVisibility(View.VISIBLE);
		relativeback.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so this is the first load as well; initView has
		// already created shopService and handler by then.
		shopService.getshopplace(handler, userid);
		super.onResume();
	}
	
	private void initView() {
		shopService = new ShopService(this);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Each reply reveals the list and builds a new adapter from the received list.
				list.setVisibility(View.VISIBLE);
				progress.setVisibility(View.INVISIBLE);
				relativeback.setVisibility(View.INVISIBLE);
				shopplacelist = (ArrayList<ShopPlaceEntity>) msg.obj;
				shopPlacemangeAdapter = new ShopPlacemangeAdapter(shopplacelist, ShopPlacemanage.this);
				list.setAdapter(shopPlacemangeAdapter);
			};
		};
		handler2 = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 111) {
					Bundle bundle = msg.getData();
					result = bundle.getString("result");
					message = bundle.getString("message");
					if ("success".equals(result)) {
						if (cleardefault) {
							// The four default_* entries are emptied so a deleted address is no
							// longer read back as the default.
							sharedPreferences.edit().putString("default_name", "").commit();
							sharedPreferences.edit().putString("default_phone", "").commit();
							sharedPreferences.edit().putString("default_place", "").commit();
							sharedPreferences.edit().putString("default_postcode", "").commit();
							cleardefault = false;
						}
						Toast.makeText(ShopPlacemanage.this, "删除收货地址成功", Toast.LENGTH_SHORT).show();
						// Reloading shows the list without the deleted address.
						shopService.getshopplace(handler, userid);
					} else {
						Toast.makeText(ShopPlacemanage.this, message, Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == 222) {
					Bundle bundle = msg.getData();
					result = bundle.getString("result");
					message = bundle.getString("message");
					if ("success".equals(result)) {
						Toast.makeText(ShopPlacemanage.this, "设置默认收货地址成功", Toast.LENGTH_SHORT).show();
						// Reloading lets the rows show the new default.
						shopService.getshopplace(handler, userid);
					} else {
						Toast.makeText(ShopPlacemanage.this, message, Toast.LENGTH_SHORT).show();
					}
				}
			};
		};

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		r_addplace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShopPlacemanage.this, ShopAddPlace.class);
				startActivity(intent);
			}
		});
		list.setOnItemClickListener(listener2);
		list.setOnItemLongClickListener(listener);
	}

	// positions are shifted by one because of the header view
	private AdapterView.OnItemLongClickListener listener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, final long arg3) {
			// Position 0 is the header; returning false leaves the long press unconsumed.
			if (arg2 == 0) {
				return false;
			}
			new AlertDialog.Builder(ShopPlacemanage.this).setIcon(R.drawable.logo_hz).setTitle("是否删除该地址？")
					.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// A defaults value of "1" marks the default address; for a long press
							// at position 3 the entry read is shopplacelist index 2.
							if ("1".equals(shopplacelist.get(arg2-1).getDefaults())) {
								cleardefault=true;
							}							
							shopService.getdelateplace(handler2, userid, shopplacelist.get(arg2-1).getId());
						}
					}).show();
			// Returning true consumes the long press so no item click follows it.
			return true;
		}
	};
	
	private AdapterView.OnItemClickListener listener2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
			// A tap on the header is ignored here; the header's own click listener opens the
			// add-address screen.
			if (arg2 == 0) {
				return;
			}
			new AlertDialog.Builder(ShopPlacemanage.this).setIcon(R.drawable.logo_hz).setTitle("是否设为默认收货地址？")
			.setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					shopService.setdefaultplace(handler2, userid, shopplacelist.get(arg2-1).getId());
				}
			}).show();
		}
	};

}
