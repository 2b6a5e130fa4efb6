/*
 * Sends a comment on a revelation item. It reuses ContentCommentary's screen and overrides only
 * requestComment. The text is taken from etEdit. The URL is built from the Intent's infoId and
 * resourceId, the text and the saved nickname, and it is requested in an AsyncTask. A "true"
 * result ends the screen with RESULT_OK, which CommentList takes as the cue to reload.
 */
package com.example.revelation.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.ContentCommentary;
import com.eldero.util.httpRequest.HttpUtil;
import com.example.revelation.R;

import org.json.JSONException;
import org.json.JSONObject;

import util.network.GetRequestUrl;

/**
 * 报料评论发表界面：界面与资讯的评论发表相同，评论发往报料的评论地址（type=2），
 * 发表成功后以 RESULT_OK 返回，报料详情页据此刷新评论数
 */
public class Commentary extends ContentCommentary {

	@Override
	public void requestComment() {
		String content = ((EditText) findViewById(R.id.etEdit)).getText().toString();
		// Only an exactly empty string is refused; whitespace-only text is still sent.
		if ("".equals(content)) {
			new AlertDialog.Builder(this).setTitle("提示").setMessage("请填写评论内容").setPositiveButton("确定", null).show();
			return;
		}
		// The nickname is read from the "hongze" preferences and is an empty string if it was
		// never saved.
		final String url = GetRequestUrl.getInstance().addCommentaryUrl(getIntent().getStringExtra("infoId"),
				getIntent().getStringExtra("resourceId"), content,
				getSharedPreferences("hongze", MODE_PRIVATE).getString("nickname", ""));
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				return HttpUtil.getRequest(url);
			}

			@Override
			protected void onPostExecute(String json) {
				try {
					// 没有回复时停留在本页，可以再发
					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonObject = new JSONObject(json);
						// The toast depends on optString("autoaudit"). "true" reports the comment
						// as posted; any other value, absent included, reports it as awaiting
						// review.
						if ("true".equals(jsonObject.getString("result"))) {
							Toast.makeText(Commentary.this, "true".equals(jsonObject.optString("autoaudit")) ? "评论成功" : "评论成功，待审核",
									Toast.LENGTH_LONG).show();
							setResult(RESULT_OK, getIntent());
							finish();
						} else {
							// On any other result the server's txt is shown, empty if absent, and
							// the screen stays open so the user can send again.
							Toast.makeText(Commentary.this, jsonObject.optString("txt"), Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					// A malformed response is only logged. No message appears and the screen stays
					// open.
					e.printStackTrace();
				}
			}
		}.execute();
	}
}
