/*
 * Lets the user write and post a comment on one item. onCreate reads the saved nickname and the
 * item's ids from the launching Intent, then wires the send and close buttons and a live character
 * counter. requestComment builds the request URL on the main thread and sends it in the
 * background. It then reads the JSON reply, closing the screen on success and showing the server's
 * txt message otherwise.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.StringUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.network.GetRequestUrl;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论添加发表界面
 */
public class ContentCommentary extends Activity {

	private Button backCommentList;// 返回评论列表
	private Button sendCommentary;
	private TextView change_text_num;// 剩余可输入字数提示
	private EditText conText;
	private CheckBox checkBox;
	private String infotitle;// 咨询的标题
	private String resourceId;// 资源id
	private String infoId;// 信息id
	private String content;
	/**
	 * Sent as the commenter's name; stays empty unless a nickname is stored in the "hongze"
	 * preferences.
	 */
	private String lgname = "";
	private String Loginname;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_commentary);
		findView();
		initView();
		clickView();

	}

	/**
	 * 找到对应的资源id
	 */
	public void findView() {
		sendCommentary = (Button) findViewById(R.id.btnSend);
		conText = (EditText) findViewById(R.id.etEdit);
		backCommentList = (Button) findViewById(R.id.btnClose);
		change_text_num = (TextView) findViewById(R.id.change_text_num);
		sharedPreferences = getSharedPreferences("hongze", Activity.MODE_PRIVATE);
		Loginname = sharedPreferences.getString("nickname", "");
		if (!TextUtils.isEmpty(Loginname)) {
			lgname = Loginname;
		}
	}

	/**
	 * 为对应的资源附上初值
	 */
	public void initView() {
		Intent intent = getIntent();
		infotitle = intent.getStringExtra("infotitle");
		infoId = intent.getStringExtra("infoId");
		// ContentCommentList and PicBrowseActivity put resourceId in as an int, MicroBlogContent as
		// a String; both are read as text.
		resourceId = String.valueOf(intent.getExtras().get("resourceId"));
	}

	/**
	 * 为控件设置监听器
	 */
	public void clickView() {

		sendCommentary.setOnClickListener(new View.OnClickListener() {//发表
					public void onClick(View v) {
						requestComment();
					}
				});

		backCommentList.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Result code 1 with the launching Intent, the same result the list screen's own
				// back button returns.
				setResult(1, ContentCommentary.this.getIntent());
				ContentCommentary.this.finish();
			}
		});

		conText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// The limit is 140 units of calNum / 2 with integer division: a calNum of 281 gives
			// 140 and stays allowed, while 290 gives 145, shows 5 over and makes the send button
			// unclickable. If calNum throws, the count stays 0 and the counter shows 140 left.
			public void afterTextChanged(Editable s) {
				int calNum = 0;
				int num = 0;
				String content = s.toString();// 当前输入的字符串
				try {
					calNum = StringUtil.calNum(content);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				num = calNum / 2;// 总输入的字数
				if (num <= 140) {
					sendCommentary.setClickable(true);
					num = 140 - num;
					change_text_num.setTextColor(Color.GRAY);
					change_text_num.setText(String.valueOf("还可输入" + num + "字"));
				} else {
					sendCommentary.setClickable(false);
					num = num - 140;
					change_text_num.setTextColor(Color.RED);
					change_text_num.setText(String.valueOf("输入超出" + num + "字"));
				}
			}
		});
	}

	/**
	 * 发送发表评论请求
	 */
	public void requestComment() {
		new AsyncTask<String, Integer, String>() {
			String lookCommentaryUrl;
			String json;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Read on the main thread, since views must not be touched from doInBackground.
				content = conText.getText().toString();
				// Only exactly empty text is refused; text made only of spaces is still sent.
				if ("".equals(content)) {
					new AlertDialog.Builder(ContentCommentary.this).setTitle("提示").setMessage("请填写评论内容").setPositiveButton("确定", null).show();
				} else {

					lookCommentaryUrl = GetRequestUrl.getInstance().addCommentaryUrl(infoId, resourceId, content, lgname, "");
				}
			}

			@Override
			protected String doInBackground(String... params) {
				// 内容为空时没有生成请求地址，不发送请求
				if (lookCommentaryUrl != null && !"".equals(lookCommentaryUrl)) {
					json = HttpUtil.getRequest(lookCommentaryUrl);
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				JSONObject jsonObject;
				try {
					// json stays null when no request was sent, so nothing happens after the
					// empty-content dialog.
					if (!"".equals(json) && json != null) {
						jsonObject = new JSONObject(json);
						// These comparisons match only the string values "true" and "false"; any
						// other result value leads to the txt message.
						if ("true".equals(jsonObject.get("result"))) {
							if ("true".equals(jsonObject.get("autoaudit"))) {
								Toast.makeText(ContentCommentary.this, "评论成功", Toast.LENGTH_LONG).show();
							} else if ("false".equals(jsonObject.get("autoaudit"))) {
								Toast.makeText(ContentCommentary.this, "评论成功，待审核", Toast.LENGTH_LONG).show();
							}
							// On success the screen closes; when it was opened from
							// ContentCommentList, that screen's onResume then reloads the comments
							// from the first page.
							setResult(1, ContentCommentary.this.getIntent());
							ContentCommentary.this.finish();
						} else {
							Toast.makeText(ContentCommentary.this, String.valueOf(jsonObject.get("txt")), Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * 监听器，对返回键进行处理。
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen without setting a result, unlike the close button.
		if (keyCode == 4) {
			this.finish();
		}
		return false;
	}
}
