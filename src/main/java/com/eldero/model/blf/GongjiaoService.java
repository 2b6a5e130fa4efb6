/*
 * Fetches bus data (lines, fuzzy station names, stations on a line, and transfer plans) and stores
 * the parsed results in static fields that a Handler reads once it is told a reply has arrived.
 * Each method builds its URL, clears its target list where it has one, and starts a GET with its
 * own request code; the listener fills the fields and then sends a Message. Empty replies, JSON
 * errors and request failures send no Message, so the Handler hears nothing in those cases.
 * Because the fields are static, every instance and screen shares one set of results.
 */
package com.eldero.model.blf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.model.entity.SearchChangeEntity;
import com.eldero.util.Constant;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GongjiaoService {

	/**
	 * Static, so a later call on any instance overwrites what an earlier caller reads.
	 */
	public static ArrayList<String> station1 = new ArrayList<String>();
	public static ArrayList<String> station2 = new ArrayList<String>();
	public static ArrayList<String> mohustation = new ArrayList<String>();
	public static ArrayList<String> xianlu = new ArrayList<String>();
	public static ArrayList<SearchChangeEntity> searchChangelist = new ArrayList<SearchChangeEntity>(); 
	/**
	 * Per instance; during getChange it is replaced for each plan and ends up holding only the
	 * last plan's segments.
	 */
	public ArrayList<SearchChangeEntity> list = new ArrayList<SearchChangeEntity>();
	
	/**
	 * Never cleared before a request, so a reply without a name keeps the previous value.
	 */
	public static String name1;
	public static String name2;
	public static String cateid;
	public static String result_xianlu;
	public static String result_zhandian;
	public static String result_mohu;
	public static String result_change;
	
	/**
	 * Resets cateid and both station lists before sending, so until the reply arrives readers see
	 * empty results.
	 */
	public void getGongjiaoXianlu(final Handler handler, String cname) {
		cateid = "";
		station1.clear();
		station2.clear();
		String url = GetRequestUrl.getInstance().GongjiaoXianlu(cname);
		Log.i("lw", "url===="+url);
		NetRequestOnThread.getRequestOnThread(url, 555, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String result = bundle.getString(Constant.JSON_BACK);
				// An empty or null reply returns early without a Message, leaving the cleared
				// lists empty.
				if (result == null || "".equals(result)) return;
				try {
					JSONObject object = new JSONObject(result);
					if(!object.isNull("result")){
						result_xianlu = object.getString("result");
					}
					if(!object.isNull("cates")){
						JSONObject cates = object.getJSONObject("cates");
						if(!cates.isNull("cateid")){
							cateid = cates.getString("cateid");
						}
						// station1 and station2 are parsed the same way: the cname of each list
						// entry is appended in order, and the direction's name is stored
						// separately.
						if(!cates.isNull("station1")){
							JSONObject station1obj = cates.getJSONObject("station1");
							if(!station1obj.isNull("list")){
								JSONArray arraylist = station1obj.getJSONArray("list");
								for(int i=0; i<arraylist.length(); i++){
									JSONObject list1obj = arraylist.getJSONObject(i);
									if(!list1obj.isNull("cname")){
										station1.add(list1obj.getString("cname"));
									}
								}
							}
							if(!station1obj.isNull("name")){
								name1 = station1obj.getString("name");
							}
						}
						if(!cates.isNull("station2")){
							JSONObject station2obj = cates.getJSONObject("station2");
							if(!station2obj.isNull("list")){
								JSONArray arraylist = station2obj.getJSONArray("list");
								for(int i=0; i<arraylist.length(); i++){
									JSONObject list2obj = arraylist.getJSONObject(i);
									if(!list2obj.isNull("cname")){
										station2.add(list2obj.getString("cname"));
									}
								}
							}
							if(!station2obj.isNull("name")){
								name2 = station2obj.getString("name");
							}
						}
					}
					// The Message carries no code or data; the handler reads the static fields
					// directly.
					Message message = new Message();
					handler.sendMessage(message);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Nothing is sent on failure, so a caller waiting on this handler gets no reply.
			@Override
			public void onFail(Bundle bundle, int requestCode) {
				
			}
		});
	}
	
	/**
	 * Fills mohustation with the sname of each match; type only chooses the Message code.
	 */
	public void getZhandianMohu(final Handler handler, String cname, final String type) {
		mohustation.clear();
		String url = GetRequestUrl.getInstance().GongjiaoZhandianMohu(cname);
		Log.i("scx", "模糊url===="+url);
		Log.i("scx", "type=="+type);
		NetRequestOnThread.getRequestOnThread(url, 666, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String result = bundle.getString(Constant.JSON_BACK);
				if (result == null || "".equals(result)) return;
				try {
					JSONObject object = new JSONObject(result);
					if(!object.isNull("result")){
						result_mohu = object.getString("result");
					}
					if(!object.isNull("list")){
						JSONArray arraylist = object.getJSONArray("list");
						for(int i=0; i<arraylist.length(); i++){
							JSONObject listobj = arraylist.getJSONObject(i);
							if(!listobj.isNull("sname")){
								mohustation.add(listobj.getString("sname"));
							}
						}
					}
					Message message = new Message();
					// "00" gives code 100 and "11" gives 200; any other type leaves code 0.
					if("00".equals(type)){
						message.what = 100;
					}else if("11".equals(type)){
						message.what = 200;
					}
					handler.sendMessage(message);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
				
			}
		});
	}
	
	/**
	 * Clears xianlu and fills it with the cname of each station on the given line, in reply order.
	 */
	public void getZhandian(final Handler handler, String line) {
		xianlu.clear();
		String url = GetRequestUrl.getInstance().GongjiaoZhandian(line);
		Log.i("lw", "url===="+url);
		NetRequestOnThread.getRequestOnThread(url, 777, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String result = bundle.getString(Constant.JSON_BACK);
				if (result == null || "".equals(result)) return;
				try {
					JSONObject object = new JSONObject(result);
					if(!object.isNull("result")){
						result_zhandian = object.getString("result");
					}
					if(!object.isNull("list")){
						JSONArray arraylist = object.getJSONArray("list");
						for(int i=0; i<arraylist.length(); i++){
							JSONObject listobj = arraylist.getJSONObject(i);
							if(!listobj.isNull("cname")){
								xianlu.add(listobj.getString("cname"));
							}
						}
					}
					Message message = new Message();
					handler.sendMessage(message);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
				
			}
		});
	}

	/**
	 * Unlike the other methods, nothing is cleared before the request; searchChangelist is
	 * replaced only when a non-empty reply arrives.
	 */
	public void getChange(final Handler handler, String from, String to) {
		String url = GetRequestUrl.getInstance().GongjiaoChange(from, to);
		Log.i("lw", "换乘url===="+url);
		NetRequestOnThread.getRequestOnThread(url, 888, new NetRequestListener() {
			
			@Override
			public void onSuccess(Bundle bundle, int requestCode) {
				String result = bundle.getString(Constant.JSON_BACK);
				if (result == null || "".equals(result)) return;
				try {
					JSONObject object = new JSONObject(result);
					if(!object.isNull("result")){
						result_change = object.getString("result");
					}
					searchChangelist = new ArrayList<SearchChangeEntity>();
					if(!object.isNull("lines")){
						JSONArray arrayLines = object.getJSONArray("lines");
						for(int i=0; i<arrayLines.length(); i++){
							// A fresh list per plan collects that plan's segments, which are
							// appended right after the plan's summary entity.
							list = new ArrayList<SearchChangeEntity>(); 
							JSONObject linesObj = arrayLines.getJSONObject(i);
							SearchChangeEntity search = new SearchChangeEntity();
							if(!linesObj.isNull("stationNum")){
								search.setStationNum(linesObj.getString("stationNum"));
							}
							if(!linesObj.isNull("transferNum")){
								search.setTransferNum(linesObj.getString("transferNum"));
							}
							// Plans are numbered from 1 in reply order, so the third entry of
							// lines gets plan number 3.
							int num = i+1;
							search.setPlanNum(String.valueOf(num));
							searchChangelist.add(search);
							if(!linesObj.isNull("line")){
								JSONArray arrayLine = linesObj.getJSONArray("line");
								for(int j=0; j<arrayLine.length(); j++){
									JSONObject lineObj = arrayLine.getJSONObject(j);
									SearchChangeEntity tran = new SearchChangeEntity();
									if(!lineObj.isNull("from")){
										tran.setFrom(lineObj.getString("from"));
									}
									if(!lineObj.isNull("to")){
										tran.setTo(lineObj.getString("to"));
									}
									if(!lineObj.isNull("route")){
										tran.setRoute(lineObj.getString("route"));
									}
									if(!lineObj.isNull("num")){
										tran.setNum(lineObj.getString("num"));
									}
									
									list.add(tran);
								}
							}
							// The result is flat and interleaved: two plans with 2 and 1 segments
							// give [plan 1, segment, segment, plan 2, segment], five entries in
							// all.
							searchChangelist.addAll(list);
						}
					}
					Message message = new Message();
					handler.sendMessage(message);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(Bundle bundle, int requestCode) {
				
			}
		});
	}
}
