/*
 * Holds settings-page logic. It covers a background cache clear that posts code 789, a reset of
 * info and collection rows that HomeService uses before rebuilding home data, and a single-choice
 * dialog that stores the article font size.
 */
package com.eldero.model.blf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.dao.InfoData;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;

public class SettingService {
	FileUtil fileUtil = new FileUtil();
	private Handler handler;

	public SettingService() {

	}

	public SettingService(Handler handler) {
		this.handler = handler;
	}



	/**
	 * 清除缓存
	 */
	public class ClearCache extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Empties the info table first, then deletes the home picture, article and resource
			// picture directories; delFile results are not checked, so "success" is always
			// returned.
			InfoData info = new InfoData(WeimenHuApp.context);
			info.deleteInfoAll();
			fileUtil.delFile(Constants.SYSTEM_HOMEPICPAHT);
			fileUtil.delFile(Constants.SYSTEM_ARTICLEPATH);
			fileUtil.delFile(Constants.SYSTEM_RESPICPATH);
			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message message = new Message();
				message.what = 789;
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 恢复首页数据，清除栏目信息表和收藏表
	 */
	public void recoverHome() {

		// HomeService.HomePage calls this after clearing its channel tables when refreshing
		// existing data.
		InfoData info = new InfoData(WeimenHuApp.context);
		info.deleteInfoAll();
		CollectionData col = new CollectionData(WeimenHuApp.context);
		col.deletecolAll();

	}

	/**
	 * 修改字体大小
	 */
	public void showFontSizeDialog(final Activity activity,
			DialogInterface.OnClickListener fontListener) {
		SharedPreferences fontSizeSP = activity.getSharedPreferences("weimenhu",
				0);
		// The position defaults to 2, the third item, when no font size has been saved yet.
		int selectPos = fontSizeSP.getInt("font_pos", 2);

		new AlertDialog.Builder(activity)
				.setPositiveButton("确定", fontListener)
				.setTitle("文章内容字体大小")
				.setSingleChoiceItems(
						new String[] { "超大字体", "大字体", "正常字体", "小字体" },
						selectPos, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								SharedPreferences fonetsp = activity
										.getSharedPreferences("weimenhu", 0);
								// Each tap commits the chosen index at once, before the confirm
								// button; the passed listener only handles that button.
								fonetsp.edit().putInt("font_pos", which)
										.commit();
							}
						}).show();
	}
}
