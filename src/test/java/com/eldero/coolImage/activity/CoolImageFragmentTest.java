/*
 * Tests for the picture-set column. open places CoolImageFragment into home_content, and text
 * reads a TextView from the picture browser. The main test opens the second set, builds
 * PicBrowseActivity from the recorded intent, pages the ViewPager, and checks sharing, the collect
 * toggle through CollectionData, saving a picture to disk and the comment intent. The failure test
 * makes the set-list path return an error body and expects a warning toast and an empty list.
 */
package com.eldero.coolImage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.fragment.ClassfiyTest;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.dao.CollectionData;
import com.eldero.pictureBrowse.PicBrowseActivity;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;
import com.eldero.util.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

/** The picture-set column 美图欣赏 and the picture browser a set opens. */
@RunWith(RobolectricTestRunner.class)
public class CoolImageFragmentTest extends PortalTest {


	static CoolImageFragment open(HomeActivity home) {
		Ui.openColumn(home, "美图欣赏");
		return (CoolImageFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	static String text(PicBrowseActivity browser, int id) {
		return ((TextView) browser.findViewById(id)).getText().toString();
	}

	@Test
	public void aSetOpensTheBrowserWhichPagesSharesCollectsDownloadsAndOpensComments() {
		final HomeActivity home = Ui.home();
		final CoolImageFragment column = open(home);
		// Four set titles mean the column's first load is complete.
		Ui.until("the sets", () -> ClassfiyTest.titles(column.list).size() == 4);
		assertEquals("湖畔晨光", ClassfiyTest.titles(column.list).get(0));

		// the list's pull header is row 0
		column.list.performItemClick(null, 2, 2);
		// Position 2 is the second set. The wait peeks, so the intent is still there for
		// getNextStartedActivity below.
		Ui.until("the browser", () -> shadowOf(home).peekNextStartedActivity() != null);
		PicBrowseActivity browser = Robolectric.buildActivity(PicBrowseActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		// The counter is one-based, so item 0 of three pictures reads "1/3".
		assertEquals("1/3", text(browser, R.id.picture_count));
		assertEquals("古镇老街", text(browser, R.id.picture_title));
		((ViewPager) browser.findViewById(R.id.picture_viewPager)).setCurrentItem(1);
		// After moving to item 1 the counter reads "2/3", and the caption changes to that
		// picture's text.
		assertEquals("2/3", text(browser, R.id.picture_count));
		assertEquals("老茶馆", text(browser, R.id.picture_text));

		browser.findViewById(R.id.picture_share).performClick();
		// Share hands OnekeyShare the URL of the picture now shown, the second picture of set
		// 3072.
		assertEquals(Portal.self + "/pic/set-3072-2.png", OnekeyShare.last.get("imageUrl"));

		// The collect button toggles. The first click stores set 3072 and the second removes it,
		// and each is checked through CollectionData.
		browser.findViewById(R.id.picture_col).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(new CollectionData(browser).isExist("3072"));
		browser.findViewById(R.id.picture_col).performClick();
		assertEquals("删除收藏成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new CollectionData(browser).isExist("3072"));

		// The expected file is FileUtil.changeUrltoPath of the URL plus ".jpg" under
		// SYSTEM_KUTUPATH. Deleting it first means a non-zero length proves this run saved it.
		final File saved = new File(Constants.SYSTEM_KUTUPATH,
				FileUtil.changeUrltoPath(Portal.self + "/pic/set-3072-2.png") + ".jpg");
		saved.delete();
		browser.findViewById(R.id.picture_down).performClick();
		// String.valueOf turns a missing toast into "null", so startsWith does not throw before
		// the toast appears.
		Ui.until("the saved picture", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已将图片保存到"));
		assertTrue(saved.length() > 0);

		browser.findViewById(R.id.picture_comment).performClick();
		Intent comments = shadowOf(browser).getNextStartedActivity();
		assertTrue(comments.getComponent().getClassName().startsWith("com.eldero.android.base.jmportal.activity.ContentComment"));
		// The comment screen is given the picture's infoId "307202" and resourceId 307.
		assertEquals("307202", comments.getStringExtra("infoId"));
		assertEquals(307, comments.getIntExtra("resourceId", 0));
	}

	@Test
	public void failedSetListShowsTheNetworkWarning() {
		HomeActivity home = Ui.home();
		// The set-list path answers with an errorCode of 500 instead of sets.
		portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", r -> "{\"errorCode\":\"500\"}");
		final CoolImageFragment column = open(home);
		Ui.until("the warning", () -> "网络不给力，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ClassfiyTest.titles(column.list).size());
	}
}
