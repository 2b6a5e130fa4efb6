/*
 * Shows a web page in a WebView inside a fragment, with back, forward and refresh controls and a
 * menu button. onCreateView reads the url, title and resouceId arguments, attaches a WebViewClient
 * and a WebChromeClient, and loads the page. Each page start schedules a timer. If the page has
 * not reached 100 percent when the timeout passes, the handler built in initView opens the
 * HomeActivity menu. JavaScript alerts become native dialogs, while a JavaScript confirm leaves
 * the page at once.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.network.GetRequestUrl;

import java.util.Timer;
import java.util.TimerTask;

public class HuDong extends Fragment {

	private WebView webView = null;
	private String url;
	private Button back;
	private Bundle data = null;
	private RelativeLayout prograss;
	private ProgressBar progressBar;
	/**
	 * Delay in milliseconds before the first progress check of a loading page. With 5000, a page
	 * still below 100 percent after 5 seconds counts as timed out.
	 */
	private long timeout = 5000;
	private String newurl;
	private ImageView gobackBtn, forwordbtn, refreshbtn;
	private TextView title;
	/**
	 * Shared by onPageStarted, onPageFinished and onDestroyView; only the timer of the latest page
	 * start is kept.
	 */
	private Timer timer;
	private View root;
	private Handler handler;
	private int resouceId;
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.hudong, null);
        // initView must run before any page loads, because the timer task sends its timeout
        // message through handler.
        initView();
		
		webView = (WebView) root.findViewById(com.example.revelation.R.id.webView);
		back = (Button) root.findViewById(R.id.back);
		gobackBtn = (ImageView) root.findViewById(com.example.revelation.R.id.goback_btn);
		forwordbtn = (ImageView) root.findViewById(com.example.revelation.R.id.forword_btn);
		refreshbtn = (ImageView) root.findViewById(com.example.revelation.R.id.refresh_btn);
		title = (TextView)root.findViewById(com.alipay.android.msp.demo.R.id.title); 
		webView.getSettings().setJavaScriptEnabled(true);
		
		webView.setWebChromeClient(new MyWebChromeClient());  
	       
		// The fragment must have arguments, since data is used without a null check; resouceId
		// falls back to 0 when absent.
		data = getArguments();
		url = data.getString("url");
		title.setText(data.getString("title"));
		resouceId = data.getInt("resouceId", 0);
		// newurl is built from url and resouceId but is only printed below; the page actually
		// loaded is url.
		newurl = GetRequestUrl.getInstance().getHudongurl(url,resouceId);
		progressBar = (ProgressBar) root
				.findViewById(R.id.content_progressbarloading);
		prograss = (RelativeLayout) root
				.findViewById(R.id.content_proRelLayout);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the soft keyboard over the WebView, and the focus calls below let a tap on a
		// page field take input.
		imm.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		 
		//---为了全屏显示---------------------
		webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
		//-------------------------------
		 
	    webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
				// A page start stops the timer of a load still under way, so only the latest one
				// runs and onPageFinished cancels it.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// Runs off the UI thread, so the progress is read on the UI thread and message 1
						// lets the handler touch the activity; the timer stops itself after the first
						// trigger.
						webView.post(new Runnable() {
							public void run() {
								if (webView.getProgress() < 100) {
									Message msg = new Message();
									msg.what = 1;
									handler.sendMessage(msg);
									timer.cancel();
									timer.purge();
								}
							}
						});
					}

				};
				// The first check fires after timeout ms and then every 100 ms. While progress is
				// already 100 the task posts nothing, and the timer keeps polling until
				// onPageFinished cancels it.
				timer.schedule(task, timeout, 100);

			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// Hides the loading overlay and sets each arrow's drawable and clickability from
				// the history, so an arrow with nowhere to go shows its _check image and ignores
				// taps.
				progressBar.setVisibility(View.GONE);
				prograss.setVisibility(View.GONE);
				if (webView.canGoBack()) {
					gobackBtn
							.setBackgroundResource(com.example.revelation.R.drawable.webview_back);
					gobackBtn.setClickable(true);
				} else {
					gobackBtn
							.setBackgroundResource(com.example.revelation.R.drawable.webview_back_check);
					gobackBtn.setClickable(false);
				}

				if (webView.canGoForward()) {
					forwordbtn
							.setBackgroundResource(com.example.revelation.R.drawable.webview_go);
					forwordbtn.setClickable(true);
				} else {
					forwordbtn
							.setBackgroundResource(com.example.revelation.R.drawable.webview_go_check);
					forwordbtn.setClickable(false);
				}

				// Relies on onPageStarted having created timer for this load; cancelling here
				// stops the timeout for a page that finished in time.
				timer.cancel();
				timer.purge();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				if (!url.contains("www.baidu.com")) {
					view.loadUrl(url);
				}

				return true;
			}

		});
		
		 // The overlay is shown before loading starts and hidden again in onPageFinished.
		 progressBar.setVisibility(View.VISIBLE);
		 prograss.setVisibility(View.VISIBLE);
		 System.out.println("=======互动URL=======>"+newurl);
		 webView.loadUrl(url);
		 webView.setVerticalScrollBarEnabled(false);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The menu opens only when the host is a HomeActivity; under another activity the
				// button does nothing.
				if (getActivity() instanceof HomeActivity) {
					HomeActivity mainActivity = (HomeActivity) getActivity();
					mainActivity.showMenu();
				}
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
			public void onClick(View v) {

				webView.reload();
			}
		});

		return root;
	}
	
	@Override
	public void onDestroyView() {
		// A page still loading leaves its timer running; it stops with the view it polls.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroyView();
	}

	public void initView() {
  	    handler = new Handler() {
  	    	public void handleMessage(Message msg) {
  	    		// Message 1 comes only from the timer task and means the page timed out. The
  	    		// fragment then opens the host menu, the same as the back button.
  	    		if (msg.what == 1) {//超时判断
					if (getActivity() instanceof HomeActivity) {
						HomeActivity mainActivity = (HomeActivity) getActivity();
						mainActivity.showMenu();
					}
				}
  	    	}
  	    };
    }
	/**
	 * dialog and result1 hold the latest alert, so the dismiss listener can answer that alert's
	 * JsResult.
	 */
	private AlertDialog dialog;
	private JsResult result1;
	final class MyWebChromeClient extends WebChromeClient {        
        @Override        
        public boolean onJsAlert(WebView view, String url, String message,          
                final JsResult result)        
        {
        	// Returning true tells the WebView the alert is handled here, and the page waits until
        	// result is confirmed or cancelled.
        	result1 = result;
        	dialog = new AlertDialog.Builder(getActivity())
        	.setTitle("提示")
        	.setMessage(message)
        	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which) {
        			result.confirm();
        		}
        	}).show();
        	// The dismiss listener calls cancel on result1 whenever the dialog closes, so an alert
        	// closed without the button still answers the page.
        	dialog.setOnDismissListener(listener);
            return true;        
            
        }
        @Override        
        public boolean onJsConfirm(WebView view, String url, String message,          
                final JsResult result)        
        {
			// A confirm shows no dialog. It opens the HomeActivity menu, or finishes any other
			// host activity, and then confirms, so the script's confirm call returns true.
			if (getActivity() instanceof HomeActivity) {
				HomeActivity mainActivity = (HomeActivity) getActivity();
				mainActivity.showMenu();
			}else{
				getActivity().finish();
			}
        	result.confirm();
			return true;        
            
        }
    }
	
	private DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface arg0) {
			result1.cancel();
		}
	};
	
}
