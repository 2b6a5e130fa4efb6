/*
 * Drives PicBrowseActivity as opened from a picture favourite: browse builds an intent holding one
 * picture and one favourite and starts the activity through Robolectric. The first test checks
 * that the comment button opens the composer when the static comment count is "0" and the comment
 * list otherwise. The second test taps download for an address that cannot be fetched and expects
 * no toast and no saved file.
 */
package com.eldero.pictureBrowse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldero.android.base.jmportal.activity.ContentCommentList;
import com.eldero.android.base.jmportal.activity.ContentCommentary;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.coolImage.model.CoolImageEntity;
import com.eldero.model.content.blf.ContentService;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.util.Constants;
import com.eldero.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import testing.Ui;

@RunWith(RobolectricTestRunner.class)
public class PicBrowseActivityTest {

	/** The browser as a picture favourite opens it (Collection, message 111). */
	private static PicBrowseActivity browse() {
		// The picture's address is port 1 on the loopback host, so any fetch of it fails; the
		// download test relies on this.
		ArrayList<CoolImageEntity> pictures = new ArrayList<CoolImageEntity>();
		CoolImageEntity picture = new CoolImageEntity();
		picture.setCoolid("7301");
		picture.setCooltitle("荷花节");
		picture.setCoolimgurl("http://127.0.0.1:1/pic/lotus.png");
		pictures.add(picture);
		ArrayList<CollectionEntity> favourites = new ArrayList<CollectionEntity>();
		CollectionEntity favourite = new CollectionEntity();
		favourite.setI_id("73");
		favourites.add(favourite);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicBrowseActivity.class);
		intent.putExtra("arrayList", pictures);
		intent.putExtra("list", favourites);
		intent.putExtra("from", "collection");
		intent.putExtra("position", 0);
		intent.putExtra("resourceId", 701);
		return Robolectric.buildActivity(PicBrowseActivity.class, intent).setup().get();
	}

	@Test
	public void commentButtonOpensTheComposerWhenThereAreNoCommentsElseTheList() {
		// ContentService.commentNum is static, and the test changes it between two clicks on the
		// same browser, so the two clicks must lead to different screens.
		ContentService.commentNum = "0";
		PicBrowseActivity browser = browse();
		browser.findViewById(R.id.picture_comment).performClick();
		Intent write = shadowOf(browser).getNextStartedActivity();
		assertEquals(ContentCommentary.class.getName(), write.getComponent().getClassName());
		assertEquals("7301", write.getStringExtra("infoId"));
		ContentService.commentNum = "2";
		browser.findViewById(R.id.picture_comment).performClick();
		Intent list = shadowOf(browser).getNextStartedActivity();
		assertEquals(ContentCommentList.class.getName(), list.getComponent().getClassName());
		assertEquals(701, list.getIntExtra("resourceId", 0));
	}

	@Test
	public void aPictureThatCannotBeFetchedIsNotReportedSaved() {
		// The file where a saved copy would be: the changeUrltoPath form of the address plus .jpg,
		// under Constants.SYSTEM_KUTUPATH.
		File saved = new File(Constants.SYSTEM_KUTUPATH, FileUtil.changeUrltoPath("http://127.0.0.1:1/pic/lotus.png") + ".jpg");
		ShadowToast.reset();
		PicBrowseActivity browser = browse();
		// These are the threads alive before the tap. The wait ends once no new thread named
		// "Thread-…" remains, which is the default name Java gives an unnamed new Thread.
		final Set<Thread> before = Thread.getAllStackTraces().keySet();
		browser.findViewById(R.id.picture_down).performClick();
		Ui.until("the download to end", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> !before.contains(t) && t.getName().startsWith("Thread-")));
		// Runs what the finished download posted to the main looper, so any toast it shows exists
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(saved.exists());
	}
}
