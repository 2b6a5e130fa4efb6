/*
 * Parses a JSON reply of special topics into SpecialTopic objects, keeps them in the shared static
 * specialtopic_list, and writes each one to the local topic store through TopicData.
 * parserSpecialTopic clears the list first, so the list holds only topics from the latest call.
 * Each parsed topic is inserted when its topicid is not yet stored and updated otherwise.
 */
package com.eldero.model.specialTopic.parser;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.specialTopic.dao.TopicData;
import com.eldero.model.specialTopic.entity.SpecialTopic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSpecialTopic {

	// 实例化一个访问数据库的对象
	private static TopicData db_topic = new TopicData(
			BaseActivity.context);
	/**
	 * Shared by all callers and cleared at the start of each parse, so readers see only the latest
	 * reply's topics.
	 */
	public static ArrayList<SpecialTopic> specialtopic_list = new ArrayList<SpecialTopic>();

	/**
	 * 解析专题数据
	 */
	public static boolean parserSpecialTopic(String json) throws JSONException {
		boolean flag = false;
		specialtopic_list.clear();
		// The reply string "outime" skips parsing and returns false, and a null json throws here.
		// A missing "list" key makes getJSONArray throw JSONException, and an empty array also
		// returns false.
		if (!json.equals("outime")) {
			JSONObject json1 = null;
			json1 = new JSONObject(json);
			JSONArray json2 = json1.getJSONArray("list");
			if (json2 != null && json2.length() > 0) {
				for (int i = 0; i < json2.length(); i++) {
					JSONObject specialtopicjson = new JSONObject(json2.get(i)
							.toString());
					SpecialTopic specialtopic = new SpecialTopic();
					// isNull is true both for absent keys and for JSON null, so such fields keep
					// the SpecialTopic default.
					if (!specialtopicjson.isNull("topicid")) { // 专题栏目ID
						specialtopic.setTopicid(specialtopicjson
								.getString("topicid"));
					}
					if (!specialtopicjson.isNull("topicname")) { // 专题栏目名称
						specialtopic.setTopicname(specialtopicjson
								.getString("topicname"));
					}
					if (!specialtopicjson.isNull("topicpic")) { // 专题栏目缩略图
						specialtopic.setTopicpic(specialtopicjson
								.getString("topicpic"));
					}
					if (!specialtopicjson.isNull("topicbackgroundpic")) { // 专题栏目背景图
						specialtopic.setTopicbackgroundpic(specialtopicjson
								.getString("topicbackgroundpic"));
					}
					if (!specialtopicjson.isNull("orderid")) { // 专题栏目排序
						specialtopic.setOrderid(specialtopicjson
								.getString("orderid"));
					}
					if (!specialtopicjson.isNull("topickey")) { // 专题栏目内容
						specialtopic.setTopickey(specialtopicjson
								.getString("topickey"));
					}
					if (!specialtopicjson.isNull("showtype")) { // 专题栏目关联的栏目类型
						specialtopic.setShowtype(specialtopicjson
								.getString("showtype"));
					}
					if (!specialtopicjson.isNull("nexttype")) { // 专题栏目下一级的类型
						specialtopic.setNexttype(specialtopicjson
								.getString("nexttype"));
					}
					if (!specialtopicjson.isNull("detail")) { // 专题栏目下一级结构列表url
						specialtopic.setDetail(specialtopicjson
								.getString("detail"));
					}
					specialtopic_list.add(specialtopic); // 以下为入库操作
					// 判断数据库中是否有这个id的数据
					if (!db_topic.isExist(specialtopic.getTopicid())) { // 没有？执行插入操作
						db_topic.insertTopic(specialtopic);
					} else { // 有？ 执行更新操作
						// 更新操作
						db_topic.updateInfo(specialtopic);
					}
				}
				// True only when the array held at least one element and every element was parsed
				// and stored.
				flag = true;
			}
		}
		return flag;
	}

}
