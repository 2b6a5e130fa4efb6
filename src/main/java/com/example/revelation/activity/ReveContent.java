/*
 * Shows one entry from a serialized list passed in the intent. prepareParams fills the author,
 * time and title from the entry at "position". initView then starts a detail request and a
 * comment-count request through RevelationService, both created with this screen's handler. A
 * what==456 message fills the text, reply and media area; any other code shows a network warning.
 * The buttons go back, open comments (a new-comment or list screen, chosen by the static
 * RevelationService.commentNum) or share.
 */
package com.example.revelation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.model.onekeyShare.ShareBlf;
import com.eldero.model.onekeyShare.ShareEntity;
import com.eldero.util.ImageLoadUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import model.blf.RevelationService;
import model.entity.RevelationListEntity;

/**
 * 详细页
 * 
 */
public class ReveContent extends BaseActivity {
	private WebView webview;
	private Button backBtn;
	private ImageView shareBtn;
	private RelativeLayout relativeback;
	private TextView content_name, content_time, content_replys, content_text, content_replys_content,
			content_title;
	private String infoId, titles, replycontent, onlytext, picpath, videopath;
	private ImageView content_img, content_comment;
	private RelativeLayout rl2;
	private int position;
	private String content;
	private ProgressBar progress;
	/**
	 * Static flag: reset to false in prepareParams, set true on leaving only when the "LOGIN"
	 * preferences hold a non-empty nickname.
	 */
	public static boolean isback = false;

