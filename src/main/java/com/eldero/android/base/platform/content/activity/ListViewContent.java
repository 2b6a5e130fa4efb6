/*
 * Shows the articles handed over from a list screen in a swipeable pager, marks each viewed
 * article as read, and fetches the next page of list items when the user reaches the last loaded
 * one. onCreate and onNewIntent both inflate the layout, bind views in findView, then run
 * initView. initView builds the Handler, reads the intent extras in prepareParams, and creates the
 * adapter, which shares infolist and the load flags. Paging replies arrive as message 456, which
 * appends items, extends load and re-enables paging through flagboolean. Back returns result code
 * 33 with the updated list, count and position.
 */
package com.eldero.android.base.platform.content.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新 infolist 页面FPactivity
 *
 */
public class ListViewContent extends Activity {

    public WebViewInterfaceMethods webInterfaceMethods;// js与android交互
    protected ViewPager contentviewPager;

    /**
     * Intent extra "from"; the value "pushContent" skips paging setup and read marking in
     * prepareParams.
     */
    public String from = "";

    public ImageView shareBtn;// 分享

    // 收藏
    public ImageView collectBtn;

    // 设置字体
    protected ImageView setFont;

    protected String fontsize;
    protected int fontnum;
    // 评论
    protected ImageView content_comment;
    // back按钮
    protected Button backBtn;
    //点击的位置
    protected int positon;

    protected String sharename;

    private ContentService contentService;

    /**
     * Index of the page now shown, kept in step by onPageSelected; positon is only the starting
     * index from the intent.
     */
    protected int position;

    //数据源
    protected ArrayList<ListEntity> infolist;
    /**
     * Last page of items fetched in the 456 branch, or null when offline.
     */
    protected ArrayList<ListEntity> moreinfolist;

    public String contentType;

    private MyContentAdapter contentAdapter;

    private int resId;

    private InfoListService infoListService;

    private Handler handler;

    /**
     * Resource id string from the intent; it is passed to every list request and parsed as an int
     * for the comment count.
     */
    private String resids;

    /**
     * Page counter for paging; it is raised before each online request and handed back in
     * backmethod.
     */
    public int count; // 第几页

    /**
     * Size of infolist after the latest append; reaching page localNum - 1 triggers the next
     * fetch.
     */
    private int localNum;

    private int getNum;

    private ProgressBar progress;

    private RelativeLayout relativeback;

