/*
 * Shows leader-mailbox items one page at a time. onCreate finds the views, builds a Handler,
 * prepares a "more" footer and then asks LeaderMailBoxService for page 1. The service replies
 * through that Handler, which appends each page to fileListall and shows or hides the footer.
 * Tapping the footer requests the next page, a result from the search screen restarts at page 1
 * with a keyword, and tapping an item opens LeaderMailboxContent with the whole list gathered so
 * far. The scroll position is saved in onPause and restored in onResume, or is replaced by the
 * position the content screen sends back.
 */
package com.eldero.leaderBox.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.adapter.LeaderMailboxFileListAdapter;
import com.eldero.leaderBox.model.LeaderMailBoxService;
import com.eldero.leaderBox.model.LeaderMailboxFileEntity;

import java.util.ArrayList;

public class LeaderMailboxList extends BaseActivity {
    private Button back;//返回按钮
    private RelativeLayout relativeback;//背景
    private LeaderMailboxFileListAdapter fileListAdapter;
    /**
     * Holds only the most recent page delivered by the handler; showList copies it into
     * fileListall.
     */
    private ArrayList<LeaderMailboxFileEntity> fileList;//获取列表list
    /**
     * Backing list of the adapter. Pages keep piling up here and are cleared only when a new
     * search result arrives.
     */
    private ArrayList<LeaderMailboxFileEntity> fileListall = new ArrayList<LeaderMailboxFileEntity>();
    private LeaderMailBoxService huDongPlatformService;
    private ListView leadermailbox_infolist;
    private ProgressBar progress;
    private View footView;
    // 底部布局
    private ProgressBar morePro;//进度条
    private TextView moreTv;
    /**
     * arg1 of the last page message; showList displays the page only when this is 222.
     */
    private int flagWho;
    private Handler handler;
    private String logid;
    private String logpwd;
    private Button search;
    /**
     * Empty for the first, unfiltered listing; replaced by the keyword the search screen returns.
     */
    private String keyword = "";
    // 当前页数默认为第一页
    private int nowpage = 1;
    /**
     * Row that onResume scrolls to. It is set from the first visible row in onPause or from the
     * content screen's result.
     */
    private int position;

