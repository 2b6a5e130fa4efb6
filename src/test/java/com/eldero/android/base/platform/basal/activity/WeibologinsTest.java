/*
 * Tests for sign-in, reached from the settings login button. openLogin returns the Weibologins
 * screen it starts, and forumLogin goes on to DHLoginActivity, fills in the name and password, and
 * submits. Assertions read the "hongze" shared preferences, UserManager.isLoginOut, toasts and
 * dialogs, and the rows written to the portal's "users" table. In that table the platform field is
 * "1" after Sina sign-in and "40" after forum sign-in. A route answering null and a wrong password
 * drive the failure cases.
 */
package com.eldero.android.base.platform.basal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.eldero.android.base.jmportal.activity.SettingActivity;
import com.eldero.android.base.jmportal.activity.SettingActivityTest;
import com.eldero.android.base.platform.R;
import com.eldero.android.base.platform.basal.activity.method.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class WeibologinsTest extends PortalTest {


	/** Settings' login button, logged out, opens the sign-in screen. */
	private Weibologins openLogin() {
		SettingActivity setting = SettingActivityTest.openSettings();
		setting.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.login_btn).performClick();
		// SettingActivityTest.next takes the activity that the click started, as an instance of
		// the given class.
		return SettingActivityTest.next(setting, Weibologins.class);
	}

	private DHLoginActivity forumLogin(String name, String password) {
		Weibologins login = openLogin();
		login.findViewById(R.id.dhlogin1).performClick();
		DHLoginActivity forum = SettingActivityTest.next(login, DHLoginActivity.class);
		((EditText) forum.findViewById(R.id.username)).setText(name);
		((EditText) forum.findViewById(R.id.userpassword)).setText(password);
		// The check runs asynchronously, so callers wait for isFinishing or a toast before
		// asserting.
		forum.findViewById(R.id.submit).performClick();
		return forum;
	}

	@Test
	public void weiboSignInRegistersTheUserAndKeepsIt() {
		final Weibologins login = openLogin();
		// The Sina button alone completes the sign-in. The test waits for the screen to finish
		// before reading what was kept.
		login.findViewById(R.id.sinalogin).performClick();
		Ui.until("the sign-in to finish", login::isFinishing);
		// Mode 0 is Context.MODE_PRIVATE. The nickname, openId and platforms count are all read
		// from the "hongze" file.
		SharedPreferences user = login.getSharedPreferences("hongze", 0);
		assertEquals("SinaWeibo用户", user.getString("nickname", ""));
		assertEquals("standin-SinaWeibo", user.getString("openId", ""));
		assertEquals(1, user.getInt("platforms", 0));
		// Sign-in also registers the user on the portal, with platform "1".
		assertEquals("1", portal.table("users").get(0).get("platform").getAsString());
	}

	@Test
	public void qqNeedsANewQqClient() {
		Weibologins login = openLogin();
		login.findViewById(R.id.qqlogin).performClick();
		// The toast is checked right after the click with no wait, and no user row may have been
		// written.
		assertEquals("请安装新版本的QQ客户端", ShadowToast.getTextOfLatestToast());
		assertTrue(portal.table("users").isEmpty());
	}

	@Test
	public void forumAccountIsCheckedAndKeptForTheForum() {
		final DHLoginActivity forum = forumLogin("hongze", "hz2014");
		Ui.until("the forum login to finish", forum::isFinishing);
		SharedPreferences user = forum.getSharedPreferences("hongze", 0);
		assertEquals("hongze", user.getString("nickname", ""));
		assertEquals("hz2014", user.getString("openId", ""));
		// The forum icon is stored as a picture URL under Portal.self.
		assertEquals(Portal.self + "/pic/forum_hongze.png", user.getString("icon", ""));
		// isLoginOut returning false means the user now counts as logged in.
		assertFalse(new UserManager(forum).isLoginOut());
		assertEquals("40", portal.table("users").get(0).get("platform").getAsString());
	}

	@Test
	public void forumLoginLeavesNoWaitShowing() {
		final DHLoginActivity forum = forumLogin("hongze", "hz2014");
		Ui.until("the forum login to finish", forum::isFinishing);
		// Every dialog shown during the test is checked, not only the latest, so any wait dialog
		// still on screen fails the test.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse("a wait still shows", d.isShowing());
		}
	}

	@Test
	public void aFailedUserRequestClosesTheWait() {
		// The add-user path answers null. The test expects the "服务器异常" toast, a closed wait dialog
		// and a user still logged out.
		portal.route("/plugins/interface/shop/adduser.do", r -> null);
		DHLoginActivity forum = forumLogin("hongze", "hz2014");
		Ui.until("the server toast", () -> ShadowToast.showedToast("服务器异常"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new UserManager(forum).isLoginOut());
	}


	@Test
	public void wrongOrEmptyForumAccountIsRefused() {
		DHLoginActivity forum = forumLogin("hongze", "wrong");
		Ui.until("the failure toast", () -> "登陆失败，请检查用户名和密码是否正确！".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password leaves the user logged out after the failure toast.
		assertTrue(new UserManager(forum).isLoginOut());
		((EditText) forum.findViewById(R.id.username)).setText(" ");
		((EditText) forum.findViewById(R.id.userpassword)).setText("");
		// A name of one space with an empty password draws the both-empty message at once, with no
		// wait, so a blank name counts as empty.
		forum.findViewById(R.id.submit).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) forum.findViewById(R.id.username)).setText("hongze");
		// With a name filled in and the password still empty, only the password message shows.
		forum.findViewById(R.id.submit).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts added a row to "users".
		assertTrue(portal.table("users").isEmpty());
	}
}
