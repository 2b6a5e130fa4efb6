/*
 * Hosts a single SubmitFragment, replacing whatever is inside the R.id.fragment container of the
 * factory layout when the activity is created.
 */
package com.example.revelation.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.revelation.R;
import com.example.revelation.fragment.SubmitFragment;

@SuppressLint("Recycle")
public class MyActivityFatory extends FragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.factory);
		SubmitFragment factorys = new SubmitFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, factorys).commit();
	}
}
