/*
 * Pages through a list of articles, giving each page its own WebView that shows one article as
 * generated HTML. When the pager asks for a page, instantiateItem sets up a WebView and starts a
 * ContentLoader. In the background step, setWebView reads the article from a local file or fetches
 * it over the network and caches it, wraps it in one of three HTML templates picked by
 * contentType, and hands the final load back to the UI thread. Cload holds a loaded flag per
 * position, and the shared progress and relativeback views are shown only for the page the pager
 * is on. The static CurrentWebview is refreshed each time the pager reports its primary item.
 */
package com.eldero.android.base.platform.content.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.method.MyWebViewClient;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.Configuration;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * A pager adapter in which the WebView itself is the page key, so the object returned by
 * instantiateItem is the same one that destroyItem removes.
 */
public class MyContentAdapter extends PagerAdapter{

	// 主界面传递过来的list存放容器
	private ArrayList<ListEntity> Coninfolist;
	// 主界面传递过来的activity
	private Activity ConaActivity;
	// 主界面传递过来的viewpager
	private ViewPager Cviewpager;
	// 主页面传递过来的loadstatus状态
	private ArrayList<Boolean> Cload;
	// 主页面传递过来的progress
	private View progress;
	// 主页面传递过来的relativeback
	private View relativeback;
	// 微博分享所需类型
	private int weibotype;
	// 来自哪个activity
	private String from;
	// 当前显示的webview
	private static WebView CurrentWebview;
	// 字体大小
	public static String font_size = "";
	/**
	 * A single client instance, built once in the constructor and set on every page's WebView.
	 */
	private MyWebViewClient webviewClient;
	/**
	 * The bridge object that each page exposes to JavaScript under the name "methods".
	 */
	private WebViewInterfaceMethods mwebInterfaceMethods;
	// 栏目类型
	private String infotype, contentType;
	// 元素随机颜色数组
	private String[] colorss = { "2cadb3", "orange", "2cadb3", "pink", "green" };
	// 设置分割线颜色
	private String colordou;
	/**
	 * Formatted time, written only on the network path and only when parsing succeeds; if parsing
	 * fails, the value from an earlier article is kept.
	 */
	private String time = "";

	/**
	 * Returns the same list the adapter pages over, so changes made through it change what
	 * getCount and setWebView see.
	 */
	public ArrayList<ListEntity> getConinfolist() {
		return Coninfolist;
	}

	/**
	 * contentAdapter类的构造方法，对传入的参数进行初始化
	 * 
	 * @param infolist
	 *            传入主界面的info列表内容
	 * @param viewpager
	 *            传入主界面的viewpager
	 * @param activity
	 *            传入主界面的activity
	 * @param webInterfaceMethods
	 *            传入主界面的webview方法
	 * @param viewmap
	 * 			  传入主界面的progress和relativeback的map集合
	 * @param load
	 * 			  传入主界面的状态集合
	 * @param bundle
	 * 			  传入主界面的bundle
	 * @param infotype
	 * 			  传入栏目的类型
	 * @param contentType
	 * 			  传入内容页的类型
	 */
	public MyContentAdapter(ArrayList<ListEntity> infolist, ViewPager viewpager, Activity activity,
			WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap, ArrayList<Boolean> load,
			Bundle bundle, String infotype, String contentType) {
		// Stores the caller's list by reference, without a copy.
		Coninfolist = infolist;
		ConaActivity = activity;
		Cviewpager = viewpager;
		// Must have an entry for every position, because the loader calls set(index) on it and set
		// throws for a missing index.
		Cload = load;
		// Both views are looked up by fixed keys; a missing key leaves the field null.
		progress = viewmap.get("progress");
		relativeback = viewmap.get("relativeback");
		// Bundle.getInt returns 0 when "weibotype" is absent.
		weibotype = bundle.getInt("weibotype");
		from = bundle.getString("from");
		mwebInterfaceMethods = webInterfaceMethods;
		this.infotype = infotype;
		// One client is shared by all pages and carries the "from" value taken from the bundle.
		webviewClient = new MyWebViewClient(ConaActivity, from);
		this.contentType = contentType;
		this.colordou =  Configuration.CONTENT_COLOR;
	}

