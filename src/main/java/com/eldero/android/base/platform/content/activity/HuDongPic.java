/*
 * Shows a forum page in a WebView with back, forward and refresh buttons, and keeps the page's
 * login state in step with the values stored in the "hongze" preferences. At creation it reads the
 * stored nickname, openId and platform, and clears cookies when the user manager reports
 * logged-out. It then loads either a single-sign-on login URL built from those values or the page
 * URL passed in the intent. When a login page loads, it starts the login activity, and that
 * activity's result decides whether to sign in or to load the page directly. The isLoginSuccess
 * flag makes the next finished load jump to the target page once.
 */
package com.eldero.android.base.platform.content.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.DHLoginActivity;
import com.eldero.android.base.platform.basal.activity.method.UserManager;

public class HuDongPic extends Activity {

	private Button back;// 返回
	private ProgressBar progressBar;// 加载进度条
	private RelativeLayout prograss; // prograss_relLayout
	private WebView webView = null;
	private TextView title;
	/**
	 * url1 is the target page from the intent. url2 is the same URL with the mobile parameter
	 * appended, used to recognise a load of the mobile target page.
	 */
	private String url1, url2;
	private long timeout = 5000;
	private ImageView gobackBtn;
	private ImageView forwordbtn;
	private ImageView refreshbtn;
	private RelativeLayout top;
	protected Boolean DHFirst = true;
	private SharedPreferences sharedPreference;
	private String names;

