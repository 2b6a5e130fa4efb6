/*
 * Shows the comments for one item in a pull-to-refresh list and opens the screen for writing a new
 * one. onResume reads infoId, resourceId and infotitle from the launching Intent, empties the list
 * and calls requestCommentary, which fetches one page over HTTP in an AsyncTask and passes the
 * JSON to parserCommentary. The parser appends entries to infolist and posts code 123 (entries
 * added) or 456 (no entries) to the handler built in initView. The handler then rebinds or
 * refreshes the adapter and updates the count label. The isMore and refresh flags, set by the
 * footer and the pull listeners, pick which of the handler's three update paths runs.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.network.GetRequestUrl;
import com.eldero.view.PullRefesh;

import model.entity.CommentaryEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表界面Activity
 */
public class ContentCommentList extends BaseActivity implements View.OnClickListener, PullRefesh.OnRefreshListener {

	private Button back;// 返回列表页
	private Button comment;// 发表评论按钮
	private TextView comlist_num;// 评论列表的条数
	private String infoId;// 评论列表的id
	private int resourceId;// 资源id
	private String infotitle;// 闻下来的标题，带到列表赋初值
	private PullRefesh infoListView;// 当前页面上的listview
	/**
	 * Shared by the parser, which appends to it, and by each adapter, which reads this same list;
	 * initView replaces it with a new list and onPullDownRefresh clears it in place.
	 */
	private ArrayList<CommentaryEntity> infolist;// 存放解析的评论数据
	private Handler handler;// 加载评论数据的handler
	private String isHaveNext;
	/**
	 * Comment id the next request starts from; empty asks for the first page. It is reset on every
	 * onResume and pull-down and set by onPullUpRefresh.
	 */
	private String max_id = "";
	private int pageSize = 15;
	private int pageNum = 1;
	/**
	 * Total count taken as text from the reply's number field and shown in parentheses by the
	 * handler, e.g. "(27)".
	 */
	private String commentNum;
	private View footView;
	private ProgressBar morePro;
	private TextView moreTv;
	private commentListAdapter listAdapter;
	private boolean isMore = false;// 判断是否是加载更多
	/**
	 * Static, so its value is shared by every instance of this activity; onPullDownRefresh sets
	 * it, and the handler or an empty reply clears it.
	 */
	public static boolean refresh = false;// 判断是否是下拉刷新

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_comment_list);
		findView();
		preFootView();
		clickView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return from another screen, such as after posting a
		// comment, so the list is reloaded from the start each time.
		pageNum = 1;
		initView();
	}

	/**
	 * 找对应的资源id，为其赋值或者查找
	 */
	private void findView() {
		back = (Button) findViewById(com.eldero.android.base.platform.R.id.back_iv);
		comment = (Button) findViewById(R.id.comment_iv);
		comlist_num = (TextView) findViewById(R.id.comlist_num);
		infoListView = (PullRefesh) findViewById(R.id.infolist_listview);
		infoListView.setonRefreshListener(this);
	}

	/**
	 * 为可以点击的控件设置监听器
	 */
	private void clickView() {
		back.setOnClickListener(this);
		comment.setOnClickListener(this);
	}

	/**
	 * 为赋初值的资源进行复制或者查询，主要是从上个界面带过来的infoid，标题等
	 */
	private void initView() {
		Intent intent = getIntent();
		infoId = intent.getStringExtra("infoId");
		resourceId = intent.getIntExtra("resourceId", 0);
		infotitle = intent.getStringExtra("infotitle");
		// Resetting the paging state here makes the request below fetch the first page into an
		// empty list.
		isMore = false;
		max_id = "";
		infolist = new ArrayList<CommentaryEntity>();
		// The handler is assigned only after this call starts the task; that still works because
		// parserCommentary runs from onPostExecute, which the main thread reaches only after
		// initView returns.
		requestCommentary();// 初始化评论列表
		// 解析数据
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// 123 means new entries were appended to infolist; any other code, in practice
				// 456, means the reply held none.
				if (msg.what == 123) {
					infoListView.onRefreshComplete();
					// A pull-down cleared the list first, so a new adapter is bound to it.
					if (refresh) {
						listAdapter = new commentListAdapter(infolist);
						infoListView.setAdapter(listAdapter);
						refresh = false;
						isMore = false;
					} else if (isMore) {
						isMore = false;
						listAdapter.notifyDataSetChanged();
					} else {
						listAdapter = new commentListAdapter(infolist);
						infoListView.setAdapter(listAdapter);
					}
					comlist_num.setText("(" + commentNum + ")");
					moreTv.setVisibility(View.VISIBLE);
					morePro.setVisibility(View.INVISIBLE);
				} else {
					// An empty next page only ends the pull and shows a toast; the entries already
					// shown stay.
					if (isMore) {
						Log.i("lw", "走了456 ismore");
						infoListView.onRefreshComplete();
						isMore = false;
						Toast.makeText(context, "没有更多项了", Toast.LENGTH_SHORT).show();
					} else {
						// On an initial or pull-down load with no comments the count reads (0).
						infoListView.onRefreshComplete();
						refresh = false;
						comlist_num.setText("(0)");
					}
				}
			}
		};
	}

	/**
	 * 实现点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case com.eldero.android.base.platform.R.id.back_iv:
			setResult(1, this.getIntent());
			this.finish();
			break;
		case R.id.comment_iv:
			// Passes the same three extras on; ContentCommentary reads resourceId with a generic
			// get, so the int put here is accepted.
			Intent intent = new Intent(this, ContentCommentary.class);
			intent.putExtra("infotitle", infotitle);
			intent.putExtra("infoId", infoId);
			Log.i("lw", "333infoId==" + infoId);
			intent.putExtra("resourceId", resourceId);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	/**
	 * 加载更多
	 */
	private void preFootView() {
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);

		// Each tap asks for the next page: isMore makes the handler append instead of rebinding,
		// and the footer shows its spinner instead of its text until the handler swaps them back.
		footView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 点击一次条目加一
				pageNum++;
				isMore = true;
				moreTv.setVisibility(View.INVISIBLE);
				morePro.setVisibility(View.VISIBLE);
				requestCommentary();
			}
		});
	}

	/**
	 * 请求数据
	 */
	public void requestCommentary() {
		new AsyncTask<String, Integer, String>() {
			// 评论地址
			String lookCommentaryUrl;
			String jsonback;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 第二种标题取值方法
				infotitle = getIntent().getStringExtra("infotitle");
			}

			@Override
			protected String doInBackground(String... params) {
				// The URL uses infoId, resourceId, max_id and pageSize as they stand when the
				// background step runs, not when the task was created.
				lookCommentaryUrl = GetRequestUrl.getInstance().getCommentListUrl(infoId, resourceId, max_id, pageSize);
				Log.i("lw", "查看评论地址==========>" + lookCommentaryUrl);
				jsonback = HttpUtil.getRequest(lookCommentaryUrl);
				Log.i("lw", "jsonback==" + jsonback);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// An empty reply (a failed request) removes the footer and ends the pull.
				if (!"".equals(jsonback.trim())) {
					parserCommentary(jsonback);
				} else {
					infoListView.removeFooterView(footView);
					infoListView.onRefreshComplete();
					refresh = false;
					isMore = false;
				}
			}
		}.execute();
	}

	/**
	 * 解析评论数据
	 * 
	 * @param json
	 * @return
	 */
	public ArrayList<CommentaryEntity> parserCommentary(String json) {
		JSONObject jsonObject;
		JSONArray jsonArray;
		JSONObject itemobject;
		CommentaryEntity commentaryEntity;
		try {
			jsonObject = new JSONObject(json);
			// A count of "0" ends parsing without touching infolist and posts 456.
			if ("0".equals(jsonObject.getString("number"))) {
				Message msg = new Message();
				msg.what = 456;
				handler.sendMessage(msg);
			} else {
				commentNum = jsonObject.getString("number");
				// When infolist is absent or JSON null, no message is posted, so the handler does
				// not run for this reply.
				if (!jsonObject.isNull("infolist")) {
					jsonArray = jsonObject.getJSONArray("infolist");
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							commentaryEntity = new CommentaryEntity();
							// getString throws JSONException if any of the five keys is missing,
							// which ends the loop with the earlier entries already added and no
							// message posted.
							itemobject = new JSONObject(jsonArray.get(i).toString());
							commentaryEntity.setClientType(itemobject.getString("clientType"));
							commentaryEntity.setInfotime(itemobject.getString("infotime"));
							commentaryEntity.setContext(itemobject.getString("context"));
							commentaryEntity.setCommentid(itemobject.getString("commentid"));
							commentaryEntity.setName(itemobject.getString("name"));
							// 将读取到的数据添加至列表中，转载到adapter中供显示使用
							infolist.add(commentaryEntity);
						}
						// The footer is removed before the handler resets its text and spinner.
						infoListView.removeFooterView(footView);
						Message msg = new Message();
						msg.what = 123;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 456;
						handler.sendMessage(msg);

					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the activity's own list, now holding the appended entries.
		return infolist;
	}

	/**
	 * Reads the list reference given at construction, so entries added to that same list appear
	 * after notifyDataSetChanged.
	 */
	public class commentListAdapter extends BaseAdapter {
		private String time;
		private String name;
		private ArrayList<CommentaryEntity> infolist;

		public commentListAdapter(ArrayList<CommentaryEntity> infolist) {
			this.infolist = infolist;
		}

		public int getCount() {
			return infolist.size();
		}

		public Object getItem(int position) {
			return infolist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call; convertView is not reused.
			convertView = LayoutInflater.from(ContentCommentList.this).inflate(R.layout.content_comment_list_item, null);
			TextView userName = (TextView) convertView.findViewById(R.id.user_name);
			TextView commentTime = (TextView) convertView.findViewById(R.id.comment_time);
			TextView userContent = (TextView) convertView.findViewById(R.id.user_content);

			// When the name is empty the row falls back to a label chosen by client type, "1" for
			// Android and "2" for iOS; any other type keeps the layout's default text.
			if (!TextUtils.isEmpty(infolist.get(position).getName())) {
				userName.setText(infolist.get(position).getName());
			} else {
				if ("1".equals(infolist.get(position).getClientType())) {
					userName.setText("掌上.洪泽Android用户");
				} else if ("2".equals(infolist.get(position).getClientType())) {
					userName.setText("掌上.洪泽iOS用户");
				}
			}
			// infotime must be a whole number in text form; Long.parseLong throws
			// NumberFormatException otherwise.
			time = TimeConvertUtil.formatDate1(Long.parseLong(infolist.get(position).getInfotime()));
			commentTime.setText(time);
			userContent.setText(infolist.get(position).getContext());

			return convertView;
		}
	}

	/**
	 * 监听器，对返回键进行处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is KeyEvent.KEYCODE_BACK; it closes the screen with the same result code 1 as the back
		// button.
		if (keyCode == 4) {
			setResult(1, this.getIntent());
			this.finish();
		}
		return false;
	}

	public void onPullUpRefresh() {
		// isMore routes the reply to the handler's append path; for example, with 15 comments
		// shown, max_id takes the 15th entry's commentid.
		isMore = true;
		// The next page starts below the last comment shown; a pull-down empties max_id again.
		if (!infolist.isEmpty()) {
			max_id = infolist.get(infolist.size() - 1).getCommentid();
		}
		requestCommentary();
	}

	public void onPullDownRefresh() {
		refresh = true;
		// Refreshes only when the list is scrolled to the top; otherwise the pull ends at once and
		// the list is left unchanged.
		if (infoListView.getFirstVisiblePosition() == 0) {
			// Clearing in place and notifying the current adapter empties the view before the new
			// page arrives.
			infolist.clear();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			max_id = "";
			requestCommentary();
		} else {
			refresh = false;
			infoListView.onRefreshComplete();
		}
	}
}
