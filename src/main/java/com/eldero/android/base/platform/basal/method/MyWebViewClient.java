/*
 * Intercepts every link a WebView tries to follow and handles it in the app instead. MP4 and 3GP
 * links open a video player, tel links open the dialer, and links containing attachload.do ask for
 * confirmation before being handed to a viewer. Any other URL opens the HuDongPic screen, with a
 * title chosen by the caller's source tag. MP3, AMR and image links are taken with no action, and
 * every branch returns true, so the WebView itself never loads the clicked URL.
 */
package com.eldero.android.base.platform.basal.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.base.platform.content.activity.HuDongPic;

public class MyWebViewClient extends WebViewClient {
    
    private Activity Contentactivity;
    /**
     * Source tag from the caller; only the value DHPic changes the title passed to HuDongPic.
     */
    private String from;

    public MyWebViewClient(Activity activity,String froms) {
        Contentactivity = activity;
        this.from=froms;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        Log.i("scx","正文外链url======"+url);
            // One intent shared by whichever branch fires; the attachment dialog builds its own.
            Intent intent=new Intent();
           //播放视频
            if(url.endsWith(".mp3")){
             
            }else if(url.endsWith(".mp4")){
                // Suffix tests are case-sensitive, so a link ending in .MP4 skips this branch and
                // falls through to HuDongPic.
                intent.setAction("android.intent.action.VIEW");
                Uri uri=Uri.parse(url);
                intent.setDataAndType(uri, "video/mp4");
                Contentactivity.startActivity(intent);
            }else if(url.startsWith("tel")){
                // ACTION_DIAL fills the number into the dialer without placing the call.
                intent.setAction("android.intent.action.DIAL");
                Uri uri=Uri.parse(url);
                intent.setData(uri);
                Contentactivity.startActivity(intent);
            }
            else if(url.endsWith(".amr")){
                
            }
           //播放视频
            else if(url.endsWith(".3gp")){
                intent.setAction("android.intent.action.VIEW");
                Uri uri=Uri.parse(url);
                intent.setDataAndType(uri, "video/3gp");
                Contentactivity.startActivity(intent);
            }
            else if(url.endsWith(".png")||url.endsWith(".jpg")||url.endsWith(".PNG")||url.endsWith(".JPG")){
                
            }
           //转向附件
            else if(url.contains("attachload.do")){
                
                // The suffix checks run first, so an attachload.do link ending in .mp4 plays as
                // video instead. The dialog cannot be dismissed by tapping outside it; confirming
                // passes the link to ACTION_VIEW, and cancelling just closes it.
                new AlertDialog.Builder(Contentactivity).setTitle("是否下载此附件").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri=Uri.parse(url);
                        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                        Contentactivity.startActivity(intent);
                    }
                }).setNegativeButton("取消", null).show().setCanceledOnTouchOutside(false);
            }else{
               //展示外链=三公开图片洪泽需要
                if("DHPic".equals(from)){
                    intent.putExtra("title", "图片洪泽");
                }else{
                    intent.putExtra("title", "正文链接");
                }
                intent.putExtra("url", url);
                intent.setClass(Contentactivity, HuDongPic.class);
                Contentactivity.startActivity(intent);
            }
        return true;
    }
    
}
