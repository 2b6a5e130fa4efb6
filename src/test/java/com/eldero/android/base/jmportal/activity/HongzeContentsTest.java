/*
 * Drives HongzeContents end to end. It covers comment counts and which comment screen opens,
 * swiping between articles and the read state sent back to the list, fetching the next page at the
 * last article, font choice, tapping pictures and links, and collect and share. open(n) opens the
 * column once per test, clicks list position n + 1, and builds the reader from a parcelled copy of
 * the started intent. page waits until a WebView child of the ViewPager has loaded HTML containing
 * the given text. setUp resets the statics ContentService.commentNum and
 * MyContentAdapter.font_size, which would otherwise carry over between tests.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.jmportal.fragment.InfolistTest;
import com.eldero.android.base.platform.basal.method.WebViewInterfaceMethods;
import com.eldero.android.base.platform.content.activity.HuDongPic;
import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.android.base.platform.picBrowse.activity.PicBrowseActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.blf.CollectionService;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.infoListView.entity.ListEntity;
import com.eldero.util.onekeyshare.OnekeyShare;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import testing.Ui;
import testing.PortalTest;

/** The article reader, opened from a row of the 县内新闻 column. */
@RunWith(RobolectricTestRunner.class)
public class HongzeContentsTest extends PortalTest {

	/**
	 * Opened lazily by open and then reused, so a second open in the same test clicks another row
	 * of the same column.
	 */
	private HomeActivity home;
	private Infolist column;
	/**
	 * The column's last start-for-result request, kept so the reader's result can be delivered
	 * back with receiveResult.
	 */
	private ShadowActivity.IntentForResult started;

	@Before
	public void setUp() throws Exception {
		// Set before any activity is built.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// what a new process starts with
		ContentService.commentNum = null;
		MyContentAdapter.font_size = "";
	}

	@After
	public void tearDown() {
		// Reset after each test as well, because the font test changes this static.
		MyContentAdapter.font_size = "";
	}

	/** Taps row n of the column's list and starts the reader it asks for. */
	private HongzeContents open(int n) {
		if (home == null) {
			home = Ui.openColumn(Ui.home(), "县内新闻");
			column = (Infolist) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
			// Waits for the 10 titles of the first page before any row is clicked.
			Ui.until("the list", () -> InfolistTest.titles(column.list).size() == 10);
		}
		// Position n + 1 is used because articles start at adapter position 1; the read-state test
		// reads getItem(1) for open(0).
		column.list.performItemClick(null, n + 1, n + 1);
		started = shadowOf(home).getNextStartedActivityForResult();
		// Built from the parcelled copy, so the reader only sees extras that survive parcelling,
		// as on a device.
		return Robolectric.buildActivity(HongzeContents.class, copy(started.intent)).setup().get();
	}

