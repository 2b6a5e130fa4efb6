/*
 * Tests for the update check started from the about screen, which is reached through settings. The
 * first row of the portal's "releases" table decides what the check sees. The tests change its
 * newversion or file to produce the up-to-date case and the missing-package case. The main path
 * waits for the offer dialog, accepts it, and checks that the installer intent points at a
 * downloaded zip whose version.txt reads "2.0". A stopped portal must give a toast and a closed
 * wait dialog.
 */
package com.eldero.checkVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.eldero.android.base.jmportal.activity.AboutUs;
import com.eldero.android.base.jmportal.activity.SettingActivity;
import com.eldero.android.base.jmportal.activity.SettingActivityTest;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.util.Constant;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipInputStream;

import testing.Ui;
import testing.PortalTest;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest extends PortalTest {

	/** Settings, then "about". */
	private AboutUs about() {
		SettingActivity setting = SettingActivityTest.openSettings();
		setting.findViewById(R.id.relativeLayout_05).performClick();
		return SettingActivityTest.next(setting, AboutUs.class);
	}

	@Test
	public void newerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
		// Any earlier download is removed first, so the installer can only be handed a file
		// written by this run.
		new File(Constant.APP_UPDATEPATH + "weidoor_product.apk").delete();
		final AboutUs about = about();
		about.findViewById(R.id.checkvison).performClick();
		// ProgressDialog is itself an AlertDialog, so the wait must exclude it to find the showing
		// offer dialog.
		Ui.until("the update dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("2.0版：新增天气和公交查询，修复已知问题。", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the accept click posted before polling for the
		// installer.
		shadowOf(Looper.getMainLooper()).idle();
		// A one-element array lets the lambda keep the intent it found, because a lambda can only
		// capture effectively final locals.
		final Intent[] install = new Intent[1];
		Ui.until("the installer", () -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// An apk is a zip archive, so the downloaded file at the intent's path is read as one, and
		// its first entry is checked.
		File apk = new File(install[0].getData().getPath());
		ZipInputStream zip = new ZipInputStream(new FileInputStream(apk));
		assertEquals("version.txt", zip.getNextEntry().getName());
		assertEquals("2.0", new String(zip.readAllBytes(), "UTF-8"));
		zip.close();
	}

	@Test
	public void aPackageThePortalDoesNotHaveIsNotHandedToTheInstaller() {
		// The release now names a package that the portal does not hold.
		portal.table("releases").get(0).addProperty("file", "gone.apk");
		AboutUs about = about();
		about.findViewById(R.id.checkvison).performClick();
		Ui.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the download runs on the serial executor: what is queued behind it runs once it is done
		AtomicBoolean done = new AtomicBoolean();
		// This task queues behind the download on SERIAL_EXECUTOR, so done turns true only after
		// the download ends. Only then can the missing installer intent be asserted.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		Ui.until("the end of the download", done::get);
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void noNewerReleaseGivesTheNewestVersionToast() {
		List<JsonObject> releases = portal.table("releases");
		// With the release lowered to 1.9, the check answers that the app is already up to date.
		releases.get(0).addProperty("newversion", "1.9");
		about().findViewById(R.id.checkvison).performClick();
		Ui.until("the toast", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedRequestClosesTheWaitAndSaysSo() {
		AboutUs about = about();
		// The portal stops after the about screen opens, so only the version request fails.
		portal.stop();
		about.findViewById(R.id.checkvison).performClick();
		Ui.until("the toast", () -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog is the wait dialog, and it must be closed after the failure.
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}
}
