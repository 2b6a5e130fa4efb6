/*
 * Walks the mailbox column of the home screen under Robolectric: log-in and log-out, writing
 * letters through the department chooser, the phone and SMS-code check for letters written logged
 * out, lookup by number and code, evaluation, search, and picture uploads. setUp opens the column
 * and keeps its view, and the helpers tap tiles under that view. next and nextForResult take the
 * intent a tap started off the shadow's queue, check its class and build that screen, so each
 * started screen must be read before the next one starts. Outcomes are read from toasts,
 * preferences, views, and the records the portal keeps in its tables.
 */
package com.eldero.leaderBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.leaderBox.activity.LeaderMailboxChaxun;
import com.eldero.leaderBox.activity.LeaderMailboxContent;
import com.eldero.leaderBox.activity.LeaderMailboxEvaluate;
import com.eldero.leaderBox.activity.LeaderMailboxHelp;
import com.eldero.leaderBox.activity.LeaderMailboxList;
import com.eldero.leaderBox.activity.LeaderMailboxLogin;
import com.eldero.leaderBox.activity.LeaderMailboxWrite;
import com.eldero.leaderBox.activity.LeaderMailboxXuanzebumen;
import com.eldero.leaderBox.activity.LeaderMailboxlistSearch;
import com.eldero.leaderBox.activity.Leadermailboxyanzheng;
import com.eldero.leaderBox.activity.Leadermailboxyanzhengtwo;
import com.eldero.leaderBox.model.LeaderMailboxData;
import com.eldero.leaderBox.model.LeaderMailboxFileEntity;
import com.eldero.leaderBox.model.LeaderMailboxSubmitEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class LeaderMailboxTest extends PortalTest {

	/**
	 * Both fields are set afresh by setUp for every test: the home screen with the mailbox column
	 * open, and that column's root view, under which the tiles are found.
	 */
	private HomeActivity home;
	private View column;

	@Before
	public void setUp() throws Exception {
		home = Ui.openColumn(Ui.home(), "领导信箱");
		column = home.getSupportFragmentManager().findFragmentById(R.id.home_content).getView();
		// Toasts shown while the column opened are cleared, so the latest-toast checks see only
		// what the test itself caused.
		ShadowToast.reset();
	}

	@Test
	public void logInWithTheSeededAccountAfterAWrongPasswordThenLogOut() {
		LeaderMailboxLogin login = next(home, column, R.id.btn_login, LeaderMailboxLogin.class);
		// With both fields empty, the refusal is shown at once, so it is read directly. The later
		// log-in replies come from the portal and are waited on.
		tap(login, R.id.login_btn);
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_id_input, "zhangsan");
		type(login, R.id.login_password_input, "654321");
		tap(login, R.id.login_btn);
		toast("登录失败");
		type(login, R.id.login_password_input, "123456");
		tap(login, R.id.login_btn);
		toast("登录成功");
		assertTrue(login.isFinishing());
		// A successful log-in leaves the account's id under userId in the private user
		// preferences, and an empty string there means no one is logged in.
		assertEquals("1001", home.getSharedPreferences("user", 0).getString("userId", ""));

		// Tapping the same tile while logged in asks for confirmation. The positive button, after
		// the looper is idled, clears the stored id.
		column.findViewById(R.id.btn_login).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", home.getSharedPreferences("user", 0).getString("userId", ""));
	}

	@Test
	public void aLetterWrittenLoggedInShowsInMyLetters() {
		logIn();
		LeaderMailboxWrite write = writeForm();
		fill(write, "路灯不亮", "张三", "", "", "人民路北段路灯坏了一周。");
		tap(write, R.id.btn_submit);
		toastStarting("提交成功");

		LeaderMailboxList list = next(home, column, R.id.leadermailbox_list, LeaderMailboxList.class);
		AdapterView<?> rows = list.findViewById(R.id.leadermailbox_infolist);
		// The account starts with two letters, so three rows means the new letter is listed, and
		// it comes first.
		Ui.until("my letters", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		assertEquals("路灯不亮", ((LeaderMailboxFileEntity) rows.getAdapter().getItem(0)).getFileTitle());
	}

	@Test
	public void aLetterWithAnAmpersandAndAPlusArrivesWhole() {
		logIn();
		LeaderMailboxWrite write = writeForm();
		// In form-encoded bodies an ampersand separates fields and a plus decodes to a space, so
		// this content arrives whole only if both characters are escaped on the way.
		fill(write, "路灯不亮", "张三", "", "", "人民路A&B段路灯1+1盏不亮。");
		tap(write, R.id.btn_submit);
		toastStarting("提交成功");
		List<JsonObject> letters = portal.table("letters");
		assertEquals("人民路A&B段路灯1+1盏不亮。", letters.get(letters.size() - 1).get("content").getAsString());
	}

	@Test
	public void aFailedSubmitClosesTheWait() {
		logIn();
		LeaderMailboxWrite write = writeForm();
		fill(write, "路灯不亮", "张三", "", "", "人民路北段路灯坏了一周。");
		// Answering this path with null makes the submit fail. The test then checks that the wait
		// dialog the submit opened is no longer showing.
		portal.route("/jmportal/interface/jmp/mailwrite.jsp", r -> null);
		tap(write, R.id.btn_submit);
		Ui.until("the server toast", () -> ShadowToast.showedToast(write.getString(R.string.server_error)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}


	@Test
	public void aLetterWrittenLoggedOutPassesThePhoneCheckAndIsFoundByNumberAndCode() {
		LeaderMailboxWrite write = writeForm();
		fill(write, "噪音扰民", "李四", "", "", "夜间工地施工噪音很大。");
		tap(write, R.id.btn_submit);
		// A null root means nothing is tapped, so next only reads the screen the submit itself
		// started.
		Leadermailboxyanzheng phone = next(write, null, 0, Leadermailboxyanzheng.class);
		type(phone, R.id.my_phonenum, "17012345678");
		tap(phone, R.id.start_yanzheng);
		// The first number is refused by the phone check and the second is accepted, which starts
		// the code screen.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(phone, R.id.my_phonenum, "13912345678");
		tap(phone, R.id.start_yanzheng);
		Leadermailboxyanzhengtwo code = next(phone, null, 0, Leadermailboxyanzhengtwo.class);
		// The portal records the sent code in mailcodes. Waiting for that one record keeps the
		// code from being read before it exists.
		Ui.until("the SMS code", () -> portal.table("mailcodes").size() == 1);
		type(code, R.id.my_phonecode, "x");
		tap(code, R.id.start_yanzheng);
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		type(code, R.id.my_phonecode, portal.table("mailcodes").get(0).get("code").getAsString());
		tap(code, R.id.start_yanzheng);
		toastStarting("提交成功");
		assertTrue(code.isFinishing());

		LeaderMailboxChaxun query = next(home, column, R.id.leadermailbox_search, LeaderMailboxChaxun.class);
		tap(query, R.id.chaxun);
		assertEquals("请输入受理编号和查询码！", ShadowToast.getTextOfLatestToast());
		AdapterView<?> pairs = query.findViewById(R.id.leadermailbox_chaxunlist);
		// The last row is the number and code pair saved by the submit above, and tapping it
		// copies the code into the second search field.
		int last = pairs.getAdapter().getCount() - 1;
		LeaderMailboxSubmitEntity pair = (LeaderMailboxSubmitEntity) pairs.getAdapter().getItem(last);
		pairs.performItemClick(null, last, last);
		assertEquals(pair.getSubmitQuerycode(), ((EditText) query.findViewById(R.id.et_searchnum2)).getText().toString());
		tap(query, R.id.chaxun);
		// The lookup is answered by the portal, so the test waits until the content screen has
		// been started before building it.
		Ui.until("the letter", () -> shadowOf(query).peekNextStartedActivity() != null);
		LeaderMailboxContent content = next(query, null, 0, LeaderMailboxContent.class);
		assertTrue(page(content).contains("噪音扰民"));
		// The letter page must hold the letter's title and its department line.
		assertTrue(page(content).contains("部门：县长办公室"));
	}

	@Test
	public void aQueryRecordIsDeletedWhenTheLongPressIsConfirmed() {
		// Two pairs are written to the local store before the query screen opens, so its list is
		// built from them, with A1 at row 0.
		for (String number : new String[] { "A1", "A2" }) {
			LeaderMailboxSubmitEntity pair = new LeaderMailboxSubmitEntity();
			pair.setSubmitTransactno(number);
			pair.setSubmitQuerycode("Q" + number);
			new LeaderMailboxData(home).insertTable(pair);
		}
		LeaderMailboxChaxun query = next(home, column, R.id.leadermailbox_search, LeaderMailboxChaxun.class);
		AdapterView<?> pairs = query.findViewById(R.id.leadermailbox_chaxunlist);
		// The long-click listener is called directly for row 0 with no view. Confirming deletes A1
		// and leaves A2 alone in the list.
		pairs.getOnItemLongClickListener().onItemLongClick(pairs, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pairs.getAdapter().getCount());
		assertEquals("A2", ((LeaderMailboxSubmitEntity) pairs.getAdapter().getItem(0)).getSubmitTransactno());
	}

	@Test
	public void openALetterAndEvaluateIt() {
		logIn();
		LeaderMailboxList list = next(home, column, R.id.leadermailbox_list, LeaderMailboxList.class);
		AdapterView<?> rows = list.findViewById(R.id.leadermailbox_infolist);
		Ui.until("my letters", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// Row 1 of the two seeded letters is opened for a result, so nextForResult reads it from
		// the for-result queue.
		rows.performItemClick(null, 1, 1);
		LeaderMailboxContent content = nextForResult(list, LeaderMailboxContent.class);
		Ui.until("the letter", () -> page(content) != null);
		assertTrue(page(content).contains("已协调交警大队"));

		// The evaluate button lies in the content screen's own window, so its decor view serves as
		// the root to tap under.
		LeaderMailboxEvaluate evaluate = next(content, content.getWindow().getDecorView(), R.id.btn_evaluate,
				LeaderMailboxEvaluate.class);
		tap(evaluate, R.id.tijiao);
		assertEquals("您还没有评价，无法提交", ShadowToast.getTextOfLatestToast());
		// Submitting with no grade is refused. Picking the second radio button stores grade 2 on
		// the portal's first letter record.
		tap(evaluate, R.id.radiobutton2);
		tap(evaluate, R.id.tijiao);
		toast("评价成功");
		assertEquals("2", portal.table("letters").get(0).get("grade").getAsString());
	}

	@Test
	public void searchMyLettersByTitle() {
		logIn();
		LeaderMailboxList list = next(home, column, R.id.leadermailbox_list, LeaderMailboxList.class);
		AdapterView<?> rows = list.findViewById(R.id.leadermailbox_infolist);
		Ui.until("my letters", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		tap(list, R.id.search);
		ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
		LeaderMailboxlistSearch search = Robolectric.buildActivity(LeaderMailboxlistSearch.class, asked.intent).setup().get();
		tap(search, R.id.chaxun);
		assertEquals("标题不能为空！", ShadowToast.getTextOfLatestToast());
		type(search, R.id.et_searchcontent, "公交");
		tap(search, R.id.chaxun);
		// Robolectric does not pass results between screens, so the search screen's result code
		// and intent are handed back to the list by hand.
		shadowOf(list).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		Ui.until("the found letter", () -> rows.getAdapter().getCount() == 1);
		assertEquals("建议增开夜间公交", ((LeaderMailboxFileEntity) rows.getAdapter().getItem(0)).getFileTitle());
	}

	@Test
	public void twoPicturesAttachedToAPrivateLetterAreSentWithItAndTheRecorderIsLookedFor() throws Exception {
		// A three-byte temp file is what the Gallery provider, registered under the media
		// authority, returns for any query, so the album's content URI resolves to it.
		final File picture = File.createTempFile("pic", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		Robolectric.setupContentProvider(Gallery.class, "media").path = picture.getPath();
		logIn();
		LeaderMailboxWrite write = writeForm();
		attach(write);
		TextView names = write.findViewById(R.id.shangchuan);
		Ui.until("the uploaded name", () -> names.getText().toString().contains(picture.getName()));
		// The uploaded size of 3 is the number of bytes written above.
		assertEquals(3, portal.table("mailfiles").get(0).get("size").getAsInt());
		attach(write);
		// After the second upload, the names text splits on newlines into three parts.
		Ui.until("the second name", () -> names.getText().toString().split("\n").length == 3);
		// This button makes the letter private, which is stored as ispublic 0.
		tap(write, R.id.gongkai_btn2);
		fill(write, "占道经营", "张三", "", "", "见附图。");
		tap(write, R.id.btn_submit);
		toastStarting("提交成功");
		List<JsonObject> letters = portal.table("letters");
		JsonObject letter = letters.get(letters.size() - 1);
		// Both uploads are joined in order, each behind the same upload folder prefix, with a
		// comma between them and none at the end.
		assertEquals("upload/transactinfo/" + portal.table("mailfiles").get(0).get("name").getAsString()
				+ ",upload/transactinfo/" + portal.table("mailfiles").get(1).get("name").getAsString(),
				letter.get("filepath").getAsString());
		assertEquals("0", letter.get("ispublic").getAsString());

		tap(write, R.id.voice_up);
		// The voice popup's system option is tapped, and the test expects the toast saying no
		// recording device was found.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.open_system).performClick();
		assertEquals("未检测到录音设备", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theHelpTileShowsTheHelpText() {
		LeaderMailboxHelp help = next(home, column, R.id.leadermailbox_help, LeaderMailboxHelp.class);
		assertTrue(Ui.shows(help, "欢迎使用示例门户领导信箱功能"));
	}

	@Test
	public void theWriteFormChecksItsFields() {
		LeaderMailboxWrite write = writeForm();
		tap(write, R.id.btn_submit);
		// Each refusal is read straight after its tap, and no screen may start. The order is an
		// empty form, then a malformed mail, then a phone number the check rejects.
		assertEquals("输入信息不全，无法提交", ShadowToast.getTextOfLatestToast());
		fill(write, "标题", "王五", "wang@example", "", "内容");
		tap(write, R.id.btn_submit);
		assertEquals("请输入正确的邮箱!", ShadowToast.getTextOfLatestToast());
		// fill sets all five fields, so this call also empties the mail typed by the previous
		// fill.
		fill(write, "标题", "王五", "", "12345678901", "内容");
		tap(write, R.id.btn_submit);
		assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(write).getNextStartedActivity());
	}

	@Test
	public void departmentsAreListedAfterAnErrorReply() {
		JsonObject error = new JsonObject();
		error.addProperty("errorCode", "1");
		error.addProperty("errorMsg", "系统维护中");
		// The department request now answers with an error object. The returned route is handed
		// back to portal.route once the tile has been tapped.
		Portal.Route departments = portal.route("/jmportal/interface/jmp/subObject.jsp", r -> error);
		column.findViewById(R.id.leadermailbox_write).performClick();
		Ui.until("the write form", () -> shadowOf(home).peekNextStartedActivity() != null);
		// With the department list failing, the tap starts the write form itself rather than the
		// chooser.
		assertEquals(LeaderMailboxWrite.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		portal.route("/jmportal/interface/jmp/subObject.jsp", departments);
		// With the route handed back, writeForm checks again that the chooser comes up with its
		// four departments.
		writeForm();
	}

	@Test
	public void aFailedDepartmentRequestSaysSoAndOpensNothing() throws Exception {
		// With the portal stopped, the department request cannot connect, so the tap only shows
		// the failure toast and starts nothing. A new portal is then started and assigned back to
		// the field.
		portal.stop();
		column.findViewById(R.id.leadermailbox_write).performClick();
		toast("网络连接失败");
		assertNull(shadowOf(home).getNextStartedActivity());
		portal = Portal.start();
	}

	/** The device's media store: one picture, at a path the test gives. */
	public static class Gallery extends ContentProvider {
		/**
		 * The field is set on the instance Robolectric registered, after setup, and returned as
		 * the single value of every query.
		 */
		public String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has whatever columns the caller asks for, but each query adds a row of
			// one value, and MatrixCursor.addRow throws when a projection names more than one
			// column.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG picture.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert gives null, and delete and update report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Logs in with the account the log-in test uses and waits for the success toast, so later
	 * steps run logged in.
	 */
	private void logIn() {
		LeaderMailboxLogin login = next(home, column, R.id.btn_login, LeaderMailboxLogin.class);
		type(login, R.id.login_id_input, "zhangsan");
		type(login, R.id.login_password_input, "123456");
		tap(login, R.id.login_btn);
		toast("登录成功");
	}

	/** Picks the media store's picture from the album for an upload. */
	private static void attach(LeaderMailboxWrite write) {
		tap(write, R.id.image_up);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.open_location).performClick();
		ShadowActivity.IntentForResult album = shadowOf(write).getNextStartedActivityForResult();
		// The album option must start a GET_CONTENT picker. Its answer is a content URI under the
		// media authority that Gallery serves, so the provider must be set up before attach runs.
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		shadowOf(write).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	/** The write tile: departments are fetched, the first is chosen, the form opens. */
	private LeaderMailboxWrite writeForm() {
		column.findViewById(R.id.leadermailbox_write).performClick();
		// The departments are fetched before the chooser starts, so the wait holds until a screen
		// has been started.
		Ui.until("the departments", () -> shadowOf(home).peekNextStartedActivity() != null);
		LeaderMailboxXuanzebumen departments = next(home, null, 0, LeaderMailboxXuanzebumen.class);
		AdapterView<?> list = departments.findViewById(R.id.consult_list);
		assertEquals(4, list.getAdapter().getCount());
		// Row 0 of the four departments is chosen, which starts the write form.
		list.performItemClick(null, 0, 0);
		return next(departments, null, 0, LeaderMailboxWrite.class);
	}

	/**
	 * Empty strings are typed as well, so every call replaces all five fields.
	 */
	private static void fill(Activity write, String title, String name, String mail, String phone, String content) {
		type(write, R.id.et_biaoti, title);
		type(write, R.id.et_name, name);
		type(write, R.id.et_mail, mail);
		type(write, R.id.et_phone, phone);
		type(write, R.id.et_content, content);
	}

	/** Taps the view id under root (when given), then builds the activity that from started. */
	private static <T extends Activity> T next(Activity from, View root, int id, Class<T> type) {
		if (root != null) {
			root.findViewById(id).performClick();
			// Idling runs what the click posted to the main looper before the started intent is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The intent is taken off the queue, so a second call sees the next one. With none
		// started, the intent is null and the class check throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static <T extends Activity> T nextForResult(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Each tap is followed by idling, so posted work and dialogs are done before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void toast(final String text) {
		Ui.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void toastStarting(final String text) {
		// String.valueOf turns a missing toast into the text null, so the prefix check stays false
		// instead of throwing.
		Ui.until("toast " + text, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(text));
	}

	private static String page(LeaderMailboxContent content) {
		WebView web = content.findViewById(R.id.file_content);
		// The result is null until the WebView has been given HTML through loadDataWithBaseURL,
		// which lets callers wait on it.
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
