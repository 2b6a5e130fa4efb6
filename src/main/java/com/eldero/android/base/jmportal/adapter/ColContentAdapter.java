/*
 * Supplies the pages of a ViewPager, one WebView per saved collection item, each showing that
 * item's article as HTML. instantiateItem builds and configures a WebView, then showArticle starts
 * a ContentLoader whose background step, setWebView, assembles the HTML and posts the actual load
 * back to the UI thread. Items whose from field is "3" are filled from an asset template by
 * getWeiboContent; others read a cached HTML file, or fetch and cache it through ContentService,
 * then wrap it with inline styles and scripts. Shared state is the Cload list of per-position
 * loaded flags and the progress and relativeback views, which are toggled only for the page being
 * shown.
 */
package com.eldero.android.base.jmportal.adapter;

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

import com.eldero.android.base.jmportal.activity.CollectionContent;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.platform.basal.method.MyWebViewClient;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.util.Configuration;
import com.eldero.util.Constant;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;
import com.eldero.util.TimeConvertUtil;
import com.eldero.util.httpRequest.NetStateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Pattern;

public class ColContentAdapter extends PagerAdapter {

    /**
     * Backs every page: getCount is its size and each position indexes it directly; getConinfolist
     * returns this same list instance.
     */
    private ArrayList<CollectionEntity> Coninfolist;
    private Activity ConaActivity;
    private ViewPager Cviewpager;
    private WebViewInterfaceMethods mwebInterfaceMethods;
    /**
     * Per-position load flags, false while a page loads and true after; it must have at least as
     * many entries as Coninfolist, since set(index) by position would otherwise throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<Boolean> Cload;
    /**
     * Both come from the map passed in, under the keys "progress" and "relativeback"; they are
     * toggled for the visible page only.
     */
    private View progress, relativeback;
    private WebView CurrentWebview;
    /**
     * Read once from Configuration.CONTENT_COLOR; used for the line along the top and for the
     * source badge background in the generated page.
     */
    private String colordou;

    public ArrayList<CollectionEntity> getConinfolist() {
        return Coninfolist;
    }

    /**
     * Stores references only, so the caller and this adapter share the same lists and any change
     * by one is seen by the other.
     */
    public ColContentAdapter(ArrayList<CollectionEntity> infolist, ViewPager viewpager, Activity activity, WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap,
                             ArrayList<Boolean> load, Bundle savedInstanceState) {
        super();
        this.Coninfolist = infolist;
        this.ConaActivity = activity;
        this.Cviewpager = viewpager;
        this.Cload = load;
        progress = viewmap.get("progress");
        relativeback = viewmap.get("relativeback");
        mwebInterfaceMethods = webInterfaceMethods;
        colordou = Configuration.CONTENT_COLOR;
    }

    @Override
    public int getCount() {
        return Coninfolist.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page key is the WebView itself, as returned by instantiateItem, so an identity
        // check is enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The layout is inflated without a parent, and only the WebView found inside it is added
        // to the pager and used as the page key.
        LayoutInflater inflater = (LayoutInflater) ConaActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(com.example.revelation.R.layout.contentwebview, null);
        final WebView webView = (WebView) contentView.findViewById(R.id.content_webview);
        webView.setWebViewClient(new MyWebViewClient(ConaActivity, ""));
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setUseWideViewPort(true);
        webSettings.setDefaultFontSize(17);
        webSettings.setLoadsImagesAutomatically(true);
        // Colour 0 is fully transparent, which together with the transparent body background in
        // the page CSS lets the layout behind show through.
        webView.setBackgroundColor(0);

        webView.setVerticalScrollBarEnabled(false);
        webView.setLongClickable(true);
        // The cast requires the hosting activity to be a CollectionContent; any other activity
        // throws ClassCastException here.
        webView.setOnTouchListener((CollectionContent) ConaActivity);
        // Exposed to page scripts as window.methods; the generated scripts call its getUrl and
        // isImg methods.
        webView.addJavascriptInterface(mwebInterfaceMethods, "methods");

        webSettings.setJavaScriptEnabled(true);
        // Loading is asynchronous: the WebView is added to the pager at once, empty, and receives
        // its HTML when the background step posts it to the UI thread.
        showArticle(position, webView);
        ((ViewPager) container).addView(webView);
        return webView;
    }

