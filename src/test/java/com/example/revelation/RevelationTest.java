/*
 * Checks the report column and its screens under Robolectric: everyone's paged list, the signed-in
 * user's own list, a report's detail with its comments, posting with a category, length limit,
 * location and picture, the tabbed form, the swiping reader and audio links. open writes a
 * nickname into preferences before the column opens, and page finds a list fragment among the
 * column's child fragments. rows, row and rowView shift each index by one past the pull header the
 * list keeps at adapter position 0. Results are read from toasts, views, and the records the
 * portal keeps in its tables.
 */
package com.example.revelation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.fragment.RevelationFragment;
import com.eldero.android.base.platform.basal.activity.Weibologins;
import com.eldero.leaderBox.LeaderMailboxTest;
import com.eldero.view.PullRefesh;
import com.example.revelation.activity.CommentList;
import com.example.revelation.activity.Commentary;
import com.example.revelation.activity.ReveContent;
import com.example.revelation.activity.Revelation;
import com.example.revelation.activity.RevelationContent;
import com.example.revelation.activity.SubmitActivity;
import com.example.revelation.activity.method.MyWebViewClient;
import com.example.revelation.fragment.MyRevelationInfolists;
import com.example.revelation.fragment.RevelationInfolist;
import com.example.revelation.fragment.RevelationInfolists;
import com.example.revelation.fragment.RevelationLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.entity.RevelationListEntity;
import model.entity.RevelationSortsEntity;
import portal.Portal;
import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class RevelationTest extends PortalTest {

	/**
	 * These fields are set by open, which each test calls itself, so tests that build their
	 * screens directly leave them null.
	 */
	private HomeActivity home;
	private RevelationFragment column;

	@Before
	public void setUp() throws Exception {
		// Clears toasts left from earlier tests, so the latest-toast checks see only this test's
		// toasts.
		ShadowToast.reset();
	}

	/** The report column from the menu, for a user signed in as nickname ("" for none). */
	private void open(String nickname) {
		home = Ui.home();
		// The nickname is committed before the column opens because the pages the column shows
		// follow it. An empty nickname gives the login page, and a set one gives my reports.
		home.getSharedPreferences("hongze", 0).edit().putString("nickname", nickname).commit();
		Ui.openColumn(home, "爆料");
		column = (RevelationFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
	}

	private <T extends Fragment> T page(Class<T> type) {
		// Returns the first child fragment of the type, or null when there is none, which lets a
		// test check that a page is absent.
		for (Fragment f : column.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	private static PullRefesh list(Fragment page) {
		return (PullRefesh) page.getView().findViewById(R.id.revelation_infolist);
	}

	/** The reports a list shows (its first row is the pull header). */
	private static int rows(Fragment page) {
		ListAdapter adapter = list(page).getAdapter();
		// The header counts as an adapter item, so an adapter of 16 items means 15 reports, and no
		// adapter yet counts as 0.
		return adapter == null ? 0 : adapter.getCount() - 1;
	}

	private static RevelationListEntity row(Fragment page, int i) {
		// Index i of the reports is adapter position i + 1, past the header.
		return (RevelationListEntity) list(page).getAdapter().getItem(i + 1);
	}

	/** The list row's view, as the adapter draws it. */
	private static View rowView(Fragment page, int i) {
		// A null convertView makes the adapter inflate a fresh row, so the row reflects the item's
		// current data.
		return list(page).getAdapter().getView(i + 1, null, list(page));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void toast(final String text) {
		Ui.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void everyonesReportsNewestFirstThenTheOlderPage() {
		open("");
		final RevelationInfolists everyone = page(RevelationInfolists.class);
		// 15 is the first page. The next page adds 3 more, and a pull beyond that shows the
		// no-more toast and leaves 18.
		Ui.until("the first page", () -> rows(everyone) == 15);
		assertEquals("水面漂浮死鱼", row(everyone, 0).getTitle());
		// Report 11 has a reply and a picture, so both markers show on its row, while report 0
		// hides the reply marker.
		View replied = rowView(everyone, 11);
		assertEquals("井盖缺失", ((TextView) replied.findViewById(R.id.item_content)).getText().toString());
		assertEquals("夜跑的人", ((TextView) replied.findViewById(R.id.item_location)).getText().toString());
		assertEquals("分类:城市管理", ((TextView) replied.findViewById(R.id.item_type)).getText().toString());
		assertEquals(View.VISIBLE, replied.findViewById(R.id.item_isreply).getVisibility());
		assertEquals(View.VISIBLE, replied.findViewById(R.id.item_img).getVisibility());
		assertEquals(View.GONE, rowView(everyone, 0).findViewById(R.id.item_isreply).getVisibility());
		assertEquals("掌上.洪泽用户", ((TextView) rowView(everyone, 1).findViewById(R.id.item_location)).getText().toString());
		everyone.onPullUpRefresh();
		Ui.until("the older page", () -> rows(everyone) == 18);
		assertEquals("路灯不亮", row(everyone, 17).getTitle());
		everyone.onPullUpRefresh();
		toast("没有更多项了");
		assertEquals(18, rows(everyone));
	}

	@Test
	public void failedListShowsTheMessage() {
		portal.route("/plugins/interface/broke/list.do", r -> null);
		open("");
		final RevelationInfolists everyone = page(RevelationInfolists.class);
		toast(RuntimeEnvironment.getApplication().getString(R.string.bad_net_warning));
		// The failure shows both the toast and the message view, and no rows are left.
		assertEquals(View.VISIBLE, everyone.getView().findViewById(R.id.mesg).getVisibility());
		assertEquals(0, rows(everyone));
	}

	@Test
	public void afterAFailedPullDownThePullUpAddsTheOlderPage() {
		open("");
		final RevelationInfolists everyone = page(RevelationInfolists.class);
		Ui.until("the first page", () -> rows(everyone) == 15);
		// Only the pull-down fails, and the route is handed back before the pull-up. The pull-up
		// must still add the second page after the first instead of restarting the paging.
		Portal.Route list = portal.route("/plugins/interface/broke/list.do", r -> null);
		everyone.onPullDownRefresh();
		toast(RuntimeEnvironment.getApplication().getString(R.string.bad_net_warning));
		portal.route("/plugins/interface/broke/list.do", list);
		everyone.onPullUpRefresh();
		Ui.until("the older page after the first", () -> rows(everyone) == 18);
		assertEquals("水面漂浮死鱼", row(everyone, 0).getTitle());
		assertEquals("路灯不亮", row(everyone, 17).getTitle());
	}

	@Test
	public void withoutANicknameMyReportsAndPostingAskForTheLogin() {
		open("");
		RevelationLogin login = page(RevelationLogin.class);
		assertNotNull(login);
		assertNull(page(MyRevelationInfolists.class));
		login.getView().findViewById(R.id.login_go).performClick();
		assertEquals(Weibologins.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Both the login button and the post tile send a signed-out user to Weibologins.
		column.getView().findViewById(R.id.bls).performClick();
		assertEquals(Weibologins.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reportDetailThenTheFirstCommentThenItsList() {
		open("老街坊");
		final RevelationInfolists everyone = page(RevelationInfolists.class);
		Ui.until("the first page", () -> rows(everyone) == 15);
		// List position 12 is report 11 after the header, the replied report checked in the list
		// test.
		list(everyone).performItemClick(null, 12, 12);
		final ReveContent detail = next(home, ReveContent.class);
		Ui.until("the detail", () -> "已设置警示并更换井盖。".equals(text(detail, R.id.content_replys_content)));
		assertEquals("建设路中段有一个井盖不见了，晚上很危险。", text(detail, R.id.content_text));
		assertEquals("夜跑的人", text(detail, R.id.content_name));
		assertEquals("2014-06-08", text(detail, R.id.content_time));
		assertEquals("大家的报料", text(detail, R.id.content_title));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.content_replys).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.content_img).getVisibility());

		// no comment yet: the comment button writes one
		Ui.until("the count", () -> "0".equals(model.blf.RevelationService.commentNum));
		// The comment count sits in a static field of RevelationService. At 0 the comment button
		// starts the write screen, and at 1 it starts the list.
		detail.findViewById(R.id.content_comment).performClick();
		Intent write = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(Commentary.class.getName(), write.getComponent().getClassName());
		Commentary commentary = Robolectric.buildActivity(Commentary.class, write).setup().get();
		((EditText) commentary.findViewById(R.id.etEdit)).setText("今天已经盖好了");
		commentary.findViewById(R.id.btnSend).performClick();
		toast("评论成功");
		assertEquals(Activity.RESULT_OK, shadowOf(commentary).getResultCode());
		// Robolectric does not deliver results between screens, so the write screen's result is
		// handed to the detail by hand before the wait for the new count.
		shadowOf(detail).receiveResult(write, shadowOf(commentary).getResultCode(), shadowOf(commentary).getResultIntent());
		JsonObject stored = portal.table("reportComments").get(portal.table("reportComments").size() - 1);
		// The stored comment carries the report's id 7 and resource id 1.
		assertEquals("7", stored.get("infoId").getAsString());
		assertEquals("1", stored.get("resourceId").getAsString());

		// with a comment: the button lists them
		Ui.until("the new count", () -> "1".equals(model.blf.RevelationService.commentNum));
		detail.findViewById(R.id.content_comment).performClick();
		Intent listIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(CommentList.class.getName(), listIntent.getComponent().getClassName());
		final CommentList comments = Robolectric.buildActivity(CommentList.class, listIntent).setup().get();
		Ui.until("the comment", () -> "(1)".equals(text(comments, R.id.comlist_num)));
		// Position 1 skips the pull header, so this is the first comment's row.
		View first = ((PullRefesh) comments.findViewById(R.id.infolist_listview)).getAdapter().getView(1, null, null);
		assertEquals("今天已经盖好了", ((TextView) first.findViewById(R.id.item_content)).getText().toString());
		assertEquals("老街坊", ((TextView) first.findViewById(R.id.item_location)).getText().toString());
	}

	@Test
	public void aCommentWithAnAmpersandAndAPlusIsStoredWhole() {
		open("老街坊");
		final RevelationInfolists everyone = page(RevelationInfolists.class);
		Ui.until("the first page", () -> rows(everyone) == 15);
		list(everyone).performItemClick(null, 12, 12);
		ReveContent detail = next(home, ReveContent.class);
		Ui.until("the count", () -> "0".equals(model.blf.RevelationService.commentNum));
		detail.findViewById(R.id.content_comment).performClick();
		Intent write = shadowOf(detail).getNextStartedActivityForResult().intent;
		Commentary commentary = Robolectric.buildActivity(Commentary.class, write).setup().get();
		((EditText) commentary.findViewById(R.id.etEdit)).setText("井盖&护栏+1");
		commentary.findViewById(R.id.btnSend).performClick();
		toast("评论成功");
		List<JsonObject> stored = portal.table("reportComments");
		// The comment is stored whole only if the ampersand and plus survive the form-encoded
		// request intact.
		assertEquals("井盖&护栏+1", stored.get(stored.size() - 1).get("context").getAsString());
	}

	@Test
	public void postedReportWithAPhotoShowsInMyReportsAndEveryones() throws Exception {
		open("老街坊");
		final MyRevelationInfolists mine = page(MyRevelationInfolists.class);
		// The user's own list has 3 reports before posting. Everyone's first page is awaited too,
		// so both lists are settled.
		Ui.until("my reports", () -> rows(mine) == 3);
		assertEquals("自来水发黄", row(mine, 0).getTitle());
		Ui.until("everyone's reports", () -> rows(page(RevelationInfolists.class)) == 15);

		column.getView().findViewById(R.id.bls).performClick();
		Revelation post = next(home, Revelation.class);
		RadioGroup groups = (RadioGroup) post.findViewById(R.id.rg_tab);
		// Five categories are offered. The third, at child index 2, is chosen and is stored later
		// as classify 2.
		assertEquals(5, groups.getChildCount());
		assertEquals("交通出行", ((TextView) groups.getChildAt(2)).getText().toString());
		groups.getChildAt(2).performClick();
		((EditText) post.findViewById(R.id.revelation_text)).setText("东风路口的红绿灯坏了，车辆乱成一团。");
		// The counter shows what is left of 250 characters. The text typed is 18 characters, so
		// 250 - 18 = 232.
		assertEquals("232", text(post, R.id.text_num));
		// Idling first lets queued work finish before the location tap fills the location name.
		shadowOf(Looper.getMainLooper()).idle();
		post.findViewById(R.id.location_img).performClick();
		assertEquals("江苏省淮安市洪泽区", text(post, R.id.location_name));

		// a photo from the camera, saved on the mounted storage
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage was marked mounted so the camera photo can be saved under the external storage
		// directory, where it is read back below as Camera/pic.jpg.
		post.findViewById(R.id.revelation_up_img).performClick();
		post.findViewById(R.id.pic_open_system).performClick();
		Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// The camera answers with a 40 by 30 blue bitmap in the data extra, which makes the
		// preview image visible.
		shadowOf(post).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals(View.VISIBLE, post.findViewById(R.id.img).getVisibility());

		post.findViewById(R.id.submit).performClick();
		toast("报料成功，等待审核");
		assertTrue(post.isFinishing());
		List<JsonObject> reports = portal.table("reports");
		JsonObject report = reports.get(reports.size() - 1);
		assertEquals("2", report.get("classify").getAsString());
		// The picture path on the stored report is fetched, and its bytes must match the file
		// saved from the camera bitmap.
		InputStream picture = new URL(report.get("picpath").getAsString()).openStream();
		byte[] sent = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Camera/pic.jpg").toPath());
		assertTrue(java.util.Arrays.equals(sent, picture.readAllBytes()));

		// back on the column, both lists are built anew
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
		// Pausing and resuming the home screen makes the column build both lists anew, so a new
		// my-reports instance with 4 rows shows the post first.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		Ui.until("the report in my reports", () -> page(MyRevelationInfolists.class) != mine && rows(page(MyRevelationInfolists.class)) == 4);
		RevelationListEntity posted = row(page(MyRevelationInfolists.class), 0);
		assertEquals("东风路口的红绿灯坏了，车辆乱成一团。", posted.getTitle());
		assertEquals("交通出行", posted.getClassname());
		assertEquals("老街坊", posted.getName());
		// Everyone's first page stays at 15 rows, now led by the new report.
		Ui.until("the report in everyone's", () -> rows(page(RevelationInfolists.class)) == 15
				&& posted.getTitle().equals(row(page(RevelationInfolists.class), 0).getTitle()));
	}

	@Test
	public void aPictureChosenUnderTheReportListIsPostedAsAPicture() throws Exception {
		File picture = File.createTempFile("pic", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// The mailbox test's Gallery answers the album's content URI with this three-byte file.
		Robolectric.setupContentProvider(LeaderMailboxTest.Gallery.class, "media").path = picture.getPath();
		// hosted where the columns stand
		HomeActivity host = Ui.home();
		final RevelationInfolist list = new RevelationInfolist();
		Bundle title = new Bundle();
		title.putString("title", "爆料");
		list.setArguments(title);
		// The list is put in the same container the columns use, and executePendingTransactions
		// makes its view exist before it is looked up.
		host.getSupportFragmentManager().beginTransaction().replace(R.id.home_content, list).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// The nickname is written after the list is in place, and the wait holds until five
		// category buttons exist.
		host.getSharedPreferences("hongze", 0).edit().putString("nickname", "老街坊").commit();
		Ui.until("the categories", () -> ((RadioGroup) list.getView().findViewById(R.id.radioGroup)).getChildCount() == 5);

		list.getView().findViewById(R.id.revelation_up_img).performClick();
		list.getView().findViewById(R.id.pic_open_location).performClick();
		// The album was started through the host activity, so the result goes to the host. The
		// chosen picture then opens the post form.
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Revelation post = next(host, Revelation.class);
		((RadioGroup) post.findViewById(R.id.rg_tab)).getChildAt(2).performClick();
		((EditText) post.findViewById(R.id.revelation_text)).setText("小区门口的井盖丢了");
		post.findViewById(R.id.submit).performClick();
		toast("报料成功，等待审核");
		List<JsonObject> reports = portal.table("reports");
		InputStream sent = new URL(reports.get(reports.size() - 1).get("picpath").getAsString()).openStream();
		// The uploaded picture must be exactly the three bytes written to the file.
		assertTrue(java.util.Arrays.equals(new byte[] { 1, 2, 3 }, sent.readAllBytes()));
	}

	@Test
	public void theTabbedReportFormOpensOnItsCategory() {
		ArrayList<RevelationSortsEntity> sorts = new ArrayList<RevelationSortsEntity>();
		sorts.add(new Gson().fromJson("{\"classid\":\"1\",\"classname\":\"道路交通\"}", RevelationSortsEntity.class));
		SubmitActivity form = Robolectric.buildActivity(SubmitActivity.class,
				new Intent().putExtra("sortList", sorts)).setup().get();
		// One category is passed in the sortList extra. Idling lets the pager build its page,
		// which must contain the text field.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(form.findViewById(R.id.revelation_text));
	}

	@Test
	public void aReportFromTheTabbedFormIsFiledUnderItsTab() {
		RuntimeEnvironment.getApplication().getSharedPreferences("hongze", 0).edit().putString("nickname", "老街坊").commit();
		ArrayList<RevelationSortsEntity> sorts = new ArrayList<RevelationSortsEntity>();
		sorts.add(new Gson().fromJson("{\"classid\":\"3\",\"classname\":\"环境卫生\"}", RevelationSortsEntity.class));
		sorts.add(new Gson().fromJson("{\"classid\":\"4\",\"classname\":\"民生服务\"}", RevelationSortsEntity.class));
		// Page 1 of the pager is the second category, classid 4, so a report sent from it is filed
		// as classify 4.
		SubmitActivity form = Robolectric.buildActivity(SubmitActivity.class,
				new Intent().putExtra("sortList", sorts)).setup().get();
		((ViewPager) form.findViewById(R.id.pager)).setCurrentItem(1, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The pager's id is its resource id, so the tag built from R.id.pager matches the one its
		// adapter gave page 1.
		View tab = form.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		((EditText) tab.findViewById(R.id.revelation_text)).setText("菜场门口垃圾没人清");
		tab.findViewById(R.id.submit).performClick();
		// The form confirms with an alert dialog rather than a toast, so the wait checks the
		// latest dialog's message.
		Ui.until("the submitted notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "信息已提交进入审核阶段".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		List<JsonObject> reports = portal.table("reports");
		JsonObject report = reports.get(reports.size() - 1);
		assertEquals("4", report.get("classify").getAsString());
		assertEquals("菜场门口垃圾没人清", report.get("onlytext").getAsString());
		assertEquals("老街坊", report.get("name").getAsString());
	}

	@Test
	public void swipingAwayFromReportsWhosePagesAreStillBeingFilledKeepsTheReaderOpen() {
		ArrayList<RevelationListEntity> reports = new ArrayList<RevelationListEntity>();
		for (int i = 1; i <= 5; i++) {
			// Five reports with audio links give the reader pages well beyond the offscreen range
			// of the first one.
			reports.add(new Gson().fromJson("{\"id\":\"" + i + "\",\"title\":\"报料" + i + "\",\"content\":\"路灯不亮\",\"time\":\"2014-05-13 10:30\","
					+ "\"address\":\"东风路\",\"audiopath\":\"http://app.county.example/broke/" + i + ".amr\"}", RevelationListEntity.class));
		}
		RevelationContent reader = Robolectric.buildActivity(RevelationContent.class, new Intent().putExtra("revelationList", reports)).setup().get();
		ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
		// Jumping to the last page and straight back without smooth scrolling drops the far pages
		// while their content may still be loading. After Ui.sleep(1000) and idling the looper,
		// the reader must still be open.
		pager.setCurrentItem(4, false);
		// back to the first before the last pages were filled
		pager.setCurrentItem(0, false);
		Ui.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(reader.isFinishing());
	}

	@Test
	public void aSecondAudioLinkInAReportPlaysOnTheSamePlayer() {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer created after this point is collected, so the count shows whether each
		// link makes its own player.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		MyWebViewClient links = new MyWebViewClient(Robolectric.setupActivity(Activity.class));
		// A null WebView is passed for both links. An mp3 link and then an amr link must share one
		// player.
		links.shouldOverrideUrlLoading(null, "http://app.county.example/broke/1.mp3");
		links.shouldOverrideUrlLoading(null, "http://app.county.example/broke/2.amr");
		assertEquals(1, players.size());
	}

	@Test
	public void emptyTooLongOrUncategorisedReportIsRefused() {
		// With the category request answering null, the post form offers a single radio button and
		// no category.
		portal.route("/plugins/interface/broke/group.do", r -> null);
		Revelation.sortId = 0; // as in a new process: no category chosen yet
		open("老街坊");
		final MyRevelationInfolists mine = page(MyRevelationInfolists.class);
		Ui.until("my reports", () -> rows(mine) == 3);
		column.getView().findViewById(R.id.bls).performClick();
		Revelation post = next(home, Revelation.class);
		assertEquals(1, ((RadioGroup) post.findViewById(R.id.rg_tab)).getChildCount());

		post.findViewById(R.id.submit).performClick();
		// An empty text is refused first.
		assertEquals("没有任何爆料内容", ShadowToast.getTextOfLatestToast());

		StringBuilder text = new StringBuilder();
		// 251 characters is one more than the 250 allowed, so the counter shows one over and
		// submit is no longer clickable.
		for (int i = 0; i < 251; i++) {
			text.append('报');
		}
		((EditText) post.findViewById(R.id.revelation_text)).setText(text);
		assertEquals("超出1字", text(post, R.id.text_num));
		assertFalse(post.findViewById(R.id.submit).isClickable());

		((EditText) post.findViewById(R.id.revelation_text)).setText("桥下有积水");
		// Valid text without a category is refused and the form stays open. The reports table
		// still holds 18 records, so nothing was posted.
		post.findViewById(R.id.submit).performClick();
		toast("请选择爆料分类");
		assertFalse(post.isFinishing());
		assertEquals(18, portal.table("reports").size());
	}
}
