/*
 * Bus-stop search page. The stop name is either typed and sent with the search button, or picked
 * from fuzzy matches suggested while typing. Either way the name goes to
 * GongjiaoService.getZhandian with handler. Each text edit clears the service's static match list
 * and calls getZhandianMohu with handler2, which copies the new matches into mohustation and shows
 * them in place of the search controls. handler closes the dialog. If the static
 * GongjiaoService.xianlu holds any lines, it opens GongjiaoZhandianList titled with the chosen
 * stop; otherwise it shows a toast. Results come back only through those static service fields.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.GongjiaoZhandianList;
import com.eldero.android.base.jmportal.adapter.GongjiaoListAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;

import java.util.ArrayList;

/**
 * 自定义viewpager的每一个item
 *
 */
@SuppressLint("HandlerLeak")
public class GongjiaoSearch1 extends Fragment {

    private View root;
    private ProgressDialog progressDialog;
    private ProgressDialog progressDialog2;
    private Handler handler;
    private Handler handler2;
    private RelativeLayout re;
    private Button search;
    private EditText et_gongjiao;
    private String t0;
    private String gongjiaotext;
    private String cateid;
    private GongjiaoService gongjiaoService;
    private ListView gongjiaomohulist;
    private TextView t_remark;
    private GongjiaoListAdapter gongjiaoListAdapter;
    private ArrayList<String> mohustation = new ArrayList<String>();
    private ArrayList<String> xianlu = new ArrayList<String>();
    private int position;
    private String zhandian_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.gongjiaosearch, null);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Widgets must be found from root before initView configures them and attaches listeners.
        super.onCreate(savedInstanceState);
        findView();
        initView();

    }

    private void findView() {
        Log.i("scx", "11111111111111");
        search = (Button) root.findViewById(R.id.search);
        et_gongjiao = (EditText) root.findViewById(R.id.et_gongjiao);
        gongjiaomohulist = (ListView) root.findViewById(R.id.gongjiaomohulist);
        t_remark = (TextView) root.findViewById(R.id.t_remark);
        re = (RelativeLayout) root.findViewById(R.id.re);
        et_gongjiao.setVisibility(View.VISIBLE);
        re.setVisibility(View.VISIBLE);

    }

    /**
     * Both handlers and gongjiaoService are created first, because the click listener, the text
     * watcher and the item listener all pass them to the service.
     */
    private void initView(){

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // progressDialog2 is opened both by the search button and by a list tap before
                // getZhandian, so it exists whenever either path leads here.
                progressDialog2.dismiss();
                xianlu = GongjiaoService.xianlu;
                // Success depends only on whether any line came back. For example, a stop served
                // by two lines gives size 2 and opens the list screen, while zero shows the toast.
                // Only the stop name travels in the intent, as its title.
                if (xianlu.size()>0) {
                    Intent intent = new Intent(getActivity(), GongjiaoZhandianList.class);
                    intent.putExtra("title", zhandian_name);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "未查询到结果", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        handler2 = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // A copy of the service's list, so the clear() in afterTextChanged leaves the rows
                // that a tap reads in place.
                mohustation = new ArrayList<String>(GongjiaoService.mohustation);

                Log.i("scx", "mohustation.size()==="+mohustation.size());
                // A new adapter is built for each non-empty result set, and the suggestion list
                // replaces the search button and bar. An empty result brings the search controls
                // back.
                if(mohustation.size()>0){
                    search.setVisibility(View.GONE);
                    re.setVisibility(View.GONE);
                    gongjiaomohulist.setVisibility(View.VISIBLE);
                    gongjiaoListAdapter = new GongjiaoListAdapter(mohustation, getActivity());
                    gongjiaomohulist.setAdapter(gongjiaoListAdapter);
                    gongjiaomohulist.setOnItemClickListener(listener);
                }else{
                    search.setVisibility(View.VISIBLE);
                    re.setVisibility(View.VISIBLE);
                    gongjiaomohulist.setVisibility(View.GONE);
                }



            }
        };
        gongjiaoService = new GongjiaoService();

        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        t_remark.setText(bundle.getString("remarks"));



        gongjiaomohulist.setVisibility(View.GONE);
        // Clears matches left in the shared static list by an earlier query before this page
        // starts suggesting.
        GongjiaoService.mohustation.clear();

        et_gongjiao.setHint("请输入站点");

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gongjiaotext = et_gongjiao.getText().toString();
                // Only the exact empty string is rejected; spaces still reach the service.
                if ("".equals(gongjiaotext)) {
                    Toast.makeText(getActivity(), "请输入查询站点",
                            Toast.LENGTH_SHORT).show();
                } else {

                    progressDialog2 = ProgressDialog.show(getActivity(), "",
                            "正在查询，请稍候...", true, false);
                    // Kept in a field because handler reads zhandian_name later for the intent
                    // title.
                    zhandian_name = gongjiaotext;
                    gongjiaoService.getZhandian(handler,zhandian_name);

                }
            }
        });



        // Attached after gongjiaoService and handler2 are assigned, since afterTextChanged uses
        // both.
        et_gongjiao.addTextChangedListener(mTextWatcher);
    }

    /**
     * 当edittext输入时，调用接口查询
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Runs after every edit, so each keystroke starts its own fuzzy query. Clearing first
        // drops the previous keyword's matches from the shared list before the new query.
        @Override
        public void afterTextChanged(Editable s) {
            // 通过接口查询模糊值
            GongjiaoService.mohustation.clear();
            String keyword = s.toString();
            gongjiaoService.getZhandianMohu(handler2,keyword,t0);
        }
    };
    /**
     * The position indexes mohustation, the same list handed to the adapter in handler2, so the
     * tapped row and the name sent to getZhandian agree.
     */
    private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            zhandian_name = mohustation.get(position);

            progressDialog2 = ProgressDialog.show(getActivity(), "",
                    "正在查询，请稍候...", true, false);
            // Goes through handler just like the search button, so both paths end in
            // GongjiaoZhandianList titled with zhandian_name.
            gongjiaoService.getZhandian(handler,zhandian_name);

        }

    };

}
