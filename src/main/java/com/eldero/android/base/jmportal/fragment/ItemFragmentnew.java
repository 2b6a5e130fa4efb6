/*
 * Shows one category's info list in a pull-to-refresh list and pages it through InfoListService.
 * showData picks one of two paths. With no preloaded rows, it hooks the activity's position
 * changes and derives resids from homelist. It then runs initView, which builds the Handler and
 * the service, and ShowfirstView, which fills the list from getInfoList and starts a GetInfo task.
 * With preloaded rows, it only binds them to pulllistview. Pull gestures set the static refresh or
 * more flags and move count, and the Handler reads those flags when a task reports 456 or 0 to
 * replace rows, append rows or roll count back.
 */
package com.eldero.android.base.jmportal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldero.android.base.jmportal.activity.HongzeContents;
import com.eldero.android.base.platform.classifyList.activity.ClassifyActivity;
import com.eldero.android.base.platform.classifyList.adapter.ClassifyListsAdapter;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.android.base.platform.infoListView.adapter.ListsAdapterBig;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.infoListView.blf.InfoListService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.httpRequest.NetStateUtil;

import java.util.ArrayList;

/**
 * refresh and more are static, so every instance of this class reads and writes the same pair of
 * flags.
 */
public class ItemFragmentnew extends ClassifyItemFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Static, so it is shared across instances; it takes the key of the first row each time a
     * batch is read through getInfoList.
     */
    public static String keyInDb;
    public PullToRefreshListView list;
    public String resids;
    public Handler handler;
    public RelativeLayout relativeback;
    public ProgressBar progress;
    public Button back;
    public TextView top_text;
    public static boolean refresh = false;
    public static boolean more = false;
    private ListsAdapterBig listsAdapter;
    private InfoListService infoListService;
    private int position;
    private ArrayList<HomeEntity> homelist = new ArrayList<HomeEntity>();
    private ArrayList<ListEntity> arraylist = new ArrayList<ListEntity>();
    private ArrayList<ListEntity> morelist = new ArrayList<ListEntity>();
    private String key;
    private String topId;
    /**
     * Sent with every read and request. It is reset to 1 by the first load and by a pull-down,
     * raised by 1 on a pull-up, and lowered again when that pull-up brings nothing or fails.
     */
    private int count = 1;
    /**
     * Only assigned here, so ShowView always reads with 1.
     */
    private int nowpage = 1;
    private RelativeLayout top;

    public void showData() {
        homelist = (ArrayList<HomeEntity>) getArguments().getSerializable("homelist");
        // getdata holds the "datalist" argument read in onCreateView; an empty list means rows
        // must be fetched by this fragment.
        if (getdata.size() == 0) {
            // The listener uses listsAdapter, which ShowfirstView creates below. A position change
            // sets resids to that entry's id, empties the list and then follows the same path as a
            // user pull-down.
            ClassifyActivity.setonPositionChangedListener(new ClassifyActivity.onPositionChangedListener() {
                @Override
                public void positionSelected(int p) {
                    resids = String.valueOf(homelist.get(p).getI_id());
                    arraylist.clear();
                    listsAdapter.notifyDataSetChanged();
                    onPullDownToRefresh(list);
                }
            });
            // initView must run before ShowfirstView: it creates the Handler that the service
            // reports to, and ShowfirstView builds its own service on that same handler.
            resids = String.valueOf(homelist.get(position).getI_id());
            initView();
            ShowfirstView();
        } else {
            Log.i("scx", "111111111");
            // On this path initView and ShowfirstView are not run, so handler and infoListService
            // stay unset.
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
        View contextView = inflater.inflate(R.layout.infolistview_listviewnew, container, false);
        top = (RelativeLayout) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.top);
        top.setVisibility(View.GONE);
        back = (Button) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.back);
        back.setBackgroundResource(com.eldero.android.zghz.jmportal.activity.R.drawable.style_home_back);
        list = (PullToRefreshListView) contextView.findViewById(R.id.list);
        relativeback = (RelativeLayout) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_proRelLayout);
        progress = (ProgressBar) contextView.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.content_progressbarloading);
        // BOTH lets the user pull down to refresh and pull up to load more; both callbacks are the
        // methods of this class.
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(this);
        top_text = (TextView) contextView.findViewById(R.id.top_text);
        Bundle mBundle = getArguments();
        mBundle.getString("title");
        // Picks this fragment's entry in homelist when showData runs.
        position = mBundle.getInt("position");
        getdata = mBundle.getParcelableArrayList("datalist");
        return contextView;
    }

    public void initView() {
        // what 456 is handled as a finished load: the two flags decide whether the first batch is
        // reloaded, the next batch appended, or, with neither set, the list rebuilt. what 0 only
        // closes the pull and, for a pull-up, undoes its count step.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 456) {
                    relativeback.setVisibility(View.GONE);
                    progress.setVisibility(View.GONE);
                    list.onRefreshComplete();
                    if (refresh) {
                        ShowView();
                        more = false;
                        refresh = false;
                    } else if (more) {
                        ShowmoreView();
                        // Example: a pull-up raised count from 2 to 3; an empty morelist sets it
                        // back to 2, so the next pull-up sends 3 again.
                        if (morelist.size() > 0) {
                            arraylist.addAll(morelist);
                            listsAdapter.notifyDataSetChanged();
                        } else {
                            count = count - 1;
                            Toast.makeText(getActivity(), getString(R.string.nomore),
                                    Toast.LENGTH_SHORT).show();
                        }
                        more = false;

                    } else {
                        // Neither flag is set, as after the task started by ShowfirstView. The
                        // list is read again with the current count, and a new adapter replaces
                        // the old one.
                        arraylist = infoListService.getInfoList(resids, 0, count, "r", "");
                        Activity activity = getActivity();
                        listsAdapter = new ListsAdapterBig(arraylist, activity);
                        list.setAdapter(listsAdapter);
                    }
                } else if (msg.what == 0) {
                    list.onRefreshComplete();
                    if (more) {
                        count = count - 1;
                        more = false;
                    }
                }
                super.handleMessage(msg);
            }
        };

        // Each service is given handler, so its replies arrive in handleMessage above.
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
        // Resetting count to 1 makes the immediate read and the GetInfo request both start from
        // the first batch.
        count = 1;
        arraylist = infoListService.getInfoList(resids, 0, count, "r", "");
        // Rows read at once are shown with the loading overlay hidden. With none, the overlay
        // stays until the Handler hides it on 456.
        if (arraylist.size() > 0) {
            relativeback.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            // The first row's key and topId go into the request. Empty strings are sent when there
            // are no rows.
            ItemFragmentnew.keyInDb = key = arraylist.get(0).getKey();
            topId = arraylist.get(0).getTopId();
        } else {
            key = "";
            topId = "";
            relativeback.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
        }
        listsAdapter = new ListsAdapterBig(arraylist, getActivity());
        list.setAdapter(listsAdapter);
        // The int argument is 1 here and on pull-down, and 0 on pull-up.
        infoListService.new GetInfo(resids, "", "", key, topId,
                1, count, "r").execute();
    }

    private void ShowView() {

        // arraylist is refilled in place, so the list object passed to listsAdapter stays the same
        // one.
        arraylist.clear();
        morelist = infoListService.getInfoList(resids, 0, nowpage, "r", "");
        if (morelist.size() > 0) {
            ItemFragmentnew.keyInDb = key = morelist.get(0).getKey();
            topId = morelist.get(0).getTopId();
        } else {
            key = "";
            topId = "";
        }
        arraylist.addAll(morelist);
        listsAdapter.notifyDataSetChanged();
    }

    private void ShowmoreView() {
        // This only reads morelist and moves key and topId to its first row; the caller decides
        // whether to append it.
        morelist = infoListService.getInfoList(resids, 0, count, "r", "");
        if (morelist.size() > 0) {
            ItemFragmentnew.keyInDb = key = morelist.get(0).getKey();
            topId = morelist.get(0).getTopId();
        } else {
            key = "";
            topId = "";
        }
    }

    /**
     * position counts one leading row ahead of the data, so row n of arraylist sits at position n
     * + 1. The detail screen is started from the parent fragment with request code 3.
     */
    private AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View v, int position,
                                long id) {
            Intent intent = new Intent();
            intent.putExtra("infotype", "");
            intent.putExtra("infolist", arraylist);
            intent.putExtra("positon", position - 1);
            intent.putExtra("count", count);
            intent.putExtra("resids", resids);
            intent.putExtra("url", arraylist.get(position - 1).getVc_infotitleurl());
            intent.setClass(getActivity(), HongzeContents.class);
            getParentFragment().startActivityForResult(intent, 3);
        }
    };

    /**
     * Replaces the shown rows with the list sent back. count keeps its current value when the
     * extra is missing, and position falls back to 0.
     */
    public void getResultData(Intent data) {
        ArrayList<ListEntity> backList = (ArrayList<ListEntity>) data.getSerializableExtra("infolist");
        count = data.getIntExtra("count", count);
        position = data.getIntExtra("position", 0);
        arraylist.clear();
        arraylist.addAll(backList);
        listsAdapter.notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 33 with result "readok" is applied; any other result leaves the list as
        // it is.
        if (resultCode == 33) {
            if (data != null && "readok".equals(data.getStringExtra("result"))) {
                getResultData(data);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refresh = true;
        // A pull-down reloads only when the list is scrolled to the top and the network is up.
        // Otherwise refresh is cleared and the indicator closed at once, so the Handler won't
        // treat a later message as a refresh.
        if (list.getRefreshableView().getFirstVisiblePosition() == 0) {
            count = 1;
            if (NetStateUtil.NetworkIsAvailable(getActivity())) {
                infoListService.new GetInfo(resids, "", "", key, topId,
                        1, count, "r").execute();
            } else {
                refresh = false;
                list.onRefreshComplete();
            }

        } else {
            refresh = false;
            list.onRefreshComplete();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Offline, the next batch is read at once through ShowmoreView instead of waiting for the
        // Handler. Example: count 2 becomes 3, and goes back to 2 if nothing is returned for 3.
        if (NetStateUtil.NetworkIsAvailable(getActivity())) {
            more = true;
            count = count + 1;
            int listSize = arraylist.size();
            if (listSize > 0) {
                // The last loaded row's order id, key and topId go with the request to mark where
                // the next page starts. With an empty list, no request is sent, so more and count
                // are put back and the pull is ended.
                infoListService.new GetInfo(resids, "", String.valueOf(arraylist.get(listSize - 1).getOrderid()), arraylist.get(listSize - 1).getKey(), arraylist.get(listSize - 1).getTopId(),
                        0, count, "r").execute();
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

}