    /**
     * False while a page request is in flight, so a second swipe to the last page cannot start a
     * duplicate fetch.
     */
    private boolean flagboolean = true;
    /**
     * One flag per infolist entry, shared with the adapter; the handler appends one false per new
     * item so indexes stay aligned with infolist.
     */
    private ArrayList<Boolean> load = new ArrayList<Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content);
        findView();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-inflating replaces every view, so findView and initView must run again against the
        // new intent.
        setContentView(R.layout.content);
        setIntent(intent);
        findView();
        initView();
    }

    /**
     * 初始化控件
     */
    private void findView() {
        shareBtn = (ImageView) findViewById(R.id.content_share);// 分享按钮

        setFont = (ImageView) findViewById(R.id.font_set);// 设置字体

        collectBtn = (ImageView) findViewById(R.id.content_collect);// 收藏按钮

        content_comment = (ImageView) findViewById(R.id.content_comment);// 评论

        backBtn = (Button) findViewById(R.id.content_back);// 返回按钮
        contentviewPager = (ViewPager) findViewById(R.id.viewpager);// 取得pager
        relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
        progress = (ProgressBar) findViewById(R.id.content_progressbarloading);

    }

    /**
     * 初始化控件
     */

    private void initView() {
        // 交互
        webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager, "Content");

        contentService = new ContentService();

        // Order matters: the handler must exist before InfoListService is built with it, and the
        // service before prepareParams, which can call isRead and getMoreInfolist.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // what 1 marks the current article as collected and swaps the icon.
                if (msg.what == 1) {
                    // 已经收藏
                    collectBtn.setImageResource(R.drawable.article_collect_press);
                    infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(true);
                } else if (msg.what == 456) {
                    // 加载更多
                    moreinfolist = msg.arg1 == -1 ? null : infoListService.getInfoList(resids, 0, count,
                            "r", "");
                    // arg1 of -1 comes from the offline path, leaving moreinfolist null. Example:
                    // 10 items plus 5 fetched gives load 15 entries, localNum 15 and getNum 5, so
                    // the next fetch fires on page 14.
                    if (moreinfolist != null && moreinfolist.size() > 0) {
                        for (int i = 0; i < moreinfolist.size(); i++) {

                            load.add(false);
                        }

                        infolist.addAll(moreinfolist);// 取得列表
                    contentAdapter.notifyDataSetChanged();
                        localNum = infolist.size();
                        getNum = moreinfolist.size();
                    }
                    // Runs even when nothing arrived, so landing on the last page again retries
                    // the request.
                    relativeback.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    flagboolean = true;
                }
                super.handleMessage(msg);
            }

        };

        // List请求
        infoListService = new InfoListService(handler);

        // 取得上页传递的参数
        prepareParams();
        // Read before the adapter is set and before setCurrentItem(positon), so this is the
        // pager's starting item, not necessarily positon.
        ListEntity information = infolist.get(contentviewPager.getCurrentItem());

        resId = information.getI_inforesourceid();

        HashMap<String, View> map = new HashMap<String, View>();
        map.put("progress", progress);
        map.put("relativeback", relativeback);
        Bundle bundle = new Bundle();
        bundle.putString("from", from);

        // One unloaded flag per article before the adapter sees the list.
        for (int i = 0; i < infolist.size(); i++) {
            load.add(false);
        }
        contentType = "3";
        contentAdapter = new MyContentAdapter(infolist, contentviewPager, this, webInterfaceMethods, map, load, bundle, "", contentType);
        contentviewPager.setAdapter(contentAdapter);
        contentviewPager.setCurrentItem(positon);

        // 回到之前位置
        if (positon >= 0) {
            // positon defaults to 0 when the extra is absent; the collect icon reflects the
            // opening article.
            if (infolist.get(positon).isB_isCollect()) {
                collectBtn.setImageResource(R.drawable.article_collect_press);
            } else {
                collectBtn.setClickable(true);
                collectBtn.setImageResource(R.drawable.article_collect);
            }
        }

        // 返回按钮
        backBtn.setOnClickListener(backListener);
        // 可滑动
        contentviewPager.setOnPageChangeListener(onPageChangeListener);
        // 初始化字号
        setFontlistener2();
        // 设置字号
        setFont.setOnClickListener(fontListener);

        moreclicklistener();// 点击更多的事件

    }

    // 点击更多的点击事件
    public void moreclicklistener() {

    }

    /**
     * 取得上页传递过来的参数信息
     */
    private void prepareParams() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        infolist = (ArrayList<ListEntity>) intent
                .getSerializableExtra("infolist");
        positon = intent.getIntExtra("positon", 0);
        position = positon;
        count = intent.getIntExtra("count", 0);

        // resids, localNum and read marking are only set up when not opened from a push.
        if (!"pushContent".equals(from)) {
            resids = intent.getStringExtra("resids");// 当前页面是谁的

            localNum = infolist.size();

            // Opening the last item of a list with more than one entry starts the next fetch at
            // once. Example: 10 items, positon 9.
            if (infolist.size() == positon + 1 && infolist.size() != 1) {
                getMoreInfolist();
            }

            if (positon >= 0) {
                // 点击设为已读
                infolist.get(positon).setB_isRead(true);
                infoListService.isRead(String.valueOf(infolist.get(positon).getI_id()));
                // Both ids go through parseInt, so a non-numeric id or a missing resids throws
                // here.
                new ContentService().getCommentNum(
                        Integer.parseInt(infolist.get(positon).getI_id()),
                        Integer.parseInt(resids));

            }

        }

    }

    /**
     * 初始化字号 初始正常样式
     */
    public void setFontlistener2() {
        // Starts from the adapter's static font size, with 4 choosing the four-size table and an
        // empty name choosing the "weimenhu" preferences.
        setFontlistener(MyContentAdapter.font_size,
                4, "");
    }

    /**
     * fontnum picks both the dialog variant and the size table; sharename picks the preference
     * file.
     */
    public void setFontlistener(String font_size, int num, String shareperferencename) {
        this.fontsize = font_size;
        this.fontnum = num;
        this.sharename = shareperferencename;
    }

    /**
     * 滑动事件
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Stays 0 through a drag that never moves the page, which is how an edge swipe is
        // detected.
        int max = 0;

        @Override
        public void onPageSelected(int page) {
            // The stored position drives the collect icon, the font refresh and the back result.
            position = page;

            infolist.get(page).setB_isRead(true);
            infoListService.isRead(String.valueOf(infolist.get(page).getI_id()));
            // 判断后台是否已加载网站
            if (!load.get(page)) {
                relativeback.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }

            if (load.get(page)) {
                relativeback.setVisibility(View.INVISIBLE);
                progress.setVisibility(View.INVISIBLE);
            }

            onpagechangecollection();

            // For pushContent localNum stays 0, so this never matches unless a fetch has already
            // set it.
            if ((flagboolean) && (page == (localNum - 1))) {
                relativeback.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                getMoreInfolist();
            }

        }

        @Override
        public void onPageScrolled(int page, float positionOffset, int offset) {
            // Records only the first offset seen in a drag; a 0 offset leaves max at 0.
            if (max == 0)
                max = Math.max(max, offset);


        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // State 0 is idle. With no movement at page 0 the toast tells first page from a single
            // article by child count; at the last index it reports the last page. max is reset for
            // the next drag.
            if (state == 0) {
                if (max == 0) {
                    if (contentviewPager.getCurrentItem() == 0) {
                        if (contentviewPager.getChildCount() != 1) {
                            Toast.makeText(ListViewContent.this, "第一页", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(ListViewContent.this, "只有一篇文章", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } else if (infolist.size() == contentviewPager.getCurrentItem() + 1) {
                        Toast.makeText(ListViewContent.this, "最后一页", Toast.LENGTH_SHORT).show();
                    }
                }
                max = 0;
            }
        }

    };

    // 返回按钮
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            backmethod();
        }
    };

    /**
     * 设置字体点击
     */
    protected View.OnClickListener fontListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // fontnum 3 opens the three-option dialog, anything else the four-option one; both get
            // the inner dialog listener.
            if (fontnum == 3) {
                contentService.showFontSizeDialog2(ListViewContent.this,
                        fontListener, sharename);
            } else {
                contentService.showFontSizeDialog(ListViewContent.this,
                        fontListener, sharename);
            }

        }

        DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                SharedPreferences share = null;
                int selectedfontsize = 0;

                if ("".equals(sharename)) {
                    share = getSharedPreferences("weimenhu",
                            Activity.MODE_PRIVATE);
                    // The saved font_pos wins; the clicked index is used only when nothing is
                    // stored.
                    selectedfontsize = share.getInt("font_pos", position);
                } else {
                    share = getSharedPreferences(sharename,
                            Activity.MODE_PRIVATE);
                    selectedfontsize = share.getInt("font_pos", position);
                }

                // Four-size table: 0→22px, 1→19px, 2→17px, 3→15px. Three-size table: 0→19px,
                // 1→17px, 2→15px. Other indexes leave the size unchanged. Both the adapter static
                // and fontsize are written.
                if (fontnum == 4) {

                    switch (selectedfontsize) {
                        case 0:
                            MyContentAdapter.font_size = "22px";
                            fontsize = "22px";
                            break;
                        case 1:
                            MyContentAdapter.font_size = "19px";
                            fontsize = "19px";
                            break;
                        case 2:
                            MyContentAdapter.font_size = "17px";
                            fontsize = "17px";
                            break;
                        case 3:
                            MyContentAdapter.font_size = "15px";
                            fontsize = "15px";
                            break;
                    }


                } else if (fontnum == 3) {

                    switch (selectedfontsize) {
                        case 0:
                            MyContentAdapter.font_size = "19px";
                            fontsize = "19px";
                            break;
                        case 1:
                            MyContentAdapter.font_size = "17px";
                            fontsize = "17px";
                            break;
                        case 2:
                            MyContentAdapter.font_size = "15px";
                            fontsize = "15px";
                            break;
                    }

                }
                // Setting the adapter again rebuilds the pages with the new static font size; it
                // resets the pager, so the saved position is restored and read back.
                contentviewPager.setAdapter(contentAdapter);
                contentviewPager.setCurrentItem(ListViewContent.this.position);
                ListViewContent.this.position = contentviewPager
                        .getCurrentItem();
            }
        };
    };

    // 再看一看
    private View.OnClickListener oricontentlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the article's title URL in an external viewer only when it is non-empty.
            String collect_title = infolist
                    .get(contentviewPager.getCurrentItem()).getVc_infotitleurl();
            if (collect_title != null && collect_title.length() > 0
                    && !"".equals(collect_title)) {
                Uri uri = Uri.parse(collect_title);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through backmethod; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backmethod();
        }
        return false;
    }

    /**
     * 返回方法
     */
    public void backmethod() {
        // Reuses the launching intent as the result; note the key "position", not "positon".
        Intent  intent = getIntent();
        intent.putExtra("result", "readok");
        intent.putExtra("infolist", infolist);
        intent.putExtra("count", count);
        intent.putExtra("position", position);
        setResult(33, intent);
        finish();
    }

    /**
     * 获得更多的数据
     */
    private void getMoreInfolist() {
        // Cleared first, so the 456 reply, including the offline one, is what re-enables paging.
        flagboolean = false;
        boolean netWorkState = NetStateUtil.NetworkIsAvailable(this);
        if (!netWorkState) {
            // "网络出错"
            Message msg = new Message();
            msg.what = 456;
            msg.arg1 = -1;
            handler.sendMessage(msg);

        } else {
            // The last item's orderid, key and topId act as the cursor, so infolist must not be
            // empty.
            count = count + 1;
            int listSize = infolist.size();
            infoListService
                    .new GetInfo(resids, "", String.valueOf(infolist.get(
                    listSize - 1).getOrderid()), infolist.get(
                    listSize - 1).getKey(), infolist.get(
                    listSize - 1).getTopId(), 1,
                    count, "r").execute();
        }

    }
    /**
     * Uses the stored position, not the pager's current item.
     */
    public void onpagechangecollection(){
        if (infolist
                .get(position).isB_isCollect()) {
            collectBtn.setImageResource(R.drawable.article_collect_press);
        } else {
            collectBtn.setClickable(true);
            collectBtn.setImageResource(R.drawable.article_collect);
        }
    }
}
