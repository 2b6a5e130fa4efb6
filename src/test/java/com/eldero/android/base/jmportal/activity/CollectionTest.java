/*
 * Tests the favourites screen reached from the settings screen, under Robolectric. Each test first
 * opens settings, then stores rows straight through CollectionService, so the favourites list
 * reads them when it opens. Tapping a row starts CollectionContent, whose ViewPager holds one
 * WebView per favourite. The tests never render those pages: they read the HTML each WebView was
 * handed. The checks cover order, removal, sharing, the kinds of stored time, font changes and the
 * empty state.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.util.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest extends PortalTest {


	/** What the reader's collect button stores. */
	private static void collect(String id, String title) {
		// The default time is a string of milliseconds. Tests that need a written-out or empty
		// time call the three-argument form.
		collect(id, title, "1400000000000");
	}

	/**
	 * Builds the entity much as a collected article would look, and asserts that the insert
	 * reported success. The rows made by the default form all carry the same time, yet the first
	 * test expects the later insert at the top. The 5 ms pause keeps consecutive inserts apart.
	 */
	private static void collect(String id, String title, String time) {
		InfoEntity info = new InfoEntity();
		info.setI_id(id);
		info.setI_inforesourceid(101);
		info.setVc_infotitle(title);
		info.setVc_infosubtext(title + "的摘要");
		info.setVc_infotime(time);
		info.setVc_infotitleurl("http://app.portal.example/info/" + id);
		// Origin marker "0". The micro-blog test stores "3" instead.
		info.setFrom("0");
		assertTrue(new CollectionService().insertCollection(info));
		Ui.sleep(5);
	}

	/** The favourites opened from their first row: the HTML of the reader's first pages, once loaded. */
	private static String pages(SettingActivity setting, int count) {
		// Row 0 is the newest favourite, so the reader opens on the last one collected.
		Collection favourites = openFavourites(setting);
		((ListView) favourites.findViewById(R.id.collection_list)).performItemClick(null, 0, 0);
		CollectionContent reader = SettingActivityTest.next(favourites, CollectionContent.class);
		final ViewGroup pager = reader.findViewById(R.id.viewpager);
		StringBuilder html = new StringBuilder();
		for (int i = 0; i < count; i++) {
			final int page = i;
			// The ViewPager creates its pages as it needs them, so the loop waits for each page's
			// WebView to exist and to have received data before reading it. For example, count 2
			// waits for child 0 and then child 1.
			Ui.until("page " + page, () -> pager.getChildCount() > page
					&& shadowOf((WebView) pager.getChildAt(page)).getLastLoadDataWithBaseURL() != null);
			// Page HTML is concatenated, so callers can check a text without knowing which page
			// holds it.
			html.append(shadowOf((WebView) pager.getChildAt(page)).getLastLoadDataWithBaseURL().data);
		}
		return html.toString();
	}

	/**
	 * Taps the settings row and builds the Collection activity that the tap started.
	 */
	private static Collection openFavourites(SettingActivity setting) {
		setting.findViewById(R.id.relativeLayout_col).performClick();
		return SettingActivityTest.next(setting, Collection.class);
	}

	@Test
	public void favouritesAreListedNewestFirstAndReadSharedAndRemoved() {
		SettingActivity setting = SettingActivityTest.openSettings();
		collect("501", "老街改造完工");
		collect("502", "新公交线路开通");
		Collection favourites = openFavourites(setting);
		ListView list = favourites.findViewById(R.id.collection_list);
		// Article 502 was inserted after 501, so it is listed at position 0.
		assertEquals("新公交线路开通", ((CollectionEntity) list.getAdapter().getItem(0)).getVc_infotitle());
		assertEquals("老街改造完工", ((CollectionEntity) list.getAdapter().getItem(1)).getVc_infotitle());
		// With rows present the empty-state view stays hidden, unlike in the empty-state test.
		assertEquals(View.GONE, favourites.findViewById(R.id.collection_back).getVisibility());
		// Position 1 is the older article 501, so the reader opens on it.
		list.performItemClick(null, 1, 1);
		CollectionContent reader = SettingActivityTest.next(favourites, CollectionContent.class);
		final ViewGroup pager = reader.findViewById(R.id.viewpager);
		Ui.until("the article page", () -> pager.getChildCount() > 0
				&& shadowOf((WebView) pager.getChildAt(0)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) pager.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("<b>老街改造完工</b>"));
		// On an article that is already kept, the collect button removes it: a toast confirms this
		// and the service no longer finds id 501.
		reader.findViewById(R.id.content_collect).performClick();
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new CollectionService().isExist("501"));
		// to the newer one: its icon shows it kept, and share takes the page on screen
		((ViewPager) pager).setCurrentItem(0);
		// Page 0 (article 502) is still kept, so its collect button shows the pressed drawable.
		assertEquals(com.example.revelation.R.drawable.article_collect_press,
				shadowOf(((ImageView) reader.findViewById(R.id.content_collect)).getDrawable()).getCreatedFromResId());
		reader.findViewById(R.id.content_share).performClick();
		// OnekeyShare.last holds what the share button passed, which shows that sharing uses the
		// page now on screen.
		assertEquals("新公交线路开通", OnekeyShare.last.get("title"));
	}

	@Test
	public void favouritesWhoseTimeIsWrittenOutOrMissingOpen() {
		SettingActivity setting = SettingActivityTest.openSettings();
		// One time is written out and the other is empty. Both rows must still open as pages.
		collect("501", "老街改造完工", "2014-05-13 10:30");
		collect("502", "新公交线路开通", "");
		// The newest row, 502 with the empty time, is page 0, and 501 is page 1.
		String pages = pages(setting, 2);
		assertTrue(pages.contains("2014-05-13 10:30"));
		assertTrue(pages.contains("新公交线路开通"));
	}

	@Test
	public void aMicroBlogPostKeptWithoutATimeOpensFromTheFavourites() {
		SettingActivity setting = SettingActivityTest.openSettings();
		// what the micro-blog reader's collect button stores for a post read back without a time
		InfoEntity post = new InfoEntity();
		post.setI_id("3500000000000099");
		post.setVc_infotitle("县政府发布");
		post.setVc_infosubtext("县气象台发布大风蓝色预警，请注意防范。");
		// The cast makes String.valueOf take its Object overload, which turns null into the
		// four-letter text "null". That text is the time the reader has to cope with.
		post.setVc_infotime(String.valueOf((Long) null));
		post.setFrom("3");
		post.setVc_infofrom("县政府发布");
		// No title URL or resource id is set here, unlike the rows built by collect.
		assertTrue(new CollectionService().insertCollection(post));
		assertTrue(pages(setting, 1).contains("县气象台发布大风蓝色预警"));
	}

	@Test
	public void fontChangeKeepsTheArticleBeingRead() {
		SettingActivity setting = SettingActivityTest.openSettings();
		collect("501", "老街改造完工");
		collect("502", "新公交线路开通");
		collect("503", "湖滨公园扩建");
		Collection favourites = openFavourites(setting);
		((ListView) favourites.findViewById(R.id.collection_list)).performItemClick(null, 0, 0);
		CollectionContent reader = SettingActivityTest.next(favourites, CollectionContent.class);
		ViewPager pager = reader.findViewById(R.id.viewpager);
		// The reader opened on row 0, the newest article 503, so item 1 is article 502.
		pager.setCurrentItem(1);
		reader.findViewById(R.id.font_set).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The third choice in the font dialog, which the asserts tie to "15px".
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work posted by the positive button before the font size and page
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("15px", MyContentAdapter.font_size);
		// The font change must leave the pager on item 1. The share check below confirms the
		// article under it is still 502.
		assertEquals(1, pager.getCurrentItem());
		reader.findViewById(R.id.content_share).performClick();
		assertEquals("新公交线路开通", OnekeyShare.last.get("title"));
	}

	@Test
	public void noFavouritesShowTheEmptyState() {
		// Nothing was collected, so both the empty-state view and its text must show.
		Collection favourites = openFavourites(SettingActivityTest.openSettings());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.collection_back).getVisibility());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.collection_back_text).getVisibility());
	}
}
