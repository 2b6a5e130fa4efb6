/*
 * Clears cached files in the background and reports completion to the handler given to the
 * constructor, as message code 789.
 */
package com.eldero.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.util.Constant;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;

/**
 * 设置页面的业务方法类
 *
 */
public class SettingBlf {
	FileUtil fileUtil = new FileUtil();
	private Handler handler;

	public SettingBlf() {

	}

	public SettingBlf(Handler handler) {
		this.handler = handler;
	}

	public class ClearCache extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs each delFile call in turn and ignores their results, so doInBackground always
			// returns "success" and 789 is posted.
			fileUtil.delFile(Constants.SYSTEM_SPLASHPATH);
			fileUtil.delFile("");
			fileUtil.delFile(Constants.VERSION_DOWNLOADPATH);
			fileUtil.delFile(Constant.SYSTEM_ARTICLEPATH);
			Log.i("lw", "delFile");
			return "success";
		}

		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				Message message = new Message();
				message.what = 789;
				Log.i("lw", "789");
				// Needs the Handler constructor; with the no-argument one, handler is null here.
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}
	}

}
