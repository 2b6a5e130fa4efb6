/*
 * A ViewPager adapter that shows each MicroBlogEntity as an HTML page in its own WebView. For
 * every position, instantiateItem builds and configures a WebView and starts a ContentLoader task.
 * The task marks the page as not loaded and shows the shared progress views if the page is on
 * screen. In the background, setWebView then builds the HTML chosen by contentType and posts the
 * actual load back to the UI thread. When the task finishes, onPostExecute marks the page as
 * loaded. The caller owns the load-flag list and the progress views, and setPrimaryItem records
 * which WebView is currently on screen.
 */
package com.eldero.microBlog.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.android.base.platform.basal.method.MyWebViewClient;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.microBlog.model.MicroBlogEntity;
import com.eldero.model.content.blf.ContentService;
import com.eldero.util.Configuration;
import com.eldero.util.Constant;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.httpRequest.NetStateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *微博内容页面适配器类
 */
public class MicroContentAdapter extends PagerAdapter {
	
	/**
	 * Header background colours for contentType "2". setWebView picks one with nextInt(5), so the
	 * array must keep at least five entries.
	 */
	private String[] colorss = new String[]{"2cadb3","orange","2cadb3","pink","green"};
	/**
	 * Backing list for the pager, held by reference. getCount returns its size and each loader
	 * reads its entry by position, so it must not shrink while loaders are running.
	 */
	private ArrayList<MicroBlogEntity> Coninfolist;
	private Activity ConaActivity;
	private ViewPager Cviewpager;
	/**
	 * Each ContentLoader writes to its own index here, so the caller's list needs an entry for
	 * every page position; otherwise set throws IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> Cload; //各page内容是否已加载完成
	private View progress;//缓冲动画
	private View relativeback;
	
	/**
	 * When this equals "101", pages load the entity's head URL instead of the generated HTML.
	 */
	private String infotype = "";//判断是否为跳转页
	/**
	 * Set by setPrimaryItem to the WebView the pager currently shows.
	 */
	private WebView CurrentWebview;
	
	private WebViewInterfaceMethods mwebInterfaceMethods;
	/**
	 * A single client instance is installed on every page's WebView.
	 */
	private MyWebViewClient webviewClient;
	/**
	 * Selects the layout in setWebView: "1", "2" or "3". Any other value leaves the raw entity
	 * text as the page.
	 */
	private String contentType;
	private String colordou ;
	
	private String from;
    private int weibotype ;
	
    /**文章字号大小*/
    public static String font_size = "";

	/**
	 * 获取初始信息集合
	 */
	public ArrayList<MicroBlogEntity> getConinfolist() {
		return Coninfolist;
	}

	/**
	 *初始化 
	 */
	public MicroContentAdapter(ArrayList<MicroBlogEntity> infolist,ViewPager viewpager,Activity activity,
			WebViewInterfaceMethods webInterfaceMethods,HashMap<String, View> viewmap,ArrayList<Boolean> load,Bundle bundle,
			String infotype,String contentType) {
		// viewmap must hold "progress" and "relativeback". If a key is missing, the field stays
		// null and the loader fails when it toggles visibility for the current page.
		Coninfolist = infolist;
		ConaActivity = activity;
		Cviewpager = viewpager;
		Cload = load;
		
		progress = viewmap.get("progress");
		relativeback = viewmap.get("relativeback");

        // getInt yields 0 when the key is absent.
        weibotype = bundle.getInt("weibotype");
        from = bundle.getString("from");
	    
		mwebInterfaceMethods = webInterfaceMethods;
		this.infotype = infotype;
		webviewClient = new MyWebViewClient(ConaActivity,"");
		this.contentType =contentType;
		
		colordou = Configuration.CONTENT_COLOR;
	}

