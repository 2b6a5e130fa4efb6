/*
 * Turns microblog JSON responses into lists of MicroBlogEntity and channel JSON into lists of
 * MicroBlogParentEntity. getMicroBlogEntitys picks a layout by blogType: type 1 reads a flat array
 * of statuses and also stores each new one through MicroBlogDbManager, while type 2 reads nested
 * info arrays and stores nothing. Both methods catch JSONException and return what was parsed
 * before the failure, so malformed input gives a partial or empty list instead of an exception.
 */
package com.eldero.microBlog.model;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.util.TimeConvertUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroBlogParserJson {
	
	/**微博类型 1新浪 2腾讯*/
	private int blogtype = 0;
	public ArrayList<MicroBlogEntity> getMicroBlogEntitys(String result){
		ArrayList<MicroBlogEntity> mblist = new ArrayList<MicroBlogEntity>();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			// blogtype lives on the instance, so a response without blogType reuses the type of
			// the previous call on this parser; a new parser starts at 0, which matches neither
			// branch and returns an empty list.
			if (!jsonObject.isNull("blogType")) {
				blogtype = jsonObject.getInt("blogType");
			}
			//新浪
			if(blogtype == 1){
				// The statuses are the first element of json, read through its string form, so
				// that element may be an array or a string holding one; an empty json array throws
				// here and ends the parse with an empty list.
				JSONArray jsonArray = new JSONArray(jsonObject.getJSONArray("json").get(0).toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					MicroBlogEntity mb=new MicroBlogEntity();
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					//转发
					if(!jsonobj.isNull("retweeted_status")){
						mb.istransform = true;
						JSONObject jsonobject = jsonobj.getJSONObject("retweeted_status");
						if(!jsonobject.isNull("text")){
							mb.setWeibotext(jsonobject.getString("text"));
						}
						if(!jsonobject.isNull("bmiddle_pic")){
							mb.setWeibopic(jsonobject.getString("bmiddle_pic"));
						}else if(!jsonobj.isNull("bmiddle_pic")){
							mb.setWeibopic(jsonobj.getString("bmiddle_pic"));
						}
						if(!jsonobject.isNull("original_pic")){
							mb.setWeibobigpic(jsonobject.getString("original_pic"));
						}else if(!jsonobj.isNull("original_pic")){
							mb.setWeibobigpic(jsonobj.getString("original_pic"));
						}
						
					}else{
						mb.istransform = false;
						
						if(!jsonobj.isNull("bmiddle_pic")){
							mb.setWeibopic(jsonobj.getString("bmiddle_pic"));
						}
						if(!jsonobj.isNull("original_pic")){
							mb.setWeibobigpic(jsonobj.getString("original_pic"));
						}
					}
					
					
					
					
					if(!jsonobj.isNull("id")){
						mb.setWeiboid(jsonobj.getString("id"));
					}
					if(!jsonobj.isNull("source")){
						mb.setWeibofrom((jsonobj.getString("source")));
					}
					// Every entity from this branch gets the same fixed resource id.
					mb.setWeiboresid("123");
					
					if(!jsonobj.isNull("text")){
						mb.setWeibosubtext(jsonobj.getString("text"));
					}
					if(!jsonobj.isNull("created_at")){
						mb.setWeibotime(TimeConvertUtil.formatTime(jsonobj.getString("created_at")));
					}
					if(!jsonobj.isNull("user")){
						// user is parsed again from its string form; its avatar goes to headurl,
						// which the database manager does not store.
						JSONObject jsonObjectUser = new JSONObject(jsonobj.getString("user"));
						if(!jsonObjectUser.isNull("name")){
							mb.setWeibotitle(jsonObjectUser.getString("name"));
						}
						if(!jsonObjectUser.isNull("profile_image_url")){
							mb.setHeadurl(jsonObjectUser.getString("profile_image_url"));
						}
						
					}
					mblist.add(mb);
					// Inserted during parsing and only when no row has this id, so fetching the
					// same status twice stores it once. Rows inserted before a later JSONException
					// stay in the table.
					MicroBlogDbManager microbm=new MicroBlogDbManager(WeimenHuApp.context);
					if(!microbm.isExist(mb.getWeiboid())){
						microbm.insertMicroBlogInfo(mb);
					}
				}
				return mblist;
			}
			
			
			//腾讯
			else if(blogtype == 2){
				// Posts sit at json[i].data.info[j]; entries missing data or info are skipped.
				JSONArray jsonArray = jsonObject.getJSONArray("json");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonobj=jsonArray.getJSONObject(i);
					if(!jsonobj.isNull("data")){
						JSONObject jsonObject2 = jsonobj.getJSONObject("data");
						if(!jsonObject2.isNull("info")){
							JSONArray jsonarr=jsonObject2.getJSONArray("info");
							for (int j = 0; j < jsonarr.length(); j++) {
								MicroBlogEntity mb=new MicroBlogEntity();
								JSONObject jsonobject6=jsonarr.getJSONObject(j);
								// getString throws when an info entry lacks type, which ends the
								// whole parse; types other than 1 and 2 are skipped. Type 1 takes
								// origtext and images from the entry itself, type 2 from its
								// source object.
								if("1".equals(jsonobject6.getString("type"))){
									if(!jsonobject6.isNull("text")){
										mb.setWeibotext(jsonobject6.getString("text"));
									}
									if(!jsonobject6.isNull("origtext")){
										mb.setWeibosubtext(jsonobject6.getString("origtext"));
									}
									if(!jsonobject6.isNull("from")){
										mb.setWeibofrom(jsonobject6.getString("from"));
									}
									if(!jsonobject6.isNull("nick")){
										mb.setWeibotitle(jsonobject6.getString("nick"));
									}
									// weibopic keeps only the first image and weibobigpic all of
									// them joined with ";", so [a, b, c] gives a and a;b;c; an
									// empty array leaves both as empty strings.
									if(!jsonobject6.isNull("image")){
										String weibopic = "";
										StringBuffer sb=new StringBuffer();
										JSONArray jsonarrayImage=jsonobject6.getJSONArray("image");
										for (int x = 0; x < jsonarrayImage.length(); x++) {
											weibopic = String.valueOf(jsonarrayImage.get(0));
											if(x==0){
												sb.append(jsonarrayImage.get(0).toString());
											}else{
												sb.append(";"+jsonarrayImage.get(x).toString());
											}
										
										}
										mb.setWeibopic(weibopic);
										mb.setWeibobigpic(sb.toString());
									}
									
									if(!jsonobject6.isNull("id")){
										mb.setWeiboid(jsonobject6.getString("id"));
									}
									if(!jsonobject6.isNull("head")){
										String headurl = jsonobject6.getString("head");
										// The head value is stored with /100 appended, e.g. h
										// becomes h/100.
										headurl=headurl+"/100";
										mb.setHeadurl(headurl);
									}
									if(!jsonobject6.isNull("timestamp")){
										// timestamp is multiplied by 1000, so 1500 becomes
										// 1500000.
										mb.setWeibotime(jsonobject6.getLong("timestamp")*1000);
									}
									mblist.add(mb);
								}else if("2".equals(jsonobject6.getString("type"))){
									if(!jsonobject6.isNull("text")){
										mb.setWeibotext(jsonobject6.getString("text"));
									}
									if(!jsonobject6.isNull("source")){
										JSONObject jsonobject7=jsonobject6.getJSONObject("source");
										if(!jsonobject7.isNull("origtext")){
											mb.setWeibosubtext(jsonobject7.getString("origtext"));
										}
										if(!jsonobject7.isNull("image")){
											String weibopic = "";
											StringBuffer sb=new StringBuffer();
											JSONArray jsonarrayImage=jsonobject7.getJSONArray("image");
											for (int x = 0; x < jsonarrayImage.length(); x++) {
												// Same first-image and joined-list rule as for type
												// 1, applied to the source's images.
												weibopic = String.valueOf(jsonarrayImage.get(0));
												if(x==0){
													sb.append(jsonarrayImage.get(0).toString());
												}else{
													sb.append(";"+jsonarrayImage.get(x).toString());
												}
											
											}
											mb.setWeibopic(weibopic);
											mb.setWeibobigpic(sb.toString());
										}
									}
									
									if(!jsonobject6.isNull("from")){
										mb.setWeibofrom(jsonobject6.getString("from"));
									}
									if(!jsonobject6.isNull("nick")){
										mb.setWeibotitle(jsonobject6.getString("nick"));
									}
									if(!jsonobject6.isNull("id")){
										mb.setWeiboid(jsonobject6.getString("id"));
									}
									if(!jsonobject6.isNull("head")){
										String headurl = jsonobject6.getString("head");
										headurl=headurl+"/100";
										mb.setHeadurl(headurl);
									}
									if(!jsonobject6.isNull("timestamp")){
										mb.setWeibotime(jsonobject6.getLong("timestamp")*1000);
									}
									mblist.add(mb);
								}
							}
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mblist;
	}
	
	
	/**得到微博源**/
	public ArrayList<MicroBlogParentEntity> getMicroBlogParents(String result){
		ArrayList<MicroBlogParentEntity> list = new ArrayList<MicroBlogParentEntity>();
		JSONObject object;
		try {
			object = new JSONObject(result);
			// Each channelResource entry becomes one parent entity; missing resourId or
			// resourceName leaves that field unset, and a missing channelResource array gives an
			// empty list.
			JSONArray array = object.getJSONArray("channelResource");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject2 = array.getJSONObject(i);
				MicroBlogParentEntity mbp = new MicroBlogParentEntity();
				if(!jsonObject2.isNull("resourId")){
					mbp.setId(jsonObject2.getString("resourId"));
				}
				if(!jsonObject2.isNull("resourceName")){
					mbp.setName(jsonObject2.getString("resourceName"));
				}
				list.add(mbp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