	private String pwds;
	private int platform;
	/**
	 * Set after the SSO login URL is loaded. The next onPageFinished loads url1 and clears the
	 * flag, so the jump happens only once.
	 */
	private boolean isLoginSuccess = false;
	private AlertDialog dialog;
	private DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
		public void onDismiss(DialogInterface dialog) {
			result1.cancel();
		}
	};
	/**
	 * The most recent JS alert result, which the dismiss listener cancels when the alert dialog
	 * closes.
	 */
	private JsResult result1;

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hudongs);
		findViewById();
		initView();
	}

	private void findViewById() {
		// The same preferences file is cleared on logout in onLoadResource and read again in
		// onActivityResult. Missing keys give empty strings and platform 0.
		sharedPreference = getSharedPreferences("hongze", Activity.MODE_PRIVATE);
		names = sharedPreference.getString("nickname", "");
		pwds = sharedPreference.getString("openId", "");
		platform = sharedPreference.getInt("platforms", 0);
		top = (RelativeLayout) findViewById(R.id.top);
		title = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webView);

		back = (Button) findViewById(R.id.back);
		gobackBtn = (ImageView) findViewById(R.id.goback_btn);
		forwordbtn = (ImageView) findViewById(R.id.forword_btn);
		refreshbtn = (ImageView) findViewById(R.id.refresh_btn);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(null);
		// When logged out, every WebView cookie is removed so an earlier forum session is not
		// carried into this page.
		boolean isLogin =  new UserManager(this).isLoginOut();
		if(isLogin){
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();	
		}
		url1 = getIntent().getStringExtra("url");
		// An empty title extra keeps the layout's title. A missing extra is null, which passes
		// this check and clears the title text.
		if (!"".equals(getIntent().getStringExtra("title"))) {
			title.setText(getIntent().getStringExtra("title"));
		}
		// For example, url1 "a.php?x=1" gives url2 "a.php?x=1&mobile=2".
		url2 = url1 + "&mobile=2";
		Log.i("scx", "url===" + url1);
		progressBar = (ProgressBar) findViewById(R.id.content_progressbarloading);
		prograss = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		// 弹出软键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		// History, cache and the current view are cleared and caching is switched off, so every
		// visit fetches fresh pages and back navigation starts empty.
		webView.clearHistory();
		webView.clearCache(true);
		webView.clearView();
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Once the SSO login page finishes, the target page is loaded. The flag is cleared
				// first in effect, so that load's own finish does not redirect again.
				if (isLoginSuccess) {
					webView.loadUrl(url1);
					isLoginSuccess = false;
				}

				progressBar.setVisibility(View.GONE);
				prograss.setVisibility(View.GONE);

				// After each load, the button images and clickability follow the WebView's back
				// and forward history.
				if (webView.canGoBack()) {
					gobackBtn.setBackgroundResource(R.drawable.webview_back);
					gobackBtn.setClickable(true);
				} else {
					gobackBtn.setBackgroundResource(R.drawable.webview_back_check);
					gobackBtn.setClickable(false);
				}
				if (webView.canGoForward()) {
					forwordbtn.setBackgroundResource(R.drawable.webview_go);
					forwordbtn.setClickable(true);
				} else {
					forwordbtn.setBackgroundResource(R.drawable.webview_go_check);
					forwordbtn.setClickable(false);
				}
				String Urls = webView.getUrl();
				// On the target page itself, back stays disabled even when history exists, such as
				// the SSO page that loaded before it.
				if (url1.equals(Urls)) {
					gobackBtn.setClickable(false);
					gobackBtn.setBackgroundResource(R.drawable.webview_back_check);
				}
				super.onPageFinished(view, url);
			}

			// 判断是否登录
			public void onLoadResource(WebView view, String url) {
				System.out.println("======大湖论坛外链========>" + url);
				// Every resource URL is checked. Either login page URL opens the login activity
				// with request 110, while the forum index or url2 clears the stored login values
				// as a logout.
				if (!"http://bbs.forum-portal.example/member.php?mod=logging&action=login&mobile=2"
						.equals(url)
						&& !"http://bbs.forum-portal.example/member.php?mod=logging&action=login"
								.equals(url)) {
					if ("http://bbs.forum-portal.example/forum.php?mod=index&mobile=2"
							.equals(url)
							|| url2.equals(url)) {
						// 注销
						Log.i("scx", "注销======================");
						SharedPreferences shared = getSharedPreferences(
								"hongze", Activity.MODE_PRIVATE);
						// Each key is committed separately. Afterwards, platform 0 and an empty
						// nickname make the next visit load url1 directly instead of the SSO URL.
						shared.edit().putString("openId", "").commit();
						shared.edit().putString("icon", "").commit();
						shared.edit().putString("nickname", "").commit();
						shared.edit().putInt("platforms", 0).commit();
					}
				} else {
					Intent intent = new Intent(HuDongPic.this,
							DHLoginActivity.class);
					// Results 101 and 102 from this request are handled in onActivityResult.
					startActivityForResult(intent, 110);
				}
				super.onLoadResource(view, url);
			}
		});
		progressBar.setVisibility(View.VISIBLE);
		prograss.setVisibility(View.VISIBLE);
		// Only platform 40 with a non-empty nickname signs in through the SSO URL first. Any other
		// case, for example platform 0, loads url1 directly.
		if(platform == 40 && !"".equals(names)){
			webView.loadUrl("http://bbs.forum-portal.example/sso/sso.php?example=login&username="+names+"&password="+pwds);
			isLoginSuccess = true;
		}else{
		webView.loadUrl(url1);
		}
		webView.setVerticalScrollBarEnabled(false); // 不显示垂直滚动条
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		gobackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
		forwordbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		refreshbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				webView.reload();
			}
		});

	}

	private Handler handler;

	public void initView() {
		// A message with what equal to 1 shows the bad-network toast and closes the activity. Any
		// other message is ignored.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					Toast.makeText(HuDongPic.this,
							getString(R.string.bad_net_warning),
							Toast.LENGTH_LONG).show();
					finish();
				}
			}
		};
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 101 rereads the values the login activity stored and loads the SSO URL, after
		// which onPageFinished moves on to url1. Result 102 loads url1 without signing in. Other
		// results leave the page as it is.
		if (requestCode == 110 && resultCode == 101) {
			sharedPreference = getSharedPreferences("hongze",
					Activity.MODE_PRIVATE);
			names = sharedPreference.getString("nickname", "");
			pwds = sharedPreference.getString("openId", "");
			platform = sharedPreference.getInt("platforms", 0);
			webView.loadUrl("http://bbs.forum-portal.example/sso/sso.php?example=login&username="
					+ names + "&password=" + pwds);
			isLoginSuccess = true;
		} else if (requestCode == 110 && resultCode == 102) {
			isLoginSuccess = false;
			webView.loadUrl(url1);
		}
	}
	/**
	 * A JS alert shows a native dialog whose OK button confirms the result, and closing the dialog
	 * cancels it through the dismiss listener. A JS confirm closes the activity and confirms
	 * straight away.
	 */
	final class MyWebChromeClient extends WebChromeClient {
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			result1 = result;
			dialog = new AlertDialog.Builder(HuDongPic.this)
					.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).show();
			dialog.setOnDismissListener(listener);
			return true;
		}

		// 获取js确认框的确认事件
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			finish();
			result.confirm();
			return true;
		}
	}
}