    /**
     * 监听点击事件
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The content screen gets the full accumulated list plus the tapped index, under
            // request code 222.
            Intent intent = new Intent(LeaderMailboxList.this,
                    LeaderMailboxContent.class);
            intent.putExtra("flagWho", 222);
            intent.putExtra("fileList", fileListall);
            intent.putExtra("position", position);
            startActivityForResult(intent, 222);
            overridePendingTransition(R.anim.activity_in, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leadermailboxlist);
        // Order matters: views come first, then the handler, then the footer. initView comes last
        // because it sends the first request, and that reply uses the handler, footView and
        // moreTv.
        findViewById();
        preparparm();
        preFootView();
        initView();
    }

    /*
     * 加载控件
     */
    private void findViewById() {
        back = (Button) this.findViewById(R.id.back);
        search = (Button) this.findViewById(R.id.search);
        leadermailbox_infolist = (ListView) this
                .findViewById(R.id.leadermailbox_infolist);
        relativeback = (RelativeLayout) this
                .findViewById(R.id.content_proRelLayout);
        progress = (ProgressBar) this
                .findViewById(R.id.content_progressbarloading);// 加载条
        leadermailbox_infolist.setVisibility(View.GONE);
        relativeback.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * 准备参数
     */
    @SuppressLint("HandlerLeak")
    private void preparparm() {
        SharedPreferences shp = getSharedPreferences("user",
                Activity.MODE_PRIVATE);
        Intent intent = getIntent();
        // loginId falls back to an empty string if it was never stored. logpwd is null when the
        // starting Intent has no "logpwd" extra.
        logid = shp.getString("loginId", "");
        logpwd = intent.getStringExtra("logpwd");

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 333 only removes the loading overlay and leaves the list hidden, so no
                // items appear.
                if (msg.arg1 == 333) {
                    relativeback.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                } else {
                    relativeback.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    leadermailbox_infolist.setVisibility(View.VISIBLE);
                    // Any arg1 other than 333 must carry an ArrayList of entities in obj, because
                    // it is cast here unconditionally.
                    flagWho = msg.arg1;
                    fileList = (ArrayList<LeaderMailboxFileEntity>) msg.obj;
                    // A page of exactly 15 items counts as full, so the "more" footer is shown.
                    // Anything shorter removes the footer and stops paging. Removing before adding
                    // keeps a single footer. For example, pages of 15 then 7 show the footer after
                    // the first page and drop it after the second.
                    if (fileList.size() != 15) {
                        leadermailbox_infolist.removeFooterView(footView);//去掉底部
                    } else {
                        moreTv.setVisibility(View.VISIBLE);// 点击更多
                        morePro.setVisibility(View.GONE);// 滚条
                        leadermailbox_infolist.removeFooterView(footView);
                        leadermailbox_infolist.addFooterView(footView);
                    }

                    showList(flagWho);

                }
            }
        };
    }

    /**
     * 显示list内容
     */
    private void showList(int flagWho) {
        // Pages whose flag is not 222 are never appended or shown.
        if (flagWho == 222) {
            fileListall.addAll(fileList);

            // A 0-item reply for page 1 leaves the list empty and shows a toast.
            if (fileListall.size() == 0) {
                Toast.makeText(LeaderMailboxList.this, "办件列表为空！",
                        Toast.LENGTH_SHORT).show();
            }
            // 超过一页时刷新，否则首次加载
            if (fileListall.size() > 15) {
                fileListAdapter.notifyDataSetChanged();
            } else {
                fileListAdapter = new LeaderMailboxFileListAdapter(this,
                        fileListall);
                leadermailbox_infolist.setAdapter(fileListAdapter);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LeaderMailboxList.this.finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 搜索页面
                Intent intent = new Intent();
                intent.setClass(LeaderMailboxList.this,
                        LeaderMailboxlistSearch.class);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.activity_in, 0);
            }
        });
        leadermailbox_infolist.setOnItemClickListener(listener);
        // The service is given this handler, so the first page, later pages and search results all
        // arrive through the same handleMessage.
        huDongPlatformService = new LeaderMailBoxService(this, handler);
        Bundle dhbundle = new Bundle();
        dhbundle.putString("sysid", "1");
        dhbundle.putString("pagenum", String.valueOf(nowpage));
        dhbundle.putString("num", "");
        dhbundle.putString("logid", logid);

        dhbundle.putString("pwd", logpwd);

        dhbundle.putString("keyword", keyword);

        huDongPlatformService.getFileList(dhbundle);
    }

    /**
     * onActivityResult:activity的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 35 means the search screen returned a keyword. The list is hidden, the loading overlay
        // is shown, and the list and page counter are reset before page 1 is fetched. Because
        // fileListall is emptied first, the reply counts from zero and showList builds a fresh
        // adapter.
        if (resultCode == 35) {
            // 成功
            leadermailbox_infolist.setVisibility(View.GONE);
            relativeback.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            keyword = data.getStringExtra("keyword");
            fileListall.clear();
            nowpage = 1;
            Bundle dhbundle = new Bundle();
            dhbundle.putString("sysid", "1");
            dhbundle.putString("pagenum", "1");
            dhbundle.putString("num", "");
            dhbundle.putString("logid", logid);
            dhbundle.putString("pwd", logpwd);
            dhbundle.putString("keyword", keyword);

            huDongPlatformService.getFileList(dhbundle);

        }
        // 333 comes from the content screen with the row to return to (default 0).
        // onActivityResult runs before onResume, so this value overrides the one saved in onPause.
        if (resultCode == 333) {
            // 成功
            position = data.getIntExtra("position", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        leadermailbox_infolist.setSelection(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the first visible row so that returning from another screen scrolls back to it.
        position = leadermailbox_infolist.getFirstVisiblePosition();
    }

    /**
     * 底部预加载
     */
    private void preFootView() {
        // The footer is inflated once and reused; the handler adds or removes it after each page.
        footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
        morePro = (ProgressBar) footView
                .findViewById(R.id.foot_progressbarloading);
        moreTv = (TextView) footView.findViewById(R.id.footTV01);
        footView.setVisibility(View.VISIBLE);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the "more" text for a spinner while the request runs; the handler swaps
                // them back only when the next page is full again.
                moreTv.setVisibility(View.GONE);
                morePro.setVisibility(View.VISIBLE);
                clickMore();
            }
        });
    }

    /**
     * 更多
     */
    private void clickMore() {
        // Advanced before the request is built, so after page 1 this asks for page 2.
        nowpage += 1;

        Bundle dhbundle = new Bundle();
        dhbundle.putString("sysid", "1");
        dhbundle.putString("pagenum", String.valueOf(nowpage));
        dhbundle.putString("num", "");
        dhbundle.putString("logid", logid);
        dhbundle.putString("pwd", logpwd);
        dhbundle.putString("keyword", keyword);
        huDongPlatformService.getFileList(dhbundle);
    }

}
