/*
 * Supplies the pages of a ViewPager, one per RevelationListEntity in the list. Each page is an
 * inflated layout holding a WebView plus native picture, audio, text, address and comment views.
 * instantiateItem builds a page, sets its view id to its position, and starts a ContentLoader
 * whose background step, setWebView, picks a rendering. Entries with an audio path get their
 * native views switched on through Handler messages that find the page by that id, plus a
 * header-only HTML page. Other entries get the whole article as HTML. Stored article text is
 * reused when present, otherwise new HTML is built and saved; the shared load list and progress
 * views track which positions are loading.
 */
package com.example.revelation.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.revelation.R;
import com.example.revelation.activity.method.MyWebViewClient;
import com.example.revelation.activity.method.VoicePlayer;
import com.example.revelation.fragment.RevelationInfolist;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.android.base.platform.picBrowse.activity.PicBrowseActivity;
import com.eldero.util.Configuration;
import com.eldero.util.Constant;
import com.eldero.util.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import model.entity.RevelationListEntity;

import com.eldero.util.FileUtil;

/**
 * Each page's key object is the page View itself, and the page view's id equals its position, so
 * later lookups by position go through viewPager.findViewById.
 */
public class RevelationContentAdapter extends PagerAdapter {

    /**
     * Entries backing the pages, indexed by pager position; getCount, the click listeners,
     * setWebView and the image handler all read it by that index.
     */
    private ArrayList<RevelationListEntity> list;

    /**
     * Returns the same list the constructor received, so changes made through it affect the pages
     * this adapter builds afterwards.
     */
    public ArrayList<RevelationListEntity> getConinfolist() {
        return list;
    }

    private Activity activity;
    private ViewPager viewPager;
    private View progress;
    private View relativeback;
    /**
     * Registered on every page's WebView under the name "methods", which the generated page
     * scripts call as window.methods.
     */
    private WebViewInterfaceMethods mwebInterfaceMethods;
    private MyWebViewClient webviewClient;
    /**
     * Shared with the caller and indexed by position, so it must hold at least getCount entries;
     * ContentLoader sets an entry to false when it starts and true when it finishes.
     */
    private ArrayList<Boolean> load;
    /**
     * Screen width in pixels, read once in the constructor; loaded pictures are scaled to this
     * width.
     */
    int newWidth;

    /**
     * The viewmap must contain the keys "progress" and "relativeback"; those two views are toggled
     * while the current page's content is being prepared.
     */
    public RevelationContentAdapter(ArrayList<RevelationListEntity> revelationList, ViewPager viewpager, Activity activity, WebViewInterfaceMethods webInterfaceMethods, HashMap<String, View> viewmap, ArrayList<Boolean> load) {
        super();
        this.list = revelationList;
        this.activity = activity;
        this.viewPager = viewpager;
        this.load = load;
        progress = viewmap.get("progress");
        relativeback = viewmap.get("relativeback");
        mwebInterfaceMethods = webInterfaceMethods;
        // A single client instance is built here and shared by every page's WebView.
        webviewClient = new MyWebViewClient(activity);
        // Reads the default display's metrics at construction, so newWidth does not change if the
        // display size changes later.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        newWidth = dm.widthPixels;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so a reference comparison is
        // enough.
        return arg0 == arg1;
    }

    /**
     * Scratch references reassigned by each instantiateItem call and each handler message, so
     * after any call they point into whichever page was handled last; the click listeners look
     * their targets up again instead of relying on them.
     */
    RelativeLayout rl;
    TextView tv;
    TextView textView;
    TextView addresText;
    TextView commentView;
    ImageView imageView;
    ImageView audioView;
    RelativeLayout relativeLayout;
    ImageView audio;
    ImageView imgview;
    RelativeLayout audio_alone_rel;
    RelativeLayout comment_rel;

