/*
 * Covers the three bus search tabs against the lines the portal seeds: line search, station search
 * with suggestions, and transfer search between two picked stations. setUp opens the column and
 * waits for the page of tab 2, because the pager creates its pages after the menu click. Helpers
 * find a tab's view by its pager tag, type into fields, wait on suggestion lists or toasts with
 * Ui.until, and take the next started intent. Each test therefore reads as typing and tapping,
 * followed by checks on the screen that opens.
 */
package com.eldero.android.base.jmportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.GongjiaoChangeList;
import com.eldero.android.base.jmportal.activity.GongjiaoXianluList;
import com.eldero.android.base.jmportal.activity.GongjiaoZhandianList;
import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.zghz.jmportal.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Ui;
import testing.PortalTest;

/** The bus column (menu entry "公交查询"): line, station and transfer search against the seed's lines. */
@RunWith(RobolectricTestRunner.class)
public class GongjiaoSearchFragmentTest extends PortalTest {

	/**
	 * Kept for the whole test so started and tab can read its recorded intents and fragments.
	 */
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		home = Ui.openColumn(Ui.home(), "公交查询");
		// The tests index tabs 0 to 2; setup waits until the view of tab 2's page exists.
		Ui.until("the three tabs", () -> tab(home, 2) != null);
	}

	@Test
	public void lineSearchShowsItsStationsInBothDirections() {
		View tab = tab(home, 0);
		((EditText) tab.findViewById(R.id.et_gongjiao)).setText("1路");
		tab.findViewById(R.id.search).performClick();
		// The line screen is built from the started intent, and then its own pager is polled until
		// the second direction's page exists.
		GongjiaoXianluList line = Robolectric.buildActivity(GongjiaoXianluList.class, started(GongjiaoXianluList.class)).setup().get();
		Ui.until("both directions", () -> tab(line, 1) != null);
		assertEquals("1路", ((TextView) line.findViewById(R.id.title)).getText().toString());
		assertTrue(Ui.shows(line, "汽车站→工业园") && Ui.shows(line, "工业园→汽车站"));
		assertEquals("汽车站", ((ListView) tab(line, 0).findViewById(R.id.gongjiaolist)).getAdapter().getItem(0));
		assertEquals("工业园", ((ListView) tab(line, 1).findViewById(R.id.gongjiaolist)).getAdapter().getItem(0));
		// The reverse direction starts at 工业园 and lists six stations.
		assertEquals(6, ((ListView) tab(line, 1).findViewById(R.id.gongjiaolist)).getAdapter().getCount());
	}

	@Test
	public void typingAStationSuggestsNamesAndAPickShowsItsLines() {
		View tab = tab(home, 1);
		final ListView hints = tab.findViewById(R.id.gongjiaomohulist);
		((EditText) tab.findViewById(R.id.et_gongjiao)).setText("县");
		Ui.until("suggestions", () -> hints.getVisibility() == View.VISIBLE);
		assertEquals(2, hints.getAdapter().getCount());
		assertEquals("县医院", hints.getAdapter().getItem(1));
		// typing on clears the service's list at once; a layout pass before the reply keeps the rows shown
		((EditText) tab.findViewById(R.id.et_gongjiao)).setText("县政");
		hints.layout(0, 0, hints.getWidth(), hints.getHeight() + 1);
		// The narrower text leaves a single suggestion, which is then picked.
		Ui.until("fewer suggestions", () -> hints.getAdapter().getCount() == 1);
		hints.performItemClick(null, 0, 0);
		Intent next = started(GongjiaoZhandianList.class);
		assertEquals("县政府", next.getStringExtra("title"));
		GongjiaoZhandianList station = Robolectric.buildActivity(GongjiaoZhandianList.class, next).setup().get();
		ListView lines = station.findViewById(R.id.gongjiaolist);
		// The station screen lists the lines through 县政府 in the order shown, 1路 then 5路.
		assertEquals(2, lines.getAdapter().getCount());
		assertEquals("1路", lines.getAdapter().getItem(0));
		assertEquals("5路", lines.getAdapter().getItem(1));
	}

	@Test
	public void aSuggestionTappedWhileTheNextOnesAreAskedOpensThatStation() {
		View tab = tab(home, 1);
		final ListView hints = tab.findViewById(R.id.gongjiaomohulist);
		((EditText) tab.findViewById(R.id.et_gongjiao)).setText("县");
		Ui.until("suggestions", () -> hints.getVisibility() == View.VISIBLE);
		// typing on asks for new suggestions; the shown ones are tapped before the reply
		((EditText) tab.findViewById(R.id.et_gongjiao)).setText("县政");
		// Position 1 is tapped among the rows left from 县, so the started title is 县医院 rather than
		// a result for 县政.
		hints.performItemClick(null, 1, 1);
		Intent next = started(GongjiaoZhandianList.class);
		assertEquals("县医院", next.getStringExtra("title"));
	}

	@Test
	public void transferSearchFindsAPlanWithOneChange() {
		View tab = tab(home, 2);
		// pick taps the first suggestion, so each field ends up holding a full station name rather
		// than the typed prefix.
		pick(tab, R.id.et_from, R.id.frommohulist, "汽车");
		pick(tab, R.id.et_to, R.id.tomohulist, "新城");
		// btn_change swaps the two fields, so the plan runs from 新城公园 to 汽车站, as the leg texts
		// below show.
		tab.findViewById(R.id.btn_change).performClick();
		assertEquals("新城公园", ((EditText) tab.findViewById(R.id.et_from)).getText().toString());
		tab.findViewById(R.id.search).performClick();
		GongjiaoChangeList plans = Robolectric.buildActivity(GongjiaoChangeList.class, started(GongjiaoChangeList.class)).setup().get();
		// Three rows are present at once, while their text arrives later and is waited on.
		assertEquals(3, ((ListView) plans.findViewById(R.id.gongjiaolist)).getAdapter().getCount());
		Ui.until("the plan", () -> Ui.shows(plans, "方案1：一共3站，换乘1次"));
		// The two legs add up to the plan's three stops: 2 on 2路 and 1 on 1路.
		assertTrue(Ui.shows(plans, "乘坐 2路从新城公园到人民广场共2站"));
		assertTrue(Ui.shows(plans, "乘坐 1路从人民广场到汽车站共1站"));
	}

	@Test
	public void emptyFieldsAreRefused() {
		tab(home, 0).findViewById(R.id.search).performClick();
		assertEquals("请输入查询线路", ShadowToast.getTextOfLatestToast());
		tab(home, 1).findViewById(R.id.search).performClick();
		assertEquals("请输入查询站点", ShadowToast.getTextOfLatestToast());
		// The reset makes sure the transfer tab's check sees a new toast, not the identical one
		// the station tab left behind.
		ShadowToast.reset();
		View change = tab(home, 2);
		((EditText) change.findViewById(R.id.et_from)).setText("汽车站");
		change.findViewById(R.id.search).performClick();
		assertEquals("请输入查询站点", ShadowToast.getTextOfLatestToast());
		// peek leaves the queue as it is, and null shows that no search screen was started.
		assertNull(shadowOf(home).peekNextStartedActivity());
	}

	@Test
	public void searchesWithoutResultSaySo() {
		search(tab(home, 0), R.id.et_gongjiao, "99路", null, "未查询到结果");
		search(tab(home, 1), R.id.et_gongjiao, "无此站", null, "未查询到结果");
		search(tab(home, 2), R.id.et_from, "无此站", "汽车站", "未查询到结果");
		// both stations exist, but no line or one change joins them
		search(tab(home, 2), R.id.et_from, "老街", "汽车站", "输入有误或无数据，请重新尝试!");
		assertNull(shadowOf(home).peekNextStartedActivity());
	}

	/** The view of page position of the activity's pager (the bus column's tabs, or a line's directions). */
	static View tab(FragmentActivity activity, int position) {
		// Inside HomeActivity the pager sits in the column fragment, whose child manager holds the
		// pages; other activities host the pager directly.
		Fragment host = activity instanceof HomeActivity
				? activity.getSupportFragmentManager().findFragmentById(R.id.home_content) : null;
		android.support.v4.app.FragmentManager fm = host != null ? host.getChildFragmentManager() : activity.getSupportFragmentManager();
		// The tag is built from R.id.pager, so the pager in either host must carry that id.
		Fragment page = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		// Null until the page fragment exists, which is what setUp and the line test poll on.
		return page == null ? null : page.getView();
	}

	/** Types text into a field, waits for its suggestions and taps the first. */
	static void pick(View tab, int field, int list, String text) {
		final ListView hints = tab.findViewById(list);
		((EditText) tab.findViewById(field)).setText(text);
		// The list turning VISIBLE is taken as the sign that suggestions have arrived.
		Ui.until("suggestions for " + text, () -> hints.getVisibility() == View.VISIBLE);
		hints.performItemClick(null, 0, 0);
	}

	/** Types into the field (and et_to, if to is given), taps search and waits for the toast. */
	static void search(View tab, int field, String text, String to, final String toast) {
		((EditText) tab.findViewById(field)).setText(text);
		if (to != null) {
			((EditText) tab.findViewById(R.id.et_to)).setText(to);
		}
		// Resetting first means a toast from an earlier search can't satisfy the wait, even when
		// both messages are the same.
		ShadowToast.reset();
		tab.findViewById(R.id.search).performClick();
		Ui.until(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	Intent started(final Class<?> screen) {
		// The start is polled with peek, which leaves the intent queued for getNextStartedActivity
		// to take.
		Ui.until(screen.getSimpleName(), () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
