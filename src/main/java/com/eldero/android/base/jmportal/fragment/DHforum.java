/*
 * Shows a web forum in a WebView with back, forward, refresh, menu and external-app buttons. In
 * onCreateView, initView creates a Handler, and findViewById reads the saved nickname, openId and
 * platforms value from the "hongze" preferences and the url, title and resouceId arguments. It
 * then configures the WebView and picks the first page. When platforms is 40 and a nickname
 * exists, the first load is a sign-in request. The DHFirst flag then loads the target page once,
 * after that request finishes. Loading a login page starts DHLoginActivity with request 110, and
 * onActivityResult acts on its results 101 and 102.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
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

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.platform.basal.activity.DHLoginActivity;
import com.eldero.android.base.platform.basal.activity.method.UserManager;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.network.GetRequestUrl;

@SuppressLint("NewApi")
public class DHforum extends Fragment {

	private ImageView gobackBtn;
	private ImageView forwordbtn;
	private ImageView refreshbtn;
	private WebView webView = null;
	private Bundle data = null;
	private String DHurl,newurl;
	private int resouceId;
	private int platform;
	private String names,pwds;
	private Button back,softbtn;
	private TextView title;
	private ProgressBar progressBar;
	private SharedPreferences sharedPreference;
	private JsResult result1;
	private AlertDialog dialog;
	private RelativeLayout prograss,top;
	private Handler handler;
	private String Urls;
	private View root;
	/**
	 * Starts true and is set false once the target page has been loaded after sign-in. It limits
	 * that reload to the first finished page.
	 */
	protected Boolean DHFirst = true;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		
		root = inflater.inflate(R.layout.dhhudong, null);
		initView();
		findViewById();
		return root;
		
	}
	
	/**
	 * Static, so the debounce is shared by every instance and every caller of isFastDoubleClick.
	 */
	private static long lastClickTime;
	/**
	 * A click is reported as fast when it comes under 1000 ms after the last accepted click. Only
	 * accepted clicks update lastClickTime. Clicks at 0, 400 and 1200 ms: 400 is rejected and 1200
	 * is accepted. The first call is accepted because lastClickTime starts at 0.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/**
	 * Starts the package's launch intent when the package is installed, and otherwise opens the
	 * download page through goToMarket.
	 */
	public static void launchMbiintauthclient(Context context, String packagename) {
		if (isAppInstalled(context, packagename)) {
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packagename));
		} else {
			goToMarket(context);
		}
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for an absent package. That exception is caught,
	 * so the method then returns false.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		boolean installed = false;
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return installed;
	}
	
	/**
	 * Opens the address with ACTION_VIEW. If no activity can handle it, the exception is swallowed
	 * and nothing happens.
	 */
	public static void goToMarket(Context context) {
		Uri uri = Uri.parse("http://dl.mobcent.com/d/aca/apk/app121621/zhang_shang_da_hu_1.0.18.apk");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {

		}
	}

	
	private void findViewById() {
		// Missing preference keys fall back to an empty string or 0. The sign-in choice depends on
		// platforms being 40 and nickname being non-empty.
		sharedPreference = getActivity().getSharedPreferences("hongze", getActivity().MODE_PRIVATE);
		names = sharedPreference.getString("nickname", "");
		pwds = sharedPreference.getString("openId", "");
		platform = sharedPreference.getInt("platforms", 0);
		top = (RelativeLayout) root.findViewById(R.id.top);
		webView = (WebView) root.findViewById(com.example.revelation.R.id.webView);
		back = (Button) root.findViewById(R.id.back);
		gobackBtn = (ImageView) root.findViewById(com.example.revelation.R.id.goback_btn);
		forwordbtn = (ImageView) root.findViewById(com.example.revelation.R.id.forword_btn);
		refreshbtn = (ImageView) root.findViewById(com.example.revelation.R.id.refresh_btn);
		softbtn =(Button)root.findViewById(R.id.soft_btn);
		title = (TextView) root.findViewById(com.alipay.android.msp.demo.R.id.title);
        webView.getSettings().setJavaScriptEnabled(true);  
        webView.setWebChromeClient(null);
        
        // When isLoginOut returns true, all WebView cookies are removed, so no earlier forum
        // session is reused.
        boolean isLogin = new UserManager(getActivity())
		.isLoginOut();
        if (isLogin) {
        	CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
		}
        
		data = getArguments();
		DHurl = data.getString("url");
		Log.i("scx", "大湖论坛url======"+DHurl);
		title.setText(data.getString("title"));
		// Defaults to 0 when the argument is missing.
		resouceId = data.getInt("resouceId", 0);
		newurl = GetRequestUrl.getInstance().getHudongurl(DHurl, resouceId);
		
		progressBar = (ProgressBar)root.findViewById(R.id.content_progressbarloading);
		prograss = (RelativeLayout) root.findViewById(R.id.content_proRelLayout);
		// The loading overlay is shown now and hidden in onPageFinished.
		progressBar.setVisibility(View.VISIBLE);
		prograss.setVisibility(View.VISIBLE);
		InputMethodManager inputManager =
                (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

          inputManager.showSoftInput(webView,2);
		
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        // Clearing history and cache, plus LOAD_NO_CACHE, makes the back and forward state reflect
        // only this session and fetches every page fresh.
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearView();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Every finished page hides the overlay. The sign-in branch below shows it again
				// for the follow-up load.
				progressBar.setVisibility(View.GONE);
				prograss.setVisibility(View.GONE);
				
				if (platform == 40 && !"".equals(names)) {
					
					// Runs once after the sign-in request finishes. It loads the url argument, or
					// the forum index when that is empty.
					if (DHFirst) {
						progressBar.setVisibility(View.VISIBLE);
						prograss.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(DHurl)) {
							webView.loadUrl(DHurl);
						}else {
							webView.loadUrl("http://bbs.county-portal.example/forum.php?mod=index");
						}
						DHFirst = false;
					}
				}
				
				// The button drawable and clickability follow the WebView history after each page.
				if (webView.canGoBack()) {
					gobackBtn.setBackgroundResource(com.example.revelation.R.drawable.webview_back);
					gobackBtn.setClickable(true);
				}else {
					gobackBtn.setBackgroundResource(com.example.revelation.R.drawable.webview_back_check);
					gobackBtn.setClickable(false);
				}
				
				if (webView.canGoForward()) {
					forwordbtn.setBackgroundResource(com.example.revelation.R.drawable.webview_go);
					forwordbtn.setClickable(true);
				}else {
					forwordbtn.setBackgroundResource(com.example.revelation.R.drawable.webview_go_check);
					forwordbtn.setClickable(false);
				}
				Urls=webView.getUrl();

				// On the start page, back is turned off even if history exists, such as the
				// sign-in request before it.
				if (!TextUtils.isEmpty(DHurl)) {
					if (DHurl.equals(Urls)) {
						gobackBtn.setClickable(false);
						gobackBtn.setBackgroundResource(com.example.revelation.R.drawable.webview_back_check);
					}
				}else {
					if ("http://bbs.county-portal.example/forum.php?mod=index".equals(Urls)) {
						gobackBtn.setClickable(false);
						gobackBtn.setBackgroundResource(com.example.revelation.R.drawable.webview_back_check);
					}
				}
				
				super.onPageFinished(view, url);
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				System.out.println("======大湖论坛外链========>"+url);
				if ("http://bbs.county-portal.example/member.php?mod=logging&action=login&mobile=2".equals(url)||
						"http://bbs.county-portal.example/member.php?mod=logging&action=login".equals(url)) {
					//直接跳转到登录界面
					Intent intent=new Intent(getActivity(), DHLoginActivity.class);
					// Request code 110 is what onActivityResult checks for.
					startActivityForResult(intent, 110);
					
				}else if ("http://bbs.county-portal.example/forum.php?mod=index&mobile=2".equals(url)) {
					// Reaching the mobile forum index clears the saved login fields, each with its
					// own commit. A later findViewById will then skip sign-in.
					SharedPreferences shared = getActivity().getSharedPreferences("hongze", getActivity().MODE_PRIVATE);
					shared.edit().putString("openId", "").commit();
					shared.edit().putString("icon", "").commit();
					shared.edit().putString("nickname", "").commit();
					shared.edit().putInt("platforms", 0).commit();
					Log.i("scx", "name========="+shared.getString("nickname", ""));
				}

				super.onLoadResource(view, url);
			}
			
        });

        
		System.out.println("=======互动URL=======>"+newurl);
		
		// The first load is the sign-in request when logged in, else the url argument, else the
		// forum index.
		if (platform == 40 && !"".equals(names)) {
			// The nickname and openId are URI-encoded so that spaces or symbols survive as query
			// values.
			webView.loadUrl("http://bbs.county-portal.example/sso/sso.php?example=login&username="+Uri.encode(names)+"&password="+Uri.encode(pwds));
		}else if (TextUtils.isEmpty(DHurl)) {
			webView.loadUrl("http://bbs.county-portal.example/forum.php?mod=index");
		}else {
			webView.loadUrl(DHurl);
		}
	
		webView.setVerticalScrollBarEnabled(false);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof HomeActivity) {
					HomeActivity mainActivity = (HomeActivity) getActivity();
					mainActivity.showMenu();
				}
			}
		});
		
		gobackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The history guard makes a press with no history do nothing.
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});
		
		forwordbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
				
			}
		});
		
		refreshbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
				
			}
		});
		
		softbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Debounced, so repeated presses within one second launch the app or the download
				// page only once.
				if (!isFastDoubleClick()) {
					launchMbiintauthclient(getActivity(), "com.appbyme.app121621");
				}
				
			}
		});
	}
	
	/**
	 * Dismissing the alert dialog cancels the stored JsResult, so the page's alert call returns.
	 */
	private DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			result1.cancel();
		}
	};
	
	
	 public void initView(){
	    	 // A message with what == 1 opens the HomeActivity menu, or finishes any other host
	    	 // activity.
	    	 handler = new Handler(){

	    		   @Override
	    		   public void handleMessage(Message msg) {
	    		    if(msg.what==1){
	    		     if (getActivity() instanceof HomeActivity) {
	    		    	 HomeActivity mainActivity = (HomeActivity) getActivity();
							mainActivity.showMenu();
						}else {
							getActivity().finish();
						}
	    		     }
	    		    
	    		   };
	    		  };
	    	    }
	    
	 @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Result 101 rereads the login from preferences and repeats the sign-in request. Result
		 // 102 loads the forum index. Other results are ignored.
		 if(requestCode == 110 && resultCode == 101){
			 sharedPreference = getActivity().getSharedPreferences("hongze", getActivity().MODE_PRIVATE);
				names = sharedPreference.getString("nickname", "");
				pwds = sharedPreference.getString("openId", "");
				platform = sharedPreference.getInt("platforms", 0);
			 webView.loadUrl("http://bbs.county-portal.example/sso/sso.php?example=login&username="+Uri.encode(names)+"&password="+Uri.encode(pwds));
		 } else if (requestCode == 110 && resultCode == 102) {
			webView.loadUrl("http://bbs.county-portal.example/forum.php?mod=index");
		}
		
	}
	//JS提示框
	final class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			result1 = result;
			dialog = new AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).show();
			// The dismiss listener is attached after show(), so it also runs when the dialog is
			// dismissed without pressing the button.
			dialog.setOnDismissListener(listener);
			return true;
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			if (getActivity() instanceof HomeActivity) {
		    	 HomeActivity mainActivity = (HomeActivity) getActivity();
						mainActivity.showMenu();
					}else {
						getActivity().finish();
					}
			result.confirm();
			return true;
		}

	}
	
}
