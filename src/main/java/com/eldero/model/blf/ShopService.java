/*
 * Wraps the shop's HTTP endpoints for catalogue, order and address features. Each public method
 * builds a URL through GetRequestUrl, starts a request with NetRequestOnThread under its own
 * request code, and parses the JSON reply in an anonymous listener. Parsed results go back to the
 * caller's Handler in one of two ways: as Message.obj, for lists or strings, or as a Bundle of
 * result/message strings. Some methods also set Message.what so that one handler can tell replies
 * apart. Most failure callbacks only show a toast on the constructor's Activity and send nothing,
 * while order submission sends the failure text to the handler instead. Parsed values are stored
 * in instance fields rather than locals, so they persist between calls on the same instance.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.ShopAreaEntity;
import com.eldero.model.entity.ShopClassifyEntity;
import com.eldero.model.entity.ShopListEntity;
import com.eldero.model.entity.ShopOrderEntity;
import com.eldero.model.entity.ShopPlaceEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城网络请求
 */
public class ShopService {
	/**
	 * Scratch entities for the parsing loops. Each iteration assigns a new object before filling
	 * and adding it, so between iterations these hold only the most recently parsed item.
	 */
	private ShopClassifyEntity shopClassifyEntity;
	private ShopListEntity shopListEntity;
	private ShopPlaceEntity shopPlaceEntity;
	private ShopOrderEntity shopOrderEntity;
	private ShopAreaEntity shopAreaEntity;
	/**
	 * Classify results are created once per service instance and appended to in getClassify; that
	 * method does not reassign this list.
	 */
	private ArrayList<ShopClassifyEntity> classifylist = new ArrayList<ShopClassifyEntity>();
	/**
	 * Rebuilt at the start of each getShopList call, so each request hands the handler a list of
	 * its own.
	 */
	private ArrayList<ShopListEntity> shoplist3;
	/**
	 * Rebuilt at the start of each getshopplace call and filled from that call's reply.
	 */
	private ArrayList<ShopPlaceEntity> shopplacelist;
	/**
	 * Rebuilt at the start of each getorderlist call and filled from that call's reply.
	 */
	private ArrayList<ShopOrderEntity> orderlist;
	/**
	 * Price strings built by getShopList. oldprices and prices pair each value with "元/" and the
	 * current standard, and cprices joins the bare values with commas. Each is overwritten only
	 * when an item carries the matching array.
	 */
	private String oldprices = "";
	private String prices = "";
	private String cprices = "";
	private ArrayList<ShopAreaEntity> arealist = new ArrayList<ShopAreaEntity>();
	private Activity activity;
	/**
	 * Standard of the item being parsed, appended to every price string. It must be set before the
	 * price loops read it.
	 */
	private String guige;
	/**
	 * Detail content from the most recent getshopcontent reply that carried a content key.
	 */
	private String contents;
	/**
	 * Numbered pickup places built by getziqu, one per line.
	 */
	private String ziquplace;
	/**
	 * Last parsed reply of each write operation. Each field is assigned only when the reply has
	 * that key, otherwise it keeps its earlier value (null before any reply).
	 */
	private String order_result, order_message, ordernumber;
	private String result_user, message_user;
	private String result_addplace, message_addplace;
	private String result_defaultplace, message_defaultplace;
	private String result_deleteplace, message_deleteplace;
	private String result_deleteorder, message_deleteorder;
	/**
	 * The Activity is used only in the failure callbacks, for toasts and string resources.
	 */
	public ShopService(Activity activity) {
		this.activity = activity;
	}

