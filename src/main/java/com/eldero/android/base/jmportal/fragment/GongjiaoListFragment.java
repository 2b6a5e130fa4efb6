/*
 * Shows one of two static station lists held by GongjiaoService in a ListView, chosen by the
 * position argument.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldero.android.base.jmportal.adapter.GongjiaoListAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.GongjiaoService;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class GongjiaoListFragment extends Fragment {
	private View root;
	private ListView gongjiaolist;
	private ArrayList<String> list=new ArrayList<String>();
	private GongjiaoListAdapter gongjiaoListAdapter;
	private int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.gongjiaolist, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		initView();
	}

	private void findView() {
		gongjiaolist=(ListView)root.findViewById(R.id.gongjiaolist);
	}

	private void initView() {
		 // getArguments must be set; position 0 picks GongjiaoService.station1 and any other value
		 // picks station2.
		 position=getArguments().getInt("position");
		list.clear();
		if(position==0){
			// The adapter is handed the static list itself, not a copy, so the clear() above only
			// touched this fragment's own empty list.
			list=GongjiaoService.station1;
		}else{
			list=GongjiaoService.station2;
		}
		gongjiaoListAdapter=new GongjiaoListAdapter(list, getActivity());
		gongjiaolist.setAdapter(gongjiaoListAdapter);

	}



}
