/*
 * Tests the shop column, opened from the home menu, against the test server: browsing, goods
 * detail, orders, payment, addresses and form checks. openShop sets the home and shop fields, and
 * goods, open and myshop read them, so those helpers need openShop to have run first. Robolectric
 * records a started activity without launching it, so follow and controller build each next screen
 * from the intent the previous one started. Logging in is only a matter of writing openId and
 * nickname to the "hongze" preferences. The lists are pull-to-refresh lists, counted by rows and
 * moved by pull and drag through made-up touch events.
 */
package com.eldero.android.base.jmportal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.msp.demo.MyAlipay;
import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.ShopAddPlace;
import com.eldero.android.base.jmportal.activity.ShopConfirm;
import com.eldero.android.base.jmportal.activity.ShopContent;
import com.eldero.android.base.jmportal.activity.ShopMyshop;
import com.eldero.android.base.jmportal.activity.ShopOrder;
import com.eldero.android.base.jmportal.activity.ShopOrderList;
import com.eldero.android.base.jmportal.activity.ShopPlacemanage;
import com.eldero.android.base.platform.basal.activity.Weibologins;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.ShopListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.Semaphore;

import portal.Portal;
import testing.Ui;
import testing.PortalTest;

/** The shop column from its menu entry: goods, orders, addresses, payment and the checks they make. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends PortalTest {

	/**
	 * Set by openShop, or directly by the tests that open the column themselves. Goods rows start
	 * their activities through this activity.
	 */
	private HomeActivity home;
	/**
	 * The shop fragment shown in home_content. Its child fragment manager holds one fragment per
	 * category tab.
	 */
	private ShopList shop;

	@Test
	public void browsesACategoryPageByPage() {
		openShop();
		ViewPager pager = shop.getView().findViewById(R.id.pager);
		assertEquals("商城", ((TextView) shop.getView().findViewById(R.id.title)).getText().toString());
		assertEquals("水果", pager.getAdapter().getPageTitle(0));
		assertEquals("特产", pager.getAdapter().getPageTitle(1));
		PullToRefreshListView list = goods(0);
		// The first page holds 10 goods.
		assertEquals(10, rows(list));
		pull(list, false);
		// A pull up at the end loads the next page, which adds 2 rows.
		Ui.until("the second page", () -> rows(list) == 12);
		pull(list, false);
		// Another pull up finds nothing older and says so.
		Ui.until("no more", () -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
		pull(list, true);
		// A pull down reloads only the first page, so the count drops back to 10.
		Ui.until("the first page again", () -> rows(list) == 10);
	}

	@Test
	public void opensGoodsWithTheirDescription() {
		openShop();
		ShopContent content = open(0, 1);
		assertEquals("西瓜", text(content, R.id.title));
		assertEquals("库存:21", text(content, R.id.kucun));
		assertEquals("2.5元/斤", text(content, R.id.price));
		ShadowWebView web = shadowOf((android.webkit.WebView) content.findViewById(R.id.webview));
		// The description reaches the WebView asynchronously, so the test waits for its data.
		Ui.until("the description", () -> web.getLastLoadDataWithBaseURL() != null
				&& web.getLastLoadDataWithBaseURL().data.contains("西瓜：本地沙地西瓜"));
	}

	@Test
	public void buyingAsksToLogInAndRefusesWhatIsOutOfStock() {
		openShop();
		ShopContent content = open(0, 0);
		// Not logged in yet, so buying starts the login screen instead of an order.
		content.findViewById(R.id.buy).performClick();
		assertEquals(Weibologins.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
		login();
		((ViewPager) shop.getView().findViewById(R.id.pager)).setCurrentItem(1);
		// The second row of the second tab has no stock.
		ShopContent egg = open(1, 1);
		assertEquals("库存:0", text(egg, R.id.kucun));
		egg.findViewById(R.id.buy).performClick();
		assertEquals("库存不足无法购买", ShadowToast.getTextOfLatestToast());
		// The refused buy started no activity.
		assertNull(shadowOf(egg).getNextStartedActivity());
	}

	@Test
	public void anOrderConfirmedShowsInTheOrderListUnpaid() {
		login();
		openShop();
		ShopOrder order = follow(buy(open(0, 0)), ShopOrder.class);
		// Two taps raise the quantity from 1 to 3. At 58 each that gives 3 × 58 = 174.0.
		order.findViewById(R.id.add).performClick();
		order.findViewById(R.id.add).performClick();
		assertEquals("174.0元", text(order, R.id.allprice));
		// Opens the option dialog. Choosing item 1 raises the total to 234.0, which is 60 more
		// than 174.0.
		order.findViewById(R.id.r2).performClick();
		AlertDialog tiers = ShadowAlertDialog.getLatestAlertDialog();
		tiers.getListView().performItemClick(null, 1, 1);
		tiers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the dialog button before the total is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("234.0元", text(order, R.id.allprice));
		order.findViewById(R.id.next).performClick();
		ShopConfirm confirm = follow(order, ShopConfirm.class);
		assertTrue(text(confirm, R.id.ziqu_place).contains("1:城区人民路8号便民服务中心\n2:城东街道东风路12号"));
		// Chooses collection in person, which asks for a contact name and phone instead of an
		// address.
		confirm.findViewById(R.id.ziqu).performClick();
		((EditText) confirm.findViewById(R.id.et_person)).setText("小明");
		((EditText) confirm.findViewById(R.id.et_phoness)).setText("13800000000");
		confirm.findViewById(R.id.tijiao).performClick();
		// Polls until the success dialog shows an order number starting with SD. shown returns ""
		// while no dialog exists yet.
		Ui.until("the order number", () -> shown(ShadowAlertDialog.getLatestAlertDialog()).startsWith("提交成功,订单编号为：SD"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts payment. Payment does not finish under test, so the toast
		// names the order number cut out of the dialog text.
		assertEquals("支付未完成：" + shown(done).substring("提交成功,订单编号为：".length()), ShadowToast.getTextOfLatestToast());
		// A second submit from the same screen is refused, because the order already went.
		confirm.findViewById(R.id.tijiao).performClick();
		assertEquals("订单已提交", ShadowToast.getTextOfLatestToast());

		ShopOrderList orders = orders();
		ListView list = ((PullToRefreshListView) orders.findViewById(com.example.revelation.R.id.list)).getRefreshableView();
		// Child 0 is the list header that rows also leaves out, so child 1 is the first order.
		View row = list.getChildAt(1);
		assertEquals("湖区大闸蟹", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("234.0", ((TextView) row.findViewById(R.id.allprices)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.numbers)).getText().toString());
		// The order is unpaid, so its pay button shows.
		assertEquals(View.VISIBLE, row.findViewById(R.id.pay).getVisibility());
	}

	@Test
	public void aFailedOrderSubmitClosesTheWait() {
		login();
		openShop();
		ShopOrder order = order(open(0, 0));
		order.findViewById(R.id.next).performClick();
		ShopConfirm confirm = follow(order, ShopConfirm.class);
		confirm.findViewById(R.id.ziqu).performClick();
		((EditText) confirm.findViewById(R.id.et_person)).setText("小明");
		((EditText) confirm.findViewById(R.id.et_phoness)).setText("13800000000");
		// A null answer makes the order request fail, which the app reports with its server_error
		// text.
		portal.route("/plugins/interface/shop/addorder.do", r -> null);
		confirm.findViewById(R.id.tijiao).performClick();
		Ui.until("the server toast", () -> ShadowToast.showedToast(confirm.getString(R.string.server_error)));
		// After the failure, the wait dialog must be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}


	@Test
	public void anUnpaidOrderCanBeCancelled() throws Exception {
		login();
		openShop();
		// Two of goods 101 at 58 each, so the total is 116.0.
		placeOrderOf("101", 2);
		ShopOrderList orders = orders();
		ListView list = ((PullToRefreshListView) orders.findViewById(com.example.revelation.R.id.list)).getRefreshableView();
		// The pay button hands the order's total to the payment call, where the test reads it
		// back.
		list.getChildAt(1).findViewById(R.id.pay).performClick();
		assertEquals("116.0", MyAlipay.lastPayment.get("jiage"));
		list.getChildAt(1).findViewById(R.id.cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.until("the cancel", () -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
		final PullToRefreshListView emptied = orders.findViewById(com.example.revelation.R.id.list);
		Ui.until("the empty list", () -> rows(emptied) == 0);
		// a pull-up on the empty list has nothing older to ask for, and ends
		pull(emptied, false);
		Ui.until("the pull-up to end", () -> !emptied.isRefreshing());
	}

	@Test
	public void anAddressIsAddedMadeDefaultAndDeleted() {
		login();
		openShop();
		// The controller is kept so the address screen can be paused and resumed later.
		ActivityController<ShopPlacemanage> places = controller(myshopRow(R.id.r_place), ShopPlacemanage.class);
		ListView list = places.get().findViewById(com.example.revelation.R.id.list);
		// The account starts with one stored address.
		Ui.until("the address list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		places.get().findViewById(R.id.r_addplace).performClick();
		ShopAddPlace add = follow(places.get(), ShopAddPlace.class);
		// The district spinner fills asynchronously, and the saved address takes its province,
		// city and district from it.
		Ui.until("the districts", () -> ((Spinner) add.findViewById(R.id.dc)).getAdapter() != null);
		((EditText) add.findViewById(R.id.e_name)).setText("小明");
		((EditText) add.findViewById(R.id.e_phones)).setText("13800000000");
		((EditText) add.findViewById(R.id.e_place)).setText("人民路1号");
		((EditText) add.findViewById(R.id.e_postcode)).setText("215000");
		add.findViewById(R.id.addplace).performClick();
		// Saving finishes the add screen.
		Ui.until("the address saved", () -> add.isFinishing());
		// Pausing and resuming makes the address list load again and pick up the new row.
		places.pause().resume();
		Ui.until("the new address", () -> list.getAdapter().getCount() == 2);
		assertEquals("江苏省苏州市姑苏区人民路1号", ((TextView) list.getChildAt(1).findViewById(R.id.place)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the tap stores the address's name as default_name in the preferences.
		Ui.until("the default", () -> "小明".equals(prefs(add).getString("default_name", "")));
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.until("the delete", () -> "删除收货地址成功".equals(ShadowToast.getTextOfLatestToast()));
		// The deleted address was the default, so default_name is cleared.
		assertEquals("", prefs(add).getString("default_name", ""));
		Ui.until("the empty list", () -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void theFormsRefuseWhatTheyCheck() {
		login();
		openShop();
		ShopOrder order = order(open(0, 0));
		order.findViewById(R.id.next).performClick();
		ShopConfirm confirm = follow(order, ShopConfirm.class);
		View submit = confirm.findViewById(R.id.tijiao);
		submit.performClick();
		// With no delivery choice made, submit asks for an address.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.ziqu).performClick();
		submit.performClick();
		assertEquals("请填写上门自取联系人信息!", ShadowToast.getTextOfLatestToast());
		((EditText) confirm.findViewById(R.id.et_person)).setText("小明");
		((EditText) confirm.findViewById(R.id.et_phoness)).setText("13800000000");
		confirm.findViewById(R.id.fapiao).performClick();
		submit.performClick();
		assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
		((EditText) confirm.findViewById(R.id.et_fapiao)).setText("一二三四五六七八九十一二三四五六七八九十一");
		submit.performClick();
		assertEquals("您的发票抬头太长,请重新输入", ShadowToast.getTextOfLatestToast());
		// None of the refused submits stored an order.
		assertTrue(portal.table("shop_orders").isEmpty());

		// Built on its own, without an intent, to check that the add form refuses a partial entry.
		ShopAddPlace add = Robolectric.buildActivity(ShopAddPlace.class).setup().get();
		((EditText) add.findViewById(R.id.e_name)).setText("小明");
		add.findViewById(R.id.addplace).performClick();
		assertEquals("请输入所有信息！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPullDownAfterAFailedFirstLoadListsTheGoods() {
		// Keeps the real goods route and, for now, answers every goods request with null.
		Portal.Route goods = portal.route("/plugins/interface/shop/shopcol_infolist.do", r -> null);
		home = Ui.openColumn(Ui.home(), "商城");
		// Both category tabs load at once, so both fail, giving two toasts.
		Ui.until("the failed loads of both tabs", () -> ShadowToast.shownToastCount() == 2);
		assertEquals(home.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
		shop = (ShopList) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		// A FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, and
		// that tag finds tab 0.
		PullToRefreshListView list = shop.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
				.getView().findViewById(com.example.revelation.R.id.list);
		// Puts the real route back, so the next pull down can succeed.
		portal.route("/plugins/interface/shop/shopcol_infolist.do", goods);
		pull(list, true);
		// The pull down after the failure lists the first page of 10 goods.
		Ui.until("the goods", () -> rows(list) == 10);
	}

	@Test
	public void theShopShowsOnReturnWhenItsCategoriesCameWhileTheAppWasLeft() {
		home = Ui.home();
		// Starts with no permits, so the categories reply waits until the test releases one.
		Semaphore reply = new Semaphore(0);
		// Passing null returns the real categories route, which the blocking handler below
		// forwards to.
		Portal.Route categories = portal.route("/plugins/interface/shop/shopcol.do", null);
		portal.route("/plugins/interface/shop/shopcol.do", r -> {
			// Blocks the server thread until release is called.
			reply.acquire();
			return categories.answer(r);
		});
		Ui.openColumn(home, "商城");
		// the home key: paused, its state saved and stopped before the categories come
		Instrumentation app = ShadowInstrumentation.getInstrumentation();
		// Mirrors the home key: pause, save state and stop, all before the categories arrive.
		app.callActivityOnPause(home);
		app.callActivityOnSaveInstanceState(home, new Bundle());
		app.callActivityOnStop(home);
		// The categories now arrive while the activity is stopped with its state saved.
		reply.release();
		// The shop column must still be put in place, even though it arrived while the app was
		// left.
		Ui.until("the shop column", () -> home.getSupportFragmentManager().findFragmentById(R.id.home_content) instanceof ShopList);
		app.callActivityOnRestart(home);
		app.callActivityOnStart(home);
		app.callActivityOnResume(home);
		shop = (ShopList) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		Ui.until("the shop shown", () -> shop.isResumed());
		// Once resumed, the first tab shows its 10 goods.
		assertEquals(10, rows(goods(0)));
	}

	@Test
	public void myShopAsksToLogInFirstAndAFailedReplyIsToldOf() {
		openShop();
		ShopMyshop myshop = myshop();
		// Without a login, the name field asks the user to log in.
		assertEquals("请登录", text(myshop, R.id.user_name));
		myshop.findViewById(R.id.r_dingdan).performClick();
		// The orders row refuses to open without a login.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(myshop).getNextStartedActivity());
		// With the server stopped, a refresh fails with a network toast.
		portal.stop();
		pull(goods(0), true);
		Ui.until("the network toast", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	// --- the way there

	/** Taps the shop's menu entry and waits for the first category's goods. */
	private void openShop() {
		home = Ui.openColumn(Ui.home(), "商城");
		Ui.until("the shop column", () -> home.getSupportFragmentManager().findFragmentById(R.id.home_content) instanceof ShopList);
		shop = (ShopList) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
		goods(0);
	}

	/** The goods list of tab, once it shows goods. */
	private PullToRefreshListView goods(int tab) {
		// Waits until the pager has made the tab's fragment and its view. Only then can the list
		// be looked up by tag.
		Ui.until("tab " + tab, () -> shop.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab) != null
				&& shop.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView() != null);
		PullToRefreshListView list = shop.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
				.getView().findViewById(com.example.revelation.R.id.list);
		// Returns only once the list shows at least one goods row.
		Ui.until("the goods of tab " + tab, () -> rows(list) > 0);
		return list;
	}

	/** Taps a goods row of a tab and opens the detail the tap starts. */
	private ShopContent open(int tab, int row) {
		ListView list = goods(tab).getRefreshableView();
		// Positions start at 1 because position 0 is the list header.
		list.performItemClick(null, row + 1, row + 1);
		// The goods fragment starts the detail through the home activity, so the intent is read
		// from home.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertTrue(intent.getSerializableExtra("entity") instanceof ShopListEntity);
		return Robolectric.buildActivity(ShopContent.class, intent).setup().get();
	}

	/**
	 * Returns the same activity, so follow can read the intent that the buy tap started.
	 */
	private static Activity buy(ShopContent content) {
		content.findViewById(R.id.buy).performClick();
		return content;
	}

	private static ShopOrder order(ShopContent content) {
		return follow(buy(content), ShopOrder.class);
	}

	private ShopMyshop myshop() {
		// The button sits in the shop fragment's view, but the start is recorded on home.
		shop.getView().findViewById(R.id.btn_myshop).performClick();
		return follow(home, ShopMyshop.class);
	}

	private ShopMyshop myshopRow(int row) {
		ShopMyshop myshop = myshop();
		myshop.findViewById(row).performClick();
		return myshop;
	}

	private ShopOrderList orders() {
		// Opens the orders row of the my-shop screen, then waits for at least one order.
		ShopOrderList orders = follow(myshopRow(R.id.r_dingdan), ShopOrderList.class);
		PullToRefreshListView list = orders.findViewById(com.example.revelation.R.id.list);
		Ui.until("the orders", () -> rows(list) > 0);
		// Runs pending main-thread work before callers read the row views.
		shadowOf(Looper.getMainLooper()).idle();
		return orders;
	}

	/** An order made the way the app makes one (its own URL and token), for the order list to show. */
	private void placeOrderOf(String id, int number) throws Exception {
		// Builds the URL with the app's own request builder: price 58 per item, user u1 as written
		// by login, and the time in whole seconds.
		String url = com.eldero.util.network.GetRequestUrl.getInstance().getShoptijiaoorder(id, number, 58f * number, "u1", 2,
				"小明", "13800000000", "", "", String.valueOf(System.currentTimeMillis() / 1000), "");
		// The server's reply must contain "success", or the order list would have nothing to show.
		assertTrue(com.eldero.util.httpRequest.HttpUtil.getRequest(url).contains("success"));
	}

	/** Waits for the activity that from starts and builds it. */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		return controller(from, type).get();
	}

	/**
	 * Each poll of getNextStartedActivity takes the intent out of the record, so the one found is
	 * kept in next[0]. Each call therefore uses up one started activity. setup drives the new
	 * activity through create, start and resume.
	 */
	private static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
		final Intent[] next = new Intent[1];
		Ui.until("the start of " + type.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, next[0]).setup();
	}

	private static void login() {
		// commit writes the preferences at once, before any screen reads the login.
		prefs(org.robolectric.RuntimeEnvironment.getApplication()).edit().putString("openId", "u1").putString("nickname", "小明").commit();
	}

	private static android.content.SharedPreferences prefs(android.content.Context c) {
		// Mode 0 is MODE_PRIVATE. The app keeps its login and default address under this name.
		return c.getSharedPreferences("hongze", 0);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String shown(AlertDialog dialog) {
		// Returns "" for a missing dialog, so polls can call it before the dialog exists.
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The rows of a pull-to-refresh list, without its header and footer. */
	private static int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		ListAdapter a = lv.getAdapter();
		// Leaves out the header and footer views. For example, an adapter count of 12 with one
		// header and one footer gives 10 rows.
		return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** A finger drag down from the top (down) or up from the end of the list, scrolled there first. */
	private static void pull(PullToRefreshListView list, boolean down) {
		ListView lv = list.getRefreshableView();
		// Scrolls toward the wanted end with up to 20 short drags, stopping early once the first
		// or last item is visible.
		for (int i = 0; i < 20 && (down ? lv.getFirstVisiblePosition() > 0 : lv.getLastVisiblePosition() < lv.getCount() - 1); i++) {
			drag(list, down ? 20 : -20);
		}
		// A longer drag from that end is what sets off the refresh or the load of more rows.
		drag(list, down ? 40 : -40);
	}

	private static void drag(View view, float step) {
		long t = SystemClock.uptimeMillis();
		// The finger starts at the centre of the view.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves, 10 ms apart, each offset by step times i. A positive step moves the
			// finger down.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + step * 10, 0));
		// Lets the list settle and start any load the drag set off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
