/*
 * Tests for the official microblog column. setUp opens the column and keeps its ViewPager of
 * account tabs, with tab 0 Sina and tab 1 Tencent. list reaches a tab's ListView through the pager
 * adapter. posts waits until that list holds enough rows, counting the header row that post skips.
 * open taps a post and builds MicroBlogContent from the recorded intent, and page waits for the
 * current WebView's loaded HTML. Static font and comment-count values are reset after each test,
 * and failure tests stop the portal or wrap a route's answer.
 */
package com.eldero.microBlog.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.ContentCommentList;
import com.eldero.android.base.jmportal.activity.ContentCommentary;
import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.platform.content.adapter.MyContentAdapter;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.microBlog.adapter.MicroContentAdapter;
import com.eldero.microBlog.model.MicroBlogEntity;
import com.eldero.model.content.blf.ContentService;
import com.eldero.util.onekeyshare.OnekeyShare;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class MicroBlogTest extends PortalTest {

	private HomeActivity home;
	private ViewPager tabs;

	@Before
	public void setUp() throws Exception {
		// Ui.openColumn returns the same home activity with the column open.
		home = Ui.openColumn(Ui.home(), "官方微博群");
		tabs = home.getSupportFragmentManager().findFragmentById(R.id.home_content).getView().findViewById(R.id.micro_pager);
	}

	@After
	public void tearDown() {
		// Both values are statics, so they are reset to keep one test's font choice or comment
		// count out of the next.
		MyContentAdapter.font_size = "";
		ContentService.commentNum = null;
	}

	/** The post list of tab i. */
	private ListView list(int i) {
		// The item for tab i is cast to MicroBlogWhich, and its view supplies the micro_listview.
		return ((MicroBlogWhich) tabs.getAdapter().instantiateItem(tabs, i)).getView().findViewById(R.id.micro_listview);
	}

	/** The posts of tab i, once it holds at least n (the list's first row is its header). */
	private ListAdapter posts(int i, final int n) {
		final ListView list = list(i);
		// One is taken from the count for the header row, so n = 15 waits for at least 16 rows.
		Ui.until(n + " posts", () -> list.getAdapter() != null && list.getAdapter().getCount() - 1 >= n);
		return list.getAdapter();
	}

	private static MicroBlogEntity post(ListAdapter posts, int i) {
		// i + 1 skips the header, so post(posts, 0) is the first post.
		return (MicroBlogEntity) posts.getItem(i + 1);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void eachAccountTabShowsItsPosts() {
		assertTrue(Ui.shows(home, "县政府发布") && Ui.shows(home, "县公安发布"));
		// Sina account: the first page, newest first; a repost shows the original in its quoted block
		ListAdapter sina = posts(0, 15);
		// Sixteen rows are the header plus a first page of fifteen posts.
		assertEquals(16, sina.getCount());
		// Row 1 is the first post. It is built fresh with no convertView or parent so its text
		// views can be read.
		View row = sina.getView(1, null, null);
		assertEquals("县政府发布", text(row, R.id.weibo_name));
		assertEquals("#政务公开# 县政府第十次常务会议今天召开，研究部署春季森林防火工作。", text(row, R.id.weibo_content));
		assertEquals("来自：新浪微博", text(row, R.id.weibo_source));
		View repost = sina.getView(2, null, null);
		// A visible istransform block holds the reposted original's text.
		assertEquals(View.VISIBLE, repost.findViewById(R.id.istransform).getVisibility());
		assertEquals("县人大常委会召开第五次会议，审议县政府工作报告。", text(repost, R.id.base_weibo_content));
		// Tencent account
		ListAdapter tencent = posts(1, 4);
		// Five rows are the header plus four Tencent posts.
		assertEquals(5, tencent.getCount());
		assertEquals("县公安局开展夏季治安巡逻防控行动。", post(tencent, 0).getWeibosubtext());
		assertEquals("县公安发布", post(tencent, 0).getWeibotitle());
		assertEquals("警惕电信诈骗：公安机关不会通过电话要求转账。", post(tencent, 1).getWeibosubtext());
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPage() {
		posts(0, 15);
		// Selecting row 15, the last post, asks for the next page. The wait for 18 posts means
		// three more arrived.
		list(0).setSelection(15);
		ListAdapter all = posts(0, 18);
		// Eighteen distinct ids show that no post was repeated across the two pages.
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 18; i++) {
			ids.add(post(all, i).getWeiboid());
		}
		assertEquals(18, ids.size());
		assertEquals("县气象台发布大风蓝色预警，请注意防范。", post(all, 17).getWeibosubtext());
	}

	/** Taps the i-th post of the first tab and opens the post pager it starts. */
	private MicroBlogContent open(int i) {
		posts(0, 15);
		// i + 1 skips the header row, and the click records a MicroBlogContent intent.
		list(0).performItemClick(null, i + 1, i + 1);
		Intent it = shadowOf(home).getNextStartedActivity();
		assertEquals(MicroBlogContent.class.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(MicroBlogContent.class, it).setup().get();
	}

	/** The page the post pager shows now, once it is loaded. */
	private static String page(MicroBlogContent content) {
		final ViewPager pager = content.findViewById(R.id.viewpager);
		// The wait needs both a current WebView and a loadDataWithBaseURL call on it, since either
		// may still be missing just after a page change.
		Ui.until("the page", () -> current(pager) != null && shadowOf(current(pager)).getLastLoadDataWithBaseURL() != null);
		return shadowOf(current(pager)).getLastLoadDataWithBaseURL().data;
	}

	private static WebView current(ViewPager pager) {
		return ((MicroContentAdapter) pager.getAdapter()).getCurrentWebview();
	}

	@Test
	public void aPostOpensInThePagerAndSwipesToTheNext() {
		// The pager opens on the third post. Moving to item 3 must load the fourth post's page.
		MicroBlogContent content = open(2);
		assertTrue(page(content).contains("@县交通运输局 发布：国道改造工程本周末完工"));
		((ViewPager) content.findViewById(R.id.viewpager)).setCurrentItem(3);
		assertTrue(page(content).contains("县图书馆周末举办少儿阅读活动"));
	}

	@Test
	public void shareSendsThePostShown() {
		MicroBlogContent content = open(1);
		((ViewPager) content.findViewById(R.id.viewpager)).setCurrentItem(0);
		// The pager was moved to item 0, so share sends the first post even though the second was
		// tapped. Its image URL carries the "/460" suffix.
		content.findViewById(R.id.content_share).performClick();
		assertEquals("#政务公开# 县政府第十次常务会议今天召开，研究部署春季森林防火工作。", OnekeyShare.last.get("title"));
		assertEquals(Portal.self + "/pic/mb-601-18.png/460", OnekeyShare.last.get("imageUrl"));
	}

	@Test
	public void commentWritesTheFirstOrListsThePostsComments() {
		MicroBlogContent content = open(3);
		// With a comment count of "0" the button opens the write screen. With "2" it opens the
		// comment list, which also gets infotitle. Both carry the post's id as infoId.
		ContentService.commentNum = "0";
		content.findViewById(R.id.content_comment).performClick();
		Intent write = shadowOf(content).getNextStartedActivity();
		assertEquals(ContentCommentary.class.getName(), write.getComponent().getClassName());
		assertEquals("3500000000000015", write.getStringExtra("infoId"));
		ContentService.commentNum = "2";
		content.findViewById(R.id.content_comment).performClick();
		Intent list = shadowOf(content).getNextStartedActivity();
		assertEquals(ContentCommentList.class.getName(), list.getComponent().getClassName());
		assertEquals("3500000000000015", list.getStringExtra("infoId"));
		assertEquals("县政府发布", list.getStringExtra("infotitle"));
	}

	@Test
	public void fontSizeChoiceRebuildsThePages() {
		MicroBlogContent content = open(0);
		// The first font choice is picked and confirmed. The wait then expects the rebuilt page to
		// use 19px.
		content.findViewById(R.id.font_set).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().performItemClick(null, 0, 0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.until("the large font", () -> page(content).contains("font-size:19px"));
	}

	@Test
	public void failedRefreshShowsTheCachedPosts() {
		posts(0, 15);
		posts(1, 4);
		// Both tabs load before the portal stops, so stored posts exist for the failed refresh.
		portal.stop();
		// pull the Tencent list down from its top: the request fails, the cached (Sina) posts show
		final ListView list = list(1);
		long t = SystemClock.uptimeMillis();
		// The events go straight to onTouchEvent: down at y = 10, one move to y = 200, then up.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200, 0));
		// Sixteen rows are the header plus fifteen stored Sina posts, not the four Tencent ones.
		Ui.until("the cached posts", () -> list.getAdapter().getCount() == 16);
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertEquals("县政府发布", post(list.getAdapter(), 0).getWeibotitle());
	}

	@Test
	public void aStoredPostWithoutATimeIsListedWhenARefreshFails() {
		posts(0, 15);
		posts(1, 4);
		// the older Sina page comes without its times, and is stored so
		final String path = "/jmportal/interface/jmp/obt_weiboQQSina_info.jsp";
		// The Route returned here is kept, and the new handler asks it for the normal answer.
		final Portal.Route sina = portal.route(path, null);
		portal.route(path, r -> {
			JsonObject o = (JsonObject) sina.answer(r);
			// Every post in the first array under "json" loses created_at before the answer is
			// sent.
			for (JsonElement s : o.getAsJsonArray("json").get(0).getAsJsonArray()) {
				s.getAsJsonObject().remove("created_at");
			}
			return o;
		});
		// The second page is fetched through the rewritten route, so its three posts are stored
		// without times.
		list(0).setSelection(15);
		posts(0, 18);
		portal.stop();
		((MicroBlogWhich) tabs.getAdapter().instantiateItem(tabs, 1)).onPullDownRefresh();
		final ListView list = list(1);
		// Nineteen rows are the header plus eighteen stored posts. Post 17 is the last one
		// appended, and row 18 is its view, whose time is empty.
		Ui.until("the cached posts", () -> list.getAdapter().getCount() == 19);
		assertEquals("县气象台发布大风蓝色预警，请注意防范。", post(list.getAdapter(), 17).getWeibosubtext());
		assertEquals("", text(list.getAdapter().getView(18, null, list), R.id.weibo_time));
	}
}