	@Override
	public int getCount() {
		// One page per list entry.
		return Coninfolist.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Matches because instantiateItem returns the page's view itself as its key.
		return arg0 == arg1;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// 加载布局填充器加载布局到空间
		LayoutInflater mInflater = (LayoutInflater) ConaActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; only the WebView found inside is added to the pager.
		View view = mInflater.inflate(R.layout.contentwebview, null);
		WebView webView = (WebView) view.findViewById(R.id.content_webview);
		// 自定义webviewclient加载webview
		webView.setWebViewClient(webviewClient);
		WebSettings webSettings = webView.getSettings();
		// JavaScript is needed by the scripts built into each page and by the "methods" bridge
		// they call.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// 000000 is an octal literal equal to 0, a fully transparent colour, so the page's
		// transparent body background shows what lies behind the WebView.
		webView.setBackgroundColor(000000);
		webView.setVerticalScrollBarEnabled(false); // 去掉竖滚动条
		webView.setLongClickable(true);
		// The generated page scripts reach this object as window.methods.getUrl and
		// window.methods.isImg.
		webView.addJavascriptInterface(mwebInterfaceMethods, "methods");
		// 调用加载详细资讯任务以异步的方式加载
		showArticle(position, webView);
		// 将webview加入这个布局
		((ViewPager) container).addView(webView);
		// The returned key is the WebView that was added to the container.
		return webView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// 销毁view
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * The pager calls this for the page being shown, so CurrentWebview follows paging.
	 */
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// 将当前显示的webview记为当前webview
		setCurrentWebview((WebView) object);
	}

	/**
	 * The field is static, so the value is shared by every adapter instance.
	 */
	public WebView getCurrentWebview() {
		return CurrentWebview;
	}

	public void setCurrentWebview(WebView currentWebview) {
		CurrentWebview = currentWebview;
	}

	/**
	 * 以异步的方式加载详细资讯的详细信息
	 * 
	 * @param position
	 *            传入当前点击资讯的位置信息
	 */
	private void showArticle(int position, WebView webView) {
		// A new task is created for each page instance, so a page that is destroyed and then
		// recreated loads again.
		ContentLoader loadTask = new ContentLoader(position, webView);
		loadTask.execute();
	}

	/**
	 * 加载资讯详细内容的异步方法
	 * 
	 */
	private class ContentLoader extends AsyncTask<String, Integer, String> {
		/**
		 * Position in Coninfolist, used both to read the entry and to index Cload.
		 */
		private int mCurrentIndex;
		private WebView webView;

		public ContentLoader(int currentIndex, WebView webView) {
			this.mCurrentIndex = currentIndex;
			this.webView = webView;
		}