    /**
     * Builds one page: inflates the layout, configures its WebView, starts the content loader,
     * adds the page to the pager, hands the audio to a VoicePlayer, and wires the click listeners.
     */
    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the page is attached to the pager further down by addView.
        final View view = mInflater.inflate(R.layout.revelation_contentwebview, null);
        textView = (TextView) view.findViewById(R.id.content_text);
        audioView = (ImageView) view.findViewById(R.id.audio_alone);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.img_and_audio);
        imageView = (ImageView) view.findViewById(R.id.image);
        audio = (ImageView) view
                .findViewById(R.id.audio);
        // The view id set here is how the handlers and listeners find this page again, for example
        // position 3 gives a page whose id is 3.
        view.setId(position);
        WebView webView = (WebView) view.findViewById(R.id.content_webview);
        webView.setWebViewClient(webviewClient);
        WebSettings webSetting = webView.getSettings();
        // Single-column layout with wide viewport and overview mode makes the page fit the screen
        // width.
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginsEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webSetting.setDefaultFontSize(17);
        webSetting.setLoadsImagesAutomatically(true);
        // Color value 0 is fully transparent, so the page background shows through the WebView.
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);

        webSetting.setJavaScriptEnabled(true);
        webView.setLongClickable(true);
        // Exposes the interface object to page scripts as window.methods, which the generated
        // scripts in setWebView call.
        webView.addJavascriptInterface(mwebInterfaceMethods, "methods");
        // Starts the asynchronous load before the page is attached; the handler messages it posts
        // are processed later on the handler's looper, and they return early if the page cannot be
        // found in the pager by then.
        showArticle(position, webView);
        ((ViewPager) container).addView(view);
        // Passes the audio path and the time TextView to VoicePlayer.playUrl2: audio_alone_time
        // when the entry has no picture, audio_time when it has one. Entries without audio skip
        // this step.
        VoicePlayer play = new VoicePlayer(null);
        // The cast to LinearLayout requires the inflated layout's root to be a LinearLayout;
        // view.findViewById(position) returns the page view itself because its own id was just set
        // to position.
        if (list.get(position).getPicpath() == null && list.get(position).getAudiopath() != null) {
            play.playUrl2(list.get(position).getAudiopath(), (TextView) ((LinearLayout) view.findViewById(position)).findViewById(R.id.audio_alone_time));
        } else if (list.get(position).getPicpath() != null && list.get(position).getAudiopath() != null) {
            play.playUrl2(list.get(position).getAudiopath(), (TextView) ((LinearLayout) view.findViewById(position)).findViewById(R.id.audio_time));
        }

        // Each tap creates a new VoicePlayer for this position's audio path, passing the
        // audio_alone icon.
        audioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VoicePlayer(null).play(list.get(position).getAudiopath(), (ImageView) ((LinearLayout) view.findViewById(position)).findViewById(R.id.audio_alone));
            }
        });

        // Same as the audio_alone listener, but passes the audio icon that sits next to the
        // picture.
        audio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new VoicePlayer(null).play(list.get(position).getAudiopath(), (ImageView) ((LinearLayout) view.findViewById(position)).findViewById(R.id.audio));
            }
        });
        // Opens PicBrowseActivity with a one-element "pics" list holding this entry's picture
        // path, plus its title and content as extras.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent picIntent = new Intent(activity, PicBrowseActivity.class);
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(list.get(position).getPicpath());
                picIntent.putStringArrayListExtra("pics", arrayList);
                picIntent.putExtra("title", list.get(position).getTitle());
                picIntent.putExtra("subContent", list.get(position).getContent());
                activity.startActivity(picIntent);
            }
        });
        // The returned view is both the page and its key, as isViewFromObject expects.
        return view;
    }

    /**
     * Removes only the page view; the AsyncTask and handler messages already sent for that
     * position still run, and the handlers then find no page and return.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * The pager calls this for the page it treats as current, so getCurrentWebview returns the
     * current page's root view, not the WebView inside it.
     */
    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        setCurrentWebview((View) object);
    }

    private View CurrentWebview;

    public View getCurrentWebview() {
        return CurrentWebview;
    }

    public void setCurrentWebview(View currentWebview) {
        CurrentWebview = currentWebview;
    }

    /**
     * Each call starts a new ContentLoader, so re-showing a position loads its content again.
     */
    public void showArticle(int position, WebView webView) {
        ContentLoader loadTask = new ContentLoader(position, webView);
        loadTask.execute();
    }

    /**
     * Toggles the comment area of the page whose id is msg.arg1: code 444 hides it, and code 555
     * shows it with msg.obj as the text.
     */
    private Handler handler3 = new Handler() {
        public void handleMessage(Message msg) {
            // A page swiped away before its message arrived is no longer in the pager.
            if (viewPager.findViewById(msg.arg1) == null) {
                return;
            }
            if (msg.what == 444) {
                comment_rel = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.comment_rel);
                comment_rel.setVisibility(View.GONE);
            }
            if (msg.what == 555) {
                comment_rel = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.comment_rel);

                comment_rel.setVisibility(View.VISIBLE);

                commentView = (TextView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.revelation_comment);

                commentView.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Code 888 writes msg.obj into the address text of the page whose id is msg.arg1; other codes
     * are ignored.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            // A page swiped away before its message arrived is no longer in the pager.
            if (viewPager.findViewById(msg.arg1) == null) {
                return;
            }
            if (msg.what == 888) {
                addresText = (TextView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.addres_text);

                addresText.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Sets the native media layout of the page whose id is msg.arg1. Codes 123 and 456 show the
     * picture and audio block, 222 and 333 show the standalone audio block, and 456 and 333 also
     * show msg.obj as text. These handlers are created with the adapter, so they run on the looper
     * of the thread that constructs it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A page swiped away before its message arrived is no longer in the pager.
            if (viewPager.findViewById(msg.arg1) == null) {
                return;
            }
            // Picture with no text: the text view is hidden, and the picture is loaded by
            // ImageLoader and then scaled to the screen width.
            if (msg.what == 123) {
                audio_alone_rel = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.audio_alone_rel);
                rl = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.img_and_audio);
                tv = (TextView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.content_text);
                audio_alone_rel.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(list.get(msg.arg1).getPicpath(), (ImageView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.image), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        ImageView img = (ImageView) view;
                        Matrix matrix = new Matrix();
                        int w = loadedImage.getWidth();
                        int h = loadedImage.getHeight();
                        // Scales by width and keeps the aspect ratio. With a 1080-pixel screen and
                        // a 540x300 bitmap, scaleW is 2.0 and newHeight is 600; a 1000x333 bitmap
                        // on a 720 screen gives 0.72 and a truncated height of 239.
                        int newWidth = RevelationContentAdapter.this.newWidth;
                        //设置宽高缩放比例
                        float scaleW = ((float) newWidth) / w;
                        int newHeight = (int) (h * scaleW);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
                        img.setLayoutParams(layoutParams);
                        matrix.postScale(scaleW, scaleW);
                        img.setImageMatrix(matrix);
                    }
                });
            }
            // Picture with text: the same as code 123, except the text view is shown and filled
            // from msg.obj before the picture loads.
            if (msg.what == 456) {
                audio_alone_rel = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.audio_alone_rel);
                rl = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.img_and_audio);
                tv = (TextView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.content_text);
                audio_alone_rel.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(msg.obj.toString());
                ImageLoader.getInstance().displayImage(list.get(msg.arg1).getPicpath(), (ImageView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.image), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        ImageView img = (ImageView) view;
                        Matrix matrix = new Matrix();
                        int w = loadedImage.getWidth();
                        int h = loadedImage.getHeight();
                        int newWidth = RevelationContentAdapter.this.newWidth;
                        //设置宽高缩放比例
                        float scaleW = ((float) newWidth) / w;
                        int newHeight = (int) (h * scaleW);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newWidth, newHeight);
                        img.setLayoutParams(layoutParams);
                        matrix.postScale(scaleW, scaleW);
                        img.setImageMatrix(matrix);
                    }
                });
            }
            // Audio with neither picture nor text: only the standalone audio block stays visible.
            if (msg.what == 222) {
                audio_alone_rel = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.audio_alone_rel);
                rl = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.img_and_audio);
                tv = (TextView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.content_text);
                audio_alone_rel.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
            }
            // Audio with text and no picture: the standalone audio block and the text view are
            // shown.
            if (msg.what == 333) {
                audio_alone_rel = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.audio_alone_rel);
                rl = (RelativeLayout) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.img_and_audio);
                tv = (TextView) (((LinearLayout) viewPager.findViewById(msg.arg1))).findViewById(R.id.content_text);
                audio_alone_rel.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setText(msg.obj.toString());
            }
        }
    };

    /**
     * Loads one page's content for the position and WebView it was created with; the UI steps
     * toggle the load flag and progress views, and the background step runs setWebView.
     */
    private class ContentLoader extends AsyncTask<String, Integer, String> {

        private int mCurrentIndex;
        private WebView webView;

        public ContentLoader(int currentIndex, WebView webView) {
            mCurrentIndex = currentIndex;
            this.webView = webView;
        }

        @Override
        protected void onPreExecute() {
            // Throws if load has no entry for this position, as List.set does for an index out of
            // range.
            load.set(mCurrentIndex, false);
            // The progress views are shared by all pages, so only the page currently in view shows
            // them; preloading a neighbour leaves them as they are.
            if (mCurrentIndex == viewPager.getCurrentItem()) {
                relativeback.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs off the UI thread, which is why setWebView talks to views only through handlers
            // and runOnUiThread.
            setWebView(mCurrentIndex, webView);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Set once setWebView has returned, meaning its UI work has been posted; the WebView
            // may still be rendering at this point.
            load.set(mCurrentIndex, true);
            if (mCurrentIndex == viewPager.getCurrentItem()) {
                relativeback.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Runs in the loader's background step, so each WebView call is handed to the UI thread.
     */
    private void setWebView(int mCurrentIndex, WebView webView) {
        // One Message serves the media-layout decision; address and comment each get their own
        // Message, because a Message may be queued only once.
        Message msg = new Message();
        String contentParent = "";
        RevelationListEntity revelation = list.get(mCurrentIndex);
        String infoid = String.valueOf(revelation.getId());
        String picpath = revelation.getPicpath();
        String audiopath = revelation.getAudiopath();
        String videopath = revelation.getVideopath();
        // Keeps the first ten characters of the time string for the page header; a shorter string
        // makes substring throw StringIndexOutOfBoundsException.
        String time = revelation.getTime().substring(0, 10);
        String comment = revelation.getComment();
        // Looks for previously stored article text at the path FileUtil.getArticle builds from the
        // static sortId and this entry's id; when text is found it is loaded as is and nothing new
        // is generated.
        String path = FileUtil.getArticle(RevelationInfolist.sortId, infoid);
        contentParent = new FileUtil().readTxtFile(path);
        // An entry counts as having audio only when the path is both non-null and non-empty; this
        // null-or-empty test is used for every field in this method.
        if (audiopath != null && !"".equals(audiopath)) {
            // With audio, picture and text are shown by the native views; the page only carries the header
            if (picpath != null && !"".equals(picpath)) {
                // Picks the message code from whether the picture and content are present: 456 for
                // both, 123 for the picture only, 333 for the content only, 222 for neither.
                if (revelation.getContent() != null && !"".equals(revelation.getContent())) {
                    msg.what = 456;
                    msg.arg1 = mCurrentIndex;
                    msg.obj = revelation.getContent();
                    handler.sendMessage(msg);
                } else {
                    msg.what = 123;
                    msg.arg1 = mCurrentIndex;
                    handler.sendMessage(msg);
                }
            } else if (revelation.getContent() != null && !"".equals(revelation.getContent())) {
                msg.what = 333;
                msg.arg1 = mCurrentIndex;
                msg.obj = revelation.getContent();
                handler.sendMessage(msg);
            } else {
                msg.what = 222;
                msg.arg1 = mCurrentIndex;
                handler.sendMessage(msg);
            }
            // Only a non-empty address sends a message, so the address text keeps its layout
            // default otherwise.
            if (revelation.getAddress() != null && !"".equals(revelation.getAddress())) {
                Message msgnew2 = new Message();
                msgnew2.what = 888;
                msgnew2.arg1 = mCurrentIndex;
                msgnew2.obj = revelation.getAddress();
                handler2.sendMessage(msgnew2);
            }

            // The comment always sends a message, 555 with the text or 444 to hide the area, so
            // each page's comment area is set either way.
            if (comment != null && !"".equals(comment)) {
                Message msgnew3 = new Message();
                msgnew3.what = 555;
                msgnew3.arg1 = mCurrentIndex;
                msgnew3.obj = comment;
                handler3.sendMessage(msgnew3);
            } else {
                Message msgnew4 = new Message();
                msgnew4.what = 444;
                msgnew4.arg1 = mCurrentIndex;
                handler3.sendMessage(msgnew4);
            }

            // No stored text: the WebView is cleared on the UI thread and a header-only page is
            // built from the category name and the date.
            if ("".equals(contentParent) || contentParent == null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearView();
                    }
                });
                contentParent = "<html><head><meta name='viewport' "
                        + "content='width=device-width, minimum-scale=0, maximum-scale=1, user-scalable=no??"
                        + "target-densitydpi= device-width'><script language=\"javascript\" src=\"./jquery.js\"></script>"
                        + "<style type=\"text/css\">body {margin: 0px;line-height: 30px;font-family: KannadaSangamMN;font-color: #383838;font-size: 19px;"
                        + "word-wrap: break-word;overflow: auto;background-color: transparent; }</style></head><body>"
                        + "<input type='hidden' id='index' name='index' value='1'/><table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' "
                        + "bgcolor='"
                        + Configuration.CONTENT_COLOR
                        + "'><tr id=\"t1\"><td bgcolor='"
                        + Configuration.CONTENT_COLOR
                        + "' ></td></tr></table>"
                        + "<div style='height: 30px;line-height:20px;width:93%;margin-left:auto;margin-right:auto;margin-top:-1px;'>"
                        + "<div style='background-color:font-size: 16px;float:left;display: inline;margin-left:5px;' color='#fff'>"
                        + "<font style='color:#fff;height:20px;margin:0px 5px 5px 5px;padding:0px 5px 5px 5px;background-color:"
                        + Configuration.CONTENT_COLOR + ";font-size:16px;'>" + RevelationInfolist.revelationName + "</font></div>"
                        + "<div style='font-size: 12px;float:right;display: inline;' color='gray'>"
                        + "<font style='color:gray'>" + time + "</font></div>" + "</div><br/></body></html>";
                // The folder passed to saveTxtFile matches baseUrl below, so the saved page and
                // its relative ./jquery.js resolve from the same article folder.
                String filePath = "file://" + Constant.SYSTEM_ARTICLEPATH + "/resid"
                        + RevelationInfolist.sortId + "/infoid" + infoid + "/";
                FileUtil fileUtil = new FileUtil();
                fileUtil.saveTxtFile(contentParent, filePath, infoid + ".html");
            }
            System.out.println("contentParent==" + contentParent);
            // Copied into final locals so the Runnable can read them; contentParent itself is
            // reassigned above.
            final String html = contentParent;
            // The base URL is the article's own folder under SYSTEM_ARTICLEPATH, so relative
            // references inside the HTML load from that folder.
            final String baseUrl = "file://" + Constant.SYSTEM_ARTICLEPATH + "/resid"
                    + RevelationInfolist.sortId + "/infoid" + infoid + "/";
            // WebView calls must run on the UI thread; this posts the load after any clearView
            // posted earlier, so the clear runs first.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", "");
                }
            });
        } else {
            // Without audio, the whole article (picture, video, text, address, reply) is rendered in the page
            if ("".equals(contentParent) || contentParent == null) {
                String content = "<div style='margin:0 auto;text-align:center;width:100%;'>"
                        + (picpath != null && !"".equals(picpath)
                        ? "<div style='width:100%;position:relative;'><img style='width:100%' src=\"" + TextUtils.htmlEncode(picpath)
                        + "\"/></div>" : "")
                        + (videopath != null && !"".equals(videopath)
                        ? "<div style='margin:0 auto;text-align:center;width:100%;'><br/><a href='" + TextUtils.htmlEncode(videopath)
                        + "'><img src='file:///android_asset/video_default.png'/></a>" : "")
                        + "</div>";
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearView();
                    }
                });
                // The page script geturls collects every img src joined by ";" and passes it to
                // window.methods.getUrl, and fun(x, y) reports the tag name and src at a point to
                // window.methods.isImg. Content, address and comment are HTML-encoded and included
                // only when non-empty. A trailing script sets f1's right margin to (540 /
                // devicePixelRatio minus the widths of f1 and f2) times 0.8 pixels.
                contentParent = "<html><head><meta name='viewport' "
                        + "content='width=device-width, minimum-scale=0, maximum-scale=1, user-scalable=no??"
                        + "target-densitydpi= device-width'><script language=\"javascript\" src=\"./jquery.js\"></script>"
                        + "<script type=\"text/javascript\">function geturls() {var images = document.getElementsByTagName('img');"
                        + "var list = '';for ( var i = 0; i < images.length; i++) {list += images[i].src + \";\";}"
                        + "window.methods.getUrl(list);}function fun(x, y) {str = document.elementFromPoint(x, y).tagName;"
                        + "window.methods.isImg(str, document.elementFromPoint(x, y).src);}</script>"
                        + "<style type=\"text/css\">body {margin: 0px;line-height: 30px;font-family: KannadaSangamMN;font-color: #383838;font-size: 19px;"
                        + "word-wrap: break-word;overflow: auto;background-color: transparent; }"
                        + "img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;-webkit-box-shadow: 3px 3px 4px #eee;"
                        + "box-shadow: 3px 3px 4px #bbb;background: #fff;"
                        + "filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );"
                        + "max-width: 300px;}a {text-decoration: none;}*{-webkit-tap-highlight-color: rgba(0,0,0,0);}"
                        + "</style></head><body>"
                        + "<input type='hidden' id='index' name='index' value='1'/><table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' "
                        + "bgcolor='"
                        + Configuration.CONTENT_COLOR
                        + "'><tr id=\"t1\"><td bgcolor='"
                        + Configuration.CONTENT_COLOR
                        + "' ></td></tr></table>"
                        + "<div style='margin-left:15px; height: 30px;line-height:20px;'>"
                        + "<font id=\"f1\" style='background-color:" + Configuration.CONTENT_COLOR
                        + ";padding:5px 10px; margin-left:6px;text-align:center;"
                        + "font-size: 16px;' color='#fff'>" + RevelationInfolist.revelationName + "</font>"
                        + "<font id=\"f2\" style='padding-left:-15px;margin-left:-15px; font-size: 12px; color: gray;'>"
                        + time + "</font></div><br/>" + content
                        + (revelation.getContent() != null && !"".equals(revelation.getContent())
                        ? "<div align='left' style='font-size: 17px; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
                        + TextUtils.htmlEncode(revelation.getContent()) + "</div>" : "")
                        + (revelation.getAddress() != null && !"".equals(revelation.getAddress())
                        ? "<div align='left' style='font-size: 14px;color: blue;padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
                        + TextUtils.htmlEncode(revelation.getAddress()) + "</div>" : "")
                        + (comment != null && !"".equals(comment)
                        ? "<div style='margin-top:10px; width:inherit;background-color:#E7E7E7;'>"
                        + "<font style='padding-top: 10px; padding-bottom: 10px ;margin-left:10px;font-size: 16px;' color='#000000'>\u56de\u590d\u5185\u5bb9</font></div>"
                        + "<div align='left' style='font-size: 14px; padding-right: 10px; padding-left: 10px;line-height: 15px;margin-top:2px'>"
                        + TextUtils.htmlEncode(comment) + "</div>" : "")
                        + "<div class='' style=' valign:middle; text-align: center; padding-top:2px; "
                        + "height:24px; background-color:#DCDCDC;display: none;' >"
                        + "<a href='#' onclick=\"window.location.href=''\" style='font-size:20px; "
                        + "display: none; color: gray;text-decoration:none;font-weight:bold;'>\u67e5\u770b\u539f\u6587</a></div>"
                        + "<div class='' style='display: none;   text-align: center; padding-top:2px; "
                        + "height:24px; background-color: darkgray;'>"
                        + "<a href='#' onclick=\"window.location.href='{vc_downurl}'\" style='display: none; "
                        + "font-size: 20px; color: #FFFFFF;text-decoration:none;font-weight:bold;' >\u4e0b\u8f7d\u5fae\u95e8\u6237\u5ba2\u6237\u7aef</a>"
                        + "</div><br/></html>"
                        + "<script type=\"text/javascript\">"
                        + "var a = 540;"
                        + "var b = document.getElementById(\"f1\").offsetWidth;"
                        + "var c = document.getElementById(\"f2\").offsetWidth;"
                        + "var d = window.devicePixelRatio;"
                        + "var d = (a/d - b - c)*0.8;"
                        + "document.getElementById(\"f1\").style.marginRight = d + \"px\";"
                        + "</script>";
                // Saved under the same folder and name as the audio branch, so the next load of
                // this entry reads this page back from the stored text.
                String filePath = "file://" + Constant.SYSTEM_ARTICLEPATH + "/resid"
                        + RevelationInfolist.sortId + "/infoid" + infoid + "/";
                FileUtil fileUtil = new FileUtil();
                fileUtil.saveTxtFile(contentParent, filePath, infoid + ".html");
            }
            System.out.println("contentParent==" + contentParent);
            final String html = contentParent;
            final String baseUrl = "file://" + Constant.SYSTEM_ARTICLEPATH + "/resid"
                    + RevelationInfolist.sortId + "/infoid" + infoid + "/";
            // Like the audio branch, the page is loaded on the UI thread with the article folder
            // as base URL, so assets referenced relatively resolve there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", "");
                }
            });
        }
    }
}
