/*
 * Checks that starting the app through Splash to the home screen registers two JPush tags, ending
 * in _1Android and _2Android, and that getSortValues gives two values as well.
 */
package com.eldero.model.blf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterSelectServiceTest extends PortalTest {


	@Test
	public void startRegistersThePortalsPushCategoriesAsTags() {
		// JPushInterface.tags is cleared first, so the wait below can only end once this run's
		// start sets the tags.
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
