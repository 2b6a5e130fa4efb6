/*
 * Runs a feedback screen: the user types an opinion and an optional contact, a counter checks the
 * opinion against a 140 limit, and past feedback fetched from the server is listed below. Both
 * network calls run on worker threads that never touch the list view. They report to `handler`
 * with message codes, and the handler shows toasts, clears the fields, refetches or builds the
 * adapter. `getData` swaps in a fresh `list` and sends 0, which falls to the handler's last branch
 * and rebinds the view. `currectnum` is written by the opinion watcher on the UI thread and read
 * by the submit thread.
 */
package com.eldero.android.base.jmportal.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.OpinionEntity;
import com.eldero.util.StringUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class Opinion extends Activity {
	private ListView opinionlistview;
	private Button btn_submit,btn_back;
	private EditText et_opinion,et_number;
	private TextView tv_opinionsize;
	/**
	 * Replaced wholesale by each `getData` run, and read by `initAdapter` when message 0 arrives.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private Handler handler;
	private SimpleAdapter adapter;
	private TimeConvertUtil timeConvert;
	
	/**
	 * Holds the halved count from the last `afterTextChanged`, so submit judges the limit by the
	 * text as last counted.
	 */
	private int currectnum = 0;//当前编辑的字体数量
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opinion);
		findViewById();
		initView();
		// The list shows nothing until the fetch finishes and message 0 creates the adapter, so
		// `adapter` is null before then.
		getData();
	}

	private void findViewById() {
		opinionlistview = (ListView) findViewById(R.id.infolist);
		// A cache color hint of 0 (transparent) keeps the list background from turning dark while
		// it scrolls.
		opinionlistview.setCacheColorHint(0);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_opinion = (EditText) findViewById(R.id.et_opinion);
		et_number = (EditText) findViewById(R.id.et_number);
		tv_opinionsize= (TextView) findViewById(R.id.tv_opinionsize);
		
		et_opinion.setFocusable(true);    
		et_opinion.setFocusableInTouchMode(true);    
		et_opinion.requestFocus();
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		
		et_opinion.addTextChangedListener(mTextWatcher);
		et_number.addTextChangedListener(pTextWatcher);
		
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// 111, 555, 333 and 444 come from the submit thread, and every other code,
				// including the 0 from `getData`, builds the adapter.
				if (msg.what == 111) {
					Toast.makeText(Opinion.this, "您还没有输入内容", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 222) {
					Toast.makeText(Opinion.this, getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				} else if (msg.what == 333) {
					Toast.makeText(Opinion.this, "提交成功", Toast.LENGTH_SHORT).show();
					et_number.setText("");
					et_opinion.setText("");
					// The keyboard is hidden after a successful submit, because the opinion field
					// was given focus in `findViewById`.
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_opinion.getWindowToken(),0);
					getData();
					adapter.notifyDataSetChanged();
				} else if (msg.what == 444) {
					Toast.makeText(Opinion.this, "提交失败", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 555) {
					Toast.makeText(Opinion.this, "已超过字数上限", Toast.LENGTH_SHORT).show();
				} else {
					// 数据加载完成，初始化列表
					initAdapter();
				}
				super.handleMessage(msg);
			}
		};
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The blocking HTTP request runs off the UI thread, and each outcome reaches the
				// UI only through `handler`.
				new Thread() {
					public void run() {
						Message msg = new Message();
						String content = et_opinion.getText().toString().trim();
						String contant = et_number.getText().toString();
						// The opinion is trimmed, so input made only of spaces counts as empty,
						// while the contact is sent untrimmed.
						if("".equals(content))	{
							msg.what = 111;// 您还没有输入内容
							handler.sendMessage(msg);
						} else if(currectnum > 140) {
							msg.what = 555;
							handler.sendMessage(msg);
						} else {
							String url = GetRequestUrl.getInstance().responseOpinion(content,contant);
							String json = HttpUtil.getRequest(url);
							try {
								// An empty or null response posts no message, and a
								// `JSONException` is only printed, so neither case shows a toast.
								if (!"".equals(json) && json != null) {
									JSONObject jsonjsonObjects;
									jsonjsonObjects = new JSONObject(json);
									// `getString` throws if "operate" is missing, which lands in
									// the catch below and posts no message.
									String flag = jsonjsonObjects.getString("operate");
									if ("success".equals(flag)) {
										msg.what = 333;
										handler.sendMessage(msg);
									} else {
										msg.what = 444;
										handler.sendMessage(msg);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}.start();
			}
		});
	}
	
	TextWatcher mTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		
		/*
		 * 输入内容变化后统计字数并提示剩余字数
		 */
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			int length = 0;
			try {
				length = StringUtil.calNum(str);
				// The `StringUtil.calNum` count is halved before the 140 test; a count of 290
				// gives 145 and "已超出5个字" in red, and 200 gives 100 and "还可输入40个字" in black.
				length = length / 2;
				currectnum = length;
				if(length > 140) { //设置字体的颜色
					length = length - 140;
					tv_opinionsize.setText("已超出" + length + "个字");
					tv_opinionsize.setTextColor(Color.RED);
				} else {
					length = 140 - length;
					tv_opinionsize.setText("还可输入" + length + "个字");
					tv_opinionsize.setTextColor(Color.BLACK);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 监听联系方式
	 */
	TextWatcher pTextWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
		
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			int length = 0;
			try {
				length = StringUtil.calNum(str);
				length = length / 2;
				if(length > 140) {
					Toast.makeText(Opinion.this, "您输入的联系方式不正确,请重新输入", Toast.LENGTH_SHORT).show();
					// Nothing in this class enables the field again, so it stays locked for the
					// rest of the activity.
					et_number.setEnabled(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Called on every message 0, so each refetch gets a new adapter over the new `list`, and the
	 * keys map in order to the title, time and content row views.
	 */
	private void initAdapter() {
		adapter = new SimpleAdapter(this, list,
				R.layout.opinion_list_item,
				new String[] { "title", "time", "content" }, new int[] {
						R.id.opinionlist_item_title, R.id.opinionlist_item_time,
						R.id.opinionlist_item_content });
		opinionlistview.setAdapter(adapter);
	}

	/**
	 * 获得数据
	 */
	private void getData() {
		new Thread() {
			public void run() {
				// A new list is filled on the worker thread, so the one the shown adapter holds is
				// left as it is until message 0 builds an adapter on the new one.
				list = new ArrayList<Map<String, String>>();
				String url2 = GetRequestUrl.getInstance().responseOpinionlist();
				String json2 = HttpUtil.getRequest(url2);
				Gson gson = new Gson();
				List<OpinionEntity> ps = gson.fromJson(json2,
						new TypeToken<List<OpinionEntity>>() {
						}.getType());
				// A null or empty parse result leaves `list` empty, and message 0 is still sent,
				// so the view is bound to an empty adapter.
				if (ps!=null&&ps.size() > 0) {
					for (int i = 0; i < ps.size(); i++) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("title", "您的反馈");
						// `Long.parseLong` throws `NumberFormatException` on a time that isn't a
						// decimal long, and nothing here catches it, so the thread ends without
						// sending message 0.
						map.put("time", timeConvert.formatDate(Long.parseLong(ps.get(i).getDt_createtime())));
						map.put("content","　　"+ps.get(i).getVc_feedback());
						list.add(map);
					}
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}
}
