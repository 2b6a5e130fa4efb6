/*
 * Tests for the video column. The home activity comes from Ui, and the grid and its
 * PullToRefreshScrollView are found in the fragment placed in R.id.home_content. Loading is
 * asynchronous, so each test polls with Ui.until before it asserts. The first test taps a cell and
 * reads the play intent. It then adds a row to the portal's "articles" table and pulls down until
 * that row appears first, and finally pulls up from the bottom until the end-of-list toast shows.
 * The second test adds a row without "time" before opening the column and checks that its cell
 * shows an empty time.
 */
package com.eldero.android.base.jmportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

/** The video column 视频点播: a grid in a scroll view that is pulled both ways. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshGridTest extends PortalTest {


	/** A finger drawn dy pixels down (or up, when negative) over the view, then lifted. */
	static void pull(View v, float dy) {
		// The down, moves and up all share t as their downTime, and their event times step
		// forward, so they form one gesture lasting 120 ms.
		long t = SystemClock.uptimeMillis();
		// Starting from the view's centre keeps the first touch inside its bounds whichever way dy
		// points.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The distance is split into ten equal moves, not one jump. For dy = 600 the moves land at
		// y+60, y+120, up to y+600, at times t+10 to t+100.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		// The lift comes 20 ms after the last move, at the final position y + dy, which ends the
		// gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void gridPullsDownForNewVideosUpForMoreAndPlaysACell() {
		HomeActivity home = Ui.home();
		Ui.openColumn(home, "视频点播");
		View root = home.getSupportFragmentManager().findFragmentById(R.id.home_content).getView();
		final AdapterView<?> grid = (AdapterView<?>) root.findViewById(R.id.pull_refresh_grid);
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) root.findViewById(R.id.pull_refresh_scrollview);
		// The grid fills from a background load, so no cell is touched until ClassfiyTest.titles
		// reads all four titles.
		Ui.until("the videos", () -> ClassfiyTest.titles(grid).size() == 4);

		// Position and id 1 pick the second cell. The click starts an ACTION_VIEW intent of type
		// video/3gpp for that video's URL under Portal.self, which the shadow activity records.
		grid.performItemClick(null, 1, 1);
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/3gpp", play.getType());
		assertEquals(Portal.self + "/video/news-30503.3gp", play.getDataString());

		// The fifth row uses the field names of the table's rows, including the spelling
		// vediopath. It goes in only after the first load, so only a refresh can bring it into the
		// grid.
		JsonObject added = new JsonObject();
		added.addProperty("resourceId", 305);
		added.addProperty("titleId", "30505");
		added.addProperty("titleText", "湖滨夜景延时摄影");
		added.addProperty("time", "1764550000000");
		added.addProperty("orderid", "5");
		added.addProperty("topid", "0");
		added.addProperty("vediopath", Portal.self + "/video/news-30505.mp4");
		portal.table("articles").add(added);
		// A 600 px pull downward asks for a refresh. The wait expects five titles, with the added
		// video at index 0.
		pull(scroll, 600);
		Ui.until("the new video first", () -> ClassfiyTest.titles(grid).size() == 5);
		assertEquals("湖滨夜景延时摄影", ClassfiyTest.titles(grid).get(0));

		// getRefreshableView is the inner ScrollView. Scrolling it by its child's full height puts
		// it at its end before the upward pull.
		ScrollView inner = scroll.getRefreshableView();
		inner.scrollTo(0, inner.getChildAt(0).getHeight());
		// Clearing the toast shadow makes sure the wait below can only match a toast raised by
		// this pull.
		ShadowToast.reset();
		pull(scroll, -600);
		Ui.until("no more videos", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		// The upward pull ends in the no-more toast, and the grid still holds the same five
		// titles.
		assertEquals(5, ClassfiyTest.titles(grid).size());
	}

	@Test
	public void videoWithoutATimeIsListedWithAnEmptyTime() {
		// This row has no "time" property and is added before the column opens, so the very first
		// load includes it.
		JsonObject added = new JsonObject();
		added.addProperty("resourceId", 305);
		added.addProperty("titleId", "30505");
		added.addProperty("titleText", "湖滨夜景延时摄影");
		added.addProperty("orderid", "5");
		added.addProperty("topid", "0");
		added.addProperty("vediopath", Portal.self + "/video/news-30505.mp4");
		portal.table("articles").add(added);
		HomeActivity home = Ui.home();
		Ui.openColumn(home, "视频点播");
		View root = home.getSupportFragmentManager().findFragmentById(R.id.home_content).getView();
		final AdapterView<?> grid = (AdapterView<?>) root.findViewById(R.id.pull_refresh_grid);
		// The wait counts the grid's child views, five cells, because the next steps look inside a
		// cell's views.
		Ui.until("the cells", () -> grid.getChildCount() == 5);
		// Ui.findText returns the title view, and its parent is the cell that holds R.id.restime.
		View cell = (View) Ui.findText(grid, "湖滨夜景延时摄影").getParent();
		assertEquals("", ((TextView) cell.findViewById(R.id.restime)).getText().toString());
		assertEquals("湖滨夜景延时摄影", ClassfiyTest.titles(grid).get(0));
	}
}
