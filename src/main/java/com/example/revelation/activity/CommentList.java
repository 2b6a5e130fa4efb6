/*
 * Shows the comments on one revelation item in a pull-to-refresh list and lets the user open the
 * comment writer. onCreate reads infoId and resourceId from the Intent and loads the first page
 * with max_id "0". A pull down, or a RESULT_OK return from Commentary, reloads that first page. A
 * pull up passes the commentid of the last loaded row as max_id to fetch the next page. Each
 * request runs in an AsyncTask whose onPostExecute fills infolist on the UI thread, and the inner
 * adapter reads from it.
 */
package com.example.revelation.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.view.PullRefesh;
import com.example.revelation.R;

import java.util.ArrayList;

import model.entity.CommentaryEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.network.GetRequestUrl;

/**
 * 报料评论列表：下拉刷新，上拉按最后一条评论的id加载更多；“写评论”打开 Commentary。
 * 返回时以 RESULT_OK 结束，报料详情页据此刷新评论数
 */
public class CommentList extends BaseActivity implements View.OnClickListener, PullRefesh.OnRefreshListener {

	private String infoId;// 报料id
	private String resourceId;// 报料分类id
	private TextView comlist_num;
	private PullRefesh listView;
	/**
	 * Shared by requestCommentary, which fills it, and CommentAdapter, which renders it. Its last
	 * element supplies the paging cursor for pull up.
	 */
	private ArrayList<CommentaryEntity> infolist = new ArrayList<CommentaryEntity>();
	/**
	 * Created with the field, so the list view can be given it in onCreate before any data
	 * arrives; getCount stays 0 until the first response.
	 */
	private CommentAdapter adapter = new CommentAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_comment_list);
		infoId = getIntent().getStringExtra("infoId");
		resourceId = getIntent().getStringExtra("resourceId");
		comlist_num = (TextView) findViewById(R.id.comlist_num);
		listView = (PullRefesh) findViewById(R.id.infolist_listview);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		findViewById(R.id.back_iv).setOnClickListener(this);
		findViewById(R.id.comment_iv).setOnClickListener(this);
		// First load. "0" marks the first page, so the response replaces the list rather than
		// being appended.
		requestCommentary("0");
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back_iv) {
			back();
		} else if (v.getId() == R.id.comment_iv) {
			Intent intent = new Intent(this, Commentary.class);
			intent.putExtra("infoId", infoId);
			intent.putExtra("resourceId", resourceId);
			// Request code 110 must match the check in onActivityResult, which reloads only when
			// Commentary returns RESULT_OK.
			startActivityForResult(intent, 110);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 发表评论之后从第一页重新加载
		if (requestCode == 110 && resultCode == RESULT_OK) {
			requestCommentary("0");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so the activity finishes through back() and sets RESULT_OK, the
		// same way as the on-screen back icon.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		// Hands back the launching Intent with RESULT_OK whether or not a comment was posted.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	public void onPullDownRefresh() {
		requestCommentary("0");
	}

	public void onPullUpRefresh() {
		// With no rows there is no last commentid to page from, so the refresh state is simply
		// ended without a request.
		if (infolist.isEmpty()) {
			listView.onRefreshComplete();
		} else {
			// The last row's commentid becomes max_id. For example, if the loaded rows end with id
			// "16", the request sends "16" and whatever the server returns is appended.
			requestCommentary(infolist.get(infolist.size() - 1).getCommentid());
		}
	}

	/**
	 * 请求一页评论，max_id 为 "0" 时是第一页（替换列表），否则接在列表后面
	 */
	private void requestCommentary(final String max_id) {
		new AsyncTask<String, Integer, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Runs off the UI thread. The URL combines the activity's infoId and resourceId
				// with the max_id captured by this call.
				return HttpUtil.getRequest(GetRequestUrl.getInstance().getCommentListUrl(infoId, resourceId, max_id));
			}

			@Override
			protected void onPostExecute(String json) {
				// Ends the refresh state first, so it stops even when parsing below throws.
				listView.onRefreshComplete();
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONArray jsonArray = jsonObject.getJSONArray("infolist");
					// A first-page response clears the list before adding. A later page with no
					// items keeps the current rows and shows the no-more toast. Any other page is
					// appended.
					if ("0".equals(max_id)) {
						infolist.clear();
					} else if (jsonArray.length() == 0) {
						Toast.makeText(CommentList.this, "没有更多项了", Toast.LENGTH_SHORT).show();
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						CommentaryEntity entity = new CommentaryEntity();
						entity.setCommentid(item.getString("commentid"));
						entity.setClientType(item.getString("clientType"));
						entity.setContext(item.getString("context"));
						// infotime must be numeric text; it is parsed to a long and passed to
						// TimeConvertUtil.formatDate1 for display.
						entity.setInfotime(TimeConvertUtil.formatDate1(Long.parseLong(item.getString("infotime"))));
						entity.setName(item.getString("name"));
						infolist.add(entity);
					}
					// The count comes from the response's number field, not from infolist.size(),
					// so it can exceed the loaded rows. For example, 16 comments with 15 loaded
					// still shows "(16)".
					comlist_num.setText("(" + jsonObject.getString("number") + ")");
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// Any JSON error, such as an absent infolist or number field, shows the
					// bad-network text. Rows added before the error stay in infolist, but the
					// adapter is not notified.
					Toast.makeText(CommentList.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	private class CommentAdapter extends BaseAdapter {

		public int getCount() {
			return infolist.size();
		}

		public Object getItem(int position) {
			return infolist.get(position);
		}

		public long getItemId(int position) {
			// The position doubles as the id; rows carry no stable id.
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflates only when no recycled row is given. Every field is set below, so a
				// reused row keeps no stale text. A null or empty name falls back to a fixed user
				// label, and the avatar is always the default drawable.
				convertView = getLayoutInflater().inflate(R.layout.commentlist_items, null);
			}
			CommentaryEntity entity = infolist.get(position);
			((ImageView) convertView.findViewById(R.id.item_header)).setBackgroundResource(R.drawable.default_head);
			((TextView) convertView.findViewById(R.id.item_location)).setText(TextUtils.isEmpty(entity.getName()) ? "掌上.洪泽用户" : entity.getName());
			((TextView) convertView.findViewById(R.id.item_content)).setText(entity.getContext());
			((TextView) convertView.findViewById(R.id.item_time)).setText(entity.getInfotime());
			return convertView;
		}
	}
}
