/*
 * Turns a JSON response into a flat list of ClassifyInfoEntity rows held in the static infolist,
 * and records in the static isNext whether more pages exist. Each element of "resource" holds a
 * "resourceTitle" array, and each title entry becomes one row with title and source. Rows from all
 * resources end up in one list. The state is static and shared by every caller, and each call
 * clears the list first, so a caller must copy the rows before the next parse.
 */
package com.eldero.model.classifyList.parser;

import com.eldero.model.classifyList.entity.ClassifyInfoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析分类信息列表
 * 
 * */
public class ParserClassifyList {
	public static ArrayList<ClassifyInfoEntity> infolist = new ArrayList<ClassifyInfoEntity>();
	/**
	 * Left at its previous value when a response has no "isnext" key.
	 */
	public static boolean isNext;

	public static void parseInfo(String json) throws JSONException {
		JSONArray resource = null;
		int isCall = 0;
		// Cleared before any parsing, so a JSONException leaves the list empty or holding only the
		// rows added before the error.
		infolist.clear();
		if (!"outtime".equals(json)) {
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("resource")) {
				resource = jsonObject.getJSONArray("resource");

				if (!jsonObject.isNull("isnext")) {
					// Only 1 sets isNext true; any other integer, such as 0 or 2, sets it false.
					isCall = jsonObject.getInt("isnext");
					if (isCall == 1) {
						isNext = true;
					} else {
						isNext = false;
					}
				}

				if (resource != null && resource.length() > 0) {
					ClassifyInfoEntity classifyInfoEntity;
					for (int i = 0; i < resource.length(); i++) {
						// Entries whose string form is empty are skipped; each kept entry is
						// parsed again from its string form.
						if (resource.get(i) != null
								&& resource.get(i).toString().length() != 0) {
							JSONObject resourceJson = new JSONObject(resource
									.get(i).toString());
							if (!resourceJson.isNull("resourceTitle")) {
								// Read as a string and parsed again, so an embedded array and a
								// string holding JSON array text are both accepted.
								JSONArray resourceTitle = new JSONArray(
										resourceJson
												.getString("resourceTitle"));

								if (resourceTitle != null
										&& resourceTitle.length() > 0) {
									for (int j = 0; j < resourceTitle.length(); j++) {
										JSONObject resourceTitleJson = new JSONObject(
												resourceTitle.get(j).toString());
										classifyInfoEntity = new ClassifyInfoEntity();
										if (!resourceTitleJson
												.isNull("titleText")) {
											classifyInfoEntity
													.setTitle(resourceTitleJson
															.getString("titleText"));
										}
										if (!resourceTitleJson.isNull("source")) {
											classifyInfoEntity
													.setSource(resourceTitleJson
															.getString("source"));
										}
										infolist.add(classifyInfoEntity);
									}
								}

							}
						}
					}
				}
			}
		}
	}

}
