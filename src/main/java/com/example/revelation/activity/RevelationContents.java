/*
 * Shows one entry chosen from a list passed by intent: a header with its web-rendered content,
 * author, time and optional reply, above a paged list of comments. Comments are fetched on a
 * background AsyncTask, parsed from JSON into a shared list and announced to a Handler whose
 * message codes choose between building the adapter, refreshing it or reporting failure. Entry
 * details arrive through the same handler from RevelationService. A footer view requests the next
 * page while the reported total exceeds the pages loaded. A successful return from the comment
 * screen clears the list and reloads from the start.
 */
package com.example.revelation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.util.FileUtil;
import com.eldero.util.httpRequest.HttpUtil;
import com.eldero.util.httpRequest.NetStateUtil;
import com.eldero.view.PullRefesh;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import model.blf.RevelationService;
import model.entity.CommentaryEntity;
import model.entity.RevelationListEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldero.util.FileUtil;
import util.network.GetRequestUrl;

/**
 * 报料详情页
 */
public class RevelationContents extends BaseActivity implements View.OnClickListener
{
	private View headerView;
	private ImageView item_header;
	private TextView item_location;
	private TextView item_time;
	private View view1;
	private TextView item_replys;
	private TextView item_replys_content;
	private TextView title;
	private WebView webview;

	private ArrayList<RevelationListEntity> revelationList;
	private Button backBtn;
	private int position;
	private PullRefesh revelation_infolist;// 评论列表
	private RevelationService revelationService;
	private Handler handler;
	private Button comment;// 评论
	private Button back;
	private Button btn_commit;
	/**
	 * Sent with each comment request; after each page it becomes the id of the last loaded
	 * comment, and it is reset to "0" after posting.
	 */
	private String max_id = "0";// 获取更多没取到的最后评论id
	private String commentNum;// 报料的评论总数
	/**
	 * Raised on each footer click; together with pageSize it decides whether more comments remain.
	 */
	private int pageNum = 1;// 从第一页数据开始下载
	private boolean isMore = false;
	private String titles;
	private TextView change_text_num;
	private String replycontent;

