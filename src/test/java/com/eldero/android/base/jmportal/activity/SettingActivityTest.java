/*
 * Drives the settings screen under Robolectric. Each test reaches it through the home menu with
 * openSettings, clicks a control, and checks a stored preference, a static field, a view's text or
 * color, or the intent it starts. Started activities are not launched by the runtime here.
 * openSettings and next read the intent the shadow recorded and build the target activity from it,
 * so a screen's own setup runs only when a test asks for it. The cache test writes a file first
 * and polls with Ui.until, because the size and the clearing show up after the click returns.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.base.platform.basal.activity.Weibologins;
import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends PortalTest {


	/** The menu's settings button opens the settings screen. */
	public static SettingActivity openSettings() {
		HomeActivity home = Ui.home();
		home.findViewById(com.example.revelation.R.id.btn_setting).performClick();
		// getNextStartedActivity pops the recorded intent, so a second call would return the
		// following one, or null if none is left.
		Intent next = shadowOf(home).getNextStartedActivity();
		// setup runs the activity through create, start and resume, so the settings views exist
		// when this returns.
		return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
	}

	/** Starts the activity the screen started last. */
	public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// The component check fails as soon as the screen started something else, before the wrong
		// activity class is built.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	@Test
	public void fontButtonsStoreTheSizeTheReaderUses() {
		SettingActivity setting = openSettings();
		setting.findViewById(R.id.xiao).performClick();
		// Clicking xiao stores 2 under font_pos in the setting preferences; the default of -1
		// makes a missing key fail rather than pass.
		assertEquals(2, setting.getSharedPreferences("setting", 0).getInt("font_pos", -1));
		// The click also sets the static MyContentAdapter.font_size, which stays set for any later
		// code in the same process.
		assertEquals("15px", MyContentAdapter.font_size);
		assertEquals(Color.WHITE, ((TextView) setting.findViewById(R.id.xiao)).getCurrentTextColor());
		setting.findViewById(R.id.da).performClick();
		assertEquals("19px", MyContentAdapter.font_size);
		assertEquals(Color.WHITE, ((TextView) setting.findViewById(R.id.da)).getCurrentTextColor());
		// Clicking da turns da white and returns xiao to the #1976D2 color.
		assertEquals(Color.parseColor("#1976D2"), ((TextView) setting.findViewById(R.id.xiao)).getCurrentTextColor());
	}

	@Test
	public void cacheSizeIsShownAndCleared() throws Exception {
		// A 4096-byte file under the article path gives the cache a nonzero size before the screen
		// opens and measures it.
		File article = new File(Constant.SYSTEM_ARTICLEPATH + "res101/info7/7.html");
		article.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(article);
		out.write(new byte[4096]);
		out.close();
		final SettingActivity setting = openSettings();
		final TextView size = setting.findViewById(R.id.cache_size);
		// The size text is filled in later, so the wait needs the 共有缓存 prefix and a value other
		// than 0.0KB.
		Ui.until("the cache size", () -> size.getText().toString().startsWith("共有缓存") && !"共有缓存0.0KB".equals(size.getText().toString()));
		// relativeLayout_04 clears the cache; afterwards both the shown size and the written file
		// must be gone.
		setting.findViewById(R.id.relativeLayout_04).performClick();
		Ui.until("the cleared size", () -> "共有缓存0.0KB".equals(size.getText().toString()));
		assertFalse(article.exists());
	}

	@Test
	public void loginButtonLogsOutOrOpensTheLoginScreen() {
		SharedPreferences user = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("hongze", 0);
		// Seeding nickname, openId and platforms into the hongze preferences before opening makes
		// the screen start logged in.
		user.edit().putString("nickname", "老街坊").putString("openId", "x").putInt("platforms", 40).commit();
		SettingActivity setting = openSettings();
		TextView name = setting.findViewById(R.id.login_name);
		TextView button = setting.findViewById(R.id.login_btn);
		assertEquals("老街坊", name.getText().toString());
		assertEquals("点击注销", button.getText().toString());
		button.performClick();
		// Logout goes through a confirm dialog; pressing its positive button and idling the main
		// looper lets the posted work finish before the checks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Logout leaves nickname as an empty string and platforms as 0 rather than removing the
		// keys, which the null and -1 defaults would reveal.
		assertEquals("", user.getString("nickname", null));
		assertEquals(0, user.getInt("platforms", -1));
		assertEquals("点击登录", button.getText().toString());
		// Once logged out, the same button starts Weibologins instead.
		button.performClick();
		next(setting, Weibologins.class);
	}

	@Test
	public void aboutShowsThePageFromAssets() {
		SettingActivity setting = openSettings();
		setting.findViewById(R.id.aboutus).performClick();
		SimpleHtmlActivity about = next(setting, SimpleHtmlActivity.class);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.top_title)).getText().toString());
		WebView page = about.findViewById(R.id.content_wv);
		// The shadow WebView records the last loaded URL, so the page source is checked without
		// rendering it.
		assertEquals("file:///android_asset/about_us.html", shadowOf(page).getLastLoadedUrl());
		about.findViewById(R.id.left_btn).performClick();
		assertTrue(about.isFinishing());
	}
}
