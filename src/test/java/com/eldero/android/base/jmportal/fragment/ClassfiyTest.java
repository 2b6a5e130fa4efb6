/*
 * Exercises three tabbed channels opened from the home menu. Each test opens a column, finds the
 * tab page fragments by the tag FragmentPagerAdapter gives them, waits for their lists to fill
 * from the portal, then taps rows and checks the intent or toast that follows. Some tests reshape
 * the portal before Ui.home starts the app, either by rerouting the list request or by adding rows
 * to its articles table. titles keeps only ListEntity items, so header rows never count toward the
 * sizes being waited for.
 */
package com.eldero.android.base.jmportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.HongzeContents;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.infoListView.entity.ListEntity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

/** The tabbed channels: 图片 (Classfiy), 图文 (Classfiynew) and 视频 (Classfiys). */
@RunWith(RobolectricTestRunner.class)
public class ClassfiyTest extends PortalTest {


	/** The titles an adapter view shows. */
	public static List<String> titles(AdapterView<?> list) {
		List<String> titles = new ArrayList<String>();
		// The null adapter and the count are checked on every pass, so a list with no adapter
		// yields an empty result instead of throwing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof ListEntity) {
				titles.add(((ListEntity) list.getAdapter().getItem(i)).getVc_infotitle());
			}
		}
		return titles;
	}

	/** The channel's tab pager. */
	static ViewPager pager(Fragment column) {
		return (ViewPager) column.getView().findViewById(R.id.pager);
	}

	/** The page fragment of tab i (as FragmentPagerAdapter tags it). */
	static <T> T page(Fragment column, int i, Class<T> type) {
		// The tag is android:switcher:, the pager id, a colon and the position, for example
		// android:switcher:<id>:1 for the second tab; the lookup is null until the pager has
		// created that page.
		return type.cast(column.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager(column).getId() + ":" + i));
	}

	static Fragment open(HomeActivity home, String name) {
		Ui.openColumn(home, name);
		// The column is read back from home_content after the menu click, as whatever fragment now
		// fills it.
		return home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	@Test
	public void pictureTabsShowTheirResourcesAndAPictureOpensTheReader() {
		HomeActivity home = Ui.home();
		Fragment column = open(home, "图片");
		assertEquals(2, pager(column).getAdapter().getCount());
		assertEquals("风光", pager(column).getAdapter().getPageTitle(0));
		assertEquals("人物", pager(column).getAdapter().getPageTitle(1));
		final ItemFragment first = page(column, 0, ItemFragment.class);
		// Each tab loads on its own, so each one is waited on separately before its rows are read.
		Ui.until("the first tab's pictures", () -> titles(first.list.getRefreshableView()).size() == 4);
		assertEquals("湖面晨雾", titles(first.list.getRefreshableView()).get(0));
		final ItemFragment second = page(column, 1, ItemFragment.class);
		Ui.until("the second tab's pictures", () -> titles(second.list.getRefreshableView()).size() == 4);

		// Position 1 with id 1 taps the second row; the reader is started for a result, so the
		// result queue is read, not the plain one.
		second.list.getRefreshableView().performItemClick(null, 1, 1);
		Intent reader = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(HongzeContents.class.getName(), reader.getComponent().getClassName());
		assertEquals("DHPic", reader.getStringExtra("from"));
		assertEquals("202", reader.getStringExtra("resids"));
		// The extra key positon is read with exactly this spelling; any other spelling would read
		// the default -1 here.
		assertEquals(1, reader.getIntExtra("positon", -1));
	}

	@Test
	public void failedListReplyEndsTheLoadingWithNoPictures() {
		HomeActivity home = Ui.home();
		// Rerouting the list endpoint to an errorCode 500 body before the column opens makes the
		// tab's first request fail.
		portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", r -> "{\"errorCode\":\"500\"}");
		Fragment column = open(home, "图片");
		final ItemFragment first = page(column, 0, ItemFragment.class);
		// relativeback going GONE marks the end of loading even on failure, so it serves as the
		// wait condition when no rows will arrive.
		Ui.until("the loading to end", () -> first.relativeback.getVisibility() == View.GONE);
		assertEquals(0, titles(first.list.getRefreshableView()).size());
	}

	@Test
	public void newsTabsTakeTheReadersReadStateBack() {
		HomeActivity home = Ui.home();
		Fragment column = open(home, "图文");
		assertEquals("文化", pager(column).getAdapter().getPageTitle(1));
		final ItemFragmentnew first = page(column, 0, ItemFragmentnew.class);
		Ui.until("the first tab's news", () -> titles(first.list.getRefreshableView()).size() == 4);

		// the list's pull header is row 0
		first.list.getRefreshableView().performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(HongzeContents.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("菜篮子价格平稳", ((ArrayList<ListEntity>) started.intent.getSerializableExtra("infolist"))
				.get(started.intent.getIntExtra("positon", -1)).getVc_infotitle());

		// the reader hands back the list as it read it
		ArrayList<ListEntity> read = new ArrayList<ListEntity>(
				((ArrayList<ListEntity>) started.intent.getSerializableExtra("infolist")).subList(0, 2));
		Intent back = new Intent().putExtra("result", "readok").putExtra("infolist", read).putExtra("count", 1).putExtra("position", 1);
		// receiveResult hands back a two-item list with result readok under request code 33; the
		// tab then shows exactly those two titles instead of its four.
		shadowOf(home).receiveResult(started.intent, 33, back);
		assertEquals(2, titles(first.list.getRefreshableView()).size());
	}

	@Test
	public void videoTabsPlayTheTappedVideoWithItsType() {
		HomeActivity home = Ui.home();
		Fragment column = open(home, "视频");
		assertEquals("专题视频", pager(column).getAdapter().getPageTitle(1));
		final ItemFragments first = page(column, 0, ItemFragments.class);
		Ui.until("the first tab's videos", () -> titles(first.list.getRefreshableView()).size() == 4);

		// Each tapped video row starts an ACTION_VIEW intent, and its MIME type is checked per
		// row: mp4 for row 0, 3gpp for row 1.
		first.list.getRefreshableView().performItemClick(null, 0, 0);
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		assertEquals(Portal.self + "/video/news-50104.mp4", play.getDataString());
		first.list.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("video/3gpp", shadowOf(home).getNextStartedActivity().getType());
	}

	@Test
	public void videoWithoutPathOrOfAnotherFormatIsNotPlayed() {
		List<JsonObject> articles = portal.table("articles");
		// The two added articles under resource 501 appear as rows 0 and 1, which the toasts below
		// confirm: the empty path first, then the avi path.
		articles.add(video("50106", "6", ""));
		articles.add(video("50105", "5", Portal.self + "/video/news-50105.avi"));
		HomeActivity home = Ui.home();
		Fragment column = open(home, "视频");
		final ItemFragments first = page(column, 0, ItemFragments.class);
		Ui.until("the first tab's videos", () -> titles(first.list.getRefreshableView()).size() == 6);

		first.list.getRefreshableView().performItemClick(null, 0, 0);
		assertEquals("对不起，无法获取视频地址。", ShadowToast.getTextOfLatestToast());
		first.list.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("对不起，暂不支持此视频格式。", ShadowToast.getTextOfLatestToast());
		// Neither tap starts anything, so the started-activity queue stays empty.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/**
	 * Builds a row in the shape of the portal's articles table; time is a fixed millisecond
	 * timestamp and vediopath keeps that key's spelling.
	 */
	static JsonObject video(String id, String orderid, String path) {
		JsonObject a = new JsonObject();
		a.addProperty("resourceId", 501);
		a.addProperty("titleId", id);
		a.addProperty("titleText", "视频" + id);
		a.addProperty("time", "1764543600000");
		a.addProperty("orderid", orderid);
		a.addProperty("topid", "0");
		a.addProperty("vediopath", path);
		return a;
	}
}
