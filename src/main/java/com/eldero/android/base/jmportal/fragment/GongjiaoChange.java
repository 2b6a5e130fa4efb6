/*
 * Lets the user enter a start and an end stop, shows suggestion lists under each field while
 * typing, and on search opens GongjiaoChangeList with the results. Each edit sends a
 * GongjiaoService.getZhandianMohu request with handler2, whose what code 100 or 200 decides which
 * of the two lists gets the suggestions, and picking a row writes it back into that field. The
 * search button passes both texts to getChange with handler, which reads the outcome from static
 * GongjiaoService fields rather than from the message. The flags flag and flag1 let text set by
 * the code itself skip one suggestion request.
 */
package com.eldero.android.base.jmportal.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.eldero.android.base.jmportal.activity.GongjiaoChangeList;
import com.eldero.android.base.jmportal.adapter.GongjiaoListAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;
import com.eldero.model.entity.SearchChangeEntity;

import java.util.ArrayList;

public class GongjiaoChange extends Fragment{
	private View root;
	private Button search;
	private EditText et_from;
	private EditText et_to;
	private ListView frommohulist;
	private ListView tomohulist;
	private String zhandian_name;
	private ProgressDialog progressDialog,progressDialog2;
	/**
	 * Own copy of the last suggestion list, used as adapter data and to resolve a clicked row;
	 * handler2 replaces it with a new ArrayList each time, so clearing GongjiaoService.mohustation
	 * afterwards leaves it intact.
	 */
	private ArrayList<String> mohustation = new ArrayList<String>();
	private int position;
	private GongjiaoListAdapter gongjiaoListAdapter;
	private Handler handler, handler2;
	private String cateid,result_change;
	private GongjiaoService gongjiaoService;
	/**
	 * Filled from GongjiaoService.searchChangelist in handler and sent whole to the result screen
	 * as an intent extra.
	 */
	private ArrayList<SearchChangeEntity> searchChangelist=new ArrayList<SearchChangeEntity>();
	private TextView t_remark;
	private RelativeLayout re;
	private Button btn_change;
	private String texe1,texe2,texe3,t1,t2;
	private String gongjiaotext1,gongjiaotext2;
	/**
	 * One-shot guards for et_from and et_to: set true just before the code calls setText, so the
	 * next afterTextChanged skips the suggestion request and resets the flag.
	 */
	private boolean flag,flag1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.gongjiaosearchchange, null);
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
		btn_change=(Button)root.findViewById(R.id.btn_change);
		et_from=(EditText)root.findViewById(R.id.et_from);
		et_to=(EditText)root.findViewById(R.id.et_to);
		frommohulist=(ListView) root.findViewById(R.id.frommohulist);
		tomohulist=(ListView) root.findViewById(R.id.tomohulist);
		t_remark=(TextView)root.findViewById(R.id.t_remark);
		re = (RelativeLayout) root.findViewById(R.id.re);
		
		et_from.setVisibility(View.VISIBLE);
		et_to.setVisibility(View.VISIBLE);
		re.setVisibility(View.VISIBLE);
		
	}

	private void initView(){
		et_from.addTextChangedListener(mTextWatcher);
		et_to.addTextChangedListener(mTextWatchers);
		handler =new  Handler(){
			@Override
			public void handleMessage(Message msg) {
					// progressDialog2 is created only by the search button click, so this handler
					// must only be reached after that click.
					progressDialog2.dismiss();
					// Only the exact string "success" counts; anything else, null included, gives
					// the no-result toast.
					result_change=GongjiaoService.result_change;
					if("success".equals(result_change)){
						// On success with an empty list, only the toast is shown.
						if(GongjiaoService.searchChangelist!=null&&GongjiaoService.searchChangelist.size()>0){
							// Cleared before copying so rows from an earlier search do not pile up
							// in the list sent to the next screen.
							searchChangelist.clear();
							searchChangelist.addAll(GongjiaoService.searchChangelist);	
							Intent intent=new Intent(getActivity(),GongjiaoChangeList.class);
							intent.putExtra("title", "换乘方案");
							intent.putExtra("searchChangelist", searchChangelist);
							startActivity(intent);	
						}else{
							Toast.makeText(getActivity(), "输入有误或无数据，请重新尝试!", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(getActivity(), "未查询到结果", Toast.LENGTH_SHORT).show();
					}

			}
		};
		
		handler2 =new  Handler(){
			@Override
			public void handleMessage(Message msg) {
				System.out.println("msg.what==="+msg.what);
				// Code 100 fills the list under et_from and 200 the one under et_to; any other
				// code is ignored. While a list shows, the search button and re are hidden, and an
				// empty result brings them back.
				if(msg.what==100){
					mohustation=new ArrayList<String>(GongjiaoService.mohustation);
					if(mohustation.size()>0){
						search.setVisibility(View.GONE);
						re.setVisibility(View.GONE);
						frommohulist.setVisibility(View.VISIBLE);
						gongjiaoListAdapter = new GongjiaoListAdapter(mohustation,getActivity());
						frommohulist.setAdapter(gongjiaoListAdapter);
						frommohulist.setOnItemClickListener(listener);
					}else{
						search.setVisibility(View.VISIBLE);
						re.setVisibility(View.VISIBLE);
						frommohulist.setVisibility(View.GONE);
					}
				}else if(msg.what==200){
					mohustation=new ArrayList<String>(GongjiaoService.mohustation);
					if(mohustation.size()>0){
						search.setVisibility(View.GONE);
						re.setVisibility(View.GONE);
						tomohulist.setVisibility(View.VISIBLE);
						gongjiaoListAdapter = new GongjiaoListAdapter(mohustation,getActivity());
						tomohulist.setAdapter(gongjiaoListAdapter);
						tomohulist.setOnItemClickListener(listeners);
					}else{
						search.setVisibility(View.VISIBLE);
						re.setVisibility(View.VISIBLE);
						tomohulist.setVisibility(View.GONE);
					}
				}
			}
		};
		
		gongjiaoService=new GongjiaoService();
		Bundle bundle=this.getArguments();
		// getArguments must not be null here; its remarks string becomes the note text.
		t_remark.setText(bundle.getString("remarks"));
		frommohulist.setVisibility(View.GONE);	
		tomohulist.setVisibility(View.GONE);
		GongjiaoService.mohustation.clear();
		
		
		btn_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both flags are set because both fields get new text below; without them the swap
				// would fire two suggestion requests.
				flag=true;flag1=true;
				frommohulist.setVisibility(View.GONE);	
				tomohulist.setVisibility(View.GONE);
				texe1=et_from.getText().toString();
				texe2=et_to.getText().toString();	
				// Swap through texe3: with from A and to B, texe1 becomes B and texe2 becomes A,
				// so et_from shows B and et_to shows A.
				texe3=texe1;
				texe1=texe2;
				texe2=texe3;
				et_from.setText(texe1);
				et_from.setSelection(texe1.length()); //将光标移至文字末尾
				et_to.setText(texe2);
				et_to.setSelection(texe2.length()); //将光标移至文字末尾

			}
		});

		
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gongjiaotext1=et_from.getText().toString();
				gongjiaotext2=et_to.getText().toString();
				// Both fields must be non-empty; text of only spaces still passes.
				if(!"".equals(gongjiaotext1)&&!"".equals(gongjiaotext2)){
					progressDialog2 = ProgressDialog.show(getActivity(), "",  "正在查询，请稍候...", true, false);
					gongjiaoService.getChange(handler,gongjiaotext1,gongjiaotext2);
				}else{
					Toast.makeText(getActivity(), "请输入查询站点", Toast.LENGTH_SHORT).show();
				}
					
			}
		});

	}

	TextWatcher mTextWatcher = new TextWatcher() { 
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		} 
		public void onTextChanged(CharSequence s, int start, int before,int count) { 
		} 
		public void afterTextChanged(Editable s) { 
			GongjiaoService.mohustation.clear();
			String str = s.toString();
			// The request runs only for user edits; after a swap or a picked row the flag is true,
			// so the call is skipped and the flag reset, letting the next keystroke through.
			if(!flag){
				gongjiaoService.getZhandianMohu(handler2,str,"00");          //00代表输入框1
			}
			flag=false;
		} 
	}; 

	TextWatcher mTextWatchers = new TextWatcher() { 
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		} 
		public void onTextChanged(CharSequence s, int start, int before,int count) { 
		} 
		public void afterTextChanged(Editable s) { 
			GongjiaoService.mohustation.clear();
			String str = s.toString();
			if(!flag1){ 
				gongjiaoService.getZhandianMohu(handler2,str,"11");    //11代表输入框2
			}
			flag1=false;
		} 
	}; 

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Set before setText so the watcher on et_from does not request suggestions for the
			// name just picked.
			flag=true;
			// mohustation is the copy of the list last taken from GongjiaoService in handler2, so
			// the position lines up with the adapter that is showing.
			zhandian_name = mohustation.get(position);
			et_from.setText(zhandian_name);
			et_from.setSelection(zhandian_name.length()); //将光标移至文字末尾
			frommohulist.setVisibility(View.GONE);
			search.setVisibility(View.VISIBLE);
			re.setVisibility(View.VISIBLE);
		}
	};
	
	private AdapterView.OnItemClickListener listeners = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same steps as the et_from listener, using flag1, et_to and tomohulist.
			flag1=true;
			zhandian_name = mohustation.get(position);
			et_to.setText(zhandian_name);
			et_to.setSelection(zhandian_name.length()); //将光标移至文字末尾
			tomohulist.setVisibility(View.GONE);
			search.setVisibility(View.VISIBLE);
			re.setVisibility(View.VISIBLE);
		}
	};



}
