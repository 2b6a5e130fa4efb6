/*
 * Runs one of two searches from a single text field, chosen by the position argument: 0 looks up a
 * line through getGongjiaoXianlu, any other value looks up a stop through getZhandian. Both
 * requests report to handler, which reads the result from static GongjiaoService fields and opens
 * GongjiaoXianluList or GongjiaoZhandianList, or shows a toast. In stop mode only, each edit also
 * asks getZhandianMohu for suggestions through handler2, and tapping a suggestion starts the stop
 * search at once.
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

import com.eldero.android.base.jmportal.activity.GongjiaoXianluList;
import com.eldero.android.base.jmportal.activity.GongjiaoZhandianList;
import com.eldero.android.base.jmportal.adapter.GongjiaoListAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class GongjiaoSearch extends Fragment {
	private View root;
	private Button search;
	private EditText et_gongjiao;
	private ListView gongjiaomohulist;
	private String zhandian_name;
	private ProgressDialog progressDialog,progressDialog2;
	private ArrayList<String> mohustation=new ArrayList<String>();
	private ArrayList<String> xianlu=new ArrayList<String>();
	private int position;
	private GongjiaoListAdapter gongjiaoListAdapter;
	private Handler handler,handler2;
	private String gongjiaotext,cateid;
	private GongjiaoService gongjiaoService;
	private TextView t_remark;
	private RelativeLayout re;
	private String t0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.gongjiaosearch, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		initView();
	}

	private void findView() {
		search=(Button)root.findViewById(R.id.search);
		et_gongjiao=(EditText)root.findViewById(R.id.et_gongjiao);
		gongjiaomohulist=(ListView) root.findViewById(R.id.gongjiaomohulist);
		t_remark=(TextView)root.findViewById(R.id.t_remark);
		re = (RelativeLayout) root.findViewById(R.id.re);
		
		et_gongjiao.setVisibility(View.VISIBLE);
		re.setVisibility(View.VISIBLE);
		
	}

	private void initView(){
		handler =new  Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Branches on the position field from the arguments, the same value that chose
				// which request was sent, so each branch dismisses the dialog that request showed.
				if(position==0){
					progressDialog.dismiss();
					cateid=GongjiaoService.cateid;
					// A line search counts as found only when the static cateid is non-null and
					// non-empty; the intent carries just the typed text as title.
					if(cateid!=null&&!"".equals(cateid)){
						Intent intent=new Intent(getActivity(),GongjiaoXianluList.class);
						intent.putExtra("title", gongjiaotext);
						startActivity(intent);	
					}else{
						Toast.makeText(getActivity(), "未查询到结果", Toast.LENGTH_SHORT).show();
					}
				}else{
					// progressDialog2 is shown both by the search button and by a suggestion tap,
					// so either path is closed here.
					progressDialog2.dismiss();
					xianlu=GongjiaoService.xianlu;
					if(xianlu.size()>0){
						Intent intent=new Intent(getActivity(),GongjiaoZhandianList.class);
						intent.putExtra("title", zhandian_name);
						startActivity(intent);	
					}else{
						Toast.makeText(getActivity(), "未查询到结果", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		
		handler2 =new  Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Takes the static list itself rather than a copy, so the adapter and the row
				// lookup in listener read GongjiaoService.mohustation directly.
				mohustation=GongjiaoService.mohustation;
				Log.i("scx", "mohustation.size()==="+mohustation.size());
				// A non-empty list hides the search button and re and shows the suggestions; an
				// empty one restores them.
				if(mohustation.size()>0){
					search.setVisibility(View.GONE);
					re.setVisibility(View.GONE);
					gongjiaomohulist.setVisibility(View.VISIBLE);
					gongjiaoListAdapter = new GongjiaoListAdapter(mohustation,getActivity());
					gongjiaomohulist.setAdapter(gongjiaoListAdapter);
					gongjiaomohulist.setOnItemClickListener(listener);
				}else{
					search.setVisibility(View.VISIBLE);
					re.setVisibility(View.VISIBLE);
					gongjiaomohulist.setVisibility(View.GONE);
				}
			}
		};
		
		gongjiaoService=new GongjiaoService();
		Bundle bundle=this.getArguments();
		 position=bundle.getInt("position");
		t_remark.setText(bundle.getString("remarks"));
		gongjiaomohulist.setVisibility(View.GONE);		
		GongjiaoService.mohustation.clear();
		if(position==0){
			et_gongjiao.setHint("请输入线路");
		}else{
			et_gongjiao.setHint("请输入站点");
		}
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gongjiaotext=et_gongjiao.getText().toString();
				// Only an exactly empty string is rejected, and the toast wording follows the
				// mode.
				if("".equals(gongjiaotext)){
					if(position==0){
						Toast.makeText(getActivity(), "请输入查询线路", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getActivity(), "请输入查询站点", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					if(position==0){
						progressDialog = ProgressDialog.show(getActivity(), "",  "正在查询，请稍候...", true, false);
						gongjiaoService.getGongjiaoXianlu(handler,gongjiaotext);
					}else{
						progressDialog2 = ProgressDialog.show(getActivity(), "",  "正在查询，请稍候...", true, false);
						// Kept so handler can use it as the title of the next screen.
						zhandian_name=gongjiaotext;
						gongjiaoService.getZhandian(handler,zhandian_name);
					}
				}		
			}
		});

		// Line mode gets no watcher, so it never shows suggestions.
		if(position!=0){
			et_gongjiao.addTextChangedListener(mTextWatcher);
		}
	}

	TextWatcher mTextWatcher = new TextWatcher() { 
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		} 

		public void onTextChanged(CharSequence s, int start, int before,int count) { 
		} 

		public void afterTextChanged(Editable s) { 
			GongjiaoService.mohustation.clear();
			String str = s.toString();
			Log.i("scx", "t0===="+t0);
			// Every edit, even one that leaves the field empty, sends a suggestion request with
			// the current text.
			gongjiaoService.getZhandianMohu(handler2,str,t0);
		} 
	}; 


	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Here position is the tapped row, shadowing the field; the row's name is searched at
			// once instead of being written back into et_gongjiao.
			zhandian_name = mohustation.get(position);
			progressDialog2 = ProgressDialog.show(getActivity(), "",  "正在查询，请稍候...", true, false);
			gongjiaoService.getZhandian(handler,zhandian_name);
		}
	};





}
