/*
 * Fragment that inflates the login layout and sends the user to the Weibologins activity when the
 * login_go view is tapped.
 */
package com.example.revelation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.revelation.R;
import com.eldero.android.base.platform.basal.activity.Weibologins;

/**
 * 用户登录页面
 * 
 */
public class RevelationLogin extends Fragment {
	private View root;
	private TextView login_go;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.login, null);
		return root;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up after the activity is created, because root is inflated in
		// onCreateView.
		findViewById();
		initView();	
	}
	private void findViewById() {
		login_go = (TextView) root.findViewById(R.id.login_go);	
	}

	private void initView() {
		login_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new activity is started on every tap. This fragment receives no result back.
				startActivity(new Intent(getActivity(), Weibologins.class));
				
			}
		});
	}

}
