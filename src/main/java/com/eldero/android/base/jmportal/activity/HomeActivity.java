package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.eldero.android.base.jmportal.fragment.MenuFragment;
import com.eldero.android.base.jmportal.fragment.ShopList;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.ShopService;
import com.eldero.model.entity.HomeEntity;

import java.util.ArrayList;

/**
 * Main screen after Splash: the left menu (MenuFragment) slides over the column of the chosen menu
 * entry.
 */
public class HomeActivity extends FragmentActivity {

	/**
	 * Which column a menu entry opens: {vc_flag, channelType (for "c") or restype (for "r"),
	 * hudongtype (for restype 3, else "*"), fragment class}.
	 */
	static final String[][] COLUMNS = {
			{ "c", "1", "*", "com.eldero.android.base.jmportal.fragment.HomeInfolist" },
			{ "c", "2", "*", "com.eldero.android.base.jmportal.fragment.Classfiy" },
			{ "c", "3", "*", "com.eldero.android.base.jmportal.fragment.Classfiynew" },
			{ "c", "4", "*", "com.eldero.android.base.jmportal.fragment.Classfiys" },
			{ "c", "6", "*", "com.eldero.microBlog.activity.MicroBlogHome" },
			{ "r", "1", "*", "com.eldero.android.base.jmportal.fragment.Infolist" },
			{ "r", "2", "*", "com.eldero.android.base.jmportal.fragment.Infolistofchuxing" },
			{ "r", "4", "*", "com.eldero.android.base.jmportal.fragment.PullToRefreshGrid" },
			{ "r", "5", "*", "com.eldero.android.base.jmportal.fragment.Zhuanti" },
			{ "r", "7", "*", "com.eldero.coolImage.activity.CoolImageFragment" },
			{ "r", "3", "1", "com.eldero.android.base.jmportal.fragment.HuDong" },
			{ "r", "3", "2", "com.eldero.android.base.jmportal.fragment.WebViewFragment" },
			{ "r", "3", "3", "com.eldero.android.base.jmportal.fragment.DHforum" },
			{ "r", "3", "4", "com.eldero.android.base.jmportal.fragment.GongjiaoSearchFragment" },
			{ "r", "3", "5", "com.eldero.android.base.jmportal.fragment.ShopList" },
			{ "r", "3", "6", "com.eldero.leaderBox.fragment.LeadermailboxFragment" },
			{ "r", "3", "7", "com.eldero.weather.activity.WeatherHome" },
			{ "r", "3", "8", "com.eldero.android.base.jmportal.fragment.RevelationFragment" },
	};

	private DrawerLayout drawer;
	private Fragment column;
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		drawer = (DrawerLayout) findViewById(R.id.home_drawer);
		// A scrim color of 0 leaves the column undimmed while the menu is open.
		drawer.setScrimColor(0);
		// This runs on every onCreate. On recreation it swaps the restored menu fragment for a
		// fresh one.
		getSupportFragmentManager().beginTransaction().replace(R.id.home_menu_frame, new MenuFragment()).commit();
	}

	/**
	 * Shows the column of a menu entry on the right and closes the menu.
	 */
	public void showRight(HomeEntity entity) {
		// When no column matches, nothing is shown, but the drawer still closes below.
		final String name = columnOf(entity);
		if (name != null) {
			final Bundle args = new Bundle();
			// The same id is stored under two keys. Keep both in step when changing either one.
			args.putInt("resids", entity.getI_id());
			args.putInt("resouceId", entity.getI_id());
			args.putString("title", entity.getVc_name());
			args.putString("url", entity.getVc_url());
			args.putString("remark", entity.getRemark());
			args.putString("from", "");
			// The shop column is not shown until its categories arrive. The drawer closes before
			// that happens.
			if (ShopList.class.getName().equals(name)) {
				// The shop column takes its categories from the host ("homelist"), fetched first.
				new ShopService(this).getClassify(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The reply can arrive after the activity is gone. A fragment transaction
						// at that point would act on a dead activity.
						if (destroyed) {
							return;
						}
						// The reply must carry an ArrayList or null. Any other type throws
						// ClassCastException here.
						args.putSerializable("homelist", (ArrayList<?>) msg.obj);
						showColumn(name, args);
					}
				});
			} else {
				showColumn(name, args);
			}
		}
		drawer.closeDrawers();
	}

	private void showColumn(String name, Bundle args) {
		// The column is kept so that onActivityResult can forward results to it.
		column = Fragment.instantiate(this, name, args);
		// The shop branch reaches this from a Handler after the request returns, possibly after
		// onSaveInstanceState. At that point commit() would throw IllegalStateException.
		getSupportFragmentManager().beginTransaction().replace(R.id.home_content, column).commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		// This is set first so that a late shop reply is dropped.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * The first row whose flag, type and hudongtype all match wins. A "*" matches any hudongtype.
	 * For example, "r" with restype 3 and hudongtype 4 gives GongjiaoSearchFragment. A null flag,
	 * or any flag other than "c" or "r", returns null.
	 */
	static String columnOf(HomeEntity entity) {
		boolean channel = "c".equals(entity.getVc_flag());
		String type = String.valueOf(channel ? entity.getChannelType() : entity.getRestype());
		for (String[] row : COLUMNS) {
			if (row[0].equals(entity.getVc_flag()) && row[1].equals(type)
					&& (row[2].equals("*") || row[2].equals(String.valueOf(entity.getHudongtype())))) {
				return row[3];
			}
		}
		return null;
	}

	public void showMenu() {
		drawer.openDrawer(Gravity.LEFT);
	}

	/**
	 * The secondary menu is the settings, as the menu's own settings button opens them.
	 */
	public void showSecondaryMenu() {
		startActivity(new Intent(this, SettingActivity.class));
	}

	/**
	 * Results of requests that a column started through this activity (not through the fragment)
	 * go on to the column as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FragmentActivity puts the fragment's index in the upper 16 bits of requests that a
		// fragment starts, and routes those in super. Only requests started by the activity
		// itself, with the upper bits zero, are passed on here, so no result arrives twice.
		if ((requestCode & 0xffff0000) == 0 && column != null) {
			column.onActivityResult(requestCode, resultCode, data);
		}
	}
}
