/*
 * Drives list screens of the platform under Robolectric, building each one straight from an intent
 * to its own class, and checks what their lists show against replies from the portal that
 * PortalTest provides. start builds and sets up an activity. rows reads a list's adapter into
 * display strings by entity type. classifyPage reaches a pager page's list through the fragment
 * tag the pager gives that page. Loads are asynchronous, so each test passes its condition to
 * Ui.until before asserting, and some tests reroute a portal path to force a failed, empty or
 * broken reply.
 */
package com.eldero.android.base.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eldero.android.base.jmportal.fragment.ClassfiyTest;
import com.eldero.android.base.platform.classifyList.activity.ClassifyActivity;
import com.eldero.android.base.platform.classifyList.fragment.ClassifyItemFragment;
import com.eldero.android.base.platform.content.activity.ListViewContent;
import com.eldero.android.base.platform.infoListView.activity.ListViewActivity;
import com.eldero.android.base.platform.infoListView.fragment.ListViewFragment;
import com.eldero.android.base.platform.scencelist.activity.SceneModelActivity;
import com.eldero.android.base.platform.specialTopic.activity.TopicActivity;
import com.eldero.model.classifyList.entity.ClassifyInfoEntity;
import com.eldero.model.scencelist.entity.ScenceEntity;
import com.eldero.model.specialTopic.entity.SpecialTopic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testing.Ui;
import testing.PortalTest;

