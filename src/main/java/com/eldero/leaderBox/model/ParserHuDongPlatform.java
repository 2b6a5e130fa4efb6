/*
 * Parses JSON responses from the interactive platform into entity objects: a department list, a
 * submission result, a list of handled items, a user and an evaluation result. Each method returns
 * a non-null list or entity; null or empty input returns it empty, and a JSONException is printed
 * and leaves whatever was filled in before it. Department and submission parsing keep their error
 * code and message in instance fields and choose between an error entity and the data fields by
 * whether that code is empty. A successful submission is also saved locally through
 * LeaderMailboxData.
 */
package com.eldero.leaderBox.model;

import com.eldero.android.base.platform.basal.activity.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 互动平台接口解析类
 */
public class ParserHuDongPlatform {
	
	/**
	 * These error fields belong to the parser instance and are cleared at the start of each
	 * getBuMenList parse, so only the current response decides the error path.
	 */
	private String errorCode1 = "";
	private String errorMsg1 = "";
	
	private String errorCode2 = "";
	private String errorMsg2 = "";
	
	
	
	//获取部门
	public ArrayList<LeaderMailboxBuMenEntity> getBuMenList(String json) {
		ArrayList<LeaderMailboxBuMenEntity> arrayList = new ArrayList<LeaderMailboxBuMenEntity>();
		// Null or empty input skips parsing and returns the empty list; a JSONException also
		// returns the list as built so far instead of throwing.
		if (json != null && !"".equals(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				// Reset only after the text parses as JSON, so a well-formed response without
				// errorCode always takes the group path.
				errorCode1 = "";
				errorMsg1 = "";
				// 错误代码
				if (!obj.isNull("errorCode")) {
					errorCode1 = obj.getString("errorCode");
				}
				// 错误信息
				if (!obj.isNull("errorMsg")) {
					errorMsg1 = obj.getString("errorMsg");
				}
				// A non-empty errorCode gives a one-element list holding only the error, e.g.
				// {"errorCode":"1","errorMsg":"x"} yields one entity with code "1", message "x"
				// and no group fields.
				if (!"".equals(errorCode1)) {
					LeaderMailboxBuMenEntity entity = new LeaderMailboxBuMenEntity();
					entity.setErrorCode(errorCode1);
					entity.setErrorMsg(errorMsg1);
					arrayList.add(entity);
				} else {
					// getJSONArray throws if "group" is absent or not an array, which ends parsing
					// with the list still empty.
					JSONArray grouplist = obj.getJSONArray("group");
					for (int i = 0; i < grouplist.length(); i++) {
						// Each element is rebuilt as a fresh JSONObject from its string form; a
						// missing or null groupid or groupname leaves that field unset on the
						// entity.
						JSONObject object = new JSONObject(String.valueOf(grouplist.getJSONObject(i)));
						LeaderMailboxBuMenEntity entity = new LeaderMailboxBuMenEntity();
						//部门ID		
						if (!object.isNull("groupid")) {	
							entity.setGroupId(object.getString("groupid"));
						}
						//部门名称
						if (!object.isNull("groupname")) {
							entity.setGroupName(object.getString("groupname"));
						}
						arrayList.add(entity);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	//提交文件、留言
	public LeaderMailboxSubmitEntity parserSubmitFile(String json) {
		LeaderMailboxSubmitEntity hudongPlatformSubmitEntity = new LeaderMailboxSubmitEntity();  
		if (json != null && !"".equals(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				if (!obj.isNull("errorCode")) {
					// 错误代码
					errorCode2 = obj.getString("errorCode");
				}
				if (!obj.isNull("errorMsg")) {
					// 错误信息
					errorMsg2 = obj.getString("errorMsg");
				}
				// A non-empty code sets only the error fields and writes nothing to the local
				// table.
				if (!"".equals(errorCode2)) {
					hudongPlatformSubmitEntity.setErrorCode(errorCode2);
					hudongPlatformSubmitEntity.setErrorMsg(errorMsg2);
				} else {
					// 提交结果
					if (!obj.isNull("result")) {
						hudongPlatformSubmitEntity.setSubmitResult(obj.getString("result"));
					}
					// 编号
					if (!obj.isNull("message")) {
						hudongPlatformSubmitEntity.setSubmitMessage(obj.getString("message"));

					}
					// 受理流水号
					if (!obj.isNull("transactno")) {
						hudongPlatformSubmitEntity.setSubmitTransactno(obj.getString("transactno"));
					}
					// 查询码
					if (!obj.isNull("querycode")) {
						hudongPlatformSubmitEntity.setSubmitQuerycode(obj.getString("querycode"));
					}
					//数据库保持提交记录
					LeaderMailboxData huDongPlatformData = new LeaderMailboxData(BaseActivity.context);
					huDongPlatformData.insertTable(hudongPlatformSubmitEntity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hudongPlatformSubmitEntity;
	}
	
	//获取处理列表
	public ArrayList<LeaderMailboxFileEntity> getFileList(String json) {
		ArrayList<LeaderMailboxFileEntity> arrayList = new ArrayList<LeaderMailboxFileEntity>();
		if (json != null && !"".equals(json)) {
			try {
				JSONObject obj = new JSONObject(json);

				// No errorCode check here; a response without "transactlist" throws and yields an
				// empty list.
				JSONArray grouplist = obj.getJSONArray("transactlist");
				for (int i = 0; i < grouplist.length(); i++) {
					JSONObject object = new JSONObject(String.valueOf(grouplist.getJSONObject(i)));
					LeaderMailboxFileEntity entity = new LeaderMailboxFileEntity();
					//ID		
					if (!object.isNull("id")) {	
						entity.setFileId(object.getString("id"));
					}
					//标题
					if (!object.isNull("title")) {
						entity.setFileTitle(object.getString("title"));
					}
					//状态
					if (!object.isNull("state")) {
						entity.setFileState(object.getString("state"));
					}
					//提交时间
					if (!object.isNull("submitdate")) {
						entity.setFileSubTime(object.getString("submitdate"));
					}
					arrayList.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}
	
	//获取用户
	public LeaderMailboxUserEntity getUser(String json) {
		LeaderMailboxUserEntity userEntity = new LeaderMailboxUserEntity();
		if (json != null && !"".equals(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				if (!obj.isNull("errorCode")) {
					// 错误代码
					userEntity.setErrorCode(obj.getString("errorCode"));
				}
				if (!obj.isNull("errorMsg")) {
					// 错误信息
					userEntity.setErrorMsg(obj.getString("errorMsg"));
				}
				// 登录结果
				if (!obj.isNull("userid")) {
					userEntity.setLogResult("true");
				}
				// 登录id
				if (!obj.isNull("userid")) {
					userEntity.setUserId(obj.getString("userid"));

				}
				// 登录名
				if (!obj.isNull("logid")) {
					userEntity.setLoginId(obj.getString("logid"));
				}
				// 姓名
				if (!obj.isNull("name")) {
					userEntity.setUserName(obj.getString("name"));
				}
				// 电话
				if (!obj.isNull("phone")) {
					userEntity.setUserPhone(obj.getString("phone"));
				}
				// 邮箱
				if (!obj.isNull("email")) {
					userEntity.setUserEmail(obj.getString("email"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return userEntity;
	}
	
	//归档评价
	public LeaderMailboxEvaluateEntity getEvaluate(String json) {
		LeaderMailboxEvaluateEntity huDongPlatformEvaluateEntity = new LeaderMailboxEvaluateEntity();  
		if (json != null && !"".equals(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				// Error fields and message are copied independently, so one entity can carry both.
				if (!obj.isNull("errorCode")) {
					// 错误代码
					huDongPlatformEvaluateEntity.setErrorCode(obj.getString("errorCode"));
				}
				if (!obj.isNull("errorMsg")) {
					// 错误信息
					huDongPlatformEvaluateEntity.setErrorMsg(obj.getString("errorMsg"));
				}
				if (!obj.isNull("message")) {
					// 编号
					huDongPlatformEvaluateEntity.setMessage(obj.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return huDongPlatformEvaluateEntity;
	}
}