    /**
     * Only detaches the page view; the position's entry in Cload keeps whatever value it last had.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * The pager calls this with the page it is showing; the cast holds because every page key is a
     * WebView.
     */
    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        setCurrentWebview((WebView) object);
    }

    public WebView getCurrentWebview() {
        return CurrentWebview;
    }

    public void setCurrentWebview(WebView currentWebview) {
        this.CurrentWebview = currentWebview;
    }

    /**
     * Runs setWebView off the UI thread for one position and keeps the Cload flag and the loading
     * views in step with it.
     */
    private class ContentLoader extends AsyncTask<String, Integer, String> {

        private int mCurrentIndex;
        private WebView webView;

        public ContentLoader(int currentIndex, WebView webView) {
            super();
            this.mCurrentIndex = currentIndex;
            this.webView = webView;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the position reads as not
            // loaded for the whole time it is being built.
            Cload.set(mCurrentIndex, false);
            // Pages the pager builds beside the current one load without showing the progress
            // views.
            if (mCurrentIndex == Cviewpager.getCurrentItem()) {
                progress.setVisibility(View.VISIBLE);
                relativeback.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The result is always null; the WebView is filled by the runnable that setWebView
            // posts.
            setWebView(mCurrentIndex, webView);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // setWebView has returned by now, so the flag means the HTML has been handed to the
            // WebView, not that rendering has finished.
            Cload.set(mCurrentIndex, true);
            // Hides the views only when this position is still the one on screen.
            if (mCurrentIndex == Cviewpager.getCurrentItem()) {
                progress.setVisibility(View.GONE);
                relativeback.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }
    }

    private void showArticle(int position, WebView webView) {
        // A new task per call, since an AsyncTask instance can be executed only once.
        ContentLoader loadTask = new ContentLoader(position, webView);
        loadTask.execute();
    }

    /**
     * 移动新闻客户端离线加载数据
     *
     * @param index
     */
    private void setWebView(int index, WebView webview) {

        CollectionEntity colinformation = Coninfolist.get(index);
        // Copies the stored item's fields into an InfoEntity so getWeiboContent, which takes an
        // InfoEntity, can serve both paths.
        InfoEntity infoEntity = new InfoEntity();
        infoEntity.setVc_infotime(colinformation.getVc_infotime());
        infoEntity.setVc_infofrom(colinformation.getVc_infofrom());

        infoEntity.setVc_infosubtext(colinformation.getVc_infosubtext());
        infoEntity.setVc_infocontenttext(colinformation.getVc_infocontenttext());
        infoEntity.setVc_infobigpic(colinformation.getVc_infobigpic());
        infoEntity.setVc_weibofrom(colinformation.getVc_weibofrom());
        infoEntity.setVc_infostatus(colinformation.getVc_infostatus());
        infoEntity.setVc_infotitle(colinformation.getVc_infotitle());
        infoEntity.setFrom(colinformation.getFrom());


        // Both ids become strings; ressId is parsed back to int for FileUtil.getArticle and
        // ContentService.
        String ressId = String.valueOf(colinformation.getI_inforesourceid());
        String infoId = String.valueOf(colinformation.getI_id());

        SharedPreferences preferences = ConaActivity.getSharedPreferences("mainSearch", Context.MODE_PRIVATE);
        // Width is read from the "mainSearch" preferences and is 320 when it was never stored; the
        // page script falls back to 540 only when 0 was stored.
        int phoneWidth = preferences.getInt("phoneWidth", 320);

        Pattern pattern = Pattern.compile("[0-9]+");
        // True only when the whole time string is digits, for example "1500000000000", which is
        // then formatted with formatDate; any other text is shown as stored. A null time throws
        // here.
        boolean flagTime = pattern.matcher(colinformation.getVc_infotime()).matches();
        String time ;
        if(!flagTime){
            time = colinformation.getVc_infotime();

        }else{
            time = TimeConvertUtil.formatDate(Long.parseLong(colinformation.getVc_infotime()));
        }
        String content;
        // json 解析的是否是微博 的标识
        if ("3".equals(infoEntity.getFrom())) {
            // Passes a fixed 320 rather than phoneWidth, so the template's replaceAll of "320"
            // with "320" leaves its widths unchanged.
            content = getWeiboContent(infoEntity, 2, 320);
        } else {
            // A ';'-joined share string placed inside single quotes in the page script and handed
            // to getUrl when an image is tapped.
            String picBrowseNeed = getShareInfo(index);

            String path = FileUtil.getArticle(Integer.parseInt(ressId), infoId);
            Log.i("ckk", "--------->" + path);
            content = FileUtil.readTxtFile(path);
            String source = "";
            // Uses the item's source when present and non-empty, otherwise a fixed default label
            // shown in the badge.
            if (infoEntity.getVc_infofrom() != null && !"".equals(infoEntity.getVc_infofrom())) {
                source = infoEntity.getVc_infofrom();
            } else {
                source = "掌上洪泽";
            }
            // Missing or empty cached content is fetched with ContentService and saved as
            // res<ressId>/info<infoId>/<infoId>.html, so later opens read the file instead.
            if (content == null || "".equals(content)) {
                try {
                    // Reformats the time with formatDate1 for the request; a non-numeric time
                    // makes parseLong throw, the exception is ignored, and time keeps its earlier
                    // value.
                    time = TimeConvertUtil.formatDate1(Long.parseLong(infoEntity.getVc_infotime().toString()));
                } catch (Exception e) {
                }
                ContentService contentDetail = new ContentService();
                content = contentDetail.getAppContent2(Integer.parseInt(ressId), infoId, time, phoneWidth);
                String pathDir = Constant.SYSTEM_ARTICLEPATH + "/res" + ressId + "/info"
                        + infoId;
                FileUtil.saveTxtFile(content, pathDir, (infoId) + ".html");
            }

            String flag;
            // flag 0 on Wi-Fi, 1 otherwise; it chooses which image-handling script the page runs.
            if (NetStateUtil.isWifi(ConaActivity)) {
                flag = "0";
            } else {
                flag = "1";
            }

            // Wraps the article body with the source badge, time, title and scripts. With flag 1,
            // b() swaps every image but the first for a placeholder, keeps the real URL in name,
            // and restores it on the first tap, while later taps open the viewer; with flag 0, c()
            // opens the viewer on any tap. The spacing script trims the badge's right margin:
            // phoneWidth 720, devicePixelRatio 2, badge 100 and time 80 wide give (360 - 100 - 80)
            // * 0.8 = 144px.
            content = "<html><head>" + "<meta name='viewport' content='width=device-width, minimum-scale=1, maximum-scale=3, user-scalable=yes??target-densitydpi= device-width'>"
                    + "<script language=\"javascript\" src=\"./jquery.js\">"
                    + "</script><script type=\"text/javascript\">"
                    + "function geturls() {var images = document.getElementsByTagName('img');var list = '';for ( var i = 0; i < images.length; i++) {list += images[i].src + \";\";}window.methods.getUrl(list);}"
                    + "function fun(x, y) {str = document.elementFromPoint(x, y).tagName;window.methods.isImg(str, document.elementFromPoint(x, y).src);}"
                    + "</script><style type=\"text/css\">body {margin: 0px;line-height: 30px;font-family: KannadaSangamMN;font-color: #383838;word-wrap: break-word;overflow: auto;background-color: transparent; }img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;-webkit-box-shadow: 3px 3px 4px #eee;background: #fff;filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );max-width: 300px;}"
                    + "a {text-decoration: none;}*{-webkit-tap-highlight-color: rgba(0,0,0,0);}</style>"
                    + "</head><body><table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='"
                    + Configuration.CONTENT_COLOR
                    + "'>"
                    + "<tr id=\"t1\"><td bgcolor='"
                    + colordou // 上边一条线
                    + "' ></td></tr></table>"
                    + "<div style='margin-left:15px; height: 30px;line-height:20px;'>"// 作者信息
                    + "<font id=\"f1\" style='background-color:"
                    + colordou // 作者名背景
                    + ";padding:5px 10px; margin-left:6px; text-align:center;"
                    + "font-size: 16px;' color='#fff'>"
                    + source
                    + "</font>" + "</div>"
                    + "<div style='position:absolute; right:10px;top:0px ;width:inherit;height:30px'>" // 时间
                    + "<font id=\"f2\" align='right' style='margin-right:5px; font-size: 12px; color: gray;'>"
                    + (flagTime ? TimeConvertUtil.formatDate1(Long.parseLong(infoEntity.getVc_infotime().toString())) : time)
                    + "</font></div>"
                    + "<div align='left' style='font-size: 22px; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"// 标题
                    + "<p>" + "<b>" + infoEntity.getVc_infotitle() + "</b>" + "</p>" + "</div>"
                    + "<div style='font-size: 17px; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'><p>"// 正文
                    + content + "</p></div>"
                    + "<div class='' style=' valign:middle; text-align: center; padding-top:2px; " // 查看原文
                    + "height:24px; background-color:#DCDCDC;display: none;' >" + "<a href='#' onclick=\"window.location.href=''\" style='font-size:20px; "
                    + "display: none; color: gray;text-decoration:none;font-weight:bold;'>查看原文" + "</a>" + "</div>" + "<div class='' style='display: none;   text-align: center; padding-top:2px; "
                    + "height:24px; background-color: darkgray;'>" + "<a href='#' onclick=\"window.location.href='{vc_downurl}'\" style='display: none; " // 下载微门户客户端
                    + "font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >下载微门户客户端</a></div><br/>"
                    + "</html>"
                    + "<script type=\"text/javascript\">"
                    + // 按屏幕宽度调整来源与时间之间的间距
                    (phoneWidth == 0 ? "var a = 540;" : "var a ="+phoneWidth+";")
                    + "var b = document.getElementById(\"f1\").offsetWidth;"
                    + "var c = document.getElementById(\"f2\").offsetWidth;"
                    + "var d = window.devicePixelRatio;"
                    + "var d = (a/d - b - c)*0.8;"
                    + "document.getElementById(\"f1\").style.marginRight = d + \"px\";"
                    + "</script>"
                    + "<script type=\"text/javascript\">"
                    + "var flag = "
                    + flag
                    + ";"
                    + "var picBrowseNeed = '"
                    + picBrowseNeed
                    + "';"
                    + "var list = '';var images = document.getElementsByTagName(\"img\");for (var k = 0; k < images.length; k++){list = list + images[k].src+';';}"
                    + "if(flag == 1){b();}" + "if(flag == 0){c();}" + "function c(){"
                    + "for (var j = 0; j < images.length; j++){"
                    + "images[j].onclick = function test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}"
                    + "function b(){var src = 'file:///android_asset/pertool_default.png';"
                    + "for (var i = 1; i < images.length; i++){images[i].name = images[i].src;"
                    + "images[i].src = src;"
                    + "images[i].onclick = function test() {if (this.src.lastIndexOf('pertool_default') == -1) {window.methods.getUrl(list,this.name,picBrowseNeed);}"
                    + "if (this.src.lastIndexOf('video_default') == -1) {" + "replace(this);}}}}" + "function replace(obj){obj.src = obj.name;}" + "</script>";
        }

        // WebView calls must run on the UI thread; this method runs in the loader's background step.
        final String html = content;
        ConaActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the weibo path can yield these values, since the other path always wraps
                // content in markup; "outime" is getWeiboContent's result when its asset cannot be
                // read.
                if ("outime".equals(html) || "".equals(html)) {
                    webview.loadUrl("file:///android_asset/outime.html");
                } else {
                    webview.clearView();
                    // The base URL is the article's cache folder with a trailing slash, so
                    // relative references such as ./jquery.js resolve inside that folder.
                    webview.loadDataWithBaseURL("file://" + Constants.SYSTEM_ARTICLEPATH + "/res" + colinformation.getI_inforesourceid() + "/info" + infoId + "/", html, "text/html", "utf-8", "");
                }
            }
        });
    }

    /**
     * Fills the weibo_content.html asset template with the item's source, time, title, summary and
     * images, returning "outime" if the asset cannot be read.
     */
    public String getWeiboContent(InfoEntity infoEntity, int weibotype, int phoneWidth) {
        String content = "outime";
        try {
            InputStream is = WeimenHuApp.context.getAssets().open("weibo_content.html");
            Scanner scanner = new Scanner(is);
            StringBuilder sb = new StringBuilder();
            while (scanner.hasNextLine()) {
                // nextLine drops line endings, so the template's lines are joined with no
                // separator between them.
                sb.append(scanner.nextLine());
            }
            content = sb.toString();

            String times;
            // Type 1 parses the time unconditionally; a non-numeric value throws
            // NumberFormatException, which the IOException catch does not cover.
            if (weibotype == 1) {
                Long time = Long.parseLong(infoEntity.getVc_infotime().toString());
                times = TimeConvertUtil.formatDate1(time);
            } else {
                // a post read back without a time is kept as "null" and shows none
                times = infoEntity.getVc_infotime().matches("[0-9]+")
                        ? TimeConvertUtil.formatDate1(Long.parseLong(infoEntity.getVc_infotime())) : "";
            }
            content = content.replace("{name}", infoEntity.getVc_infofrom());
            content = content.replace("{time}", times);
            // replaceAll takes a regex, but neither pattern has special characters, so every
            // literal occurrence in the template is replaced, including each "320" anywhere in it.
            content = content.replaceAll("#9A9A9A", "#008fd5");
            content = content.replaceAll("320", String.valueOf(phoneWidth));

            String subText = infoEntity.getVc_infosubtext();
            String contentText = infoEntity.getVc_infocontenttext();
            String title = infoEntity.getVc_infotitle();
            String from = infoEntity.getVc_infofrom();
            // Must run before the next line: it recolours the template's own uses of that colour,
            // and the span inserted afterwards keeps it for the title.
            content = content.replace("#006a92", "#000");
            content = content.replace("{content}", "<font style='font-size:17px;color:#006a92;'>" + title + ":</font>" + subText + "</a>");

            content = content.replace("{contenttext}", "");
            // Replaces every "#fff" substring, which also changes the start of any longer colour
            // code that begins with those characters.
            content = content.replace("#fff","#e9e9e9");
            if ("".equals(infoEntity.getVc_infobigpic())) {
                content = content.replace("{imgurl1}", "");
            } else {

                // "a.jpg;b.jpg" becomes two img tags with sources "a.jpg/460" and "b.jpg/460";
                // they replace the exact tmp tag, so a template without that exact text stays
                // unchanged.
                String[] images = infoEntity.getVc_infobigpic().split(";");
                StringBuffer buffer = new StringBuffer();
                String tmp = "<img border=0 hspace=0 src=\"{imgurl1}\"/>";

                for (int i = 0; i < images.length; i++) {
                    buffer.append(tmp.replace("{imgurl1}", images[i] + "/460"));
                }
                content = content.replace(tmp, buffer.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Builds "summary;title;infoId;resourceId", with the summary shortened to a sentence-like
     * excerpt.
     */
    public String getShareInfo(int index) {
        StringBuffer builder = new StringBuffer();
        CollectionEntity information = Coninfolist.get(index);
        String title = information.getVc_infotitle();
        String infoId = information.getI_id();
        int infoResId = information.getI_inforesourceid();
        String text = "";
        if (information.getVc_infosubtext() != null && !"".equals(information.getVc_infosubtext())) {
            text = new String(information.getVc_infosubtext());
        }
        // Over 100 characters, the text is cut to 100 and then back to its last "。" inclusive;
        // with no "。", lastIndexOf gives -1, the cut is empty, and since it is under 30 the first
        // 70 characters are taken, with "..." added unless they end in "。", "." or "!".
        if (text.length() > 100) {
            String str = text.substring(0, 100);
            text = str.substring(0, str.lastIndexOf("。") + 1);
            if (text.length() < 30) {
                text = str.substring(0, 70);
                if (!(text.endsWith("。") || text.endsWith(".") || text.endsWith("!"))) {
                    text = text + "...";
                }
            }
        } else {
            // Short non-empty text gets a "。" unless it already ends with "。" or "."; an
            // exclamation mark does not stop the addition here.
            if (!(text.endsWith("。") || text.endsWith(".")) && !TextUtils.isEmpty(text)) {
                text = text + "。";
            }
        }
        // Fields are joined with ';', so a ';' inside the summary or title becomes an extra
        // separator in the result.
        builder.append(text);
        builder.append(";");
        builder.append(title);
        builder.append(";");
        builder.append(infoId);
        builder.append(";");
        builder.append(infoResId);
        return String.valueOf(builder);
    }

}
