/*
 * Turns a JSON reply into a list of RevelationListEntity objects. It reads the infolist array,
 * re-parses each non-empty element as an object and copies whichever of its twelve known keys are
 * present and non-null. A missing, null or empty infolist yields an empty list rather than null.
 * Malformed JSON throws JSONException to the caller.
 */
package model.parser;

import java.util.ArrayList;

import model.entity.RevelationListEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserRevelationList {

	public static ArrayList<RevelationListEntity> parserRevelationList(
			String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);
		ArrayList<RevelationListEntity> revelationList = new ArrayList<RevelationListEntity>();
		if (!jsonObject.isNull("infolist")) {
			JSONArray jsonArray = jsonObject.getJSONArray("infolist");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// Elements whose text form is empty are skipped silently, so the list can be
					// shorter than the array.
					if (jsonArray.get(i) != null
							&& jsonArray.get(i).toString().length() != 0) {
						// Each element is re-parsed from its text form, so an element that is not
						// a JSON object fails here and aborts the whole parse.
						JSONObject infoJson = new JSONObject(jsonArray.get(i).toString());
						RevelationListEntity revelation = new RevelationListEntity();
						// Keys that are absent or JSON null are skipped, leaving that property at
						// whatever a new entity starts with.
						if (!infoJson.isNull("id")) {
							revelation.setId(infoJson.getString("id"));
						}
						if (!infoJson.isNull("title")) {
							revelation.setTitle(infoJson.getString("title"));
						}
						if (!infoJson.isNull("classify")) {
							revelation.setClassify(infoJson.getString("classify"));
						}
						if (!infoJson.isNull("classname")) {
							revelation.setClassname(infoJson.getString("classname"));
						}
						if (!infoJson.isNull("time")) {
							revelation.setTime(infoJson.getString("time"));
						}
						if (!infoJson.isNull("clienttype")) {
							revelation.setClienttype(infoJson.getString("clienttype"));
						}
						if (!infoJson.isNull("picpath")) {
							revelation.setPicpath(infoJson.getString("picpath"));
						}
						if (!infoJson.isNull("audiopath")) {
							revelation.setAudiopath(infoJson.getString("audiopath"));
						}
						if (!infoJson.isNull("videopath")) {
							revelation.setVideopath(infoJson.getString("videopath"));
						}
						if (!infoJson.isNull("nameimage")) {
							revelation.setNameimage(infoJson.getString("nameimage"));
						}
						if (!infoJson.isNull("name")) {
							revelation.setName(infoJson.getString("name"));
						}
						if (!infoJson.isNull("isreply")) {
							revelation.setIsreply(infoJson.getString("isreply"));
						}
						revelationList.add(revelation);
					}

				}
				return revelationList;
			}
		}
		return revelationList;
	}
}