	@Override
	public int getCount() {
		return Coninfolist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the WebView itself as the page key, so a page matches only its
		// own view.
		return arg0 == arg1;
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = (LayoutInflater) ConaActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(com.example.revelation.R.layout.contentwebview, null);
		
		WebView content_webview = (WebView) layout.findViewById(R.id.content_webview);
		content_webview.setWebViewClient(webviewClient);//通过自定义的WebViewClient来捕捉返回的html事件
		WebSettings settings = content_webview.getSettings();//得到webSettings实例
		
		// Wide viewport plus overview mode lets the generated viewport meta tag scale the page to
		// the screen width.
		content_webview.getSettings().setUseWideViewPort(true);
		content_webview.getSettings().setLoadWithOverviewMode(true);
		
		settings.setDefaultFontSize(17);//设置WebView字体大小，参数就为应用于网页文字的字体大小
		settings.setLoadsImagesAutomatically(true);//支持自动加载图片
		content_webview.setBackgroundColor(0);//设置背景透明色(显示父view图层)
		content_webview.setVerticalScrollBarEnabled(false);
		settings.setJavaScriptEnabled(true);//设置WebView支持加载JavaScript(设置可加载js脚本)
		content_webview.setLongClickable(true);
		// The generated scripts call back through window.methods (getUrl, isImg). The "101" branch
		// of setWebView removes this name again before loading an outside page.
		content_webview.addJavascriptInterface(mwebInterfaceMethods, "methods");
		
		// Loading is asynchronous, so the view is returned to the pager before its content is set.
		showArticle(position,content_webview);

		((ViewPager)container).addView(content_webview);
		return content_webview;
	}
	/**
	 * 请求微博内容
	 */
	private void showArticle(int position, WebView mwebview) {
		// Each instantiation gets a fresh loader, so a page that was destroyed and recreated is
		// built again.
		ContentLoader myTastLoader = new ContentLoader(position,mwebview);
		myTastLoader.execute();
	}
	
	/**
	 * Only detaches the view. A loader that is already running keeps its own reference and may
	 * still post content into it.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}
	
	@Override
    public void setPrimaryItem(View container, int position, Object object) {
        // The pager passes back the key returned by instantiateItem, which is the WebView itself,
        // so the cast holds.
        CurrentWebview = (WebView) object;
    }

    public WebView getCurrentWebview() {
        return CurrentWebview;
    }

    public void setCurrentWebview(WebView currentWebview) {
        this.CurrentWebview = currentWebview;
    }
	
	/**
	 * Runs in three steps. onPreExecute, on the UI thread, clears the page's flag. doInBackground
	 * builds the HTML and posts the load. onPostExecute sets the flag. The posted load reaches the
	 * UI queue before onPostExecute, so true means loading has started; the WebView may still be
	 * rendering.
	 */
	private class ContentLoader extends AsyncTask<String, Integer, String>{

