/*
 * Shows one category's items as a pull-to-refresh grid, pages them through InfoListService and
 * plays an item's video on tap. showData either binds preloaded rows to the inherited pulllistview
 * or registers for position changes. In that second case it sets resids from homelist and calls
 * initView and then ShowfirstView, which shows rows from getInfoList and starts a GetInfo task.
 * Pull gestures set the static refresh and more flags and move count, and the Handler reads them
 * when a task reports 456 or 0. Tapping a cell hands its video path to openvideo, which starts a
 * viewer only for paths ending in .mp4 or .3gp.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.revelation.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.eldero.android.base.jmportal.adapter.ListsAdapterGrid;
import com.eldero.android.base.platform.classifyList.activity.ClassifyActivity;
import com.eldero.android.base.platform.classifyList.adapter.ClassifyListsAdapter;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

/**
 * refresh and more are static, so all instances of this class share one pair of flags.
 */
public class ItemFragments extends ClassifyItemFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Static and shared; it is set to the key of the first row each time a batch is read through
     * getInfoList.
     */
    public static String keyInDb;
    public PullToRefreshGridView list;
    public String resids;
    public Handler handler;
    public RelativeLayout relativeback;
    public ProgressBar progress;
    public Button back;
    public TextView top_text;
    public static boolean refresh = false;
    public static boolean more = false;
    private ListsAdapterGrid listsAdapter;
    private InfoListService infoListService;
    private int position;
    private ArrayList<HomeEntity> homelist = new ArrayList<HomeEntity>();
    private ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();
    private ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();
    private String key;
    private String topId;
    /**
     * Sent with every read and request. It is reset to 1 on the first load and on pull-down,
     * raised by 1 on pull-up, and lowered again when that pull-up returns nothing or fails.
     */
    private int count = 1;
    /**
     * Never reassigned, so ShowView always reads with 1.
     */
    private int nowpage = 1;
    private RelativeLayout top;

    public void showData() {
        homelist = (ArrayList<HomeEntity>) getArguments().getSerializable("homelist");
        // An empty getdata, taken from the "datalist" argument in onCreateView, means the grid
        // must be fetched here.
        if (getdata.size() == 0) {
            // The listener depends on listsAdapter, created in ShowfirstView. On a position change
            // it switches resids, empties the grid and reloads through onPullDownToRefresh.
            ClassifyActivity.setonPositionChangedListener(new ClassifyActivity.onPositionChangedListener() {
                @Override
                public void positionSelected(int p) {
                    resids = String.valueOf(homelist.get(p).getI_id());
                    arraylist.clear();
                    listsAdapter.notifyDataSetChanged();
                    onPullDownToRefresh(list);
                }
            });
            resids = String.valueOf(homelist.get(position).getI_id());
            // initView has to come first: it creates handler, which ShowfirstView passes to the
            // service it builds.
            initView();
            ShowfirstView();
        } else {
            // initView and ShowfirstView are skipped here, so handler and infoListService are left
            // unset.
            classifyListsAdapter = new ClassifyListsAdapter(getdata, getActivity());
            pulllistview.setAdapter(classifyListsAdapter);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.infolistview_listview, container, false);
        top = (RelativeLayout) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.top);
        top.setVisibility(View.GONE);
        back = (Button) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.back);
        back.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.drawable.style_home_back);
        list = (PullToRefreshGridView) contextView.findViewById(R.id.pull_refresh_grid22);
        // BOTH enables pull-down refresh and pull-up loading; both callbacks are handled by this
        // class.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        relativeback = (RelativeLayout) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_proRelLayout);
        progress = (ProgressBar) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_progressbarloading);
        list.setOnRefreshListener(this);
        top_text = (TextView) contextView.findViewById(R.id.top_text);
        Bundle mBundle = getArguments();
        // Index into homelist used when showData runs.
        position = mBundle.getInt("position");
        getdata = mBundle.getParcelableArrayList("datalist");
        return contextView;
    }

    @SuppressLint("HandlerLeak")
    public void initView() {
        // what 456 is handled as a finished load: refresh reloads the first batch, more appends
        // the next one, and with neither flag set the grid is rebuilt. what 0 hides the overlay,
        // closes the pull, undoes a pull-up's count step and clears both flags.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 456) {
                    relativeback.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    list.onRefreshComplete();
                    if (refresh) {
                        ShowView();
                        refresh = false;
                        more = false;
                    } else if (more) {
                        Log.i("lw", "more1");
                        ShowmoreView();
                        // Example: count went from 2 to 3 on the pull-up; an empty morelist puts
                        // it back to 2 and shows the no-more message.
                        if (morelist.size() > 0) {
                            arraylist.addAll(morelist);
                            listsAdapter.notifyDataSetChanged();
                        } else {
                            count = count - 1;
                            Toast.makeText(getActivity(), getString(R.string.nomore), Toast.LENGTH_SHORT).show();

                        }
                        more = false;

                    } else {
                        // With neither flag set, as after ShowfirstView's task, the grid is read
                        // again with the current count and a new adapter replaces the old one.
                        arraylist = infoListService.getInfoList(resids, 0, count, "r", "");
                        listsAdapter = new ListsAdapterGrid(arraylist, getActivity());
                        list.setAdapter(listsAdapter);
                    }
                } else if (msg.what == 0) {
                    relativeback.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    list.onRefreshComplete();
                    if (more) {
                        count = count - 1;
                    }
                    refresh = false;
                    more = false;
                }
                super.handleMessage(msg);
            }
        };

        // The service reports to handler, so its replies reach handleMessage above.
        infoListService = new InfoListService(handler);
        list.setOnItemClickListener(infolistitemcClickListener);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
    }

    public void ShowfirstView() {
        infoListService = new InfoListService(handler);
        // count goes back to 1 so the immediate read and the request both start from the first
        // batch.
        count = 1;
        arraylist = infoListService.getInfoList(resids, 0, count, "r", "");
        // Rows read at once hide the overlay. With none, it stays until the Handler receives 456
        // or 0.
        if (arraylist.size() > 0) {
            relativeback.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            // The first row's key and topId are sent with the request; empty strings are sent when
            // the grid is empty.
            ItemFragments.keyInDb = key = arraylist.get(0).getKey();
            topId = arraylist.get(0).getTopId();
        } else {
            key = "";
            topId = "";
            relativeback.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
        }
        listsAdapter = new ListsAdapterGrid(arraylist, getActivity());
        list.setAdapter(listsAdapter);
        // The int argument is 1 for this load and for pull-down, and 0 for pull-up.
        infoListService.new GetInfo(resids, "", "", key, topId, 1, count, "r").execute();
    }

    private void ShowView() {

        // arraylist is refilled in place, so the object handed to listsAdapter stays the same.
        arraylist.clear();
        morelist = infoListService.getInfoList(resids, 0, nowpage, "r", "");
        if (morelist.size() > 0) {
            ItemFragments.keyInDb = key = morelist.get(0).getKey();
            topId = morelist.get(0).getTopId();
        } else {
            key = "";
            topId = "";
        }
        arraylist.addAll(morelist);
        listsAdapter.notifyDataSetChanged();
    }

    private void ShowmoreView() {
        // This only reads morelist and moves key and topId to its first row; appending is left to
        // the caller.
        morelist = infoListService.getInfoList(resids, 0, count, "r", "");
        if (morelist.size() > 0) {
            ItemFragments.keyInDb = key = morelist.get(0).getKey();
            topId = morelist.get(0).getTopId();
        } else {
            key = "";
            topId = "";
        }
    }

    private AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
            // position indexes arraylist directly, with no offset.
            String url = arraylist.get(position).getVc_infovideopath();
            // The path is printed to standard output before it is checked.
            System.out.println("视频播放地址========>" + url);
            openvideo(url);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 33 with result "readok" replaces the grid. count keeps its value when
        // the extra is missing, and position falls back to 0.
        if (resultCode == 33) {
            if (data != null && "readok".equals(data.getStringExtra("result"))) {
                ArrayList<ListEntity> backList = (ArrayList<ListEntity>) data.getSerializableExtra("infolist");
                count = data.getIntExtra("count", count);
                position = data.getIntExtra("position", 0);
                arraylist.clear();
                arraylist.addAll(backList);
                listsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The pull indicator's last-updated label shows the current date and time in abbreviated
        // form.
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        refresh = true;
        // count is reset before the network check, so an offline pull-down still leaves count at
        // 1. Unlike a pull-up, there is no scroll-position check.
        count = 1;
        if (NetStateUtil.NetworkIsAvailable(getActivity())) {
            infoListService.new GetInfo(resids, "", "", key, topId,
                    1, count, "r").execute();
        } else {
            refresh = false;
            list.onRefreshComplete();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Online, the request is anchored on the grid's last row. Offline, ShowmoreView reads the
        // next batch at once; example: count 2 becomes 3 and falls back to 2 when nothing is
        // returned.
        if (NetStateUtil.NetworkIsAvailable(getActivity())) {
            more = true;
            count = count + 1;
            int listSize = arraylist.size();
            // The next page is anchored on the last row in the grid. When the grid is empty,
            // nothing is requested, so more and count are put back and the indicator is closed.
            if (listSize > 0) {
                infoListService.new GetInfo(resids, "", String.valueOf(arraylist.get(listSize - 1).getOrderid()), arraylist.get(listSize - 1).getKey(),
                        arraylist.get(listSize - 1).getTopId(), 0, count, "r").execute();
            } else {
                more = false;
                count = count - 1;
                list.onRefreshComplete();
            }
        } else {
            count = count + 1;
            morelist.clear();
            ShowmoreView();
            list.onRefreshComplete();
            if (morelist.size() > 0) {
                arraylist.addAll(morelist);
                listsAdapter.notifyDataSetChanged();
            } else {
                count = count - 1;
            }
        }
    }

    private void openvideo(String path) {
        // An empty or null path shows a toast and returns before any Intent is built. A duration
        // of 0 is Toast.LENGTH_SHORT.
        if ("".equals(path) || path == null) {
            Toast.makeText(getActivity(), "对不起，无法获取视频地址。", 0).show();
            return;
        }
        Intent intent = new Intent();
        // The suffix check is case-sensitive, so a path ending in ".MP4" falls through to the
        // unsupported-format toast.
        if (path.endsWith(".mp4")) {
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(path);
            intent.setDataAndType(uri, "video/mp4");
            getActivity().startActivity(intent);
        } else if (path.endsWith(".3gp")) {
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(path);
            intent.setDataAndType(uri, "video/3gpp");
            getActivity().startActivity(intent);
        } else {
            // Any other suffix gets a toast and no Intent is started.
            Toast.makeText(getActivity(), "对不起，暂不支持此视频格式。", 0).show();
        }
    }

}