		/**
		 * 详细信息加载之前调用的方法 显示webview的loading的状态
		 */
		@Override
		protected void onPreExecute() {
			// Marks the position as not loaded before any work starts.
			Cload.set(mCurrentIndex, false);
			// Only the page the user is on shows the loading overlay, so preloading the
			// neighbouring pages does not show it.
			if (mCurrentIndex == Cviewpager.getCurrentItem()) {
				progress.setVisibility(View.VISIBLE);
				relativeback.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		/**
		 * 详细信息加载用调用的方法 以异步的方式加载完毕资讯的详细内容
		 */
		@Override
		protected String doInBackground(String... params) {
			// Runs the file and network work off the main thread; setWebView posts the actual
			// WebView call to the UI thread itself, and the result is always null.
			setWebView(mCurrentIndex, webView);
			return null;
		}

		/**
		 * 详细信息加载完毕调用的方法 隐藏webview的loading动画
		 */
		@Override
		protected void onPostExecute(String result) {
			// The runnable posted by setWebView is queued on the main thread before this callback,
			// so the flag turns true once the load has been issued, not when rendering finishes.
			Cload.set(mCurrentIndex, true);
			if (mCurrentIndex == Cviewpager.getCurrentItem()) {
				progress.setVisibility(View.GONE);
				relativeback.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 从本地文件中读取内容页的详细内容 或者 网络请求回来的详细内容 以异步的方式请求 或者 本地读取
	 * 
	 */
	private void setWebView(int index, WebView webView) {
		String picBrowseNeed = getShareInfo(index);
		// 转义后放入JS单引号字符串
		picBrowseNeed = picBrowseNeed.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n")
				.replace("<", "\\u003c");
		// The entry's resource id and info id choose both the cache folder and the base URL used
		// for loading.
		ListEntity information = Coninfolist.get(index);
		// 用来判断是否加载离线文件
		String ressId = String.valueOf(information.getI_inforesourceid());
		String infoId = String.valueOf(information.getI_id());
		Random random = new Random();
		// A value from 0 to 4, one index into colorss; template "2" uses it for a header colour
		// that can change on every load.
		int num = random.nextInt(5);
		SharedPreferences preferences1 = ConaActivity.getSharedPreferences("mainSearch", Activity.MODE_PRIVATE);
		// Falls back to 320 when no width has been stored under "mainSearch".
		int phoneWidth = preferences1.getInt("phoneWidth", 320);
		String path = FileUtil.getArticle(Integer.parseInt(ressId), infoId);
		// A null or empty file read is what sends the article to the network path.
		String content = FileUtil.readTxtFile(path);
		String source;
		// Only template "1" uses this fallback text; templates "2" and "3" run the raw source
		// through changNullToString, so a missing source appears there as an empty string.
		if (information.getVc_infofrom() == null || "".equals(information.getVc_infofrom())) {
			source = "示例资讯";
		} else {
			source = TextUtils.htmlEncode(information.getVc_infofrom());
		}
		// No usable local copy, so the page is fetched over the network and saved.
		if (content == null || "".equals(content)) {
			// 本地没有内容 从网络加载内容页
			try {
				// An unparseable or missing time is silently ignored here, and the last value in
				// the time field is sent to the request.
				time = TimeConvertUtil.formatDate1(Long.parseLong(information.getVc_infotime().toString()));
			} catch (Exception e) {
			}
			content = new ContentService().getAppContent2(Integer.parseInt(ressId), infoId, time, phoneWidth);
			// Saved under the same res<ressId>/info<infoId> folder that is later used as the base
			// URL, so relative image paths in the page resolve to that folder.
			String filePath = Constant.SYSTEM_ARTICLEPATH + "/res" + ressId + "/info" + infoId;
			FileUtil.saveTxtFile(content, filePath, infoId + ".html");
		}
		String flag;
		// flag is 0 on Wi-Fi and 1 otherwise, and reaches the page as the JavaScript variable
		// flag.
		if (NetStateUtil.isWifi(ConaActivity)) {
			flag = "0";
		} else {
			flag = "1";
		}
		// contentType "1", "2" or "3" picks a template; any other value leaves the article body
		// unwrapped, though it still goes through replace. Each template parses getVc_infotime()
		// with no guard, so it needs a non-null numeric string, and it HTML-encodes the title
		// while inserting the body as raw HTML. The width script sets d = (a/devicePixelRatio - b
		// - c) * 0.8; for example, a=720, ratio 2, b=80 and c=100 give (360-180)*0.8 = 144px of
		// right margin on f1, and a phone width of 0 uses a=540. Every img then gets a click
		// handler that passes all sources joined with ';' (for example "x.jpg;y.jpg;"), the
		// clicked source and picBrowseNeed.
		if ("1".equals(contentType)) {
			// 清新时间轴
			content = "<html><head>"
					+ "<meta name='viewport' content=\'width=device-width, minimum-scale=1, maximum-scale=3, " + "user-scalable=yes??target-densitydpi= device-width\'>"
					+ "<script type=\"text/javascript\">"
					+ "function geturls() {" + "var images = document.getElementsByTagName(\'img\');"
					+ "var list = \'\';" + "for ( var i = 0; i < images.length; i++) {"
					+ "list += images[i].src + \";\";}" + "window.methods.getUrl(list);}"
					+ "function fun(x, y) {" + "str = document.elementFromPoint(x, y).tagName;"
					+ "window.methods.isImg(str, document.elementFromPoint(x, y).src);}" + "</script>" + "<style type=\"text/css\">"
					+ "body {margin: 0px;line-height: 30px;font-family: KannadaSangamMN;" + "font-color: #383838;word-wrap: break-word;overflow: auto;"
					+ "background-color: transparent; }" + "img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;"
					+ "-webkit-box-shadow: 3px 3px 4px #eee;background: #fff;"
					+ "filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );"
					+ "max-width: 300px;}" + "a {text-decoration: none;}" + "*{-webkit-tap-highlight-color: rgba(0,0,0,0);}" + "</style>" + "</head>"
					+ "<body>"
					// 分割线
					+ "<table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='" + Configuration.CONTENT_COLOR + "'>"
					+ "<tr id=\"t1\"><td bgcolor='" + colordou + "' ></td></tr>" + "</table>"
					// 标记
					+ "<div style='margin-left:15px; height: 30px;line-height:20px;'>"
					+ "<font id=\"f1\" style='background-color:"+colordou+";padding:5px 10px; margin-left:6px; text-align:center;"
					+ "font-size: 16px;' color='#fff'>" + source + "</font>" + "</div>"
					// 时间信息
					+ "<div style='position:absolute; right:10px;top:0px ;width:inherit;height:30px'>"
					+ "<font id=\"f2\" align='right' style='margin-right:5px; font-size: 12px; color: gray;'>"
					+ TimeConvertUtil.formatDate1(Long.parseLong(information.getVc_infotime().toString())) + "</font>" + "</div>"
					// 标题
					+ "<div align='left' style='font-size: 22px; padding-right: 15px; padding-left: 15px; position: relative; "
					+ " width: inherit;'>" + "<p><b>" + htmlText(information.getVc_infotitle()) + "</b></p>" + "</div>"
					+ "<div style='font-size: 17px; padding-right: 15px; padding-left: 15px; position: relative; "
					+ " width: inherit;'><p>" + content + "</p></div>"
					// 隐藏的查看原文和下载链接
					+ "<div class='' style=' valign:middle; text-align: center; padding-top:2px; "
					+ "height:24px; background-color:#DCDCDC;display: none;' >"
					+ "<a href='#' onclick=\"window.location.href='" + "'\" style='font-size:20px; "
					+ "display: none; color: gray;text-decoration:none;font-weight:bold;'>查看原文</a></div>"
					+ "<div class='' style='display: none;   text-align: center; padding-top:2px; "
					+ "height:24px; background-color: darkgray;'>"
					+ "<a href='#' onclick=\"window.location.href='{vc_downurl}'\" style='display: none; "
					+ "font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >下载微门户客户端</a>"
					+ "</div><br/></html>"
					// 标记占位脚本
					+ "<script type=\"text/javascript\">"
					+ (phoneWidth==0?"var a = 540;":"var a ="+phoneWidth+";")
					+ "var b = document.getElementById(\"f1\").offsetWidth;"
					+ "var c = document.getElementById(\"f2\").offsetWidth;"
					// 设备比例
					+ "var d = window.devicePixelRatio;"
					// 空格占位公式
					+ "var d = (a/d - b - c)*0.8;"
					+ "document.getElementById(\"f1\").style.marginRight = d + \"px\";"
					+ "</script>"
					// 图片点击脚本
					+"<script type=\"text/javascript\">var flag = "
					+ flag
					+ ";"
					// 将需要查看大图请求过的数据传递给JS
					+"var picBrowseNeed = '" + picBrowseNeed + "';"
					// 收集所有图片地址
					+"var list = '';"
					+"var images = document.getElementsByTagName(\"img\");"
					+"for (var k = 0; k < images.length; k++){"
					+"list = list + images[k].src+';';" 
					+ "}"
					+ "c();"
					+ "function c(){"
					+ "for (var j = 0; j < images.length; j++){"
					+"images[j].onclick = "
					+ "function test() {window.methods.getUrl(list,this.src,picBrowseNeed);"
					+ "}}}"
					+"</script>";
		} else if ("2".equals(contentType)) {
			// 经典回忆
			content = "<html><head>"
					+ "<meta name='viewport' content=\'width=device-width, minimum-scale=1, maximum-scale=3, " + "user-scalable=yes??target-densitydpi= device-width\'>"
					+ "<script language=\"javascript\" src=\"" + "./jquery.js" + "\"></script>"
					+ "<script type=\"text/javascript\">"
					+ "function geturls() {" + "var images = document.getElementsByTagName(\'img\');"
					+ "var list = \'\';" + "for ( var i = 0; i < images.length; i++) {"
					+ "list += images[i].src + \";\";}" + "window.methods.getUrl(list);}"
					+ "function fun(x, y) {" + "str = document.elementFromPoint(x, y).tagName;"
					+ "window.methods.isImg(str, document.elementFromPoint(x, y).src);}" + "</script>" + "<style type=\"text/css\">"
					+ "body {margin: 0px;line-height: 30px;font-family: KannadaSangamMN;" + "font-color: #383838;word-wrap: break-word;overflow: auto;"
					+ "background-color: transparent; }" + "img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;"
					+ "-webkit-box-shadow: 3px 3px 4px #eee;background: #fff;"
					+ "filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );"
					+ "max-width: 300px;}" + "a {text-decoration: none;}" + "*{-webkit-tap-highlight-color: rgba(0,0,0,0);}" + "</style>" + "</head>"
					+ "<body>"
					// 风格配置
					+ "<div style='background-color:"
					+ colorss[num]
					+ ";"
					+ "height:140px;"
					+ "padding-top:15px;"
					+ "padding-left:15px;"
					+ "padding-right:15px;"
					+ "color:white'>"
					// 标题
					+ "<span style='font-size:23px;'>"
					+ htmlText(information.getVc_infotitle())
					+ "</span>"
					// 标记
					+ "<div style='padding-bottom:10px;'>"
					// 时间分割
					+ "<span style='font-size:12px;color:white;'>"
					+ TimeConvertUtil.formatDate1(Long.parseLong(information.getVc_infotime().toString()))
					+ "</span>"
					+ "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>"
					// 来源分割
					+ "<span style='font-size:12px;color:white;'>"
					+ TextUtils.htmlEncode(changNullToString(information.getVc_infofrom()))
					+ "</span>"
					+ "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>"
					// 作者分割线
					+ "<span style='font-size:12px;color:white;'>"
					+ TextUtils.htmlEncode(changNullToString(information.getVc_author())) + "</span>" + "</div>" + "</div>"
					+ "<div style='font-size: 17px; padding-right: 15px; padding-left: 15px; position: relative; "
					+ " width: inherit;'><p>" + content + "</p></div>"
					// 隐藏的查看原文和下载链接
					+ "<div class='' style=' valign:middle; text-align: center; padding-top:2px; "
					+ "height:24px; background-color:#DCDCDC;display: none;' >"
					+ "<a href='#' onclick=\"window.location.href='" + "'\" style='font-size:20px; "
					+ "display: none; color: gray;text-decoration:none;font-weight:bold;'>查看原文</a></div>"
					+ "<div class='' style='display: none;   text-align: center; padding-top:2px; "
					+ "height:24px; background-color: darkgray;'>"
					+ "<a href='#' onclick=\"window.location.href='{vc_downurl}'\" style='display: none; "
					+ "font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >下载微门户客户端</a>"
					+ "</div><br/></html>"
					// 标记占位脚本
					+ "<script type=\"text/javascript\">"
					+ (phoneWidth==0?"var a = 540;":"var a ="+phoneWidth+";")
					+ "var b = document.getElementById(\"f1\").offsetWidth;"
					+ "var c = document.getElementById(\"f2\").offsetWidth;"
					// 设备比例
					+ "var d = window.devicePixelRatio;"
					// 空格占位公式
					+ "var d = (a/d - b - c)*0.8;"
					+ "document.getElementById(\"f1\").style.marginRight = d + \"px\";"
					+ "</script>"
					// 图片点击脚本
					+"<script type=\"text/javascript\">var flag = "
					+ flag
					+ ";"
					// 将需要查看大图请求过的数据传递给JS
					+"var picBrowseNeed = '" + picBrowseNeed + "';"
					// 收集所有图片地址
					+"var list = '';"
					+"var images = document.getElementsByTagName(\"img\");"
					+"for (var k = 0; k < images.length; k++){"
					+"list = list + images[k].src+';';" 
					+ "}"
					+ "c();"
					+ "function c(){"
					+ "for (var j = 0; j < images.length; j++){"
					+"images[j].onclick = "
					+ "function test() {window.methods.getUrl(list,this.src,picBrowseNeed);"
					+ "}}}"
					+"</script>";
		} else if ("3".equals(contentType)) {
			// 清新页面
			content = "<html><head>"
					+ "<meta name='viewport' content=\'width=device-width, minimum-scale=1, maximum-scale=3, " + "user-scalable=yes??target-densitydpi= device-width\'>"
					+ "<script language=\"javascript\" src=\"" + "./jquery.js" + "\"></script>"
					+ "<script type=\"text/javascript\">"
					+ "function geturls() {" + "var images = document.getElementsByTagName(\'img\');"
					+ "var list = \'\';" + "for ( var i = 0; i < images.length; i++) {"
					+ "list += images[i].src + \";\";}" + "window.methods.getUrl(list);}"
					+ "function fun(x, y) {" + "str = document.elementFromPoint(x, y).tagName;"
					+ "window.methods.isImg(str, document.elementFromPoint(x, y).src);}" + "</script>" + "<style type=\"text/css\">"
					+ "body {margin: 0px;line-height: 30px;font-family: KannadaSangamMN;" + "font-color: #383838;word-wrap: break-word;overflow: auto;"
					+ "background-color: transparent; }" + "img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;"
					+ "-webkit-box-shadow: 3px 3px 4px #eee;background: #fff;"
					+ "filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );"
					+ "max-width: 300px;}" + "a {text-decoration: none;}" + "*{-webkit-tap-highlight-color: rgba(0,0,0,0);}" + "</style>" + "</head>"
					+ "<body>"
					// 标题
					+ "<div align='left' style='font-size: 22px; padding-right: 15px; padding-left: 15px;margin-top:10px;position: relative;"
					+ "  width: inherit;'><p><b>" + htmlText(information.getVc_infotitle()) + "</b></p>" + "</div>"
					// 来源分割线
					+ "<div align='left' style='font-size: 22px; padding-right: 15px; padding-left: 15px; position: relative;"
					+ "  width: inherit;'>"
					+ "<p style='font-size: 15px; color: gray;margin-top: -13px'>"
					// 时间分割
					+ TimeConvertUtil.formatDate1(Long.parseLong(information.getVc_infotime().toString()))
					+ "&nbsp&nbsp"
					+ TextUtils.htmlEncode(changNullToString(information.getVc_infofrom()))
					+ "&nbsp&nbsp"
					// 作者分割线
					+ TextUtils.htmlEncode(changNullToString(information.getVc_author())) + "</P>" + "<center>"
					// 隔断线
					+ "<HR style=\'FILTER: alpha(opacity=50,finishopacity=0,style=3)\' width=\'100%" + "\' color=#d0d0d0 SIZE=0.5>" + "</center>" + "</div>"
					+ "<div style='font-size: 17px; padding-right: 15px; padding-left: 15px; position: relative; "
					+ " width: inherit;'><p>" + content + "</p></div>"
					// 隐藏的查看原文和下载链接
					+ "<div class='' style=' valign:middle; text-align: center; padding-top:2px; "
					+ "height:24px; background-color:#DCDCDC;display: none;' >"
					+ "<a href='#' onclick=\"window.location.href='" + "'\" style='font-size:20px; "
					+ "display: none; color: gray;text-decoration:none;font-weight:bold;'>查看原文</a></div>"
					+ "<div class='' style='display: none;   text-align: center; padding-top:2px; "
					+ "height:24px; background-color: darkgray;'>"
					+ "<a href='#' onclick=\"window.location.href='{vc_downurl}'\" style='display: none; "
					+ "font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >下载微门户客户端</a>"
					+ "</div><br/></html>"
					// 标记占位脚本
					+ "<script type=\"text/javascript\">"
					+ (phoneWidth==0?"var a = 540;":"var a ="+phoneWidth+";")
					+ "var b = document.getElementById(\"f1\").offsetWidth;"
					+ "var c = document.getElementById(\"f2\").offsetWidth;"
					// 设备比例
					+ "var d = window.devicePixelRatio;"
					// 空格占位公式
					+ "var d = (a/d - b - c)*0.8;"
					+ "document.getElementById(\"f1\").style.marginRight = d + \"px\";"
					+ "</script>"
					// 图片点击脚本
					+"<script type=\"text/javascript\">var flag = "
					+ flag
					+ ";"
					// 将需要查看大图请求过的数据传递给JS
					+"var picBrowseNeed = '" + picBrowseNeed + "';"
					// 收集所有图片地址
					+"var list = '';"
					+"var images = document.getElementsByTagName(\"img\");"
					+"for (var k = 0; k < images.length; k++){"
					+"list = list + images[k].src+';';" 
					+ "}"
					+ "c();"
					+ "function c(){"
					+ "for (var j = 0; j < images.length; j++){"
					+"images[j].onclick = "
					+ "function test() {window.methods.getUrl(list,this.src,picBrowseNeed);"
					+ "}}}"
					+"</script>";
		}
		// 替换排版
		content = new ContentService().replace(content);
		// WebView calls must run on the UI thread; this method runs in the loader's background step.
		final String html = content;
		// Both paths end here because WebView methods must be called on the UI thread; the
		// anonymous runnable reads information, infoId and webView from this call.
		ConaActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 101类型直接加载原链接，外部页面不给app的js接口
				if ("101".equals(infotype)) {
					// For type "101" the entry's URL is loaded directly and the bridge is removed
					// first, so that page cannot call the app's methods; the HTML built above is
					// not used on this path.
					webView.removeJavascriptInterface("methods");
					webView.clearView();
					webView.loadUrl(information.getVc_infotitleurl());
				} else {
					// The string "outime" or an empty body makes the bundled asset page load in
					// place of the article.
					if("outime".equals(html)||"".equals(html)){
						webView.loadUrl("file:///android_asset/outime.html");
					} else {
						// Clears the view before loading so a reused WebView does not briefly show
						// the previous content.
						webView.clearView();
						webView.loadDataWithBaseURL(
								"file://" + Constant.SYSTEM_ARTICLEPATH + "/res" + information.getI_inforesourceid() + "/info" + infoId + "/", html, "text/html",
								"utf-8", "");
					}
				}
			}
		});
	}
	
	/**
	 * 分享信息，包括摘要、标题、信息id和资源id
	 */
	public String getShareInfo(int index) {
		// Builds "summary;title;infoId;resourceId"; a null title or id is written as the text
		// "null" by StringBuffer.append.
		StringBuffer shareInfo = new StringBuffer();
		ListEntity information = Coninfolist.get(index);
		String title = information.getVc_infotitle();
		String infoId = information.getI_id();
		int infoResId = information.getI_inforesourceid();
		String subContent = "";
		if (information.getVc_infosubtext() != null && !"".equals(information.getVc_infosubtext())) {
			// An empty or null subtext leaves the summary empty, and the empty check at the end
			// then adds no full stop.
			subContent = new String(information.getVc_infosubtext());
		}
		// Longer than 100 chars: keep the first 100 and cut after the last "。". For example, with
		// "。" at index 59 the summary is 60 chars; with "。" at index 10, or none at all, the cut
		// leaves fewer than 30 chars, so the first 70 are used and "..." is added unless they end
		// in "。", "." or "!".
		if (subContent.length() > 100) {
			String temp = subContent.substring(0, 100);
			int lastIndex = temp.lastIndexOf("。");
			subContent = temp.substring(0, lastIndex + 1);
			if (subContent.length() < 30) {
				subContent = temp.substring(0, 70);
				if (!subContent.endsWith("。") && !subContent.endsWith(".") && !subContent.endsWith("!"))
					subContent += "...";
			}
		} else if (!subContent.endsWith("。") && !subContent.endsWith(".") && !TextUtils.isEmpty(subContent))
			subContent += "。";
		// The summary may still contain ';', which would add a separator inside the first field.
		shareInfo.append(subContent);
		shareInfo.append(";");
		shareInfo.append(title);
		shareInfo.append(";");
		shareInfo.append(infoId);
		shareInfo.append(";");
		shareInfo.append(infoResId);
		String shareInfoStr = String.valueOf(shareInfo);
		return shareInfoStr;
	}

	/**
	 * Null passes straight through, so string concatenation writes "null" into the page in its
	 * place.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * Turns null into an empty string and trims surrounding whitespace in all other cases, for
	 * example "  Alice " becomes "Alice".
	 */
	public static String changNullToString(String strValue) {
		if (strValue == null) {
			strValue = "";
		}
		return strValue.trim();
	}
}
