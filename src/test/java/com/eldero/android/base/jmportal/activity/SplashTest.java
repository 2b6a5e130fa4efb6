/*
 * Starts a Portal server for each test and checks three launches: the first launch through
 * Ui.home, a later launch whose Splash opens HomeActivity on a timer, and a launch after the
 * server has stopped. Time is advanced by idling the main looper for set durations, so the timing
 * checks follow the schedule the splash posts. tearDown stops the portal only when a test left one
 * in the field.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.fragment.HuDong;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.dao.ChannelData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import portal.Portal;
import testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Holds the server so tearDown can stop it; it stays null in the failure test, which stops its
	 * own server at once.
	 */
	private Portal portal;

	@After
	public void tearDown() {
		if (portal != null) {
			portal.stop();
		}
	}

	@Test
	public void firstLaunchFetchesTheMenuAndOpensTheFirstColumn() throws Exception {
		portal = Portal.start();
		HomeActivity home = Ui.home();
		AdapterView<?> menu = home.findViewById(R.id.menu_gridview);
		// the seed's menu: every channel but the desktop (3) as one entry, and each desktop resource
		assertEquals(18, menu.getAdapter().getCount());
		Fragment column = home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		assertTrue(column instanceof HuDong);
		assertEquals("门户首页", ((TextView) column.getView().findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void laterLaunchOpensHomeByItselfOnTheThirdTick() throws Exception {
		portal = Portal.start();
		Ui.home();
		// Ui.home runs first, so this Splash starts after a launch has already completed against
		// the portal.
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		TextView skip = splash.findViewById(com.example.revelation.R.id.splash_filpin);
		assertEquals(View.VISIBLE, skip.getVisibility());
		// ticks at 0 s and 3 s show pictures, the third at 6 s opens HomeActivity
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// At 5 s the third tick is still pending; one more second reaches 6 s and the home intent.
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void failedHomeRequestKeepsTheSplashWithoutData() throws Exception {
		// the portal is gone: the request fails, HomeService sends 456 and Splash stays as it is
		Portal.start().stop();
		Ui.newProcess();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// A real sleep gives the failing request time to come back before the looper is idled to
		// deliver its result.
		Ui.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		TextView skip = splash.findViewById(com.example.revelation.R.id.splash_filpin);
		// The skip text staying INVISIBLE, together with ChannelData holding no data, shows that
		// nothing from the failed reply was applied.
		assertEquals(View.INVISIBLE, skip.getVisibility());
		assertFalse(new ChannelData(splash).isHaveData());
		assertFalse(splash.isFinishing());
	}
}
