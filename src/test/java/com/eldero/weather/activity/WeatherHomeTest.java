/*
 * UI tests of the weather column, opened from the home menu entry 天气 against a new portal for each
 * test. They read the first city's rows, pull to refresh, make the show.do request fail, add and
 * delete cities in WeatherAddCity, and check the text handed to the share stub. The helpers page,
 * row and adapter wait through Ui.until, because data arrives from background work. pull fakes a
 * drag gesture, and openAddCity builds WeatherAddCity from the intent that home recorded.
 */
package com.eldero.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.SettingActivity;
import com.eldero.android.base.jmportal.view.PushRefreshListView;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.onekeyshare.OnekeyShare;
import com.eldero.weather.model.WeatherCityEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class WeatherHomeTest extends PortalTest {

	/**
	 * The weather request's path on the portal; two tests reroute it to a handler that answers
	 * null.
	 */
	private static final String SHOW = "/plugins/interface/weather/show.do";

	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		// Ui.home starts from a fresh process and home screen, so each test sees the weather
		// column anew.
		home = Ui.openColumn(Ui.home(), "天气");
	}

	@Test
	public void firstCityPageShowsTheWeather() {
		assertEquals("洪泽天气", text(home.findViewById(R.id.weather_title)));
		PushRefreshListView list = page(0);
		assertEquals("洪泽", text(row(list, 0, R.id.icon_name)));
		assertEquals("18", text(row(list, 0, R.id.temp)));
		assertEquals("90", text(row(list, 1, R.id.xiangxi_shidu)));
		assertEquals("小雨", text(row(list, 2, R.id.future_weather2)));
		assertEquals("11℃~17℃", text(row(list, 2, R.id.future_temp2)));
		// AQI 119 (from PM2.5 90) lies in 101-150, stretched onto the bar as 100 + 2 * 19
		assertEquals("119", text(row(list, 3, R.id.air_index)));
		assertEquals("轻度污染", text(row(list, 3, R.id.air_advice)));
		assertEquals(138, ((SeekBar) row(list, 3, R.id.progress_bar1)).getProgress());
		// The UV detail panel starts hidden; more_zs shows it and close_zs hides it again.
		View violet = row(list, 4, R.id.violet);
		assertEquals(View.GONE, violet.getVisibility());
		row(list, 4, R.id.more_zs).performClick();
		assertEquals(View.VISIBLE, violet.getVisibility());
		assertEquals("紫外线指数", text(row(list, 4, R.id.violet_title)));
		row(list, 4, R.id.close_zs).performClick();
		assertEquals(View.GONE, violet.getVisibility());
	}

	@Test
	public void settingsButtonOpensTheSettings() {
		home.findViewById(R.id.weather_setbtn).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullingDownReloadsTheWeather() {
		final PushRefreshListView list = page(0);
		// A reload sets a new wrapped adapter, so a change of identity marks the reload.
		final Object before = adapter(list);
		pull(list);
		Ui.until("the reloaded weather", () -> adapter(list) != before);
		assertTrue(text(list.lastUpdatedTextView).startsWith("最近更新:"));
	}

	@Test
	public void failedReplyEndsTheRefreshSoTheNextPullAsksAgain() {
		final PushRefreshListView list = page(0);
		final AtomicInteger asked = new AtomicInteger();
		portal.route(SHOW, r -> {
			asked.incrementAndGet();
			return null;
		});
		pull(list);
		// Pulls again on each wait round until a second request comes. That second request shows
		// the failed reply ended the refresh instead of leaving it running.
		Ui.until("a second request after the failed one", () -> {
			pull(list);
			return asked.get() >= 2;
		});
		// The rows from the first reply are still shown after the failure.
		assertEquals("洪泽", text(row(list, 0, R.id.icon_name)));
	}

	@Test
	public void addsACityFoundByPinyinWithItsOwnPage() {
		WeatherAddCity add = openAddCity();
		final GridView grid = add.findViewById(R.id.city_grid);
		// The saved count is the index the added city should take, both in the grid and as a pager
		// page.
		final int saved = grid.getAdapter().getCount();
		((EditText) add.findViewById(R.id.search_et)).setText("xuy");
		ListView cities = add.findViewById(R.id.city_list);
		assertEquals(1, cities.getAdapter().getCount());
		cities.performItemClick(null, 0, 0);
		Ui.until("the added city in the grid", () -> grid.getChildCount() == saved + 1);
		assertEquals("盱眙", text(grid.getChildAt(saved).findViewById(R.id.city_name)));
		// Selecting the new grid entry and then closing should switch the pager to that city's
		// page.
		grid.performItemClick(grid.getChildAt(saved), saved, saved);
		add.findViewById(R.id.addcity_close).performClick();
		final ViewPager pager = home.findViewById(R.id.pager);
		Ui.until("the page of the added city", () -> pager.getAdapter().getCount() == saved + 1 && pager.getCurrentItem() == saved);
		assertEquals("盱眙天气", text(home.findViewById(R.id.weather_title)));
		PushRefreshListView added = page(saved);
		assertEquals("盱眙", text(row(added, 0, R.id.icon_name)));
		assertEquals("17", text(row(added, 0, R.id.temp)));
		assertEquals("多云", text(row(added, 0, R.id.icon_advice)));
	}

	@Test
	public void deletesAnAddedCity() {
		WeatherAddCity add = openAddCity();
		final GridView grid = add.findViewById(R.id.city_grid);
		final int saved = grid.getAdapter().getCount();
		((EditText) add.findViewById(R.id.search_et)).setText("yz");
		final ListView cities = add.findViewById(R.id.city_list);
		// Waits for the filtered row view itself, since item_add is clicked on that child.
		Ui.until("the city found by its acronym", () -> cities.getChildCount() == 1);
		assertEquals("扬州", ((WeatherCityEntity) cities.getAdapter().getItem(0)).getCityName());
		cities.getChildAt(0).findViewById(R.id.item_add).performClick();
		Ui.until("the added city in the grid", () -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == saved + 1);
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.city_delete_img).getVisibility());
		View added = grid.getChildAt(saved);
		assertEquals("扬州", text(added.findViewById(R.id.city_name)));
		added.findViewById(R.id.city_delete_img).performClick();
		Ui.until("the grid without it", () -> grid.getChildCount() == saved);
		final ViewPager pager = home.findViewById(R.id.pager);
		Ui.until("its page gone", () -> pager.getAdapter().getCount() == saved);
	}

	@Test
	public void cityListStaysSearchableWhenTheCityRequestFails() {
		// A first opening with the normal reply comes before the failing route. The second opening
		// does not wait for a reply, yet must still find 南京 for nj.
		openAddCity().finish();
		portal.route(SHOW, r -> null);
		WeatherAddCity add = openAddCity(false);
		((EditText) add.findViewById(R.id.search_et)).setText("nj");
		ListView cities = add.findViewById(R.id.city_list);
		assertEquals(1, cities.getAdapter().getCount());
		assertEquals("南京", ((WeatherCityEntity) cities.getAdapter().getItem(0)).getCityName());
	}

	@Test
	public void shareHandsTheWeatherTextToShareSdk() {
		// Cleared so the read below only sees the share this click starts.
		OnekeyShare.last = null;
		row(page(0), 1, R.id.share_btn).performClick();
		String text = (String) OnekeyShare.last.get("text");
		assertTrue(text, text.startsWith("洪泽,"));
		assertTrue(text, text.contains(",当前温度18℃,多云,东南风3级,90当前时间"));
	}

	/** The weather list of page i, once its weather is shown. */
	private PushRefreshListView page(int i) {
		ViewPager pager = home.findViewById(R.id.pager);
		// instantiateItem gives the page's fragment; its view holds the pull list, looked up by
		// the id in com.example.revelation's R.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
		final PushRefreshListView list = f.getView().findViewById(com.example.revelation.R.id.pulllist);
		Ui.until("the weather of page " + i, () -> adapter(list) != null);
		return list;
	}

	private static Object adapter(ListView list) {
		// The adapter is cast to HeaderViewListAdapter, and the weather adapter inside it is
		// returned, or null while none is set.
		return list.getAdapter() == null ? null : ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The view id in row position of the list, scrolled to. */
	private static View row(final ListView list, int position, final int id) {
		// Header views come before the data rows, so the position is offset by their count. A
		// row's views exist only once it is laid out, hence the wait.
		list.setSelection(list.getHeaderViewsCount() + position);
		Ui.until("row " + position, () -> list.findViewById(id) != null);
		return list.findViewById(id);
	}

	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// A down near the top, a move 195 px lower and an up there, 100 ms apart, make a downward
		// drag.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 200, 0));
	}

	private WeatherAddCity openAddCity() {
		return openAddCity(true);
	}

	/** Taps the page's add-city button; with fetched, waits for the city list of the reply. */
	private WeatherAddCity openAddCity(boolean fetched) {
		row(page(0), 1, R.id.addcity_btn).performClick();
		// Robolectric records the started intent instead of launching it, so WeatherAddCity is
		// built from it here.
		Intent intent = shadowOf(home).getNextStartedActivity();
		final WeatherAddCity add = Robolectric.buildActivity(WeatherAddCity.class, intent).setup().get();
		final ListView cities = add.findViewById(R.id.city_list);
		if (fetched) {
			// Twelve cities show once the reply's list is in; with fetched false the caller checks
			// the list without that reply.
			Ui.until("the cities", () -> cities.getAdapter().getCount() == 12);
		}
		return add;
	}

	private static String text(View v) {
		return String.valueOf(((TextView) v).getText());
	}
}
