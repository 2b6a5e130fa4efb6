package com.eldero.model.blf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import portal.Portal;
import testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterSelectServiceTest {

	private Portal portal;

	@Before
	public void setUp() throws Exception {
		portal = Portal.start();
	}

	@After
	public void tearDown() {
		portal.stop();
	}

	@Test
	public void startRegistersThePortalsPushCategoriesAsTags() {
		JPushInterface.tags = null;
		Ui.home();
		Ui.until("the push tags", () -> JPushInterface.tags != null);
		List<String> tags = new ArrayList<String>(JPushInterface.tags);
		assertEquals(2, tags.size());
		assertTrue(tags.get(0), tags.get(0).endsWith("_1Android"));
		assertTrue(tags.get(1), tags.get(1).endsWith("_2Android"));
		assertEquals(2, new MessageCenterSelectService().getSortValues(org.robolectric.RuntimeEnvironment.getApplication()).size());
	}
}