/** The platform's screens that nothing in the app starts, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class PlatformListsTest extends PortalTest {

	@Before
	public void setUp() throws Exception {
		Ui.newProcess();
	}

	static <T extends Activity> T start(Class<T> type) {
		// Robolectric's setup() takes the activity through create, start, postCreate, resume and
		// visible, so the returned screen is laid out and its views can be found at once.
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** What each row of a list shows, by its entity's own name or title. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// The adapter is checked again on each pass, so a list whose adapter is still null gives
		// an empty result instead of throwing. Items of any other type are skipped, so the result
		// can be shorter than getCount().
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof ClassifyInfoEntity) {
				rows.add(((ClassifyInfoEntity) item).getTitle());
			} else if (item instanceof SpecialTopic) {
				rows.add(((SpecialTopic) item).getTopicname());
			} else if (item instanceof ScenceEntity) {
				rows.add(((ScenceEntity) item).getResourceName());
			}
		}
		return rows;
	}

	static ListView classifyPage(ClassifyActivity screen, int i) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
		// Page fragments are found by the tag FragmentPagerAdapter gives them,
		// android:switcher:<pager id>:<position>. For position 1 in a pager with id P that is
		// android:switcher:P:1. A page the pager has not created yet gives null here, and the
		// chained calls throw.
		return (ListView) ((ClassifyItemFragment) screen.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pager.getId() + ":" + i)).getView().findViewById(R.id.pulllist);
	}

	@Test
	public void classifyScreenListsTheNoticesAndATapShowsOne() {
		ClassifyActivity screen = start(ClassifyActivity.class);
		// Eight tabs exist, but only pages 0 and 1 are read below, which are the pages the pager
		// builds at start with its default offscreen limit of one.
		assertEquals(8, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
		final ListView notices = classifyPage(screen, 0);
		Ui.until("the notices", () -> rows(notices).size() == 3);
		assertEquals("关于春节假期办税服务安排的通知", rows(notices).get(0));
		// Position 2 is the third notice, and the tap is checked only through the text of the
		// latest toast.
		notices.performItemClick(null, 2, 2);
		assertEquals("电子税务局系统升级公告", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void classifyScreenSecondTabListsItsOwnCategory() {
		ClassifyActivity screen = start(ClassifyActivity.class);
		final ListView notices = classifyPage(screen, 0);
		final ListView reminders = classifyPage(screen, 1);
		// Each tab loads its own category, so both counts are waited on together before the first
		// rows are compared.
		Ui.until("both tabs", () -> rows(notices).size() == 3 && rows(reminders).size() == 2);
		assertEquals("关于春节假期办税服务安排的通知", rows(notices).get(0));
		assertEquals("本月申报期截止提醒", rows(reminders).get(0));
	}

	@Test
	public void classifyScreenPulledDownListsEachNoticeOnce() {
		ClassifyActivity screen = start(ClassifyActivity.class);
		final ListView notices = classifyPage(screen, 0);
		final ListView next = classifyPage(screen, 1);
		Ui.until("the notices", () -> rows(notices).size() == 3 && rows(next).size() == 2);
		// There are two pulls in a row. If a refresh appended its reply to the rows already shown,
		// the count would pass three by the second pass.
		for (int i = 0; i < 2; i++) {
			long t = SystemClock.uptimeMillis();
			// One drag goes from y 5 to y 200 in three events that share down time t and are 100
			// ms apart, pulling the list downward from its top.
			notices.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
			notices.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
			notices.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 200, 0));
			// a pull-down shows the notices at once, before its reply comes
			assertEquals(3, rows(notices).size());
			final ListAdapter pulled = notices.getAdapter();
			// The adapter in place just after the pull is kept, so the wait ends only when the
			// reply installs another one. Without this, the next pull could start while this one
			// is still pending.
			Ui.until("the reply", () -> notices.getAdapter() != pulled);
		}
		assertEquals("关于春节假期办税服务安排的通知", rows(notices).get(0));
		assertEquals(3, rows(notices).size());
	}

	@Test
	public void classifyScreenTellsOfAFailedReply() {
		// Every request to this path now answers with an error code, so the screen's first load
		// fails and shows the warning the wait looks for.
		portal.route("/jmportal/interface/jmp/obt_cate_more_info.jsp", r -> "{\"errorCode\":\"500\"}");
		start(ClassifyActivity.class);
		Ui.until("the warning", () -> "哎呀，网络不给力，稍后再试试吧".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void topicScreenShowsItsTopicsAndATopicOpensTheNewsList() {
		TopicActivity screen = start(TopicActivity.class);
		final ListView topics = (ListView) screen.findViewById(R.id.list);
		Ui.until("the topics", () -> rows(topics).size() == 4);
		assertEquals("政务新闻1", rows(topics).get(0));

		topics.performItemClick(null, 2, 2);
		// The intent the topic tap started is taken off the shadow's queue of started intents and
		// built into a real news screen.
		final ListViewActivity news = Robolectric.buildActivity(ListViewActivity.class, shadowOf(screen).getNextStartedActivity())
				.setup().get();
		assertEquals("新闻", news.top_text.getText().toString());
		Ui.until("the news", () -> ClassfiyTest.titles(news.list).size() == 3);
		assertEquals("全县经济运行稳中向好", ClassfiyTest.titles(news.list).get(0));
	}

	@Test
	public void sceneScreenGoesDownALevelAndBackAndALeafOpensTheNewsList() {
		SceneModelActivity screen = start(SceneModelActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.scence_pulllist);
		Ui.until("the first level", () -> rows(list).size() == 3);
		assertEquals("[办事指南, 政策文件, 便民查询]", rows(list).toString());

		// Row 0 has a lower level, so the tap swaps the same list's rows in place. Back then
		// restores the first level instead of closing the screen.
		list.performItemClick(null, 0, 0);
		assertEquals("[户籍办理, 社保办理]", rows(list).toString());
		screen.findViewById(R.id.back).performClick();
		assertEquals("[办事指南, 政策文件, 便民查询]", rows(list).toString());

		// Row 1 has no lower level, so its tap starts the news list. A back press on the first
		// level then finishes the screen.
		list.performItemClick(null, 1, 1);
		assertEquals(ListViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sceneScreenTellsOfAnEmptyTreeAndOfABadReply() {
		// The first reply is an empty resource array and the second is cut off mid-object, so the
		// two starts end in different toasts.
		portal.route("/jmportal/interface/jmp/obt_scence_cate.jsp", r -> "{\"resource\":[]}");
		start(SceneModelActivity.class);
		Ui.until("no lower level", () -> "没有下层数据".equals(ShadowToast.getTextOfLatestToast()));
		portal.route("/jmportal/interface/jmp/obt_scence_cate.jsp", r -> "{\"resource\":");
		start(SceneModelActivity.class);
		Ui.until("the warning", () -> "网络不给力，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newsListFragmentShowsItsNewsAndOpensTheReader() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final ListViewFragment fragment = new ListViewFragment();
		// The commit is asynchronous, so the wait also covers fragment.list being null until the
		// fragment's view exists.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		Ui.until("the news", () -> fragment.list != null && ClassfiyTest.titles(fragment.list).size() == 3);
		fragment.list.performItemClick(null, 1, 1);
		// The reader is started for a result, so it is read from the for-result queue, and its
		// resids extra is checked for the row tapped at position 1.
		Intent reader = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(ListViewContent.class.getName(), reader.getComponent().getClassName());
		assertEquals("127", reader.getStringExtra("resids"));
	}

	@Test
	public void newsReaderOfflineOnTheLastArticleShowsEachArticleOnce() {
		ListViewActivity news = start(ListViewActivity.class);
		Ui.until("the news", () -> ClassfiyTest.titles(news.list).size() == 3);
		news.list.performItemClick(null, 2, 2);
		ListViewContent reader = Robolectric.buildActivity(ListViewContent.class,
				shadowOf(news).getNextStartedActivityForResult().intent).setup().get();
		ViewPager pager = (ViewPager) reader.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		// With no active network info, the device looks offline when the pager moves to the last
		// article.
		shadowOf((ConnectivityManager) reader.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pager.setCurrentItem(2);
		// Idling the main looper runs the work the page change queued. The page count must stay at
		// three, with no article added twice.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, pager.getAdapter().getCount());
	}
}