	/** An intent as the other activity gets it on a device: its extras parcelled, the list a copy. */
	private static Intent copy(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds so the intent is read back from the start of what was just written.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** The page of the reader that shows text, once it is loaded. */
	private static WebView page(HongzeContents reader, final String text) {
		final ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
		// A one-element array lets the lambda hand the found page out.
		final WebView[] found = new WebView[1];
		Ui.until("a page with " + text, () -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i) instanceof WebView && html((WebView) pager.getChildAt(i)).contains(text)) {
					found[0] = (WebView) pager.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static String html(WebView page) {
		// Returns an empty string before any loadDataWithBaseURL call, so contains() is false
		// instead of throwing.
		return shadowOf(page).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(page).getLastLoadDataWithBaseURL().data;
	}

	private static String find(String regex, String in) {
		Matcher m = Pattern.compile(regex).matcher(in);
		// Fails with the regex as the message when nothing matches; otherwise returns capture
		// group 1.
		assertTrue(regex, m.find());
		return m.group(1);
	}

	private void comment(String infoId) {
		JsonObject c = new JsonObject();
		c.addProperty("infoId", infoId);
		c.addProperty("resourceId", "303");
		c.addProperty("content", "好");
		c.addProperty("name", "市民");
		// A comment is tied to its article only through infoId. Two comments on 30312 give the
		// count "2" below.
		c.addProperty("createTime", System.currentTimeMillis());
		portal.table("comments").add(c);
	}

	@Test
	public void rowOpensTheArticleWithItsBodyAndCommentCount() {
		comment("30312");
		comment("30312");
		HongzeContents reader = open(1);
		page(reader, "城南小学新校区开工建设，惠及周边群众。");
		Ui.until("the comment count", () -> "2".equals(ContentService.commentNum));
		// With comments present, the comment button opens the list; the second part shows that an
		// article without comments opens the writer instead.
		reader.findViewById(R.id.content_comment).performClick();
		Intent next = shadowOf(reader).getNextStartedActivity();
		assertEquals(ContentCommentList.class.getName(), next.getComponent().getClassName());
		assertEquals("30312", next.getStringExtra("infoId"));

		// an article nobody commented on opens the writing screen
		reader = open(2);
		Ui.until("no comments", () -> "0".equals(ContentService.commentNum));
		reader.findViewById(R.id.content_comment).performClick();
		assertEquals(ContentCommentary.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void swipeShowsTheNextArticleAndBackReturnsTheReadState() {
		HongzeContents reader = open(0);
		page(reader, "菜市场完成升级改造，惠及周边群众。");
		((ViewPager) reader.findViewById(R.id.viewpager)).setCurrentItem(1);
		page(reader, "城南小学新校区开工建设，惠及周边群众。");
		reader.findViewById(R.id.content_back).performClick();
		// Back sets result code 33. A parcelled copy of the result intent is then delivered to
		// home, as a device would deliver it.
		assertEquals(33, shadowOf(reader).getResultCode());
		shadowOf(home).receiveResult(started.intent, 33, copy(shadowOf(reader).getResultIntent()));

		ListView list = column.list;
		// Positions 1 and 2 were viewed, the first opened and the second swiped to, so both are
		// marked read; position 3 was not.
		assertTrue(((ListEntity) list.getAdapter().getItem(1)).isB_isRead());
		assertTrue(((ListEntity) list.getAdapter().getItem(2)).isB_isRead());
		assertFalse(((ListEntity) list.getAdapter().getItem(3)).isB_isRead());
		View row = list.getAdapter().getView(1, null, list);
		// Read rows draw their title in 0xFF888888.
		assertEquals(0xFF888888, ((TextView) row.findViewById(R.id.infolist_item_title)).getCurrentTextColor());
	}

	@Test
	public void lastArticleOfThePageFetchesTheNextPage() {
		// Row 9 is the last of the 10 loaded. The pager grows to 12 once the next page arrives,
		// and item 11 is then shown.
		HongzeContents reader = open(9);
		final ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
		Ui.until("the next page", () -> pager.getAdapter().getCount() == 12);
		pager.setCurrentItem(11);
		page(reader, "老旧小区加装电梯试点启动，惠及周边群众。");
	}

	@Test
	public void fontChoiceChangesThePagesFont() {
		HongzeContents reader = open(0);
		// Pages start at 17px. Choosing item 0 switches them to 22px and saves 0 as font_pos in
		// the "weimenhu" preferences.
		assertTrue(html(page(reader, "菜市场完成升级改造，惠及周边群众。")).contains("font-size: 17px"));
		reader.findViewById(R.id.font_set).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		page(reader, "font-size:22px; padding-right: 15px");
		assertEquals(0, reader.getSharedPreferences("weimenhu", 0).getInt("font_pos", -1));
	}

	@Test
	public void pictureInThePageOpensTheGalleryOnIt() {
		HongzeContents reader = open(0);
		WebView page = page(reader, "菜市场完成升级改造，惠及周边群众。");
		String src = find("<img src=\"([^\"]+)\"", html(page));
		String need = find("var picBrowseNeed = '([^']*)'", html(page));
		// what the page's script calls when the picture is tapped
		((WebViewInterfaceMethods) shadowOf(page).getJavascriptInterface("methods")).getUrl(src + ";", src, need);
		Intent gallery = shadowOf(reader).getNextStartedActivity();
		assertEquals(PicBrowseActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(src, gallery.getStringArrayListExtra("pics").get(0));
		// With one picture, the gallery opens at position 0 and gets the article title.
		assertEquals(0, gallery.getIntExtra("curPos", -1));
		assertEquals("菜市场完成升级改造", gallery.getStringExtra("title"));
	}

	@Test
	public void linkInThePageOpensTheLinkBrowser() {
		HongzeContents reader = open(1);
		WebView page = page(reader, "城南小学新校区开工建设，惠及周边群众。");
		String href = find("href=\"([^\"]+)\"", html(page));
		// true means the WebView does not load the link itself; the reader starts HuDongPic with
		// the url and a fixed title instead.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, href));
		Intent link = shadowOf(reader).getNextStartedActivity();
		assertEquals(HuDongPic.class.getName(), link.getComponent().getClassName());
		assertEquals(href, link.getStringExtra("url"));
		assertEquals("正文链接", link.getStringExtra("title"));
	}

	@Test
	public void collectAndShareTheArticleOnScreen() {
		HongzeContents reader = open(0);
		reader.findViewById(R.id.content_collect).performClick();
		// 30309 is the article opened by open(0). The first click adds it to the collection and
		// the second removes it.
		assertTrue(new CollectionService().isExist("30309"));
		reader.findViewById(R.id.content_collect).performClick();
		assertFalse(new CollectionService().isExist("30309"));
		reader.findViewById(R.id.content_share).performClick();
		// OnekeyShare.last holds the parameters of the latest share request.
		assertEquals("菜市场完成升级改造", OnekeyShare.last.get("title"));
	}
}
