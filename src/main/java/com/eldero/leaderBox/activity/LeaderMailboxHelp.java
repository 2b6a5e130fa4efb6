/*
 * Shows a static help screen: it loads the help layout, puts a fixed welcome line into its text
 * view and closes itself with an exit animation when the back button is tapped.
 */
package com.eldero.leaderBox.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.base.platform.basal.activity.BaseActivity;
import com.eldero.android.zghz.jmportal.activity.R;

public class LeaderMailboxHelp extends BaseActivity {
    private TextView t1;
	private Button back;//返回按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadermailbox_help);
		back = (Button)this.findViewById(R.id.back);
        t1=(TextView)this.findViewById(com.example.revelation.R.id.t1);
        t1.setText("欢迎使用示例门户领导信箱功能");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The exit animation is set right after finish() so it applies to this close;
				// passing 0 gives the screen underneath no enter animation.
				LeaderMailboxHelp.this.finish();
	            overridePendingTransition(0, R.anim.activity_out);
			}
		});
	}

}
