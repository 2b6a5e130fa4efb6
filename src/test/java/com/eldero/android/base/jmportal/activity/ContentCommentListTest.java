/*
 * Tests the article comment list and its writer end to end against the portal server provided by
 * PortalTest. It covers posting with the stored nickname, paging with pull up, refusing empty or
 * overlong text, and reloading with pull down. Comments are seeded as JSON rows in the portal's
 * comments table, and the activity gets the extras the picture browser passes. Each step waits
 * with Ui.until because requests finish asynchronously. rows counts only CommentaryEntity items,
 * and the assertions read comments from adapter position 1 onward.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.view.PullRefesh;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import model.entity.CommentaryEntity;
import testing.Ui;
import testing.PortalTest;

/**
 * PortalTest supplies the portal field used here to seed and inspect tables.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentCommentListTest extends PortalTest {


	/** The comment list of an article, with the extras the picture browser gives it. */
	private ActivityController<ContentCommentList> commentList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentCommentList.class);
		intent.putExtra("infoId", "9001");
		// resourceId is put as an int, while seeded comments carry the string "101". The posting
		// test checks the stored value comes out as "101".
		intent.putExtra("resourceId", 101);
		intent.putExtra("infotitle", "老街改造完工");
		return Robolectric.buildActivity(ContentCommentList.class, intent).setup();
	}

	private static int rows(ContentCommentList list) {
		ListAdapter adapter = ((PullRefesh) list.findViewById(R.id.infolist_listview)).getAdapter();
		int n = 0;
		// The null check makes this return 0 before the list has an adapter.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			n += adapter.getItem(i) instanceof CommentaryEntity ? 1 : 0;
		}
		return n;
	}

	/** A comment of the article 9001 on the portal, the i-th. */
	private void addComment(int i) {
		JsonObject c = new JsonObject();
		c.addProperty("id", i);
		c.addProperty("infoId", "9001");
		c.addProperty("resourceId", "101");
		c.addProperty("content", "第" + i + "条");
		c.addProperty("name", "");
		c.addProperty("clientType", "1");
		// createTime grows with i, so a higher i is newer; the pull-up test expects comment 1 to
		// arrive last.
		c.addProperty("createTime", 1400000000000L + i);
		c.addProperty("approved", true);
		portal.table("comments").add(c);
	}

	/** A finger on the list at y, moved to toY and lifted (a pull down from the top when toY is far below). */
	private static void touch(ContentCommentList list, float y, float toY) {
		PullRefesh view = list.findViewById(R.id.infolist_listview);
		long t = SystemClock.uptimeMillis();
		// All three events share down time t and go straight to onTouchEvent. Moving from y=10 to
		// 200 makes a 190-pixel pull from near the top.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void postedCommentIsListedWithTheNickname() {
		// Saved before the list opens, so the writer sends this nickname with the comment.
		RuntimeEnvironment.getApplication().getSharedPreferences("hongze", 0).edit().putString("nickname", "老街坊").commit();
		ActivityController<ContentCommentList> controller = commentList();
		final ContentCommentList list = controller.get();
		final TextView count = list.findViewById(R.id.comlist_num);
		// Waits for the first, empty load before opening the writer.
		Ui.until("the count", () -> "(0)".equals(count.getText().toString()));
		list.findViewById(R.id.comment_iv).performClick();
		// SettingActivityTest.next builds the activity the list has just started.
		ContentCommentary write = SettingActivityTest.next(list, ContentCommentary.class);
		((EditText) write.findViewById(R.id.etEdit)).setText("路面平整多了");
		// The counter shows the characters left: six typed leaves 134, so the limit is 140.
		assertEquals("还可输入134字", ((TextView) write.findViewById(R.id.change_text_num)).getText().toString());
		write.findViewById(R.id.btnSend).performClick();
		Ui.until("the sent toast", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(write.isFinishing());
		// Pausing and resuming brings the list back to the front, and that resume is what must
		// reload the comments checked next.
		controller.pause().resume();
		Ui.until("the new comment", () -> rows(list) == 1);
		assertEquals("(1)", count.getText().toString());
		// Position 1 holds the only comment.
		CommentaryEntity c = (CommentaryEntity) ((PullRefesh) list.findViewById(R.id.infolist_listview)).getAdapter().getItem(1);
		assertEquals("老街坊", c.getName());
		assertEquals("路面平整多了", c.getContext());
		// The portal stored resourceId as "101" although the Intent carried the int 101.
		assertEquals("101", portal.table("comments").get(0).get("resourceId").getAsString());
	}

	@Test
	public void pullUpLoadsTheOlderCommentsUntilNoneAreLeft() {
		for (int i = 1; i <= 16; i++) {
			addComment(i);
		}
		final ContentCommentList list = commentList().get();
		// 16 comments give a first page of 15 rows, while the count shows the total.
		Ui.until("the first page", () -> rows(list) == 15);
		assertEquals("(16)", ((TextView) list.findViewById(R.id.comlist_num)).getText().toString());
		list.onPullUpRefresh();
		Ui.until("the older comment", () -> rows(list) == 16);
		// The oldest comment, i = 1, arrives last, at position 16 after the 15 rows of page one.
		assertEquals("第1条", ((CommentaryEntity) ((PullRefesh) list.findViewById(R.id.infolist_listview)).getAdapter().getItem(16)).getContext());
		list.onPullUpRefresh();
		// The third request finds nothing. The end toast appears and the row count stays 16.
		Ui.until("the end toast", () -> "没有更多项了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(16, rows(list));
	}

	@Test
	public void emptyOrOverlongCommentIsNotSent() {
		final ContentCommentList list = commentList().get();
		list.findViewById(R.id.comment_iv).performClick();
		ContentCommentary write = SettingActivityTest.next(list, ContentCommentary.class);
		write.findViewById(R.id.btnSend).performClick();
		// Sending empty text raises a dialog instead of posting.
		Ui.until("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("请填写评论内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		StringBuilder text = new StringBuilder();
		// 141 characters is one over the 140 limit, so the counter reports an excess of 1 and send
		// becomes unclickable.
		for (int i = 0; i < 141; i++) {
			text.append('评');
		}
		((EditText) write.findViewById(R.id.etEdit)).setText(text);
		assertEquals("输入超出1字", ((TextView) write.findViewById(R.id.change_text_num)).getText().toString());
		assertFalse(write.findViewById(R.id.btnSend).isClickable());
		// Neither attempt reached the portal.
		assertTrue(portal.table("comments").isEmpty());
	}

	@Test
	public void pullDownOnAnArticleWithoutCommentsEndsSoTheNextPullShowsANewComment() {
		final ContentCommentList list = commentList().get();
		final TextView count = list.findViewById(R.id.comlist_num);
		Ui.until("the count", () -> "(0)".equals(count.getText().toString()));
		// First pull on an empty list. The wait requires the static refresh flag to clear, so the
		// second pull is accepted rather than ignored.
		touch(list, 10, 200);
		Ui.until("the pull to end", () -> !ContentCommentList.refresh);
		// Added only after the first pull, so only the second pull can show it.
		addComment(1);
		touch(list, 10, 200);
		Ui.until("the new comment", () -> rows(list) == 1);
		assertEquals("(1)", count.getText().toString());
	}

	@Test
	public void pullDownAtTheTopReloadsTheNewestCommentsThoughARowIsTouchedMeanwhile() {
		for (int i = 1; i <= 16; i++) {
			addComment(i);
		}
		final ContentCommentList list = commentList().get();
		final TextView count = list.findViewById(R.id.comlist_num);
		Ui.until("the first page", () -> rows(list) == 15);
		addComment(17);
		touch(list, 10, 200);
		// a finger on a row while the list reloads
		View row = ((PullRefesh) list.findViewById(R.id.infolist_listview)).getChildAt(3);
		// Down, move and up at one point 5 pixels below the row's top, which makes a touch without
		// any pull.
		touch(list, row.getTop() + 5, row.getTop() + 5);
		// The page still holds 15 rows although 17 exist; the count shows the total.
		Ui.until("the reloaded page", () -> rows(list) == 15 && "(17)".equals(count.getText().toString()));
		// The newest comment, 17, is now first, which shows the page was fetched again rather than
		// kept.
		assertEquals("第17条", ((CommentaryEntity) ((PullRefesh) list.findViewById(R.id.infolist_listview)).getAdapter().getItem(1)).getContext());
	}
}
