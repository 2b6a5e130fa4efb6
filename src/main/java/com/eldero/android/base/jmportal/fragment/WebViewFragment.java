/*
 * Hosts a web page inside a fragment and wraps it with back, forward and refresh controls, a
 * loading spinner and a load watchdog. onCreateView reads the page address from the fragment
 * arguments, wires the WebView clients and starts the load. Each page start arms a Timer that, on
 * the UI thread, posts message 1 to the handler if the page is still below 100% progress;
 * onPageFinished and onDestroyView stop that timer. Page JavaScript alerts become native dialogs,
 * and a page confirm closes this screen.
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

public class WebViewFragment extends Fragment {
	
	private WebView webView = null;
	private Bundle data = null;
	private TextView title;
	private ImageView gobackBtn, forwordbtn, refreshbtn;
	private ProgressBar progressBar;
	private String from, url,newurl;
	private int resouceId;
	private RelativeLayout topRl, prograss;
	private Button back;
	private View root;
	private Handler handler;
	private Timer timer;
	/**
	 * Delay in milliseconds before the first progress check of a page load.
	 */
	private long timeout = 5000;
	
	/**
	 * Kept so the dismiss listener can end the alert that the page is still waiting on.
	 */
	private JsResult result1;
	private AlertDialog dialog;

	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.hudong, null);
		initView();
		webView = (WebView) root.findViewById(R.id.webView);
		back = (Button) root.findViewById(R.id.back);
		topRl = (RelativeLayout) root.findViewById(R.id.top);

		gobackBtn = (ImageView) root.findViewById(R.id.goback_btn);
		forwordbtn = (ImageView) root.findViewById(R.id.forword_btn);
		refreshbtn = (ImageView) root.findViewById(R.id.refresh_btn);
		title = (TextView) root.findViewById(R.id.title);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClient());

		// The arguments must be present and hold "url"; "from" and "title" may be absent, and
		// "resouceId" falls back to 0.
		data = this.getArguments();
		url = data.getString("url");
		from = data.getString("from");
		topRl.setVisibility(View.GONE);
		title.setText(data.getString("title"));
		resouceId = data.getInt("resouceId", 0);
		newurl = GetRequestUrl.getInstance().getHudongurl(url, resouceId);
		progressBar = (ProgressBar) root
				.findViewById(R.id.content_progressbarloading);
		prograss = (RelativeLayout) root.findViewById(R.id.content_proRelLayout);
		
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(webView, InputMethodManager.SHOW_FORCED);
		webView.setFocusableInTouchMode(true);
		webView.setFocusable(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Notify the handler if the page is still loading after the timeout; the timer of a
				// load still under way stops first
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// This runs on the timer thread, not the UI thread, so the progress is read on
						// the UI thread and the result goes through the handler.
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
				// The first check runs 5000 ms after the page starts, then every 100 ms. For
				// example, a page at 60% progress at 5 s sends message 1 and stops the timer; a
				// page already at 100% keeps being polled until onPageFinished cancels the timer.
				timer.schedule(task, timeout, 100);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				prograss.setVisibility(View.GONE);
				// The arrow icons and their clickability follow the history after each finished
				// page, so a first page shows both arrows greyed and inactive.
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
				// A finished page needs no timeout check, so its polling stops here.
				timer.cancel();
				timer.purge();
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true means the WebView never handles navigation itself: a URL without
				// that host is loaded again in this same view, and a URL with it is dropped and
				// the current page stays.
				if (!url.contains("www.baidu.com")) {
					
					view.loadUrl(url);
				
					
				} 
				return true;
				
			}
		});
		// The spinner stays up until onPageFinished hides it.
		progressBar.setVisibility(View.VISIBLE);
		prograss.setVisibility(View.VISIBLE);
		System.out.println("=======互动URL=======>" + newurl);
		webView.loadUrl(url);
		webView.setVerticalScrollBarEnabled(false);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the side menu only when the host is HomeActivity; in any other activity
				// the button does nothing.
				if (getActivity() instanceof HomeActivity) {
					HomeActivity homeActivity = (HomeActivity) getActivity();
					homeActivity.showMenu();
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
			public void onClick(View arg0) {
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
			@Override
			public void handleMessage(Message msg) {
				
			}

		};
	}
	
	/**
	 * Closing the alert without the button, for example with the back key, still ends the page's
	 * pending alert through cancel.
	 */
	private DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			result1.cancel();
		}
	};
	
	final class MyWebChromeClient extends WebChromeClient {
		@Override
		// 截取h5的alert
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			// The result is stored in the shared field, so a second alert before the first closes
			// replaces the one the dismiss listener ends.
			result1 = result;
			dialog = new AlertDialog.Builder(getActivity())
					.setTitle("提示")
					.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Confirming lets the page's alert() call return.
									result.confirm();
								}
							}).show();
			dialog.setOnDismissListener(listener);
			 return true;
		}
		
		

		@Override
		// 截取h5的confirm
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
				// No dialog is shown: any page confirm leaves this screen, by opening the menu in
				// HomeActivity or by finishing any other activity.
				if (getActivity() instanceof HomeActivity) {
					HomeActivity homeActivity = (HomeActivity) getActivity();
					homeActivity.showMenu();
				} else {
					getActivity().finish();
				}
			// Confirming makes the page's confirm() call return true.
			result.confirm();
			return true;
		}
	}

}
