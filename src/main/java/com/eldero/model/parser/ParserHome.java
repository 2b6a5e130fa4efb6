/*
 * Parses JSON from the home-screen requests and writes the results to local stores through
 * ChannelData, ChannelResData and ResourceData, each built on WeimenHuApp.context. parserHome
 * builds ChannelEntity objects with their resource lists and returns them. For each channel,
 * resource and channel-resource link it inserts the row when isExist reports none, otherwise
 * updates it. parserChannelPic pushes picture, text and new-flag changes for resources and
 * channels, and parserSonCate replaces the stored children of one resource and records in the
 * static isHavaSonCate whether any came back. Each method treats the literal response "outime" as
 * nothing to parse.
 */
package com.eldero.model.parser;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.blf.HomeService;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.entity.ChannelEntity;
import com.eldero.model.entity.ResourceEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析手机端首页
 */
public class ParserHome {
	/** 是否还有下级专题标识 */
	public static boolean isHavaSonCate = false;

//	解析首页发生变化的相关数据
	@SuppressWarnings("unused")
	public static void parserChannelPic(String jsonBack) throws JSONException{
		
		// Any other response must be a JSON object. A missing "resource" or "channel" key makes
		// getJSONArray or getString throw JSONException to the caller.
		if(!"outime".equals(jsonBack)) {

		JSONObject jsonObject = new JSONObject(jsonBack);
		ChannelData cd = new ChannelData(WeimenHuApp.context);

		JSONArray jsonArray;
		JSONObject json;
		ResourceEntity resEntity ;
		JSONObject jsonObject2 ;
		ResourceData rd =null;
		//资源图片信息
		jsonArray = jsonObject.getJSONArray("resource");
		// Each resource field is copied only when its key is present and non-null, so absent keys
		// leave the entity's defaults in place.
		if ( jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				json = new JSONObject(jsonArray.get(i).toString());
				resEntity = new ResourceEntity();
				if(!json.isNull("resourId")) resEntity.setI_id(json.getInt("resourId"));
				if(!json.isNull("resName")) 	resEntity.setVc_resname(json.getString("resName"));
				if(!json.isNull("columnStatus"))  resEntity.setVc_columnstatus(json.getString("columnStatus"));
				if(!json.isNull("resourceTitle")){
					// resourceTitle is a nested object, re-parsed from its string form.
					jsonObject2 = new JSONObject(json.getString("resourceTitle"));
					if(!jsonObject2.isNull("titleText")) resEntity.setVc_resfirstinfo(jsonObject2.getString("titleText"));
					if(!jsonObject2.isNull("time")) resEntity.setVc_time(jsonObject2.getString("time"));
					if(!jsonObject2.isNull("imageUrl")) resEntity.setVc_respic(jsonObject2.getString("imageUrl"));
					// The new flag is copied only when it equals "1"; any other value leaves the
					// entity's default untouched.
					if(!jsonObject2.isNull("haveNew")&&"1".equals(jsonObject2.getString("haveNew"))) resEntity.setHaveNew(jsonObject2.getString("haveNew"));
				}
				rd = new ResourceData(WeimenHuApp.context);
				// updateResPic receives whatever subset of fields the element supplied.
				rd.updateResPic(resEntity);
			}
		}
		//栏目图片信息
		JSONArray jsonArrayChannel = new JSONArray(jsonObject.getString("channel"));
		ArrayList<String> jsonChaIds = new ArrayList<String>();
		JSONObject jsonChannel;
		String channelId;
		if(jsonArrayChannel != null) {
			for (int i = 0; i < jsonArrayChannel.length(); i++) {
				jsonChannel = new JSONObject(jsonArrayChannel.get(i).toString());
				String pic;
				// A picture takes precedence over text: a non-empty channelfirstpic goes to
				// insertChannelPic, otherwise a non-empty channelText goes to updateChannelInfo,
				// and with neither nothing is written. channelId and haveNew are read with
				// getString, so each branch needs both keys.
				if(!jsonChannel.isNull("channelfirstpic")&&!jsonChannel.getString("channelfirstpic").equals("")){
					pic = jsonChannel.getString("channelfirstpic");
					channelId = jsonChannel.getString("channelId");
					String haveNew = jsonChannel.getString("haveNew");
					cd.insertChannelPic(pic, channelId,haveNew);
				}else if (!jsonChannel.isNull("channelText")&&!jsonChannel.getString("channelText").equals("")){
					String info = jsonChannel.getString("channelText");
					channelId = jsonChannel.getString("channelId");
					String haveNew = jsonChannel.getString("haveNew");
					   cd.updateChannelInfo(info,channelId,haveNew);
				}
			    jsonChaIds.add(jsonChannel.getString("channelId"));
			}
		}

		}
	}

	/**
	 * Returns one ChannelEntity per usable element of "channel", in array order. For "outime" it
	 * returns an empty list, never null.
	 */
	public ArrayList<ChannelEntity> parserHome(String jsonBack,HomeService hs) throws JSONException {
		ArrayList<ChannelEntity> channelList;
		if("outime".equals(jsonBack)) {
			channelList = new ArrayList<ChannelEntity>();
		}else{
		channelList = new ArrayList<ChannelEntity>();
		JSONObject json = new JSONObject(jsonBack);
		JSONArray jsonArray = json.getJSONArray("channel");
		if(jsonArray != null && jsonArray.length() != 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Skipped entries still use up an index i, so later channels keep their array
				// position for the default order below.
				if(jsonArray.get(i)==null||jsonArray.get(i).toString().length()==0){
					continue;
				}
				JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
				ChannelEntity channelEntity = new ChannelEntity();
				if(!jsonObject.isNull("channelId")) channelEntity.setI_id(jsonObject.getInt("channelId"));

				if(!jsonObject.isNull("orderId")) channelEntity.setI_orderid(jsonObject.getInt("orderId"));

				if(!jsonObject.isNull("channelType")) channelEntity.setVc_channelType(jsonObject.getInt("channelType"));

				if(!jsonObject.isNull("channelName")) channelEntity.setVc_channelname(jsonObject.getString("channelName"));

				if(!jsonObject.isNull("channelfirstpic")) channelEntity.setVc_channelpic(jsonObject.getString("channelfirstpic"));

				ChannelResData crd = new ChannelResData(WeimenHuApp.context);
				ChannelData cd = new ChannelData(WeimenHuApp.context);
					// The channel's own link row uses type "c" and resource id "0". A new row is
					// ordered by orderId, or by the array index when orderId is 0. For example,
					// element i=2 with orderId 0 gets 2, and with orderId 7 gets 7. orderId is
					// read unguarded here, so it must be present.
					if(!crd.isExist(jsonObject.getString("channelId"),"0")){
							if(Integer.parseInt(jsonObject.getString("orderId"))==0)
						crd.insertCheRes(channelEntity, "c",i);
							else 
						crd.insertCheRes(channelEntity, "c",Integer.parseInt(jsonObject.getString("orderId")));
					}else{
						crd.updateCheRes(channelEntity, "c");
					}

				// channelResource is required and is re-parsed from its string form.
				JSONArray jsonArray2 = new JSONArray(jsonObject.getString("channelResource"));

				if(jsonArray2 != null && jsonArray2.length() > 0) {
					ArrayList<ResourceEntity> resList = new ArrayList<ResourceEntity>();
						// sb collects the resource ids as a comma-separated list such as "12,15,".
						StringBuffer sb = new StringBuffer();
					int len = jsonArray2.length();
					for (int j = 0; j < len; j++) {
						JSONObject jsonObject2 = new JSONObject(jsonArray2.get(j).toString());
						ResourceEntity resEntity = new ResourceEntity();
						if(!jsonObject2.isNull("resourId")) {
							resEntity.setI_id(jsonObject2.getInt("resourId"));	
							sb.append(jsonObject2.getInt("resourId"));
							sb.append(",");	
						}
						if(!jsonObject2.isNull("resourceName")) resEntity.setVc_resname(jsonObject2.getString("resourceName"));

						if(!jsonObject2.isNull("orderId")) resEntity.setI_orderid(jsonObject2.getInt("orderId"));

						if(!jsonObject2.isNull("hasCate")) resEntity.setHasCate(jsonObject2.getString("hasCate"));

						if(!jsonObject2.isNull("hasSonCate")) resEntity.setHasSonCate(jsonObject2.getString("hasSonCate"));

						if(!jsonObject2.isNull("tempType")) resEntity.setVc_type(jsonObject2.getString("tempType"));

						if(!jsonObject2.isNull("hudongType")) resEntity.setVc_hudongtype(jsonObject2.getString("hudongType"));

						if(!jsonObject2.isNull("url")) resEntity.setVc_url(jsonObject2.getString("url"));

						if(!jsonObject2.isNull("showtype")) resEntity.setShowtype(jsonObject2.getString("showtype"));

						if(!jsonObject2.isNull("infotype")) resEntity.setInfotype(jsonObject2.getString("infotype"));

						if(!jsonObject2.isNull("remark")) resEntity.setRemark(jsonObject2.getString("remark"));

						if(!jsonObject2.isNull("imageUrl")) resEntity.setVc_respic(jsonObject2.getString("imageUrl"));
						
						resList.add(resEntity);
						
						// The channel id is set after the entity is already in resList; the list
						// holds the same object, so it sees the id.
						resEntity.setI_channelid(channelEntity.getI_id());

						ResourceData rd = new ResourceData(WeimenHuApp.context);
						// Resources are upserted by resourId, which getInt requires to be present
						// here.
						if(!rd.isExist(jsonObject2.getInt("resourId"))) {
							rd.insertRes(resEntity);
						}else {
							rd.updateRes(resEntity);
						}
						// For channel id "3", a new link is ordered by the resource's orderId, or
						// when that is 0 by jsonArray.length()+j. With 5 channels and j=1 that
						// gives 6, after the channel positions. Other channels use the 1-based
						// position j+1.
						if(jsonObject.getString("channelId").equals("3")){
							if(!crd.isExist(jsonObject.getString("channelId"),jsonObject2.getString("resourId")))
								if(Integer.parseInt(jsonObject2.getString("orderId"))==0)
								crd.insertCheRes(resEntity, "r",jsonArray.length()+j);
								else 
								crd.insertCheRes(resEntity, "r",Integer.parseInt(jsonObject2.getString("orderId")));
							else 
								crd.updateCheRes(resEntity, "r");
						}else{
							if(!crd.isExist(jsonObject.getString("channelId"),jsonObject2.getString("resourId")))
								crd.insertCheRes(resEntity, "r", j+1);
							else 
								crd.updateCheRes(resEntity, "r");
						}
					}
					// Drops the trailing comma, turning "12,15," into "12,15".
					String resIds = sb.toString().substring(0,sb.toString().length()-1) ;
					channelEntity.setVc_resids(resIds);
					channelEntity.setResList(resList);
					// Only channels with at least one resource are written to ChannelData.
					// Channels with an empty list still get their "c" link row and are still
					// returned.
					if(!cd.isExist(jsonObject.getString("channelId"))) {
						cd.insertChannel(channelEntity);
					}else {
						cd.updateChannel(channelEntity);
					}
				}
				channelList.add(channelEntity);
			}
		}
	  }
		return channelList;
	}

	/**
	 * 解析下级专题标识，如果有下级专题，需要更新下级专题数据
	 * @param jsonBack
	 * @param resid
	 * @throws JSONException
	 */
	public static void parserSonCate(String jsonBack,int resid) throws JSONException {
		// jsonBack must not be null, since equals is called on it.
		if(!(jsonBack.equals("outime"))) {
			JSONObject json = new JSONObject(jsonBack);
			JSONArray jsonArray = json.getJSONArray("resource");
			if ( jsonArray != null && jsonArray.length() > 0) {
				// The flag becomes true only for a non-empty array and false for an empty one;
				// "outime" leaves it as it was.
				isHavaSonCate = true;
				//删除下级的子级资源
				ResourceData rd = new ResourceData(WeimenHuApp.context);
				// getSonResids yields a comma-separated id list. Every listed child is deleted
				// before the response is stored, so children absent from this response do not
				// remain.
				String resids = rd.getSonResids(resid);
				if(!"".equals(resids)){
					String[] date = resids.split(",");
					for(int j=0;j<date.length;j++){
						int sonresid =Integer.parseInt(date[j]);
						rd.deleteResource(String.valueOf(sonresid));
					}
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
					ResourceEntity resEntity = new ResourceEntity();
					// Sub-resources use the key "resourceId", unlike the "resourId" read by the
					// other methods.
					if(!jsonObject.isNull("resourceId"))  resEntity.setI_id(jsonObject.getInt("resourceId"));
					if(!jsonObject.isNull("resourceName")) resEntity.setVc_resname(jsonObject.getString("resourceName"));
					if(!jsonObject.isNull("resourceType"))	resEntity.setVc_type(jsonObject.getString("resourceType"));
					if(!jsonObject.isNull("infoType"))	{
						// infoType is stored both as content type and as info type.
						resEntity.setVc_contenttype (jsonObject.getString("infoType"));
						resEntity.setInfotype(jsonObject.getString("infoType"));
						System.out.println("===="+"接口里的数据======="+">"+jsonObject.getString("infoType"));

					}
					if(!jsonObject.isNull("cateimgUrl"))	resEntity.setVc_resourcecatepic(jsonObject.getString("cateimgUrl"));
					if(!jsonObject.isNull("parid"))	resEntity.setI_parresourceid(jsonObject.getInt("parid"));
					// resourceId is read unguarded here, so an element without it throws. Existing
					// rows go through updateSonRes rather than updateRes.
					Boolean isExist = rd.isExist(jsonObject.getInt("resourceId"));
					if(!isExist){
						rd.insertRes(resEntity);
					}else{
						rd.updateSonRes(resEntity);
					}
				}
		}else{
			isHavaSonCate = false;
		    }	
		}
	}
}