	/** 获取商品分类 */
	public void getClassify(final Handler handler) {
		// Classify list URL. The request below uses request code 111, and the listener receives
		// that code back as requestCode, which these callbacks do not read.
		String url = GetRequestUrl.getInstance().getShopClassify();
		Log.i("ckk", "-------请求分类URL------->"+url);
		NetRequestOnThread.getRequestOnThread(url, 111, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				// The reply body arrives in the Bundle under Constant.JSON_BACK. For this endpoint
				// it is a top-level JSON array, not an object.
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONArray jsonArray = new JSONArray(jsonBack);
					for(int i=0; i<jsonArray.length(); i++){
						shopClassifyEntity = new ShopClassifyEntity();
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// Keys that are absent or JSON null are skipped, leaving the entity's
						// field at whatever its constructor sets.
						if(!jsonObject.isNull("id")){
							shopClassifyEntity.setId(jsonObject.getString("id"));
						}
						if(!jsonObject.isNull("orderid")){
							shopClassifyEntity.setOrderid(jsonObject.getString("orderid"));
						}
						if(!jsonObject.isNull("groupname")){
							shopClassifyEntity.setGroupname(jsonObject.getString("groupname"));
						}
						classifylist.add(shopClassifyEntity);
					}
				} catch (JSONException e) {
					// A parse error stops the loop but does not stop the reply: the entries parsed
					// so far are still sent below.
					e.printStackTrace();
				}
				// The list goes to the handler as Message.obj, with what left at 0.
				Message message = new Message();
				message.obj = classifylist;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				// Only the two known failure markers produce a toast. Any other failure text is
				// ignored, and in every case the handler receives no message.
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 获取商品列表
	 * @param handler
	 * @param pagesize
	 * @param max_id
	 * @param classifyid
	 */
	public void getShopList(final Handler handler, int pagesize, String max_id, String classifyid) {
		// Created before the request is started, so the callback fills the list belonging to this
		// call.
		shoplist3 = new ArrayList<ShopListEntity>();
		String url = GetRequestUrl.getInstance().getShopList(pagesize, max_id, classifyid);
		Log.i("ckk", "------商品列表------>"+url);
		NetRequestOnThread.getRequestOnThread(url, 112, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					// The reply is an object whose infolist array holds the items. If infolist is
					// missing or null, an empty list is sent.
					JSONObject jsonObject = new JSONObject(jsonBack);
					if(!jsonObject.isNull("infolist")){
						JSONArray jsonArray = jsonObject.getJSONArray("infolist");
						for(int i = 0; i < jsonArray.length(); i++){
							shopListEntity = new ShopListEntity();
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							if(!jsonObject2.isNull("id")){
								shopListEntity.setId(jsonObject2.getString("id"));
							}
							if(!jsonObject2.isNull("orderid")){
								shopListEntity.setOrderid(jsonObject2.getString("orderid"));
							}
							if(!jsonObject2.isNull("title")){
								shopListEntity.setTitle(jsonObject2.getString("title"));
							}
							if(!jsonObject2.isNull("subtext")){
								shopListEntity.setSubtext(jsonObject2.getString("subtext"));
							}
							if(!jsonObject2.isNull("number")){
								shopListEntity.setNumber(jsonObject2.getString("number"));
							}
							if(!jsonObject2.isNull("time")){
								shopListEntity.setTime(jsonObject2.getString("time"));
							}
							// standard is read before oldprice and price because guige is appended
							// to every price string built below.
							if(!jsonObject2.isNull("standard")){
								shopListEntity.setStandard(jsonObject2.getString("standard"));
								guige = jsonObject2.getString("standard");
							}
							if(!jsonObject2.isNull("picture")){
								shopListEntity.setPicture(jsonObject2.getString("picture"));
							}
							if(!jsonObject2.isNull("oldprice")){
								// oldprice is an array joined with commas. For example, [10, 12]
								// with standard 斤 gives "10元/斤,12元/斤".
								JSONArray jsonArray2 = jsonObject2.getJSONArray("oldprice");
								for(int j = 0; j < jsonArray2.length(); j++){
									// The first element starts a new string, so text left from the
									// previous item is dropped rather than prefixed.
									if(j == 0){
										oldprices = String.valueOf(jsonArray2.get(j)) + "元/" + guige;
									}else{
										oldprices =  oldprices + "," + String.valueOf(jsonArray2.get(j)) + "元/" + guige;
									}
								}
								shopListEntity.setOldprice(oldprices);
							}
							if(!jsonObject2.isNull("price")){
								// price yields two strings: prices, formatted like oldprices, and
								// cprices, holding only the numbers. For example, [8, 9] with
								// standard 斤 gives "8元/斤,9元/斤" and "8,9".
								JSONArray jsonArray3 = jsonObject2.getJSONArray("price");
								for(int k = 0; k < jsonArray3.length(); k++){
									if(k == 0){
										cprices = String.valueOf(jsonArray3.get(k));
										prices = String.valueOf(jsonArray3.get(k)) + "元/" + guige;
									}else{
										cprices = cprices + "," + String.valueOf(jsonArray3.get(k));
										prices = prices + "," + String.valueOf(jsonArray3.get(k)) + "元/" + guige;
									}
								}
								shopListEntity.setPrice(prices);
								shopListEntity.setCpirce(cprices);
							}
							// The entity is added even when some keys were missing, so list length
							// matches the number of infolist entries parsed.
							shoplist3.add(shopListEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				// The handler receives the list as Message.obj, with what left at 0.
				message.obj = shoplist3;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 加载图文详情
	 * @param handler
	 * @param id
	 */
	public void getshopcontent(final Handler handler, String id){
		// Fetches the detail text for one item id, and the handler receives it as a String in
		// Message.obj.
		String url = GetRequestUrl.getInstance().getShopcontent(id);
		NetRequestOnThread.getRequestOnThread(url, 112, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					// If content is absent, contents keeps its prior value, which is null before
					// any reply.
					if(!jsonObject.isNull("content")){
						contents = jsonObject.getString("content");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sent even after a parse error, carrying whatever contents held at that point.
				Message message = new Message();
				message.obj = contents;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 获取自取信息
	 * @param handler
	 * @param pDialog
	 */
	public void getziqu(final Handler handler, final ProgressDialog pDialog){
		// Fetches the pickup locations under request code 114. pDialog is dismissed here only in
		// the failure path; on success the text goes to the handler.
		String url = GetRequestUrl.getInstance().getShopziqu();
		NetRequestOnThread.getRequestOnThread(url, 114, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					// The reply is an object whose list array holds one entry per place.
					if(!jsonObject.isNull("list")){
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						for(int i=0; i<jsonArray.length(); i++){
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							if(!jsonObject2.isNull("place")){
								// Places are numbered from 1 by array position and separated by
								// newlines. For example, places A and B give "1:A\n2:B".
								if(i ==0){
									ziquplace = "1:"+jsonObject2.getString("place");
								}else{
									ziquplace = ziquplace+"\n"+String.valueOf(i+1)+":"+jsonObject2.getString("place");
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				// The handler receives the joined text as Message.obj, with what left at 0.
				message.obj = ziquplace;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFail(Bundle values, int requestCode) {
				// The dialog is closed first, so the wait ends even when the failure text matches
				// neither known marker and no toast appears.
				pDialog.dismiss();
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 *  提交订单
	 * @param handler
	 * @param id
	 * @param number
	 * @param allprice
	 * @param userid
	 * @param express
	 * @param name
	 * @param phone
	 * @param place
	 * @param postcode
	 * @param currenttime
	 * @param fptt
	 */
	public void gettijiaoorder(final Handler handler, String id, int number, float allprice,
			String userid, int express, String name, String phone, String place, String postcode, String currenttime, String fptt){
		// Every order field, including the float total and the int express flag, is handed to
		// GetRequestUrl, which builds the request URL from them.
		String url = GetRequestUrl.getInstance().getShoptijiaoorder(id, number, allprice, userid, express, name, phone, place, postcode, currenttime, fptt);
		Log.i("lw", "url=="+url);
		NetRequestOnThread.getRequestOnThread(url, 116, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					// The reply's result, message and ordernumber are copied into fields, then
					// into a Bundle.
					JSONObject jsonObject = new JSONObject(jsonBack);
					if(!jsonObject.isNull("result")){
						order_result = jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						order_message = jsonObject.getString("message");
					}
					if(!jsonObject.isNull("ordernumber")){
						ordernumber = jsonObject.getString("ordernumber");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The handler reads keys result, message and ordernumber, with what at 0. A key
				// the reply lacked carries the field's earlier value, or null.
				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("result", order_result);
				data.putString("message", order_message);
				data.putString("ordernumber", ordernumber);
				message.setData(data);
				handler.sendMessage(message);
			}
			
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				// The handler closes its wait and shows the failure as the reply's message.
				Message message = new Message();
				Bundle data = new Bundle();
				// Any failure text other than the bad-network marker maps to the server-error
				// string. The Bundle has no result or ordernumber key, so getString on them
				// returns null in the handler.
				data.putString("message", activity.getString(Constant.BAD_NetWork.equals(jsonBack)
						? R.string.bad_net : R.string.server_error));
				message.setData(data);
				handler.sendMessage(message);
			}
		});
	}
	
	/**
	 * 上传用户信息
	 * @param handler
	 * @param userid
	 * @param nickname
	 * @param usericon
	 * @param platform
	 */
	public void getadduser(final Handler handler, String userid, String nickname, String usericon, int platform){
		// Uploads the user's id, nickname, icon and platform under request code 117. The reply
		// comes back as a result/message Bundle with what at 0.
		String url = GetRequestUrl.getInstance().getShopAdduser(userid, nickname, usericon, platform);
		NetRequestOnThread.getRequestOnThread(url, 117, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					// Fields are set only for keys present, so a reply without message leaves the
					// previous message_user in place.
					JSONObject jsonObject = new JSONObject(jsonBack);
					if(!jsonObject.isNull("result")){
						result_user = jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_user  = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("result", result_user );
				data.putString("message", message_user);
				message.setData(data);
				handler.sendMessage(message);
			}
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 添加地址信息
	 * @param handler
	 * @param userid
	 * @param name
	 * @param phone
	 * @param province
	 * @param city
	 * @param dc
	 * @param place
	 * @param postcode
	 */
	public void getaddplace(final Handler handler, String userid, String name, String phone, String province, String city, String dc, String place, String postcode){
		// Adds a shipping address built from the name, phone, province, city, district field,
		// place and postcode.
		String url = GetRequestUrl.getInstance().getShopaddplace(userid, name, phone, province, city, dc, place, postcode);
		NetRequestOnThread.getRequestOnThread(url, 118, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					if(!jsonObject.isNull("result")){
						result_addplace = jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_addplace = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("result", result_addplace);
				data.putString("message", message_addplace);
				// Tagged 444 so a handler that also receives other replies can recognise the
				// add-address result.
				message.what = 444;
				message.setData(data);
				handler.sendMessage(message);
			}	
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**地址管理*/
	public void getshopplace(final Handler handler, String userid){
		// Fresh list per call, filled with one ShopPlaceEntity per infolist entry.
		shopplacelist = new ArrayList<ShopPlaceEntity>();
		String url = GetRequestUrl.getInstance().getShopplacemanage(userid);
		NetRequestOnThread.getRequestOnThread(url, 119, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					if(!jsonObject.isNull("infolist")){
						JSONArray jsonArray = jsonObject.getJSONArray("infolist");
						for(int i = 0; i < jsonArray.length(); i++){
							shopPlaceEntity = new ShopPlaceEntity();
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							if(!jsonObject2.isNull("id")){
								shopPlaceEntity.setId(jsonObject2.getString("id"));
							}
							if(!jsonObject2.isNull("name")){
								shopPlaceEntity.setName(jsonObject2.getString("name"));
							}
							if(!jsonObject2.isNull("phone")){
								shopPlaceEntity.setPhone(jsonObject2.getString("phone"));
							}
							if(!jsonObject2.isNull("place")){
								shopPlaceEntity.setPlace(jsonObject2.getString("place"));
							}
							if(!jsonObject2.isNull("postcode")){
								shopPlaceEntity.setPostcode(jsonObject2.getString("postcode"));
							}
							// The reply key default is stored through setDefaults.
							if(!jsonObject2.isNull("default")){
								shopPlaceEntity.setDefaults(jsonObject2.getString("default"));
							}
							shopplacelist.add(shopPlaceEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				// Sent even after a parse error, holding the addresses parsed before it.
				message.obj = shopplacelist;
				handler.sendMessage(message);
			}
			
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 获取省市区1.省份  2.城市  3.地区
	 * @param handler
	 * @param type
	 * @param areacode
	 */
	public void getprovincecity(final Handler handler, int type, String areacode){
		// Three lists are created locally per call, and only the one matching type is filled and
		// sent.
		ArrayList<ShopAreaEntity> arealist = new ArrayList<ShopAreaEntity>();
		ArrayList<ShopAreaEntity> arealist2 = new ArrayList<ShopAreaEntity>();
		ArrayList<ShopAreaEntity> arealist3 = new ArrayList<ShopAreaEntity>();
		// type and areacode are passed unchanged to the URL builder.
		String url = GetRequestUrl.getInstance().getprovincecity(type, areacode);
		Log.i("lw", "url==="+url);
		NetRequestOnThread.getRequestOnThread(url, 120, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					// This endpoint replies with a top-level JSON array of area/areacode pairs.
					JSONArray jsonArray = new JSONArray(jsonBack);
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						shopAreaEntity = new ShopAreaEntity();
						if(!jsonObject.isNull("area")){
							shopAreaEntity.setArea(jsonObject.getString("area"));
						}
						if(!jsonObject.isNull("areacode")){
							shopAreaEntity.setAreacode(jsonObject.getString("areacode"));
						}
						// type 1 fills arealist and type 2 fills arealist2. Any other value, such
						// as 3 or 0, fills arealist3.
						if(type==1){
							arealist.add(shopAreaEntity);
						}else if(type==2){
							arealist2.add(shopAreaEntity);
						}else{
							arealist3.add(shopAreaEntity);
						}
					}
					// The message is built inside try, so a parse error sends nothing to the
					// handler.
					Message message = new Message();
					if(type==1){
						// The what values 111, 222 and 333 identify the level, letting one handler
						// fill the province, city and district pickers from separate replies.
						message.what = 111;
						message.obj = arealist;
					}else if(type==2){
						message.what = 222;
						message.obj = arealist2;
					}else{
						message.what = 333;
						message.obj = arealist3;
					}
					handler.sendMessage(message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	/**
	 * 删除地址
	 * @param handler
	 * @param userid
	 * @param id
	 */
	public void getdelateplace(final Handler handler, String userid, String id){
		// Deletes the address with the given id for the user, using request code 121.
		String url = GetRequestUrl.getInstance().getdeleteplace(userid, id);
		Log.i("lw", "url==="+url);
		NetRequestOnThread.getRequestOnThread(url, 121, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					if(!jsonObject.isNull("result")){
						result_deleteplace = jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_deleteplace = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				// what 111 marks delete replies and 222 marks set-default replies, so a handler
				// receiving both can tell them apart.
				message.what = 111;
				Bundle data = new Bundle();
				data.putString("result", result_deleteplace);
				data.putString("message", message_deleteplace);
				message.setData(data);
				handler.sendMessage(message);
			}
			
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 设置默认地址
	 * @param handler
	 * @param userid
	 * @param id
	 */
	public void setdefaultplace(final Handler handler, String userid, String id){
		// Marks the address with the given id as the user's default, using request code 122.
		String url = GetRequestUrl.getInstance().setdefaultplace(userid, id);
		NetRequestOnThread.getRequestOnThread(url, 122, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					if(!jsonObject.isNull("result")){
						result_defaultplace = jsonObject.getString("result");
					}
					if(!jsonObject.isNull("message")){
						message_defaultplace = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				// Tagged 222, the Bundle carries result and message as in the delete reply.
				message.what = 222;
				Bundle data = new Bundle();
				data.putString("result", result_defaultplace);
				data.putString("message", message_defaultplace);
				message.setData(data);
				handler.sendMessage(message);
			}
			
			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 订单列表
	 * @param handler
	 * @param userid
	 * @param lasttime
	 */
	public void getorderlist(final Handler handler, String userid, String lasttime) {
		// Fresh list per call. lasttime goes to the URL builder unchanged along with userid.
		orderlist = new ArrayList<ShopOrderEntity>();
		String url = GetRequestUrl.getInstance().getorderlist(userid, lasttime);
		Log.i("lw", "url===" + url);
		NetRequestOnThread.getRequestOnThread(url, 123, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					// Each infolist entry becomes one ShopOrderEntity. Every field is read as a
					// string, including the numeric ones such as price, number and allprice.
					if (!jsonObject.isNull("infolist")) {
						JSONArray jsonArray = jsonObject.getJSONArray("infolist");
						for (int i = 0; i < jsonArray.length(); i++) {
							shopOrderEntity = new ShopOrderEntity();
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							if (!jsonObject2.isNull("ordernumber")) {
								shopOrderEntity.setOrdernumber(jsonObject2.getString("ordernumber"));
							}
							if (!jsonObject2.isNull("state")) {
								shopOrderEntity.setState(jsonObject2.getString("state"));
							}
							if (!jsonObject2.isNull("time")) {
								shopOrderEntity.setTime(jsonObject2.getString("time"));
							}
							if (!jsonObject2.isNull("id")) {
								shopOrderEntity.setId(jsonObject2.getString("id"));
							}
							if (!jsonObject2.isNull("title")) {
								shopOrderEntity.setTitle(jsonObject2.getString("title"));
							}
							if (!jsonObject2.isNull("subtext")) {
								shopOrderEntity.setSubtext(jsonObject2.getString("subtext"));
							}
							if (!jsonObject2.isNull("standard")) {
								shopOrderEntity.setStandard(jsonObject2.getString("standard"));
							}
							if (!jsonObject2.isNull("price")) {
								shopOrderEntity.setPrice(jsonObject2.getString("price"));
							}
							if (!jsonObject2.isNull("number")) {
								shopOrderEntity.setNumber(jsonObject2.getString("number"));
							}
							if (!jsonObject2.isNull("allprice")) {
								shopOrderEntity.setAllprice(jsonObject2.getString("allprice"));
							}
							if (!jsonObject2.isNull("picture")) {
								shopOrderEntity.setPicture(jsonObject2.getString("picture"));
							}
							if (!jsonObject2.isNull("express")) {
								shopOrderEntity.setExpress(jsonObject2.getString("express"));
							}
							if (!jsonObject2.isNull("name")) {
								shopOrderEntity.setName(jsonObject2.getString("name"));
							}
							if (!jsonObject2.isNull("phone")) {
								shopOrderEntity.setPhone(jsonObject2.getString("phone"));
							}
							if (!jsonObject2.isNull("place")) {
								shopOrderEntity.setPlace(jsonObject2.getString("place"));
							}
							if (!jsonObject2.isNull("fptt")) {
								shopOrderEntity.setFptt(jsonObject2.getString("fptt"));
							}
							if (!jsonObject2.isNull("postcode")) {
								// postcode is the last key copied before the entity is added to
								// the list.
								shopOrderEntity.setPostcode(jsonObject2
										.getString("postcode"));
							}
							orderlist.add(shopOrderEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				// The handler receives the order list as Message.obj, with what left at 0.
				message.obj = orderlist;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net),
							Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity,
							activity.getString(R.string.server_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/** 取消订单 */
	public void getdeleteorder(final Handler handler, String userid, String ordernumber, String currenttime) {
		// Cancels an order by number for the user, passing currenttime to the URL builder, under
		// request code 124.
		String url = GetRequestUrl.getInstance().getdeleteorder(userid, ordernumber, currenttime);
		Log.i("ckk", "----取消订单---->" + url);
		NetRequestOnThread.getRequestOnThread(url, 124, new NetRequestListener() {

			@Override
			public void onSuccess(Bundle values, int requestCode) {
				String jsonBack = values.getString(Constant.JSON_BACK);
				try {
					JSONObject jsonObject = new JSONObject(jsonBack);
					if (!jsonObject.isNull("result")) {
						result_deleteorder = jsonObject.getString("result");
					}
					if (!jsonObject.isNull("message")) {
						message_deleteorder = jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The reply has the same Bundle shape as the submit-order reply but no
				// ordernumber, and what stays 0.
				Message message = new Message();
				Bundle data = new Bundle();
				data.putString("result", result_deleteorder);
				data.putString("message", message_deleteorder);
				message.setData(data);
				handler.sendMessage(message);
			}

			@Override
			public void onFail(Bundle values, int requestCode) {
				// As in most methods, only the two known markers produce a toast, and the handler
				// receives nothing on failure.
				String jsonBack = values.getString(Constant.JSON_BACK);
				if (Constant.BAD_NetWork.equals(jsonBack)) {
					Toast.makeText(activity, activity.getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
				} else if (Constant.SERVER_ERROR.equals(jsonBack)) {
					Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
