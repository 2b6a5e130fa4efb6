/*
 * Binds ShopOrderEntity orders to list rows and lets the user pay for or cancel an unpaid order.
 * getView fills in title, subtitle, total price and quantity, then branches on the state string.
 * State "0" shows the pay and cancel buttons and rebinds their listeners for this position; any
 * other state hides them and shows a status label. Paying hands the order details to MyAlipay.
 * Cancelling asks for confirmation, then calls ShopService.getdeleteorder with the caller's
 * Handler, the stored user id, the order number and the current time in seconds. Pictures load
 * through the shared InfoImageLoader, in the same way as in ShopListAdapter.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.msp.demo.MyAlipay;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.ShopOrderEntity;
import com.eldero.util.Constants;
import com.eldero.util.InfoImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表的适配器
 * 
 */
public class ShopOrderListAdapter extends BaseAdapter {
	private ArrayList<ShopOrderEntity> orderlist;
	private Activity activity;
	private InfoImageLoader infoImageLoader;
	private ShopService shopService;
	/**
	 * userid is read once, at construction. ordernumber is overwritten on each confirmed cancel
	 * and holds the last order sent.
	 */
	private String userid,ordernumber;
	private SharedPreferences sharedPreferences;
	private Handler handler;
	public ShopOrderListAdapter(ArrayList<ShopOrderEntity> orderlist, Activity activity,Handler handler) {
		this.activity = activity;
		this.orderlist = orderlist;
		this.handler = handler;
		infoImageLoader=InfoImageLoader.getInstance();
		shopService = new ShopService(activity);
		// Mode 0 is Context.MODE_PRIVATE. A missing openId yields "", and that empty string is
		// what gets sent as the user id.
		sharedPreferences = activity.getSharedPreferences( "hongze", 0);
		userid = sharedPreferences.getString("openId", "");
	}

	@Override
	public int getCount() {
		return orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.shop_orderlist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(com.alipay.android.msp.demo.R.id.title);
			viewHolder.subtext = (TextView) convertView
					.findViewById(R.id.subtext);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.shop_img);
			viewHolder.allprices = (TextView) convertView.findViewById(R.id.allprices);
			viewHolder.numbers = (TextView) convertView.findViewById(R.id.numbers);
			viewHolder.t_state = (TextView) convertView.findViewById(R.id.t_state);
			viewHolder.pay = (Button) convertView.findViewById(R.id.pay);
			viewHolder.cancel= (Button) convertView.findViewById(R.id.cancel);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}       
		viewHolder.title.setText(orderlist.get(position).getTitle());
		viewHolder.subtext.setText(orderlist.get(position).getSubtext());
		viewHolder.allprices.setText(orderlist.get(position).getAllprice());
		viewHolder.numbers.setText(orderlist.get(position).getNumber());
		// Only the exact string "0" counts as unpaid. A null state falls to the other branch,
		// because equals is called on the literal.
		if("0".equals(orderlist.get(position).getState())){//未付款
			viewHolder.t_state.setVisibility(View.INVISIBLE);
			viewHolder.pay.setVisibility(View.VISIBLE);
			viewHolder.cancel.setVisibility(View.VISIBLE);
			// Listeners are replaced on every bind, so a recycled row's buttons act on the current
			// position rather than the order the row showed before.
			viewHolder.pay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {//付款按钮
					// The keys biaoti, zhaiyao, jiage and bianhao carry title, subtext, total
					// price and order number into MyAlipay.toAlipay.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("biaoti", orderlist.get(position).getTitle());
					map.put("zhaiyao", orderlist.get(position).getSubtext());
					map.put("jiage", orderlist.get(position).getAllprice());
					map.put("bianhao", orderlist.get(position).getOrdernumber());
					// A new MyAlipay is built for each tap, tied to the hosting activity.
					MyAlipay myAlipay = new MyAlipay(activity);
					myAlipay.toAlipay(map);
				}
			});
			viewHolder.cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {//取消按钮
					// The negative button has a null listener, so it only closes the dialog and
					// nothing is sent.
					new AlertDialog.Builder(activity).setIcon(R.drawable.logo_hz).setTitle("是否确认取消订单？").setNegativeButton("取消",null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The order number is read from the list when the user confirms, not
							// when the dialog opens.
							ordernumber = orderlist.get(position).getOrdernumber();
							// Time is sent in seconds: 1700000000123 ms divided by 1000 with
							// integer division gives 1700000000, which is boxed to Long and turned
							// into text.
							Long tsLong = System.currentTimeMillis() / 1000;
							String currenttime = tsLong.toString();
							shopService.getdeleteorder(handler, userid, ordernumber,currenttime);
						}
					}).show();
				}
			});
		}else{
			viewHolder.t_state.setVisibility(View.VISIBLE);
			// States "1", "2" and "3" map to the labels for paid, completed and closed.
			if("1".equals(orderlist.get(position).getState())){
				viewHolder.t_state.setText("已付款");
			}else if("2".equals(orderlist.get(position).getState())){
				viewHolder.t_state.setText("交易成功");
			}else if("3".equals(orderlist.get(position).getState())){
				viewHolder.t_state.setText("交易关闭");
			}
			// INVISIBLE hides the buttons but keeps their layout space.
			viewHolder.pay.setVisibility(View.INVISIBLE);
			viewHolder.cancel.setVisibility(View.INVISIBLE);
		}
		String imgurl = orderlist.get(position).getPicture();//网络的图片地址
		// The local file name is the picture URL's hashCode, so equal URLs share one cached file.
		String imagePath = Constants.SYSTEM_HOMEPICPAHT + "/"+orderlist.get(position).getPicture().hashCode();
		
		Bitmap bitmap = infoImageLoader.loadBitmap(imagePath, imgurl , viewHolder.img, new InfoImageLoader.ImageCallback() {
			
			@Override
			public void imageLoaded(Bitmap imagebm, String imageUrl, ImageView iview) {
				if(imagebm!=null){
					iview.setImageBitmap(imagebm);
				}
				
			}
		});
		// A non-null return is shown at once; the callback applies any bitmap that arrives later
		// and skips null ones.
		if (bitmap != null) {
			viewHolder.img.setImageBitmap(bitmap);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView title,subtext,allprices,numbers,t_state;
		private Button pay,cancel;
		private ImageView img;
	}
}
