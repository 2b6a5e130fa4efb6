/*
 * Tests for the topics column. open puts the Zhuanti fragment into home_content, names reads topic
 * names from the list's adapter, and pull drags the list downward. The first test pages through
 * topics by selecting the last row, then opens a topic into ListViewActivity and one of its
 * articles into ListViewContent. The second test starts the column with the portal stopped, checks
 * for an empty list and a visible relativeback, then restarts the portal and pulls to load. The
 * static flags Zhuanti.refresh and more are cleared after every test.
 */
package com.eldero.android.base.jmportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.platform.content.activity.ListViewContent;
import com.eldero.android.base.platform.infoListView.activity.ListViewActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.ZhuantiEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

/** The topics column 专题 and the article list a topic opens. */
@RunWith(RobolectricTestRunner.class)
public class ZhuantiTest extends PortalTest {

	/**
	 * Runs after each test whatever its outcome, so the next test's column starts with both flags
	 * false.
	 */
	@After
	public void tearDown() {
		// the column's flags are statics of the process
		Zhuanti.refresh = Zhuanti.more = false;
	}

	static Zhuanti open(HomeActivity home) {
		Ui.openColumn(home, "专题");
		return (Zhuanti) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	/**
	 * Items that are not ZhuantiEntity are skipped, so only topic names count. The adapter check
	 * sits in the loop condition, so a list without an adapter yields an empty result instead of
	 * throwing.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof ZhuantiEntity) {
				names.add(((ZhuantiEntity) list.getAdapter().getItem(i)).getTopicname());
			}
		}
		return names;
	}

	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y = 5, moves 195 px down to y = 200 in one step, and lifts there
		// 100 ms later.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 200, 0));
	}

	@Test
	public void topicsComeTenAPageAndATopicListsItsArticles() {
		final HomeActivity home = Ui.home();
		final Zhuanti column = open(home);
		// Ten names means a full first page has arrived.
		Ui.until("the first page", () -> names(column.list).size() == 10);
		assertEquals("湖滨生态建设", names(column.list).get(0));
		// After a successful load relativeback stays GONE. The failure test expects it VISIBLE.
		assertEquals(View.GONE, column.relativeback.getVisibility());

		// scrolled to its end the list asks for more; a short page means there is no more
		column.list.setSelection(column.list.getCount() - 1);
		// Twelve names in all means the second page brought only two, fewer than ten.
		Ui.until("the second page", () -> names(column.list).size() == 12);
		assertEquals("教育惠民", names(column.list).get(11));
		column.list.setSelection(column.list.getCount() - 1);
		// Selecting the end again yields the no-more toast instead of another request's rows.
		Ui.until("no more", () -> "没有更多项了".equals(ShadowToast.getTextOfLatestToast()));
		// The list returns to its top so the click below works from the top of the list.
		column.list.setSelection(0);

		// the list's pull header is row 0
		column.list.performItemClick(null, 1, 1);
		// The click only records the intent. The test builds ListViewActivity itself from that
		// intent.
		Intent topic = shadowOf(home).getNextStartedActivity();
		assertEquals(ListViewActivity.class.getName(), topic.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its title and list exist
		// and its load begins.
		final ListViewActivity articles = Robolectric.buildActivity(ListViewActivity.class, topic).setup().get();
		assertEquals("湖滨生态建设", articles.top_text.getText().toString());
		Ui.until("the topic's articles", () -> ClassfiyTest.titles(articles.list).size() == 3);
		assertEquals("湖滨湿地修复工程启动", ClassfiyTest.titles(articles.list).get(0));
		// Position 2 is the first article, because row 0 is the pull header. The reader intent
		// carries resids "3612" and positon 1.
		articles.list.performItemClick(null, 2, 2);
		Intent reader = shadowOf(articles).getNextStartedActivityForResult().intent;
		assertEquals(ListViewContent.class.getName(), reader.getComponent().getClassName());
		assertEquals("3612", reader.getStringExtra("resids"));
		assertEquals(1, reader.getIntExtra("positon", -1));
	}

	@Test
	public void afterAFailedFirstRequestPullingDownBringsTheTopics() throws Exception {
		HomeActivity home = Ui.home();
		// The portal is stopped after home is built but before the column opens, so the column's
		// first request is the one that fails.
		portal.stop();
		final Zhuanti column = open(home);
		// The sleep lets the failing request run out first, because an empty list also holds
		// before any answer arrives.
		Ui.sleep(1000);
		Ui.until("the failure", () -> names(column.list).isEmpty());
		assertEquals(View.VISIBLE, column.relativeback.getVisibility());
		// Portal.start() gives a new running portal, which replaces the field. The pull must then
		// bring the first ten topics.
		portal = Portal.start();
		pull(column.list);
		Ui.until("the first page", () -> names(column.list).size() == 10);
	}
}
