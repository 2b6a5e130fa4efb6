/*
 * Methods exposed to page JavaScript through @JavascriptInterface that turn image taps in a
 * WebView into a launch of PicBrowseActivity. isImg reports whether a tapped element is an img,
 * stores its URL as cur_url, and for the Content source asks the current page to run geturls().
 * getUrl and getUrl2 take a semicolon-separated URL list and keep the image URLs. They find the
 * tapped image's position and start the browser with the list, position, title, subtitle and url.
 * getUrl2 relies on cur_url from an earlier isImg call, and curPos, title and subContent carry
 * over between calls. Callfunction passes tap coordinates to the page's fun().
 */
package com.eldero.android.base.platform.basal.method;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.android.base.platform.picBrowse.activity.PicBrowseActivity;
import com.eldero.model.infoListView.entity.ListEntity;

import java.util.ArrayList;

public class WebViewInterfaceMethods {
    
    private ViewPager CviewPager;
    private Activity Cactivity;
    private String cur_url;
    /**
     * True once the divider image has been seen in the current list; later matches are then
     * shifted down by one, because the divider is left out of the list.
     */
    private boolean isline=false;
    /**
     * Kept across calls: if the tapped URL is not found in a new list, the previous position is
     * sent.
     */
    private int curPos;//用于点击图片后，图片的位置，默认是当前图片
    private String subContent;
    private String url;
    private String title;
    private String Cfrom;
    
    /**
     * The from tag picks the behaviour: only Content enables the adapter and WebView lookups. It
     * must be non-null, because several methods call Cfrom.equals on it.
     */
    public WebViewInterfaceMethods(Activity activity,ViewPager viewpager,String from){
        CviewPager=viewpager;
        Cactivity=activity;
        Cfrom =from;
    }

    
    @JavascriptInterface
    public void getUrl(String urls,String cur_url,String i){
        this.cur_url=cur_url;
        isline=false;
        // The third argument is read as subtitle;title, so intro;Headline gives subContent intro
        // and title Headline. A missing part leaves the earlier value in place.
        String[] s=i.split(";");
        if(s.length>0){
            subContent=s[0];
        }
        if(s.length>1){
            title=s[1];
        }
            Log.i("scx", "urls=========" + urls);
            Intent picIntent = new Intent(Cactivity, PicBrowseActivity.class);

            String[] strs = urls.split(";");
            ArrayList<String> arrayList = new ArrayList<String>();
            for (int i1 = 0; i1 < strs.length; i1++) {
                // Only http URLs ending in .JPG, .jpg or .png and file: URLs ending in .jpg or
                // .png count; anything else is skipped.
                if ((strs[i1].startsWith("http") && strs[i1].endsWith(".JPG"))
                        || (strs[i1].startsWith("http") && strs[i1].endsWith(".jpg"))
                        || (strs[i1].startsWith("http") && strs[i1].endsWith(".png"))
                        || (strs[i1].startsWith("file:") && strs[i1].endsWith(".jpg"))
                        || (strs[i1].startsWith("file:") && strs[i1].endsWith(".png"))) {
                    if(!"file:///android_asset/line.png".equals(strs[i1])){
                        arrayList.add(strs[i1]);
                    }else{
                        // set for this page's list only; each call starts without the divider
                        isline=true;
                    }
                    if(cur_url.equals(strs[i1])){
                        if(isline){
                            curPos=i1-1;
                        }else{
                            curPos=i1;
                        }
                    }
                }
            }
            picIntent.putStringArrayListExtra("pics", arrayList);
            picIntent.putExtra("curPos", curPos);
            picIntent.putExtra("title", title);
            picIntent.putExtra("subContent", subContent);
            picIntent.putExtra("url", url);
            Cactivity.startActivity(picIntent);
    }
    
    @JavascriptInterface
    public void getUrl2(String urls){
        System.out.println("urls=="+urls);
        isline=false;
            Intent picIntent = new Intent(Cactivity, PicBrowseActivity.class);

            String[] strs = urls.split(";");
            ArrayList<String> arrayList = new ArrayList<String>();
            for (int i = 0; i < strs.length; i++) {
                if ((strs[i].startsWith("http") && strs[i].endsWith(".JPG"))
                        || (strs[i].startsWith("http") && strs[i].endsWith(".jpg"))
                        || (strs[i].startsWith("http") && strs[i].endsWith(".png"))
                        || (strs[i].startsWith("file:") && strs[i].endsWith(".jpg"))
                        || (strs[i].startsWith("file:") && strs[i].endsWith(".png"))){
                    if(!"file:///android_asset/line.png".equals(strs[i])){
                        arrayList.add(strs[i]);
                    }else{
                        isline=true;
                    }
                    if(cur_url.equals(strs[i])){
                        if(isline){
                            curPos=i-1;
                        }else{
                            curPos=i;
                        }
                    }
                }
            }
            // For the Content source, the title and subtitle come from the entity on the
            // ViewPager's current page, replacing values kept from getUrl. This requires the
            // pager's adapter to be a MyContentAdapter.
            if(Cfrom.equals("Content")){
                ArrayList<ListEntity> Coninfolist = ((MyContentAdapter) (CviewPager.getAdapter())).getConinfolist();
                if(Coninfolist!=null&&Coninfolist.size()>0){
                    title=Coninfolist.get(CviewPager.getCurrentItem()).getVc_infotitle();
                    subContent=Coninfolist.get(CviewPager.getCurrentItem()).getVc_infosubtext();
                }
            }
            picIntent.putStringArrayListExtra("pics", arrayList);
            picIntent.putExtra("curPos", curPos);
            picIntent.putExtra("title", title);
            picIntent.putExtra("subContent", subContent);
            picIntent.putExtra("url", url);
            Cactivity.startActivity(picIntent);
    }
 
    //是否是图片,并获取页面所有图片
    @JavascriptInterface
    public boolean isImg(String tag,String cur_url){
        // Only img tags count. Images whose URL contains images/video_pic or images/media still
        // return true, but they neither trigger geturls() nor replace cur_url.
        if ("img".equalsIgnoreCase(tag)) {
            if (!cur_url.contains("images/video_pic") && !cur_url.contains("images/media")) {
                if(Cfrom.equals("Content")){
                    // Page script calls land on the bridge thread; the WebView is used on the UI thread.
                    Cactivity.runOnUiThread(new Runnable() {
                        public void run() {
                            ((MyContentAdapter) (CviewPager.getAdapter())).getCurrentWebview().loadUrl("javascript: " +
                                    "geturls()");
                        }
                    });
                }
                // Saved for getUrl2, which looks up this URL in the list it receives.
                this.cur_url=cur_url;
            }
            return true;
        }else{
            return false;
        }
    }
    
    @JavascriptInterface
    public void Callfunction(float x,float y){
        // Coordinates are truncated and shifted before the call; e.g. (100.7, 300.2) becomes
        // fun(40,140).
        if(Cfrom.equals("Content")){
            Cactivity.runOnUiThread(new Runnable() {
                public void run() {
                    ((MyContentAdapter) (CviewPager.getAdapter())).getCurrentWebview().loadUrl("javascript: fun("+((int) x -60)+","+((int) y -160)+")");
                }
            });
        }
    }
    
  
}
