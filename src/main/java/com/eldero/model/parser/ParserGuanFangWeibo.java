/*
 * Fetches an official account's Weibo posts and comments over HTTP, parses Sina- or Tencent-style
 * JSON into InfoEntity and CommentEntity objects, and stores each one whose id is not yet in the
 * local database. getWeiboInfo and getWeiboPinglun build the URL, make the request and pick a
 * parser from the type argument. They report only "success" or "error", so the parsed items have
 * to be read back from storage. Tencent replies also set the shared static havenext flag, which
 * callers should read after a fetch returns. getWeiboName and getErrorCode read the account-name
 * and error-code replies on their own.
 */
package com.eldero.model.parser;

import android.text.TextUtils;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.blf.WeiboService;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.WeiboCommentData;
import com.eldero.model.entity.CommentEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserGuanFangWeibo {
	/**
	 * Shared paging flag written by Tencent post and comment parsing: true when the reply's
	 * "hasnext" is 0 and false for any other value. Sina parsing never writes it, so after a Sina
	 * fetch it keeps whatever the last Tencent reply left.
	 */
	public static boolean havenext = true;
	
	
	public static String getWeiboInfo(String since_id, String max_id, String max_time,
			 int nowpage,  int linages, int type, String resId){
		 
		String strUrl = null;
		// Only type 3 puts resId into the request URL; every other type, including 1 and 2, uses
		// the general post URL.
		if (type==3) {
			strUrl = GetRequestUrl.getInstance().getUrlWeiboRes(since_id,max_id,max_time, nowpage, linages, resId);
		} else {
			strUrl = GetRequestUrl.getInstance().getUrlWeibo(since_id,max_id,max_time,nowpage,linages);
		}
		
		String jsonBack = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
		System.out.println("微博请求内容地址=========>"+strUrl);
		String result = null;
		// A reply of "outime" from the request helper becomes "error" without any parsing.
		if ("outime".equals(jsonBack)) {
			result = "error";
		} else{
			try {
				if (type == 1) {
					parseSina(resId, jsonBack);//解析新浪微博
				} else if (type == 2) {
					parserTencent(resId, jsonBack);
				} else {
					// For any type other than 1 or 2, the body is a wrapper whose "blogType"
					// chooses the parser (1 for Sina, any other value for Tencent) and whose
					// "json" array holds the payload as its first element. If "blogType" is absent
					// or null, nothing is parsed and "success" is still returned.
					JSONObject jsonObject = new JSONObject(jsonBack);
					if (!jsonObject.isNull("blogType")) {
						if (jsonObject.getInt("blogType") == 1) {
							parseSina(resId, jsonObject.getJSONArray("json").get(0).toString());//解析新浪微博
						} else {
							// The first element is parsed as an object and written back to a
							// string, so an element that is not a JSON object throws JSONException
							// and the call returns "error".
							parserTencent( resId, (new JSONObject(jsonObject.getJSONArray("json").get(0).toString())).toString());
						}
					}
				}
	
				// "success" only means that no JSONException was thrown. The item parsers have
				// already stored each entity by this point.
				result = "success";	
			} catch (JSONException e) {
				e.printStackTrace();
				result = "error";
			}
		}
		return result;
	}
	
	/**
	 * Expects {"msg":"ok","data":{"hasnext":...,"info":[...]}}. Any other "msg" value is skipped
	 * without an error, and every "info" element is handed to getQWeiboInfo, which stores it.
	 */
	private static void parserTencent(String resId, String jsonBack)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonBack);
		if(!jsonObject.isNull("msg")&& jsonObject.getString("msg").equals("ok")){
			JSONObject jsonObject11 = jsonObject.getJSONObject("data");
			// For example, "hasnext" 0 sets havenext to true and 1 sets it to false.
			int flag = jsonObject11.getInt("hasnext");
			if(flag==0){
				havenext = true;
			}else{
				havenext = false;
			}
			// getJSONArray throws when "info" is missing, which makes the whole fetch return
			// "error".
			JSONArray jsonArray = jsonObject11.getJSONArray("info");
			ArrayList<InfoEntity> weiboinfoList = new ArrayList<InfoEntity>();
			if(jsonArray!=null && jsonArray.length()>0){
				
				int len = jsonArray.length();
				
				for(int i=0;i<len;i++){						
					JSONObject jsonObject1 = new JSONObject(jsonArray.get(i)
							.toString());
					InfoEntity infoEn = getQWeiboInfo(jsonObject1, resId);
					weiboinfoList.add(infoEn);
				}
			}
		}
	}
	
	/**
	 * A Sina payload is a bare JSON array of status objects. Each one goes to getWeiboInfo, which
	 * stores it.
	 */
	private static void parseSina(String resId, String jsonBack) throws JSONException {
		JSONArray jsonArray = new JSONArray(jsonBack);
		ArrayList<InfoEntity> weiboinfoList = new ArrayList<InfoEntity>();
		if(jsonArray!=null && jsonArray.length()>0){
			int len = jsonArray.length();
			for(int i=0;i<len;i++){				
				JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				InfoEntity infoEn = getWeiboInfo(jsonObject1, resId);
				weiboinfoList.add(infoEn);
			}
		}
	}
	
	/**
	 * 不同微博的评论
	 * linages 评论数量
	 * */
	
	public static String getWeiboPinglun(String weiboid, String max_id, String max_time,
			 int nowpage,  int linages, int type, String resId){
		 
		// Both platforms use the same comment URL; type only selects how the reply is parsed.
		String strUrl=GetRequestUrl.getInstance().getUrlWeiboPinglun(weiboid, max_id, max_time, nowpage, linages);
		String jsonBack = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
		System.out.println(strUrl);
		
		String result;
		if ("outime".equals(jsonBack)) {
			result = "error";
		} else {
			try {
				if (type == 1) {
					getSinaCommentList(jsonBack, resId);
				} else {
					JSONObject jsonObject = new JSONObject(jsonBack);
					if (!jsonObject.isNull("msg")
							&& jsonObject.getString("msg").equals("ok")) {
						JSONObject jsonObject11 = jsonObject.getJSONObject("data");
						int flag = jsonObject11.getInt("hasnext");
						if (flag == 0) {
							havenext = true;
						} else {
							havenext = false;
						}
						JSONArray jsonArray = jsonObject11.getJSONArray("info");
						ArrayList<CommentEntity> weiboinfoList = new ArrayList<CommentEntity>();
						if(jsonArray!=null && jsonArray.length()>0){
							
							int len = jsonArray.length();
							
							for(int i=0;i<len;i++){						
								JSONObject jsonObject1 = new JSONObject(jsonArray.get(i)
										.toString());
								CommentEntity comment = getQWeiboPinglun(jsonObject1, resId);
								weiboinfoList.add(comment);
							}
						}
					}					
				}
				result = "success";	
			} catch (JSONException e) {
				e.printStackTrace();
				result = "error";
			}
		}
		return result;
	}
	/**
	 * 解析腾讯微博 
	 * @param jsonObject1 微博
	 * 
	 * */
	public static InfoEntity  getQWeiboInfo(JSONObject jsonObject1,String resId){
		InfoEntity infoEntity = null;
		if(jsonObject1==null){
			infoEntity =  new InfoEntity();
		}else{
			infoEntity = new InfoEntity();
			try {
				
				// A "source" object marks a repost. Its nick, cleaned text and images fill the
				// original-post fields, while the outer object fills the author, time and
				// reposting text. The top-level "image" block runs later, so it overwrites
				// pictures taken from "source".
				if(!jsonObject1.isNull("source")){
					//转载
					JSONObject jsonObject2 = jsonObject1.getJSONObject("source");
					if(!jsonObject2.isNull("nick")){
						infoEntity.setVc_weibofrom(jsonObject2.getString("nick"));
					}
					if(!jsonObject2.isNull("origtext")){
						String text = jsonObject2.getString("origtext");
						// Only the entity names without a trailing ";" are removed, so "&quot;"
						// leaves a lone ";" in the text. "&nbsp" is replaced before "&nbs" so the
						// shorter pattern only catches what is left.
						text = text.replaceAll("&quot", "").replaceAll("&nbsp", "")
						.replaceAll("&nbs", "").replaceAll("&ldquo", "").replaceAll("&gt", "");
						infoEntity.setVc_infocontenttext(text);
					}
					if(!jsonObject2.isNull("image")){
						//图片数组
						StringBuffer imageUrls = new StringBuffer();
						JSONArray jsonarrayImage = jsonObject2.getJSONArray("image");
						for(int i=0;i<jsonarrayImage.length();i++){
							if(i==0){
								// URLs are joined with ";": ["a","b"] gives "a;b". The thumbnail
								// is the first URL plus "/220". With an empty array, get(0)
								// throws, and the catch then skips storing the post.
								imageUrls.append(jsonarrayImage.get(0).toString());
							}else{
								imageUrls.append(";"+jsonarrayImage.get(i).toString());
							}
						}
						infoEntity.setVc_infobigpic(imageUrls.toString());
						infoEntity.setVc_infopic(jsonarrayImage.get(0).toString()+"/220");
					}		
				}
				if(!jsonObject1.isNull("nick")){
					infoEntity.setVc_infofrom(jsonObject1.getString("nick"));
					infoEntity.setVc_infotitle(jsonObject1.getString("nick"));
				}
				if(!jsonObject1.isNull("id")){
					infoEntity.setI_id(jsonObject1.getString("id"));
				}
				if(!jsonObject1.isNull("timestamp")){
					
					// The seconds timestamp becomes milliseconds by appending "000": 1400000000
					// gives "1400000000000". getInt limits the value to the int range.
					infoEntity.setVc_infotime(jsonObject1.getInt("timestamp")+"000");
				}
				if(!jsonObject1.isNull("origtext")){
					String text = jsonObject1.getString("origtext");
					text = text.replaceAll("&quot", "").replaceAll("&nbsp", "").replaceAll("&nbs", "")
					.replaceAll("&ldquo", "").replaceAll("&gt", "");
					infoEntity.setVc_infosubtext(text);
				}
				String headUrl;
				if(!jsonObject1.isNull("head")){
					headUrl = jsonObject1.getString("head");
					if(!TextUtils.isEmpty(headUrl)){
						// The "/100" suffix is appended to the avatar URL only when the head value
						// is non-empty.
						infoEntity.setHeadUrl(headUrl+"/100");
					}
				}
				if(!jsonObject1.isNull("image") ){
					//图片数组
					StringBuffer imageUrls = new StringBuffer();
					JSONArray jsonarrayImage = jsonObject1.getJSONArray("image");
					for(int i=0;i<jsonarrayImage.length();i++){
						if(i==0){
							imageUrls.append(jsonarrayImage.get(0).toString());
						}else{
							imageUrls.append(";"+jsonarrayImage.get(i).toString());
						}
					}
					infoEntity.setVc_infobigpic(imageUrls.toString());
					infoEntity.setVc_infopic(jsonarrayImage.get(0).toString()+"/220");
				} 
				
				infoEntity.setVc_infostatus("weibo");
	            // resId must be a decimal integer string. Otherwise NumberFormatException is
	            // thrown, and the JSONException catch does not stop it.
	            infoEntity.setI_inforesourceid(Integer.parseInt(resId));
	            InfoData data = new InfoData(WeimenHuApp.context);
	            // Posts are de-duplicated by id: one already stored is not inserted again, but the
	            // new entity is still returned.
	            if(!data.isExist(String.valueOf(infoEntity.getI_id()))){
	            	data.insertInfo(infoEntity);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}						
		}									
		return infoEntity;
	}
	
	/*
	 * 解析新浪微博
	 * */
	public static InfoEntity getWeiboInfo(JSONObject jsonObject1,String resId) {
		InfoEntity infoEntity = null;
		if(jsonObject1 == null){
			infoEntity = new InfoEntity();
		}else{
			infoEntity = new InfoEntity();
			try {
				// For a retweet, the original status fills the content text, and its source and
				// pictures are set first. The outer status's own "source", "bmiddle_pic" and
				// "original_pic" then override them whenever they are present.
				if (!jsonObject1.isNull("retweeted_status")) {
					JSONObject jsonObject2 = jsonObject1
							.getJSONObject("retweeted_status");
					if (!jsonObject2.isNull("text")){
						infoEntity.setVc_infocontenttext(jsonObject2.getString("text"));
					}
					if (!jsonObject2.isNull("source")){
						infoEntity.setVc_weibofrom(jsonObject2.getString("source"));
					}
					if (!jsonObject2.isNull("bmiddle_pic")){
						infoEntity.setVc_infopic(jsonObject2.getString("bmiddle_pic"));
					}
					if (!jsonObject2.isNull("original_pic")){
						infoEntity.setVc_infobigpic(jsonObject2.getString("original_pic"));
					}			
				}
				if (!jsonObject1.isNull("source")){
					infoEntity.setVc_weibofrom(jsonObject1.getString("source"));
				}
				if (!jsonObject1.isNull("text")){
					infoEntity.setVc_infosubtext(jsonObject1.getString("text"));
				}
				if (!jsonObject1.isNull("bmiddle_pic")){
					infoEntity.setVc_infopic(jsonObject1.getString("bmiddle_pic"));
				}
				if (!jsonObject1.isNull("original_pic")){
					infoEntity.setVc_infobigpic(jsonObject1.getString("original_pic"));
				}
				if (!jsonObject1.isNull("created_at")) {
					String time = jsonObject1.getString("created_at");
					// WeiboService.formatTime turns the "created_at" text into a long, which is
					// stored as its decimal string.
					long date = WeiboService.formatTime(time);
					infoEntity.setVc_infotime(String.valueOf(date));
				}			
				if (!jsonObject1.isNull("id")){
					infoEntity.setI_id(jsonObject1.getString("id"));
				}			
				
				if (!jsonObject1.isNull("user")){
					// "user" is read as a string and parsed again, so it must hold a JSON object.
					JSONObject jsonObjectUser = new JSONObject(jsonObject1
							.getString("user"));
					if(!jsonObjectUser.isNull("name")){
						infoEntity.setVc_infofrom(jsonObjectUser.getString("name"));
						infoEntity.setVc_infotitle(jsonObjectUser.getString("name"));
					}
					String headUrl;
					if (!jsonObjectUser.isNull("profile_image_url")) {
                        headUrl = jsonObjectUser.getString("profile_image_url");
                        if (!TextUtils.isEmpty(headUrl)) {
                        	infoEntity.setHeadUrl(headUrl);
                        }
                    }
				}		
				infoEntity.setI_inforesourceid(Integer.parseInt(resId));
				infoEntity.setVc_infostatus("weibo");
	            InfoData data = new InfoData(WeimenHuApp.context);
	            if(!data.isExist(String.valueOf(infoEntity.getI_id()))){
	            	data.insertInfo(infoEntity);
	            }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}	
					
		return infoEntity;
	}
	/**
	 * 解析获得腾讯微博评论
	 * @param jsonObject 微博
	 * */
	public static CommentEntity getQWeiboPinglun(JSONObject jsonObject,String resId){
		CommentEntity comment = null;
		WeiboCommentData weiboCommentData =  new WeiboCommentData(WeimenHuApp.context);
		if(jsonObject==null){
			comment = new CommentEntity();
		}else{
			comment = new CommentEntity();
			String type;
			try {
				// "type" is required: getString throws when it is missing, and the catch then
				// returns an empty comment that is not stored.
				type = jsonObject.getString("type");
				System.out.println(type);				
				if(!jsonObject.isNull("nick")){
					comment.setComment_name(jsonObject.getString("nick"));
				}
				if(!jsonObject.isNull("timestamp")){
					// Seconds become milliseconds as a long: 1400000000 gives "1400000000000".
					// Using getLong avoids the int overflow that multiplying an int by 1000 would
					// cause.
					comment.setComment_time(jsonObject.getLong("timestamp")*1000l+"");
				}
				if(!jsonObject.isNull("text")){
					comment.setComment_text(jsonObject.getString("text"));
				}
				if(!jsonObject.isNull("id")){
					comment.setComment_id(jsonObject.getString("id"));
				}
				// The comment is linked to resId, not to the post's id.
				comment.setComment_infoid(resId);
				// A comment whose id is already stored is not inserted again.
				if(!weiboCommentData.isExist(comment.getComment_id())){
					weiboCommentData.insertCommentInfo(comment);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return comment;
	}
	
	/**
	 * Parses a bare Sina comment array. Each comment is stored if its id is new and is then added
	 * to the returned list. If one element fails to parse, the exception leaves the loop, but
	 * comments handled before it stay stored.
	 */
	private static ArrayList<CommentEntity> getSinaCommentList(String json,String resId)
			throws JSONException {
		ArrayList<CommentEntity> commentArrayList;
		JSONArray comment;
		CommentEntity commentEntity;
		JSONObject commentt;
		WeiboCommentData weiboCommentData = new WeiboCommentData(WeimenHuApp.context);
		comment = new JSONArray(json);

		commentArrayList = new ArrayList<CommentEntity>();
		for (int i = 0; i < comment.length(); i++) {
			commentEntity = new CommentEntity();
			// Each element is written out and parsed again, so an element that is not an object
			// throws.
			commentt = new JSONObject(comment.get(i).toString());

			if (!commentt.isNull("id")){
				commentEntity.setComment_id(commentt.getString("id"));
			}
			
			if (!commentt.isNull("text")){
				commentEntity.setComment_text(commentt.getString("text"));
			}
			
			if (!commentt.isNull("user")) {
				JSONObject jsonObject2 = new JSONObject(commentt
						.getString("user"));
				if (!jsonObject2.isNull("name")){
					
					commentEntity.setComment_name(jsonObject2.getString("name"));
				}
				
			}
			
			// The comment time is taken from the comment's own "created_at" field.
			if (!commentt.isNull("created_at")) {
				String time = commentt.getString("created_at");
				long date = WeiboService.formatTime(time);
				commentEntity.setComment_time(String.valueOf(date));
			}
			
			commentEntity.setComment_infoid(resId);
			if(!weiboCommentData.isExist(commentEntity.getComment_id())){
				weiboCommentData.insertCommentInfo(commentEntity);
			}
			commentArrayList.add(commentEntity);
		}	
		return commentArrayList;
	}
	
	/**
	 * 获取微博昵称
	 * */
	public static String getWeiboName(){
		// The reply can give four results: the account "name", the "errorCode" string when
		// present, "error" when the helper returned "error", or "notjson" when the body fails to
		// parse. A reply with neither key also gives "notjson", because getString throws.
		String strUrl = GetRequestUrl.getInstance().reqWeiboName();
		String jsonBack = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
		System.out.println(strUrl);
		String weiboName;
		if ("error".equals(jsonBack)) {
			weiboName = "error";
		} else {
			try {
				JSONObject jsonWeiboName = new JSONObject(jsonBack);
				if (!jsonWeiboName.isNull("errorCode")) {
					weiboName = jsonWeiboName.getString("errorCode");
				} else {
					weiboName = jsonWeiboName.getString("name");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				weiboName = "notjson";
			}
		}
		return weiboName;
	}
	
	public static int getErrorCode(String jsonBack) {
		// 2 is the fallback both when "errcode" is absent or null and when the body is not JSON.
		// For example, {"errcode":0} gives 0 and "abc" gives 2.
		int errorCode = 2;
		try {
			JSONObject jsonObject = new JSONObject(jsonBack);
			if (!jsonObject.isNull("errcode")) {
				errorCode = jsonObject.getInt("errcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorCode = 2;
		}
		return errorCode;
	}
}
