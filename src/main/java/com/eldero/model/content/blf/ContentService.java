/*
 * Serves article bodies, font-size choice dialogs and comment counts. getAppContent2 first reads
 * the cached article file and contacts the network only when that read is null or empty. It saves
 * the fetched JSON to disk and returns text passed through replace. Both font dialogs keep the
 * chosen index under "font_pos" in the SharedPreferences file named by sharename, or "weimenhu"
 * when sharename is empty. getCommentNum fills the static commentNum asynchronously, so readers
 * see the value only after the callback has run.
 */
package com.eldero.model.content.blf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.network.GetRequestUrl;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetRequestListener;
import com.eldero.util.httpRequest.NetRequestOnThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求正文的接口类
 * 
 * */
public class ContentService {
	private String strUrl;
	/**
	 * Written from the request callback; it keeps its previous value when the request fails or the
	 * JSON cannot be parsed.
	 */
	public static String commentNum;
	private int infoId;
	private int resourceId;

	/**
	 * 获取app正文
	 * */
	public String getAppContent2(int resid, String infoid, String time,int phonewidth) {
		String content = "";
		String contentName = "";
		String strUrl = GetRequestUrl.getInstance().getUrlAppBody2(infoid,phonewidth);
		Log.i("ckk", "--------正文------>"+strUrl);
		String path = FileUtil.getArticle(resid, infoid);

		String string = FileUtil.readTxtFile(path);
		if (string == null || "".equals(string)) {
			String json = FileUtil.requestResult(HttpUtil.getRequest(strUrl));
			// Only responses other than the "outime" marker are parsed and written to disk.
			if (!"outime".equals(json.toString())) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (!jsonObject.isNull("infos")) {
						JSONArray jsonArray = jsonObject.getJSONArray("infos");
						// Only the first element of "infos" supplies the body.
						JSONObject jsonInfo = jsonArray.getJSONObject(0);

						if (!jsonInfo.isNull("titleContent")) {
							content = jsonInfo.getString("titleContent");
						}
					}
				} catch (Exception e) {
				}
				// 下载正文文件夹路径
				String saveArticlepath = Constant.SYSTEM_ARTICLEPATH + "/res"
						+ resid + "/info" + infoid;
				// 正文文件名
				contentName = infoid + ".html";
				// 保存正文文件
				FileUtil.saveTxtFile(json, saveArticlepath, contentName);
			}

		}

		return replace(content);
	}

	/**
	 * 替换字符
	 */
	public String replace(String content) {
		// Whitespace between "body", the brace and "margin" is tolerated: "body { margin: 0px;"
		// becomes "body{margin: 0px;background-color: #e9e9e9;".
		String updateCss = content.replaceAll("body\\s*\\{\\s*margin: 0px;",
				"body{margin: 0px;background-color: #e9e9e9;");

		// With a chosen size such as "20px", every "size: 17px", including inside "font-size:
		// 17px", becomes "size:20px"; an empty setting leaves the text unchanged.
		String fontSize = TextUtils.isEmpty(MyContentAdapter.font_size) ? updateCss
				: updateCss.replaceAll("size: 17px",
						"size:" + MyContentAdapter.font_size);

		// 去掉正文中的第一个时间
		fontSize = fontSize.replaceFirst("\\s*\\d{1,2}:\\d{2}:\\d{2}", "");
		return fontSize;
	}

	public void showFontSizeDialog(final Activity activity,
			DialogInterface.OnClickListener fontListener, final String sharename) {
		// With nothing stored, index 2 ("普通字体") starts selected.
		int selectPos = 2;
		if ("".equals(sharename)) {
			selectPos = activity.getSharedPreferences("weimenhu", 0).getInt(
					"font_pos", 2);
		} else {
			selectPos = activity.getSharedPreferences(sharename, 0).getInt(
					"font_pos", 2);
		}
		new AlertDialog.Builder(activity)
				.setPositiveButton("确定", fontListener)
				.setTitle("文章字体大小")
				.setSingleChoiceItems(
						new String[] { "超大字体", "大字体", "普通字体", "小字体" },
						selectPos, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Each tap saves the index at once, before the positive button is
								// pressed; fontListener only reacts to that button.
								if ("".equals(sharename)) {
									activity.getSharedPreferences("weimenhu",
											0).edit().putInt("font_pos", which)
											.commit();
								} else {
									activity.getSharedPreferences(sharename, 0)
											.edit().putInt("font_pos", which)
											.commit();
								}
							}
						}).show();
	}

	public void showFontSizeDialog2(final Activity activity,
			DialogInterface.OnClickListener fontListener, final String sharename) {
		// Three-item variant with default 1; it reads and writes the same "font_pos" key, so an
		// index saved by one dialog becomes the starting selection of the other.
		int selectPos = 1;
		if ("".equals(sharename)) {
			selectPos = activity.getSharedPreferences("weimenhu", 0).getInt(
					"font_pos", 1);
		} else {
			selectPos = activity.getSharedPreferences(sharename, 0).getInt(
					"font_pos", 1);
		}
		new AlertDialog.Builder(activity)
				.setPositiveButton("确定", fontListener)
				.setTitle("文章字体大小")
				.setSingleChoiceItems(new String[] { "大字体", "中字体", "小字体" },
						selectPos, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if ("".equals(sharename)) {
									activity.getSharedPreferences("weimenhu",
											0).edit().putInt("font_pos", which)
											.commit();
								} else {
									activity.getSharedPreferences(sharename, 0)
											.edit().putInt("font_pos", which)
											.commit();
								}
							}
						}).show();
	}

	/**
	 * 请求评论数量
	 * 
	 */
	public void getCommentNum(int infoId, int resourceId) {
		this.infoId = infoId;
		this.resourceId = resourceId;
		strUrl = GetRequestUrl.getInstance().getCommentNumUrl(infoId,
				resourceId);
		// 124 is the request code handed back to the listener, which does not use it.
		NetRequestOnThread.getRequestOnThread(strUrl, 124,
				new NetRequestListener() {
					@Override
					public void onSuccess(Bundle values, int requestCode) {
						String json = values.getString(Constant.JSON_BACK);
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(json);
							// "count" is read as a string, so a numeric JSON value is stored in
							// its text form.
							commentNum = jsonObject.getString("count");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					@Override
					public void onFail(Bundle values, int requestCode) {
					}
				});
	}

}