	private String infoId;// 报料id
	private String resourceId = "";// 报料资源id
	private String content;// 报料内容
	private Button share;
	/**
	 * The list that parserCommentary appends to; every page accumulates here and the adapter reads
	 * from it.
	 */
	private ArrayList<CommentaryEntity> infolist = new ArrayList<CommentaryEntity>();
	private commentListAdapter listAdapter;
	private String pageSize = "15";
	private View CustomView;
	private TextView conText;
	private String isHaveNext;
	private View footView;
	private TextView moreTv;
	private ProgressBar morePro;
	private String contexts;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// findViewById runs before prepareParams because prepareParams writes into the header
		// views. initView comes last because it needs infoId and resourceId.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revelation_content);
		findViewById();
		preFootView();
		prepareParams();
		initView();
	}

	// 获取界面控件并实例化
	public void findViewById()
	{
		// The header is inflated separately and added to the list, so its views are looked up
		// through headerView.
		headerView = getLayoutInflater().inflate(R.layout.revelation_headview, null);
		webview = (WebView) headerView.findViewById(R.id.content_webview);
		item_header = (ImageView) headerView.findViewById(R.id.item_header);
		item_location = (TextView) headerView.findViewById(R.id.item_location);
		item_time = (TextView) headerView.findViewById(R.id.item_time);
		view1 = headerView.findViewById(R.id.view1);
		item_replys = (TextView) headerView.findViewById(R.id.item_replys);
		item_replys_content = (TextView) headerView.findViewById(R.id.item_replys_content);
		revelation_infolist = (PullRefesh) findViewById(R.id.revelation_infolist);
		revelation_infolist.addHeaderView(headerView);// 初始化listview
		backBtn = (Button) findViewById(R.id.backbtn);
		comment = (Button) findViewById(R.id.comment);
		share = (Button) findViewById(R.id.share);
		title = (TextView) findViewById(R.id.title);
	}

	/**
	 * 初始化界面数据
	 */
	public void initView()
	{
		isMore = false;
		if (!NetStateUtil.NetworkIsAvailable(this))
		{
			Toast.makeText(this, "网络不通，无法查看评论", Toast.LENGTH_SHORT).show();
		} else
		{
			// The request is started before the handler below is created. onPostExecute runs on
			// the main thread only after initView returns, so handler is set by the time
			// parserCommentary uses it.
			requestCommentary();
		}
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				// Message 456 brings a Bundle with "content" and "replycontent". The content is
				// wrapped in HTML tags and loaded with "/sdcard/" as the base URL. The reply block
				// is shown only when replycontent is neither empty nor the string "null".
				if (msg.what == 456)
				{
					Bundle data = msg.getData();
					content = data.getString("content");
					replycontent = data.getString("replycontent");
					content = "<html><body>" + content + "<body><html>";
					System.out.println("content===" + content);
					System.out.println("replycontent===" + replycontent);
					webview.loadDataWithBaseURL("/sdcard/", content, "text/html", "utf-8", "");
					if (!"".equals(replycontent) && !"null".equals(replycontent))
					{
						item_replys_content.setText(replycontent);
						item_replys.setVisibility(View.VISIBLE);
						item_replys_content.setVisibility(View.VISIBLE);
						view1.setVisibility(View.VISIBLE);
					} else
					{
						item_replys.setVisibility(View.GONE);
						item_replys_content.setVisibility(View.GONE);
						view1.setVisibility(View.GONE);
					}
				} else if (msg.what == 111)
				{
					Toast.makeText(RevelationContents.this, "报料信息获取失败", Toast.LENGTH_SHORT).show();
				} else if (msg.what == 123)
				{
					if (isMore)
					{
						listAdapter.notifyDataSetChanged();
					} else
					{
						listAdapter = new commentListAdapter(infolist);
						revelation_infolist.setAdapter(listAdapter);
					}
					if (!"0".equals(infolist.size()))
					{
						// The last comment's id becomes the cursor for the next request; 123 is
						// sent only after comments were appended, so the list is not empty here.
						max_id = infolist.get(infolist.size() - 1).getCommentid();
						System.out.println("max_id+++====>" + max_id);
					}
					// For example, with commentNum "40", pageSize "15" and pageNum 1, 40 > 15 sets
					// isHaveNext to "true".
					if (Integer.parseInt(commentNum) > Integer.parseInt(pageSize) * pageNum)
					{
						isHaveNext = "true";
					}
					if ("true".equals(isHaveNext) && NetStateUtil.NetworkIsAvailable(RevelationContents.this))
					{
						// The footer is shown only when more remain and the network is up;
						// otherwise it is removed.
						revelation_infolist.addFooterView(footView);
					} else
					{
						revelation_infolist.removeFooterView(footView);
					}
					// Restores the footer's text and hides its spinner after a load.
					moreTv.setVisibility(View.VISIBLE);
					morePro.setVisibility(View.INVISIBLE);
				} else if (msg.what == 101)
				{
					// Message 101 means the response held no comments; the adapter is rebuilt over
					// the current list.
					listAdapter = new commentListAdapter(infolist);
					revelation_infolist.setAdapter(listAdapter);
				}
			};
		};
		// 开启子线程加载数据
		revelationService = new RevelationService(this, handler);
		// The service was given this handler, and the entry details are requested by infoId.
		revelationService.new RevelationDetails(infoId).execute();
		backBtn.setOnClickListener(this);
		comment.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	/**
	 * 获取页面传递的Intent参数
	 */
	private void prepareParams()
	{
		Intent intent = getIntent();
		revelationList = (ArrayList<RevelationListEntity>) intent.getSerializableExtra("revelationList");
		position = intent.getIntExtra("position", 0);
		titles = intent.getStringExtra("titles");
		// Both ids come from the entry at the passed position and are later used to build the
		// comment URL.
		infoId = revelationList.get(position).getId();
		resourceId = revelationList.get(position).getClassify();
		item_header.setBackgroundResource(R.drawable.default_head);
		System.out.println("revelationList.get(position).getName()===" + revelationList.get(position).getName());
		// An empty author name is shown as a fixed placeholder user name.
		if (TextUtils.isEmpty(revelationList.get(position).getName()))
		{
			item_location.setText("掌上.洪泽用户");
		} else
		{
			item_location.setText(revelationList.get(position).getName());
		}
		item_time.setText(revelationList.get(position).getTime());
		title.setText(titles);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.backbtn)
		{
			finish();
		} else if (v.getId() == R.id.comment)
		{
			// Opens the comment screen with request code 15; onActivityResult reloads when it
			// returns result code 1.
			Intent intent = new Intent(this, Commentary.class);
			intent.putExtra("infoId", infoId);
			intent.putExtra("resourceId", resourceId);
			startActivityForResult(intent, 15);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	// 实例化评论尾部
	private void preFootView()
	{
		// The footer doubles as a "more" button: a click raises pageNum and sets isMore so the
		// handler refreshes rather than replaces the adapter, and swaps the text for the spinner.
		// When offline it removes itself.
		footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
		morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (NetStateUtil.NetworkIsAvailable(RevelationContents.this))
				{
					pageNum++;
					isMore = true;
					moreTv.setVisibility(View.INVISIBLE);
					morePro.setVisibility(View.VISIBLE);
					requestCommentary();
				} else
				{
					Toast.makeText(RevelationContents.this, "网络不通，无法请求更多评论", Toast.LENGTH_SHORT).show();
					revelation_infolist.removeFooterView(footView);
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// After a comment is posted, the cursor restarts at "0" and a fresh request starts. The
		// clear and new adapter run at once, before the async result, so the reloaded comments
		// fill an empty list.
		if (resultCode == 1)
		{
			max_id = "0";
			requestCommentary();// 发表评论之后刷新界面的评论列表
			infolist.clear();
			listAdapter = new commentListAdapter(infolist);
			revelation_infolist.setAdapter(listAdapter);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key returns result code 1 with the launching intent; the back button only
			// finishes.
			setResult(1, getIntent());
			finish();
		}
		return false;
	}

	/**
	 * 请求评论列表
	 */
	public void requestCommentary()
	{
		new AsyncTask<String, Integer, String>()
		{
			String lookCommentaryUrl;
			String jsonback;

			protected void onPreExecute()
			{
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(String... params)
			{
				// The URL is built from infoId, resourceId and the max_id cursor, and the GET runs
				// off the main thread. The response is kept in jsonback, which onPostExecute reads
				// instead of the returned value.
				lookCommentaryUrl = GetRequestUrl.getInstance().getCommentListUrl(infoId, resourceId, max_id);
				System.out.println("查看评论地址==========>" + lookCommentaryUrl);
				jsonback = HttpUtil.getRequest(lookCommentaryUrl);
				return null;
			}

			@Override
			protected void onPostExecute(String result)
			{
				// A blank response removes the footer and skips parsing.
				if (!"".equals(jsonback.trim()))
				{
					parserCommentary(jsonback);
				} else
				{
					revelation_infolist.removeFooterView(footView);
				}
			};
		}.execute();
	}

	/**
	 * 将评论集合json解析成对象集合
	 */
	@SuppressLint("SimpleDateFormat")
	public ArrayList<CommentaryEntity> parserCommentary(String json)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			// "number" is the total comment count as a string; the handler later compares it with
			// pageSize times pageNum.
			commentNum = jsonObject.getString("number");
			JSONArray jsonArray = jsonObject.getJSONArray("infolist");
			if (jsonArray != null && jsonArray.length() > 0)
			{
				for (int i = 0; i < jsonArray.length(); i++)
				{
					CommentaryEntity commentaryEntity = new CommentaryEntity();
					JSONObject itemobject = new JSONObject(jsonArray.get(i).toString());
					commentaryEntity.setCommentid(itemobject.getString("commentid"));
					commentaryEntity.setClientType(itemobject.getString("clientType"));
					commentaryEntity.setContext(itemobject.getString("context"));
					// "infotime" holds epoch milliseconds as text and is formatted in the default
					// time zone; 0 becomes "1970-01-01" under UTC.
					commentaryEntity.setInfotime(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(itemobject
							.getString("infotime"))));
					commentaryEntity.setNameimage(itemobject.getString("nameimage"));
					commentaryEntity.setName(itemobject.getString("name"));
					infolist.add(commentaryEntity);
				}
				// The footer is removed before message 123; the handler adds it back if more
				// remain.
				revelation_infolist.removeFooterView(footView);
				Message msg = new Message();
				msg.what = 123;
				handler.sendMessage(msg);
			} else
			{
				revelation_infolist.removeFooterView(footView);
				Message msg = new Message();
				msg.what = 101;
				handler.sendMessage(msg);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Returns the shared list, which holds every page parsed so far.
		return infolist;
	}

	/**
	 * 评论列表适配器
	 */
	public class commentListAdapter extends BaseAdapter
	{

		/**
		 * Holds the list passed in, which is the activity's own comment list, so appends there
		 * show up after notifyDataSetChanged.
		 */
		private ArrayList<CommentaryEntity> infolist;
		private Bitmap mDefaultBitmap;
		private DisplayImageOptions options;

		public commentListAdapter(ArrayList<CommentaryEntity> infolist)
		{
			this.infolist = infolist;
			// Rows use a default head image, with memory and disc caching and a rounded displayer
			// of radius 0 for loaded images.
			mDefaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head);
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(0)).build();
		}

		@Override
		public int getCount()
		{
			return infolist.size();
		}

		@Override
		public Object getItem(int position)
		{
			return infolist.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a new row and stores a fresh holder as its tag; convertView is
			// not used.
			View view = LayoutInflater.from(RevelationContents.this).inflate(R.layout.commentlist_items, null);
			ViewHolder viewHolder = this.new ViewHolder();
			viewHolder.imageView = (ImageView) view.findViewById(R.id.item_header);
			viewHolder.addres = (TextView) view.findViewById(R.id.item_location);
			viewHolder.contentTv = (TextView) view.findViewById(R.id.item_content);
			viewHolder.timeTv = (TextView) view.findViewById(R.id.item_time);
			view.setTag(viewHolder);
			CommentaryEntity entity = infolist.get(position);
			// Every row shows the default head, and an empty name shows the same placeholder as
			// the header.
			viewHolder.imageView.setBackgroundResource(R.drawable.default_head);
			if (TextUtils.isEmpty(infolist.get(position).getName()))
			{
				viewHolder.addres.setText("掌上.洪泽用户");
			} else
			{
				viewHolder.addres.setText(infolist.get(position).getName());
			}
			viewHolder.contentTv.setText(infolist.get(position).getContext());
			viewHolder.timeTv.setText(infolist.get(position).getInfotime());

			return view;
		}

		private class ViewHolder
		{
			private ImageView imageView;
			private TextView addres;
			private TextView typeView;
			private TextView contentTv;
			private TextView item_isreply;
			private TextView timeTv;
		}

		/**
		 * 加载图片：本地没有时先在后台下载保存，再显示到控件
		 * 
		 * @param imagePath
		 *            图片存储路径
		 * @param imgView
		 *            ImageView控件
		 * @param url
		 *            图片网络地址
		 */
		private void loadPic(final String imagePath, ImageView imgView, final String url)
		{

			// The local file name is derived from the URL plus ".jpg". If it is missing, a
			// background thread saves the image there while ImageLoader displays it in parallel.
			File imgFile = new File(imagePath, FileUtil.changeUrltoPath(url) + ".jpg");
			if (!imgFile.exists())
			{
				new Thread()
				{
					public void run()
					{
						FileUtil.savePic(url, imagePath, FileUtil.changeUrltoPath(url) + ".jpg");
					};
				}.start();
			}
			// On a non-null result, the bitmap is set and the pic_in animation is attached to the
			// view.
			ImageLoader.getInstance().displayImage(url, imgView, options, new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					if (loadedImage != null)
					{
						ImageView imageView = (ImageView) view;
						imageView.setImageBitmap(loadedImage);
						Animation animation = AnimationUtils.loadAnimation(RevelationContents.this, R.anim.pic_in);
						imageView.setAnimation(animation);
					}
				}
			});
		}

	}
}
