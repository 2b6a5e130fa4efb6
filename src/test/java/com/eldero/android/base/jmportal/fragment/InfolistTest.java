/*
 * Tests three news columns opened from the home menu: the banner with its list, paging by pull-up
 * and reloading by pull-down, error toasts, the picture field of each row, and a phone directory
 * row that dials. Tests shape the portal before or during a run by adding articles, removing seed
 * rows, or wrapping the list endpoint in a route that delegates to the one it replaced. Lists fill
 * asynchronously, so each check comes after Ui.until has seen the expected row count, title or
 * toast.
 */
package com.eldero.android.base.jmportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.HongzeContents;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

/** The news columns: 新闻 (HomeInfolist), 县内新闻 (Infolist) and 便民电话 (Infolistofchuxing). */
@RunWith(RobolectricTestRunner.class)
public class InfolistTest extends PortalTest {

	@Before
	public void setUp() throws Exception {
		// a finger on the screen: touch mode, where a list keeps no selected row
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/** The titles a list's adapter shows, without its header rows. */
	public static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Only ListEntity items count, so header rows the pull-to-refresh list adds are
			// skipped.
			if (list.getAdapter().getItem(i) instanceof ListEntity) {
				titles.add(((ListEntity) list.getAdapter().getItem(i)).getVc_infotitle());
			}
		}
		return titles;
	}

	/** Taps a menu entry and returns its column. */
	static <T> T open(HomeActivity home, String name, Class<T> type) {
		Ui.openColumn(home, name);
		// type.cast throws ClassCastException when the menu opened a column of another class.
		return type.cast(home.getSupportFragmentManager().findFragmentById(R.id.home_content));
	}

	@Test
	public void channelShowsTheBannerAndTheListAndPages() {
		HomeActivity home = Ui.home();
		final HomeInfolist column = open(home, "新闻", HomeInfolist.class);
		final ListView list = column.list.getRefreshableView();
		Ui.until("the list", () -> titles(list).size() == 10);
		assertEquals("县政府召开常务会议部署年度重点工作", titles(list).get(0));
		final ViewPager banner = (ViewPager) home.findViewById(com.example.revelation.R.id.hudong_viewpager);
		Ui.until("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
		// The dot indicator has one child per banner page, 5 here.
		assertEquals(5, ((ViewGroup) home.findViewById(com.example.revelation.R.id.dian)).getChildCount());

		// a newer article on the portal shows at the top after a pull-down
		JsonObject added = new JsonObject();
		added.addProperty("resourceId", 102);
		added.addProperty("titleId", "10299");
		added.addProperty("titleText", "县城新开通夜间公交");
		// The current time makes the added article the newest, so it sorts first.
		added.addProperty("time", String.valueOf(System.currentTimeMillis()));
		added.addProperty("orderid", "99");
		added.addProperty("topid", "0");
		added.addProperty("body", "<p>夜间公交</p>");
		portal.table("articles").add(added);
		// The refresh is called directly, not by a gesture; the list stays at 10 with the new
		// title on top, so one older title leaves the first page.
		column.onPullDownToRefresh(column.list);
		Ui.until("the new article", () -> titles(list).get(0).equals("县城新开通夜间公交"));
		assertEquals(10, titles(list).size());

		column.onPullUpToRefresh(column.list);
		// The pull-up appends four more titles, 14 in all.
		Ui.until("the second page", () -> titles(list).size() == 14);

		// The tapped position 3 arrives as positon 1, so two leading rows are taken off before the
		// index is passed on.
		list.performItemClick(null, 3, 3);
		Intent reader = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(HongzeContents.class.getName(), reader.getComponent().getClassName());
		assertEquals(1, reader.getIntExtra("positon", -1));
		assertEquals("102", reader.getStringExtra("resids"));

		// a banner page opens the reader on the banner's articles
		banner.getChildAt(0).performClick();
		reader = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(HongzeContents.class.getName(), reader.getComponent().getClassName());
		// The banner passes along all five of its articles.
		assertEquals(5, ((ArrayList<?>) reader.getSerializableExtra("infolist")).size());
	}

	@Test
	public void channelWithOneResourceStillShowsTheBanner() {
		final JsonObject menu = portal.seed.object("home");
		for (JsonElement c : menu.getAsJsonArray("channel")) {
			// Channel 1 loses its second channelResource in the seed's home menu, and the route
			// below serves this edited menu.
			if (c.getAsJsonObject().get("channelId").getAsInt() == 1) {
				c.getAsJsonObject().getAsJsonArray("channelResource").remove(1);
			}
		}
		portal.route("/jmportal/interface/jmp/obt_firstpage.jsp", r -> menu);
		HomeActivity home = Ui.home();
		HomeInfolist column = open(home, "新闻", HomeInfolist.class);
		final ViewPager banner = (ViewPager) home.findViewById(com.example.revelation.R.id.hudong_viewpager);
		Ui.until("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 5);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(0, titles(column.list.getRefreshableView()).size());
	}

	@Test
	public void pullUpOnAnEmptyChannelListEnds() throws Exception {
		// Removing every resource 102 article leaves the channel list empty.
		portal.table("articles").removeIf(a -> a.get("resourceId").getAsInt() == 102);
		HomeActivity home = Ui.home();
		// the banner's reply waits until the empty list's reply is shown, so none comes during the pull
		Semaphore banner = new Semaphore(0);
		// The route returned here answers every request the wrapper below lets through.
		Portal.Route lists = portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", null);
		portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", r -> {
			if (r.getInt("resourceId", 0) != 102) {
				// Requests for any other resource block on the semaphore until the test releases
				// it once the list's loading has ended.
				banner.acquire();
			}
			return lists.answer(r);
		});
		final HomeInfolist column = open(home, "新闻", HomeInfolist.class);
		Ui.until("the empty list", () -> column.relativeback.getVisibility() == View.GONE);
		banner.release();
		final ViewPager pager = (ViewPager) home.findViewById(com.example.revelation.R.id.hudong_viewpager);
		Ui.until("the banner", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		// a finger drags the empty list up
		long t = SystemClock.uptimeMillis();
		float x = column.list.getWidth() / 2f, y = column.list.getHeight() / 2f;
		column.list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px drag the finger 400 px upward, the y at which the up event is sent.
		for (int i = 1; i <= 10; i++) {
			column.list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
		}
		column.list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
		// Right after the up event the list is refreshing; the wait then needs it to stop, still
		// with no rows.
		assertTrue(column.list.isRefreshing());
		Ui.until("the pull-up to end", () -> !column.list.isRefreshing());
		assertEquals(0, titles(column.list.getRefreshableView()).size());
	}

	@Test
	public void listShowsTheNewestFirstPagesUpAndReloadsDown() {
		HomeActivity home = Ui.home();
		final Infolist column = open(home, "县内新闻", Infolist.class);
		Ui.until("the first page", () -> titles(column.list).size() == 10);
		// the pinned article leads, then the newest
		assertEquals("菜市场完成升级改造", titles(column.list).get(0));
		assertEquals("城南小学新校区开工建设", titles(column.list).get(1));

		column.onPullUpRefresh();
		// The second page adds two rows, 12 in total, so the next pull-up finds nothing.
		Ui.until("the second page", () -> titles(column.list).size() == 12);
		assertEquals("老旧小区加装电梯试点启动", titles(column.list).get(11));

		column.onPullUpRefresh();
		// The end of the list shows only as a toast; the 12 rows stay.
		Ui.until("no more rows", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, titles(column.list).size());

		column.onPullDownRefresh();
		// Pull-down reloads only the first page, going back to 10.
		Ui.until("the first page again", () -> titles(column.list).size() == 10);

		// Here position 2 arrives as positon 1, one below the tapped row.
		column.list.performItemClick(null, 2, 2);
		Intent reader = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(HongzeContents.class.getName(), reader.getComponent().getClassName());
		assertEquals(1, reader.getIntExtra("positon", -1));
		assertEquals("303", reader.getStringExtra("resids"));
	}

	@Test
	public void failedListReplyShowsTheNetworkWarning() {
		HomeActivity home = Ui.home();
		portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", r -> "{\"errorCode\":\"500\"}");
		Infolist column = open(home, "县内新闻", Infolist.class);
		// An errorCode 500 body shows the network toast, and the list stays empty.
		Ui.until("the warning", () -> "网络不给力，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, titles(column.list).size());
	}

	@Test
	public void retryAfterAFailedPullUpShowsTheSecondPage() {
		HomeActivity home = Ui.home();
		final Infolist column = open(home, "县内新闻", Infolist.class);
		Ui.until("the first page", () -> titles(column.list).size() == 10);
		// route returns the handler it displaces, which is kept in real and restored before the
		// retry.
		Portal.Route real = portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", r -> "{\"errorCode\":\"500\"}");
		column.onPullUpRefresh();
		Ui.until("the warning", () -> "网络不给力，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		// The failed page leaves the first 10 rows untouched.
		assertEquals(10, titles(column.list).size());

		portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", real);
		column.onPullUpRefresh();
		Ui.until("the second page", () -> titles(column.list).size() == 12);
		assertEquals("老旧小区加装电梯试点启动", titles(column.list).get(11));
	}

	@Test
	public void titleWithoutAPictureDoesNotShowThePreviousTitlesPicture() {
		// A one-slot array lets the lambda reach the route that route returns, since that value is
		// assigned only after the lambda is built.
		final Portal.Route[] real = new Portal.Route[1];
		real[0] = portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", r -> {
			JsonObject reply = (JsonObject) real[0].answer(r);
			for (JsonElement res : reply.getAsJsonArray("resource")) {
				for (JsonElement t : res.getAsJsonObject().getAsJsonArray("resourceTitle")) {
					if ("30311".equals(t.getAsJsonObject().get("titleId").getAsString())) {
						// Only title 30311 loses imageUrl; the rest of the reply passes through
						// unchanged.
						t.getAsJsonObject().remove("imageUrl");
					}
				}
			}
			return reply;
		});
		HomeActivity home = Ui.home();
		final Infolist column = open(home, "县内新闻", Infolist.class);
		Ui.until("the first page", () -> titles(column.list).size() == 10);
		// the title before it, 城南小学新校区开工建设, has a picture of its own
		ListEntity before = (ListEntity) column.list.getAdapter().getItem(2);
		ListEntity row = (ListEntity) column.list.getAdapter().getItem(3);
		assertEquals("城南小学新校区开工建设", before.getVc_infotitle());
		assertEquals(Portal.self + "/pic/news-30312.png", before.getVc_infopic());
		assertEquals("县人民医院新增夜间门诊", row.getVc_infotitle());
		assertTrue("its own picture, not " + row.getVc_infopic(), TextUtils.isEmpty(row.getVc_infopic()));
	}

	@Test
	public void phoneDirectoryDialsTheRowsNumber() {
		HomeActivity home = Ui.home();
		final Infolistofchuxing column = open(home, "便民电话", Infolistofchuxing.class);
		Ui.until("the numbers", () -> titles(column.list).size() == 5);
		// getView builds row 1 directly, without waiting for the list's layout.
		View row = column.list.getAdapter().getView(1, null, column.list);
		TextView number = (TextView) row.findViewById(com.eldero.android.base.platform.R.id.t1);
		assertEquals("电话:80000001", number.getText().toString());
		// Tapping the number text starts ACTION_DIAL with a tel: URI holding the digits shown
		// after 电话:.
		number.performClick();
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:80000001", dial.getDataString());
		assertTrue(titles(column.list).contains("县人民医院急诊"));
	}
}
