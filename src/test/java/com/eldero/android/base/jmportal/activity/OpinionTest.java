/*
 * Tests the feedback screen opened from a settings row, against the test server held in the
 * inherited portal field. A submit writes a row to the server's feedback table and then refreshes
 * the list from the server's query route. The tests read both the list adapter and that table.
 * Because the list fills asynchronously, openFeedback returns only once the adapter exists.
 */
package com.eldero.android.base.jmportal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.zghz.jmportal.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import portal.Portal;

import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class OpinionTest extends PortalTest {


	private Opinion openFeedback() {
		SettingActivity setting = SettingActivityTest.openSettings();
		setting.findViewById(R.id.relativeLayout_07).performClick();
		final Opinion opinion = SettingActivityTest.next(setting, Opinion.class);
		// The adapter stays null until the first query has answered, and every test counts rows on
		// it.
		Ui.until("the feedback list", () -> ((ListView) opinion.findViewById(R.id.infolist)).getAdapter() != null);
		return opinion;
	}

	@Test
	public void submittedFeedbackIsListedForThisDevice() {
		Opinion opinion = openFeedback();
		final ListView list = opinion.findViewById(R.id.infolist);
		// A fresh device has no feedback yet.
		assertEquals(0, list.getAdapter().getCount());
		((EditText) opinion.findViewById(R.id.et_opinion)).setText("公交站牌上的字太小");
		((EditText) opinion.findViewById(R.id.et_number)).setText("13800000000");
		opinion.findViewById(R.id.btn_submit).performClick();
		Ui.until("the sent toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		Ui.until("the new row", () -> list.getAdapter().getCount() == 1);
		// The list shows the stored text with two full-width spaces in front.
		assertEquals("　　公交站牌上的字太小", ((Map<?, ?>) list.getAdapter().getItem(0)).get("content"));
		// The contact number typed into the form is stored in the c_contact column.
		assertEquals("13800000000", portal.table("feedback").get(0).get("c_contact").getAsString());
	}

	@Test
	public void theShownListStaysWholeWhileTheRefreshAfterASubmitIsOnItsWay() {
		Opinion opinion = openFeedback();
		final ListView list = opinion.findViewById(R.id.infolist);
		((EditText) opinion.findViewById(R.id.et_opinion)).setText("公交站牌上的字太小");
		opinion.findViewById(R.id.btn_submit).performClick();
		Ui.until("the first row", () -> list.getAdapter().getCount() == 1);
		// asked signals that the refresh query has reached the server, and held keeps that query
		// waiting until the test releases it.
		final CountDownLatch asked = new CountDownLatch(1);
		final CountDownLatch held = new CountDownLatch(1);
		final Portal.Route[] real = new Portal.Route[1];
		// portal.route installs the blocking handler and returns the previous one. That handler is
		// kept in real[0] so the held request can still get its normal answer.
		real[0] = portal.route("/plugins/feedback/query.do", r -> {
			asked.countDown();
			// This blocks the server's thread, not the test thread, so the app's refresh stays
			// pending.
			held.await();
			return real[0].answer(r);
		});
		try {
			((EditText) opinion.findViewById(R.id.et_opinion)).setText("路灯不亮");
			opinion.findViewById(R.id.btn_submit).performClick();
			Ui.until("the refresh", () -> asked.getCount() == 0);
			// While the refresh is pending, the list must keep its one old row rather than being
			// cleared.
			assertEquals(1, list.getAdapter().getCount());
		} finally {
			// Released in finally so the blocked server thread is freed even when the assert
			// fails.
			held.countDown();
		}
		// Once released, the refresh brings both submitted rows.
		Ui.until("the second row", () -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void feedbackWithAnAmpersandAndAPlusIsKeptWhole() {
		Opinion opinion = openFeedback();
		((EditText) opinion.findViewById(R.id.et_opinion)).setText("站牌A&B的字1+1太小");
		((EditText) opinion.findViewById(R.id.et_number)).setText("13800000000");
		opinion.findViewById(R.id.btn_submit).performClick();
		Ui.until("the sent toast", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("站牌A&B的字1+1太小", portal.table("feedback").get(0).get("vc_feedback").getAsString());
	}

	@Test
	public void emptyOrOverlongFeedbackIsRefused() {
		Opinion opinion = openFeedback();
		// Submitting an empty field is refused with a toast.
		opinion.findViewById(R.id.btn_submit).performClick();
		Ui.until("the empty toast", () -> "您还没有输入内容".equals(ShadowToast.getTextOfLatestToast()));
		StringBuilder text = new StringBuilder();
		// 141 characters is one over the limit, so the counter reports an excess of 1.
		for (int i = 0; i < 141; i++) {
			text.append('字');
		}
		((EditText) opinion.findViewById(R.id.et_opinion)).setText(text);
		assertEquals("已超出1个字", ((TextView) opinion.findViewById(R.id.tv_opinionsize)).getText().toString());
		opinion.findViewById(R.id.btn_submit).performClick();
		Ui.until("the limit toast", () -> "已超过字数上限".equals(ShadowToast.getTextOfLatestToast()));
		// Neither refused submit reached the server's table.
		assertTrue(portal.table("feedback").isEmpty());
	}
}
