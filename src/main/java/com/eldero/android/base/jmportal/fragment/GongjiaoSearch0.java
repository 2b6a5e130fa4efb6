/*
 * Bus-route search page: the user types a route and taps search, and the text goes to a
 * GongjiaoService along with handler. When handler gets a message, it closes the dialog and reads
 * the static GongjiaoService.cateid. If that value is non-empty it opens GongjiaoXianluList titled
 * with the typed text; otherwise it shows a toast. handler2 and the item listener form a second
 * path: handler2 swaps the search controls for a list built from the static
 * GongjiaoService.mohustation, and tapping a row queries that name through getZhandian. Results
 * reach this page only through those static service fields, so each handler reads them after the
 * call it was given to.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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

import com.eldero.android.base.jmportal.activity.GongjiaoXianluList;
import com.eldero.android.base.jmportal.adapter.GongjiaoListAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;

import java.util.ArrayList;

/**
 * 自定义viewpager的每一个item
 *
 */
@SuppressLint("HandlerLeak")
public class GongjiaoSearch0 extends Fragment {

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
	/**
	 * Starts empty; handler2 points it at the service's static list itself, so a tap reads
	 * whatever that shared list holds at tap time.
	 */
	private ArrayList<String> mohustation = new ArrayList<String>();
	private ArrayList<String> xianlu = new ArrayList<String>();
	private int position;
	private String zhandian_name;
	/**
	 * Indexes mohustation by the tapped position, which relies on it being the same list the
	 * adapter was built from in handler2.
	 */
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			zhandian_name = mohustation.get(position);

			// The last two arguments make it indeterminate and non-cancelable, so it blocks
			// further input while shown.
			progressDialog2 = ProgressDialog.show(getActivity(), "",
					"正在查询，请稍候...", true, false);
			gongjiaoService.getZhandian(handler,zhandian_name);

		}

	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout params are not resolved against
		// container.
		root = inflater.inflate(R.layout.gongjiaosearch, null);
		return root;
	}

	/**
	 * findView needs root from onCreateView, and initView uses every widget findView looks up, so
	 * this order is required.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		initView();

	}

	private void findView() {
		Log.i("scx", "000000000000000000");
		search = (Button) root.findViewById(R.id.search);
		et_gongjiao = (EditText) root.findViewById(R.id.et_gongjiao);
		gongjiaomohulist = (ListView) root.findViewById(R.id.gongjiaomohulist);
		t_remark = (TextView) root.findViewById(R.id.t_remark);
		re = (RelativeLayout) root.findViewById(R.id.re);
		et_gongjiao.setVisibility(View.VISIBLE);
		re.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Both handlers and the service are created before the click listener is registered, because
	 * the listener passes handler to gongjiaoService.
	 */
	private void initView(){
		

		 	handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					progressDialog.dismiss();
					// The result comes from this static field, not from msg, so it is whatever the
					// last route query stored; null and "" both count as no result.
					cateid = GongjiaoService.cateid;
					
					if (cateid == null || "".equals(cateid)) {
						Toast.makeText(getActivity(), "未查询到结果", Toast.LENGTH_SHORT)
								.show();
					} else {
						Intent intent = new Intent(
								getActivity(),
								GongjiaoXianluList.class);
						intent.putExtra("title", gongjiaotext);
						startActivity(intent);
					}
				}
			};
			handler2 = new Handler() {

				@Override
				public void handleMessage(Message msg) {
				mohustation =	GongjiaoService.mohustation;
				
				Log.i("scx", "mohustation.size()==="+mohustation.size());
				// A non-empty list hides the search button and bar and shows the list; zero
				// matches restores the search controls and hides the list.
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

		// Assumes arguments were set; TabPager.getItem always supplies a bundle with position and
		// remarks.
		Bundle bundle = getArguments();
		position = bundle.getInt("position");
		t_remark.setText(bundle.getString("remarks"));
		
		
		
		gongjiaomohulist.setVisibility(View.GONE);
		// Empties the shared static match list so matches from an earlier query do not carry over
		// to this page.
		GongjiaoService.mohustation.clear();

		et_gongjiao.setHint("请输入线路");

		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gongjiaotext = et_gongjiao.getText().toString();
				// Only the exact empty string is rejected; input made only of spaces still goes to
				// the service.
				if ("".equals(gongjiaotext)) {
					Toast.makeText(getActivity(), "请输入查询线路",
							Toast.LENGTH_SHORT).show();
				} else {

					progressDialog = ProgressDialog.show(getActivity(), "",
							"正在查询，请稍候...", true, false);
					// This is the dialog that handler dismisses when the reply arrives.
					gongjiaoService.getGongjiaoXianlu(handler, gongjiaotext);

				}
			}
		});
	
	

	}
}