		private int mCurrentIndex;
		private WebView webView;
		public ContentLoader(int currentIndex,WebView webView){
			mCurrentIndex = currentIndex;
			this.webView = webView;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			Cload.set(mCurrentIndex, false);
			// The shared overlay is shown only when this page is the one on screen. Loaders for
			// neighbouring pages leave it alone.
			if(mCurrentIndex==Cviewpager.getCurrentItem()){
					progress.setVisibility(View.VISIBLE);
					relativeback.setVisibility(View.VISIBLE);
			}
			
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
				setWebView(mCurrentIndex,webView);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String result) {
		
			Cload.set(mCurrentIndex,true);
			// Same check as in onPreExecute. The overlay is hidden only if this page is still
			// current when loading is triggered.
			if(mCurrentIndex==Cviewpager.getCurrentItem()){
				progress.setVisibility(View.GONE);
				relativeback.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}
	private void setWebView(int position, WebView webView) {
		// Escaped because the text is embedded in the single-quoted JS literal picBrowseNeed in
		// the type 2 and 3 pages.
		String shareInfo = escapeJsString(getShareInfo(position));
		
		MicroBlogEntity weiboEntity = Coninfolist.get(position);
		
		String content = "";
		//生成随机数以选择要显示的颜色
		Random random = new Random();
		// Yields 0 to 4, one index per entry of colorss.
		int ran = random.nextInt(5);
		
		
		SharedPreferences preferences = ConaActivity.getSharedPreferences("mainSearch", 0);
		// Defaults to 320 when never stored. The type 2 and 3 scripts use 540 instead when the
		// stored value is 0.
		int phoneWidth  = preferences.getInt("phoneWidth", 320);
		// content always starts empty here, so it is set to the entity text. Types 1, 2 and 3 then
		// replace it, and types 2 and 3 embed this text in their body.
		if(content == null||"".equals(content)){
			content = weiboEntity.getWeibotext();
		}
		String pictureFlag ;
		// On Wi-Fi the scripts run c(), which only makes images clickable. Otherwise they run b(),
		// which swaps images for a placeholder until tapped.
		if(NetStateUtil.isWifi(ConaActivity)){
			pictureFlag = "0";
		}else {
			pictureFlag = "1";
		}
		
		Log.i("scx", "contentType======"+contentType);
		if("1".equals(contentType)){
			// Uses the asset template and always passes width 320, not the stored phoneWidth.
			content =  getWeiboContent(weiboEntity,2,320);
		}else if("2".equals(contentType)){
			
			// Coloured-header layout. The title and source are HTML-encoded, but the body text
			// goes in as raw HTML. Trace off Wi-Fi (flag 1): b() skips image 0, and for each later
			// image stores the real src in name and shows pertool_default.png. On the first tap
			// the src contains pertool_default, so getUrl is skipped and replace restores the real
			// src. A second tap calls getUrl with the real URL.
			content = "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1, maximum-scale=3, user-scalable=yes??target-densitydpi= device-width'>"
					+"<script language=\"javascript\" src=\"./jquery.js\"></script>"
					+"<script type=\"text/javascript\">"
					+"function geturls() {"
					+"var images = document.getElementsByTagName('img');"
					+"var list = '';"
					+"for ( var i = 0; i < images.length; i++) {"
						+"list += images[i].src + \";\";"
					+"}"
					+"window.methods.getUrl(list);"
					+"}"
					+"function fun(x, y) {"
						+"str = document.elementFromPoint(x, y).tagName;window.methods.isImg(str, document.elementFromPoint(x, y).src);"
					+"}"
					+"</script>"
					+"<style type=\"text/css\">"
						+"body {"
						+"margin: 0px;"
						+"line-height: 30px;"
						+"font-family: KannadaSangamMN;"
						+"font-color: #383838;"
						+"word-wrap: break-word;"
						+"overflow: auto;"
						+ "background-color: transparent; "
					+"}"

					+"img {"
						+"padding: 0px;"
						+"border: 0px solid #eee;"
						+"-moz-box-shadow: 3px 3px 4px #eee;"
						+"-webkit-box-shadow: 3px 3px 4px #eee;"
						+"background: #fff;"
						+"filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );"
					  	+"max-width: 300px;"
					+"}"

					+"a {"
						+"text-decoration: none;"
					+"}"
					+"*{-webkit-tap-highlight-color: rgba(0,0,0,0);}"
					+"</style></head><body>" +
					"<div style='background-color:"+colorss[ran]+";height:140px;padding-top:15px;padding-left:15px;padding-right:15px;color:white'>"
					+ "<span style='font-size:23px;'>"+ htmlText(weiboEntity.getWeibotitle())+"</span>"
					+"<div style='padding-bottom:10px;'>"
					+"<span style='font-size:12px;color:white;'>" + (weiboEntity.getWeibotime() == null ? "" : TimeConvertUtil.formatDate1(weiboEntity.getWeibotime())) + "</span>"
					+ "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>"
						+"<span style='font-size:12px;color:white;'>"+TextUtils.htmlEncode(changNullToString(weiboEntity.getWeibofrom())) + "</span></div></div>"
					+"<div style='font-size: 17px; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
					+ "<p>" +
						   content+"</p></div>"
					+"<div class='' style=' valign:middle; text-align: center; padding-top:2px; "
					+"height:24px; background-color:#DCDCDC;display: none;' >"
					+"<a href='#' onclick=\"window.location.href=''\" style='font-size:20px; "
					+"display: none; color: gray;text-decoration:none;font-weight:bold;'>查看原文</a></div>"
					+"<div class='' style='display: none;   text-align: center; padding-top:2px; "
					+"height:24px; background-color: darkgray;'><a href='#' onclick=\"window.location.href='{vc_downurl}'\" "
					+"style='display: none; font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >下载微门户客户端</a></div><br/></html>"
					+"<script type=\"text/javascript\">"
					+ (phoneWidth==0?"var a = 540;":("var a =" + phoneWidth + ";"))
					+"var b = document.getElementById(\"f1\").offsetWidth;"
						+"var c = document.getElementById(\"f2\").offsetWidth;"
						+"var d = window.devicePixelRatio;"
						+"var d = (a/d - b - c)*0.8;"
						+"document.getElementById(\"f1\").style.marginRight = d + \"px\";</script>"
						+"<script type=\"text/javascript\">"
					+"var flag = " + pictureFlag +";"
					+"var picBrowseNeed = '" + shareInfo + "';"
					+"var list = '';"
					+"var images = document.getElementsByTagName(\"img\");"
					+"for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}"
					+"if(flag == 1){b();}"
					+"if(flag == 0){c();}"
					+"function c(){"
					+     "for (var j = 0; j < images.length; j++){"
					+		"images[j].onclick = "
					+         "function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}"
										+"function b(){var src = 'file:///android_asset/pertool_default.png';"
					+"for (var i = 1; i < images.length; i++){images[i].name = images[i].src;"
					+    "images[i].src = src;"
					+    "images[i].onclick = function test() {if (this.src.lastIndexOf('pertool_default') == -1) {window.methods.getUrl(list,this.name,picBrowseNeed);}"
					+    		"if (this.src.lastIndexOf('video_default') == -1) {replace(this);}}}}"
					+"function replace(obj){obj.src = obj.name;}"
					+ "</script>";
		}else if("3".equals(contentType)){
			// Plain layout: bold title, then date and source, then a divider image from assets,
			// then the body. The scripts and the image behaviour match type "2".
			content = "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1, maximum-scale=3, user-scalable=yes??target-densitydpi= device-width'>"
					+"<script language=\"javascript\" src=\"./jquery.js\"></script>"
					+"<script type=\"text/javascript\">"
					+"function geturls() {"
					+"var images = document.getElementsByTagName('img');"
					+"var list = '';"
					+"for ( var i = 0; i < images.length; i++) {"
						+"list += images[i].src + \";\";"
					+"}"
					+"window.methods.getUrl(list);"
					+"}"
					+"function fun(x, y) {"
						+"str = document.elementFromPoint(x, y).tagName;window.methods.isImg(str, document.elementFromPoint(x, y).src);"
					+"}"
					+"</script>"
					+"<style type=\"text/css\">"
						+"body {"
						+"margin: 0px;"
						+"line-height: 30px;"
						+"font-family: KannadaSangamMN;"
						+"font-color: #383838;"
						+"word-wrap: break-word;"
						+"overflow: auto;"
						+ "background-color: transparent; "
					+"}"

					+"img {"
						+"padding: 0px;"
						+"border: 0px solid #eee;"
						+"-moz-box-shadow: 3px 3px 4px #eee;"
						+"-webkit-box-shadow: 3px 3px 4px #eee;"
						+"background: #fff;"
						+"filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );"
					  	+"max-width: 300px;"
					+"}"

					+"a {"
						+"text-decoration: none;"
					+"}"
					+"*{-webkit-tap-highlight-color: rgba(0,0,0,0);}"
					+"</style></head><body>" +
					"<div align='left' style='font-size: 22px; padding-right: 15px; padding-left: 15px;margin-top:10px;position: relative;  width: inherit;'"
					+ "><p><b>" + htmlText(weiboEntity.getWeibotitle())+"</b></p>" +
					  "</div>"
					+ "<div align='left' style='font-size: 22px; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
					+"<p style='font-size: 15px; color: gray;margin-top: -13px'>"+(weiboEntity.getWeibotime() == null ? "" : TimeConvertUtil.formatDate1(weiboEntity.getWeibotime())) + "&nbsp&nbsp" + TextUtils.htmlEncode(changNullToString(weiboEntity.getWeibofrom())) + "</P>"
					+ "</div><center><img alt=\"\" src=\"file:///android_asset/line.png\" style=\"width:98%;\"></center>"
					+"<div style='font-size: 17px; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
					+ "<p>" +
						   content+"</p></div>"
					+"<div class='' style=' valign:middle; text-align: center; padding-top:2px; "
					+"height:24px; background-color:#DCDCDC;display: none;' >"
					+"<a href='#' onclick=\"window.location.href=''\" style='font-size:20px; "
					+"display: none; color: gray;text-decoration:none;font-weight:bold;'>查看原文</a></div>"
					+"<div class='' style='display: none;   text-align: center; padding-top:2px; "
					+"height:24px; background-color: darkgray;'><a href='#' onclick=\"window.location.href='{vc_downurl}'\" "
					+"style='display: none; font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >下载微门户客户端</a></div><br/></html>"
					+"<script type=\"text/javascript\">"
					+ (phoneWidth==0?"var a = 540;":("var a =" + phoneWidth + ";"))
					+"var b = document.getElementById(\"f1\").offsetWidth;"
						+"var c = document.getElementById(\"f2\").offsetWidth;"
						+"var d = window.devicePixelRatio;"
						+"var d = (a/d - b - c)*0.8;"
						+"document.getElementById(\"f1\").style.marginRight = d + \"px\";</script>"
						+"<script type=\"text/javascript\">"
					+"var flag = " + pictureFlag +";"
					+"var picBrowseNeed = '" + shareInfo + "';"
					+"var list = '';"
					+"var images = document.getElementsByTagName(\"img\");"
					+"for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}"
					+"if(flag == 1){b();}"
					+"if(flag == 0){c();}"
					+"function c(){"
					+     "for (var j = 0; j < images.length; j++){"
					+		"images[j].onclick = "
					+         "function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}"
										+"function b(){var src = 'file:///android_asset/pertool_default.png';"
					+"for (var i = 1; i < images.length; i++){images[i].name = images[i].src;"
					+    "images[i].src = src;"
					+    "images[i].onclick = function test() {if (this.src.lastIndexOf('pertool_default') == -1) {window.methods.getUrl(list,this.name,picBrowseNeed);}"
					+    		"if (this.src.lastIndexOf('video_default') == -1) {replace(this);}}}}"
					+"function replace(obj){obj.src = obj.name;}"
					+ "</script>";
		}
		


		// Every layout, including the raw-text fallback, passes through ContentService.replace
		// before loading.
		content = new ContentService().replace(content);
		
		// WebView calls must run on the UI thread; this method runs in the loader's background step.
		final String html = content;
		ConaActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Outside pages get no JS bridge, and they ignore the generated HTML entirely.
				if ("101".equals(infotype)) {
					// 外部页面不给app的js接口
					webView.removeJavascriptInterface("methods");
					webView.clearView();
					webView.loadUrl(Coninfolist.get(position).getWeiboheadUrl());
				} else if ("outime".equals(html) || "".equals(html)) {
					webView.loadUrl("file:///android_asset/outime.html");
				} else {
					webView.clearView();
					// The base URL points at the article's folder, so relative references such as
					// ./jquery.js resolve there.
					webView.loadDataWithBaseURL("file://"+Constant.SYSTEM_ARTICLEPATH + "/res" + weiboEntity.getWeiboid()+"/info/", html, "text/html", "utf-8", "");
				}
			}
		});
	}
	
	/**
	 * 获取当前文章分享信息
	 */
	public String getShareInfo(int currentIndex){
		// Builds "content;title;id;" with a trailing separator; the page scripts pass it on as
		// picBrowseNeed.
		StringBuffer shareInfo = new StringBuffer();
		MicroBlogEntity tm = Coninfolist.get(currentIndex);
		
		String shareTitle = tm.getWeibotitle();
		String shareId = tm.getWeiboid();
		
		String fullContent = new String(tm.getWeibotext());
		String shareContent ;
		
		// Long texts are cut at the last "。" within the first 100 characters. Example: with "。" at
		// index 50, the first 51 characters are kept.
		if(fullContent.length()>100){
			String shareContent1 = fullContent.substring(0, 100);
			//获取100个字范围内最后一个。
			int sentenceIndex = shareContent1.lastIndexOf("。");
			shareContent = shareContent1.substring(0, sentenceIndex+1);
			// A cut shorter than 30 characters falls back to 70 characters. This also covers the
			// case with no "。" at all, where lastIndexOf gives -1 and the cut is empty. Example:
			// "。" at index 20 gives 21 characters, so the first 70 are used and "..." is added
			// unless they end in "。", "." or "!".
			if(shareContent.length()<30){
				shareContent = shareContent1.substring(0, 70);
				if(!(shareContent.endsWith("。")||shareContent.endsWith(".")||shareContent.endsWith("!"))){
					shareContent = shareContent+"...";
				}
			}
		}else{
			// Texts of up to 100 characters get a closing "。" unless they already end with "。" or
			// "." or are empty.
			if(!(fullContent.endsWith("。")||fullContent.endsWith(".")||TextUtils.isEmpty(fullContent)) ){
				shareContent = fullContent+"。";
			}else{
				shareContent = fullContent;
			}
		}

		shareInfo.append(shareContent);
		shareInfo.append(";");
		shareInfo.append(shareTitle);
		shareInfo.append(";");
		shareInfo.append(shareId);
		shareInfo.append(";");
		return String.valueOf(shareInfo);
	}
	
	public static String changNullToString(String strValue) {
		// Null becomes "" so that trim and TextUtils.htmlEncode always get a string.
		strValue = (strValue == null) ? "" : strValue;
		return strValue.trim();
	}

	private static String htmlText(String value) {
		// Null passes through as null rather than "".
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	/**
	 * Escapes text for a single-quoted JavaScript literal inside an HTML script block. Example:
	 * it's becomes it\'s. Null returns null.
	 */
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			switch (ch) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\u003c"); break;
			case '>': sb.append("\\u003e"); break;
			// U+2028 and U+2029 count as line terminators in older JavaScript string literals, so
			// they are written as escapes.
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * Fills the weibo_content.html asset template. type only picks between two identical date
	 * branches, and phoneWidth replaces every "320" in the template.
	 */
	public String getWeiboContent(MicroBlogEntity infoEntity, int type, int phoneWidth) {
		InputStream inputStream = null;
		String weiboTime = "";
		String content = "";
		try {
			inputStream = WeimenHuApp.context.getAssets().open(
					"weibo_content.html");
			Scanner sc = new Scanner(inputStream);
			String strs = new String();
			// nextLine drops line terminators, so the template lines are joined with no breaks
			// between them.
			while (sc.hasNextLine()) {
				strs += sc.nextLine();
			}
			content = strs;
			
			if (type == 1) {
				Long time = infoEntity.getWeibotime();
				weiboTime = time == null ? "" : TimeConvertUtil.formatDate1(time);
			} else {
				Long time = infoEntity.getWeibotime();
				weiboTime = time == null ? "" : TimeConvertUtil.formatDate1(time);
			}
			content = content.replace("{name}", htmlText(infoEntity.getWeibotitle()));
			content = content.replace("{time}", weiboTime);
			// replaceAll treats its first argument as a regex. These patterns contain no special
			// characters, so they match literally, and "320" is replaced wherever that text
			// appears.
			content = content.replaceAll("#9A9A9A", "#008fd5");
			content = content.replaceAll("320", String.valueOf(phoneWidth));

			String weibosubtext = infoEntity.getWeibosubtext();
			infoEntity.getWeibotext();
			
			String headlineName = htmlText(infoEntity.getWeibotitle());
			infoEntity.getWeibofrom();
			// Done before {content} is filled, so the #006a92 colour of the inserted headline is
			// kept.
			content = content.replace( "#006a92", "#000");
			content = content.replace("{content}", "<font style='font-size:17px;color:#006a92;'>"
					+ headlineName + ":" + "</font>"
					+ getNewString(weibosubtext) + "</a>");
			content = content.replace("{contenttext}", "");

			
			// Runs after the insertions, so it also changes any "#fff" inside the entity's own
			// text.
			content = content.replace("#fff", "#e9e9e9");
			
			// Replaces the exact template tag, not only its placeholder. Example: "a;b" becomes
			// two img tags with src "a/460" and "b/460". If the template lacks that exact text, no
			// images are added.
			if (!"".equals(infoEntity.getWeibobigpic())) {
				String[] images = infoEntity.getWeibobigpic().split(";");
				StringBuffer newHtml = new StringBuffer();
				String imgHtml = "<img border=0 hspace=0 src=\"{imgurl1}\"/>";
				Log.i("scx", "images[0]===" +images[0]);
				for (int i = 0; i < images.length; i++) {
					newHtml.append(imgHtml.replace("{imgurl1}", images[i] + "/460"));
				}
				content = content.replace(imgHtml, newHtml.toString());
			} else {
				// With no pictures, the placeholder is blanked and the img tag stays with an empty
				// src.
				content = content.replace("{imgurl1}", "");
			}

			// Unlike types 2 and 3, every image is wired for taps directly, whatever the network,
			// and picBrowseNeed is empty.
			content += "<script type=\"text/javascript\">;" +
					"var picBrowseNeed = '';" +
					"var list = '';" +
					"var images = document.getElementsByTagName(\"img\");" +
					"for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}" +
					"c();" +
					"function c(){" +
						"for (var j = 0; j < images.length; j++){" +
							"images[j].onclick = " +
								"function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}" +
					"</script>";
		} catch (IOException e) {
			e.printStackTrace();
			// The "outime" marker makes setWebView load the outime.html asset instead.
			return "outime";
		}
		Log.i("scx", "content1====="+content);
		return content;
	}
	
	private String getNewString(String weibosubtext) {

		Pattern mPattern11 = Pattern.compile("http://[^ ]*");
		Matcher mMatcher11 = mPattern11.matcher(weibosubtext);
		while (mMatcher11.find()) {
			String str1 = mMatcher11.group();
			weibosubtext = weibosubtext.replace(str1, "<a href=\"" + str1
					+ "\">" + str1 + "</a>");
		}
		return weibosubtext;
	}
}
