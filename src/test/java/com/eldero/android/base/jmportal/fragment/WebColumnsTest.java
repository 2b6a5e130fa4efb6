/*
 * Opens each web column through Ui.openColumn and finds the WebView in the fragment that
 * home_content then holds. The checks compare the URL the WebView was last given. For the forum,
 * the tests raise WebViewClient callbacks by hand, build the login screen from the intent that
 * home started for a result, and send its result back to home. The stored forum account lives in
 * the "hongze" preferences and in UserManager, which both forum tests touch.
 */
package com.eldero.android.base.jmportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.platform.basal.activity.DHLoginActivity;
import com.eldero.android.base.platform.basal.activity.method.UserManager;
import com.eldero.android.zghz.jmportal.activity.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResolveInfo;

import testing.Ui;
import testing.PortalTest;

/**
 * The web columns: 门户首页 (HuDong), 便民服务 (WebViewFragment) and the forum 论坛 (DHforum). Under
 * Robolectric a WebView loads nothing (the forum's host is never contacted): the tests read the
 * URL it was given and call its WebViewClient as a page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebColumnsTest extends PortalTest {

	/**
	 * The forum's base URL. Each forum URL the tests expect is built from it.
	 */
	static final String FORUM = "http://bbs.county-portal.example/";

	static WebView open(HomeActivity home, String name) {
		Ui.openColumn(home, name);
		Fragment column = home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		// Every web column's view holds its WebView under R.id.webView.
		return (WebView) column.getView().findViewById(R.id.webView);
	}

	static String loaded(WebView page) {
		return shadowOf(page).getLastLoadedUrl();
	}

	@Test
	public void interactionColumnLoadsItsEntrysPage() {
		HomeActivity home = Ui.home();
		WebView page = open(home, "门户首页");
		assertEquals("http://app.portal.example/jmportal/page/index.html", loaded(page));
	}

	@Test
	public void aPageRedirectedWhileLoadingThatFinishesLeavesTheMenuClosed() {
		HomeActivity home = Ui.home();
		WebView page = open(home, "门户首页");
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.home_drawer);
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Two starts and one finish: the first load is redirected and never finishes on its own.
		client.onPageStarted(page, loaded(page), null);
		client.onPageStarted(page, loaded(page) + "?from=redirect", null);
		client.onPageFinished(page, loaded(page) + "?from=redirect");
		// past the 5 s load timeout
		Ui.sleep(5500);
		// the menu would slide in as the drawer is drawn
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Applies any pending drawer scroll, so the visibility check sees where the menu would be.
		drawer.computeScroll();
		assertFalse(drawer.isDrawerVisible(Gravity.LEFT));
	}

	@Test
	public void webPageColumnLoadsItsEntrysPageWithoutTheTopBar() {
		HomeActivity home = Ui.home();
		WebView page = open(home, "便民服务");
		assertEquals("http://app.portal.example/jmportal/page/service.html", loaded(page));
		// The top bar sits in the WebView's grandparent, and this column hides it.
		assertEquals(View.GONE, ((View) page.getParent().getParent()).findViewById(R.id.top).getVisibility());
	}

	@Test
	public void forumLoginPageOpensTheLoginScreenWhoseAccountSignsInToTheForum() {
		HomeActivity home = Ui.home();
		WebView page = open(home, "论坛");
		assertEquals(FORUM + "forum.php", loaded(page));

		// Loading the forum's own login page is caught and opens the app's login screen for a
		// result.
		shadowOf(page).getWebViewClient().onLoadResource(page, FORUM + "member.php?mod=logging&action=login&mobile=2");
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(DHLoginActivity.class.getName(), started.intent.getComponent().getClassName());
		final DHLoginActivity login = Robolectric.buildActivity(DHLoginActivity.class, started.intent).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("hongze");
		((EditText) login.findViewById(R.id.userpassword)).setText("hz2014");
		login.findViewById(R.id.submit).performClick();
		// The login screen finishes once the forum sign-in is done.
		Ui.until("the forum login", login::isFinishing);

		// Hands the login screen's result back to home.
		shadowOf(home).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// The WebView is sent to the sign-in URL carrying the name and password that were typed.
		assertEquals(FORUM + "sso/sso.php?example=login&username=hongze&password=hz2014", loaded(page));
	}

	@Test
	public void storedForumLoginSignsInFirstAndTheForumsLogoutForgetsIt() {
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("hongze", 0);
		HomeActivity home = Ui.home();
		// The second argument is the name that appears, UTF-8 percent-encoded, as username in the
		// sign-in URL below. The first appears as password.
		new UserManager(home).saveUser("hz2014", "洪泽人");
		WebView page = open(home, "论坛");
		String sso = FORUM + "sso/sso.php?example=login&username=%E6%B4%AA%E6%B3%BD%E4%BA%BA&password=hz2014";
		assertEquals(sso, loaded(page));
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Once the sign-in page has finished, the forum's front page is loaded.
		client.onPageFinished(page, sso);
		assertEquals(FORUM + "forum.php", loaded(page));

		// the login screen left without signing in: the forum's index
		client.onLoadResource(page, FORUM + "member.php?mod=logging&action=login");
		ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
		// Result code 102 with no data, as when the login screen is left without signing in.
		shadowOf(home).receiveResult(started.intent, 102, null);
		assertEquals(FORUM + "forum.php?mod=index", loaded(page));

		// Loading the forum index in its mobile form counts as the forum's logout.
		client.onLoadResource(page, FORUM + "forum.php?mod=index&mobile=2");
		// The defaults "x" and -1 differ from the expected values, so the logout must actually
		// write nickname and platforms rather than leave them unset.
		assertEquals("", user.getString("nickname", "x"));
		assertEquals(0, user.getInt("platforms", -1));
		assertTrue(new UserManager(home).isLoginOut());
	}

	@Test
	public void forumAppButtonOpensTheAppOrElseItsDownload() {
		HomeActivity home = Ui.home();
		WebView page = open(home, "论坛");
		View app = ((View) page.getParent().getParent()).findViewById(R.id.soft_btn);
		// With no forum app installed, the button starts a view intent on the app's download.
		app.performClick();
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://dl.mobcent.com/d/aca/apk/app121621/zhang_shang_da_hu_1.0.18.apk", download.getDataString());

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.appbyme.app121621");
		ComponentName main = new ComponentName("com.appbyme.app121621", "com.appbyme.app121621.Main");
		// Registers a launcher activity for the forum app's package, so its launch intent
		// resolves.
		shadowOf(home.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(home.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN));
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(launch, ShadowResolveInfo.newResolveInfo("论坛", "com.appbyme.app121621", main.getClassName()));
		Ui.sleep(1000);
		app.performClick();
		// Now that the app is installed, the same button launches it.
		assertEquals("com.appbyme.app121621", shadowOf(home).getNextStartedActivity().getPackage());
	}
}