	private Handler handler;
	private RevelationService revelationService;
	private ArrayList<RevelationListEntity> revelationList;
	/**
	 * Taken from the entry's classify value and sent with infoId to the comment count and both
	 * comment screens.
	 */
	private String resourceId;// 评论所需参数
	private ArrayList<Boolean> load = new ArrayList<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.revecontent);
		findViewById();
		// The order matters: prepareParams uses views bound by findViewById, and initView needs
		// infoId and resourceId from prepareParams.
		prepareParams();
		initView();
	}

	public void findViewById() {
		backBtn = (Button) findViewById(R.id.content_back);
		content_title = (TextView) findViewById(R.id.content_title);
		shareBtn = (ImageView) findViewById(R.id.content_share);
		content_comment = (ImageView) findViewById(R.id.content_comment);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);
		webview = (android.webkit.WebView) findViewById(R.id.content_webview);
		content_name = (TextView) findViewById(R.id.content_name);
		content_time = (TextView) findViewById(R.id.content_time);
		content_replys = (TextView) findViewById(R.id.content_replys);
		content_replys_content = (TextView) findViewById(R.id.content_replys_content);
		content_text = (TextView) findViewById(R.id.content_text);
		content_img = (ImageView) findViewById(R.id.content_img);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress = (android.widget.ProgressBar) findViewById(R.id.content_progressbarloading);
	}

	public void initView() {
		handler = new Handler() {
			@Override
			@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
			public void handleMessage(Message msg) {
				// Only 456 carries detail data in its bundle; every other what value is treated as
				// a network failure.
				if (msg.what == 456) {
					Bundle data = msg.getData();
					content = data.getString("content");
					replycontent = data.getString("replycontent");
					onlytext = data.getString("onlytext");
					picpath = data.getString("picpath");
					videopath = data.getString("videopath");
					content_text.setText(onlytext);
					content_replys_content.setText(replycontent);
					// rl2 is only made visible here, never hidden; an empty reply hides just the
					// label and the reply text.
					if (TextUtils.isEmpty(replycontent)) {
						content_replys.setVisibility(View.GONE);
						content_replys_content.setVisibility(View.GONE);
					} else if (!TextUtils.isEmpty(replycontent)) {
						rl2.setVisibility(View.VISIBLE);
						content_replys.setVisibility(View.VISIBLE);
						content_replys_content.setVisibility(View.VISIBLE);
					}
					// A video path takes precedence: if both paths are set, the picture branch is
					// never reached.
					if (!TextUtils.isEmpty(videopath)) {
						Log.i("scx", "videopath==========" + videopath);
						// Only paths ending in ".mp4" get the play image and click handler; other
						// video paths leave content_img as it is but still hide the loading
						// overlay.
						if (videopath.endsWith(".mp4")) {
							content_img.setImageResource(R.drawable.revelation_video_image);
							content_img.setVisibility(View.VISIBLE);
							content_img.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
								    // Hands the URL to any app that handles ACTION_VIEW with type
								    // video/mp4 instead of playing it in this screen.
								    Intent intent = new Intent();     
								    intent.setAction("android.intent.action.VIEW");   
								    Uri uri = Uri.parse(videopath);   
								    intent.setDataAndType(uri, "video/mp4");   
								    startActivity(intent);
									
								}
							});
						}
						relativeback.setVisibility(View.GONE);
						progress.setVisibility(View.VISIBLE);						
					} else if (!TextUtils.isEmpty(picpath)) {

						// The loading overlay is hidden in the completion callback rather than
						// straight away, so it stays up until the picture has loaded.
						ImageLoadUtil.loadNetImage(picpath, content_img, new SimpleImageLoadingListener(){
							@Override
							public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							((ImageView)view).setImageBitmap(loadedImage);
							relativeback.setVisibility(View.GONE);
							progress.setVisibility(View.VISIBLE);
						}});
						content_img.setVisibility(View.VISIBLE);
					} else if (TextUtils.isEmpty(picpath) && TextUtils.isEmpty(videopath)) {
						relativeback.setVisibility(View.GONE);
						progress.setVisibility(View.VISIBLE);
					}
				} else {
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.VISIBLE);
					Toast.makeText(ReveContent.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
				}
			}
		};

		revelationService = new RevelationService(this, handler);
		// The detail task is an inner object of the service created with handler above, started
		// with execute(), and uses infoId from prepareParams.
		revelationService.new RevelationDetails(infoId).execute();// 详细内容
		// Also re-run from onActivityResult after a comment screen returns, so the count stays
		// current.
		revelationService.getCommentNum(infoId, resourceId);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!TextUtils.isEmpty(getSharedPreferences("LOGIN", MODE_PRIVATE).getString("nickname", ""))) {
					isback = true;
				}
				finish();
			}
		});
		//评论界面
		content_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Any value other than "0", including null, opens the comment list instead of the
				// new-comment screen.
				if("0".equals(RevelationService.commentNum)){
					intent.setClass(ReveContent.this, Commentary.class);
				}else{
					intent.setClass(ReveContent.this, CommentList.class);
				}
				intent.putExtra("infoId", infoId);
				intent.putExtra("resourceId", resourceId);
				// Request code 110 is the one onActivityResult checks before refreshing the
				// comment count.
				startActivityForResult(intent, 110);
			}
		});

		shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShareEntity shareEntity = new ShareEntity();
				shareEntity.setShareImagePath("");
				shareEntity.setShareImageUrl("");
				// Title and text both come from the entry's title, and both are empty when it is
				// missing. The title URL prefers picpath over videopath, the same order the
				// display uses.
				if (!TextUtils.isEmpty(revelationList.get(position).getTitle())) {
					shareEntity.setShareText(revelationList.get(position).getTitle());
					shareEntity.setShareTitle(revelationList.get(position).getTitle());
				} else {
					shareEntity.setShareText("");
					shareEntity.setShareTitle("");
				}
				if (!TextUtils.isEmpty(picpath)) {
					shareEntity.setShareTitleUrl(picpath);
				} else if (!TextUtils.isEmpty(videopath)) {
					shareEntity.setShareTitleUrl(videopath);
				} else {
					shareEntity.setShareTitleUrl("");
				}
				shareEntity.setShareUrl("");
				ShareBlf.getInstance(ReveContent.this).showShare(shareEntity);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the back button's logic and returns true, so the default handling
		// does not run as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TextUtils.isEmpty(getSharedPreferences("LOGIN", MODE_PRIVATE).getString("nickname", ""))) {
				isback = true;
			}
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取传递过来的参数值
	 */
	private void prepareParams() {
		relativeback.setVisibility(View.VISIBLE);
		progress.setVisibility(View.VISIBLE);
		isback = false;
		Intent intent = getIntent();
		// The intent must carry a non-empty list; a missing "position" defaults to 0, the first
		// entry.
		revelationList = (ArrayList<RevelationListEntity>) intent.getSerializableExtra("revelationList");
		position = intent.getIntExtra("position", 0);
		titles = intent.getStringExtra("titles");
		infoId = revelationList.get(position).getId();
		resourceId = revelationList.get(position).getClassify();
		if (TextUtils.isEmpty(revelationList.get(position).getName())) {
			content_name.setText("掌上.洪泽用户");
		} else {
			content_name.setText(revelationList.get(position).getName());
		}

		// Keeps the first ten characters of the time; a time shorter than ten characters makes
		// substring throw StringIndexOutOfBoundsException.
		content_time.setText(revelationList.get(position).getTime().substring(0, 10));
		content_title.setText(titles);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The count is refreshed only for request 110 with RESULT_OK and non-null data; cancelled
		// returns keep the current value.
		if (requestCode == 110 && resultCode == RESULT_OK && data != null) {
			revelationService.getCommentNum(infoId, resourceId);
		}
		
	}
}
