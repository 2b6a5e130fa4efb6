package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.Splash;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the main looper is idled in a loop while background threads and AsyncTasks run
 * for real, until a condition holds or the time limit passes.
 */
public class Ui {

	/**
	 * Each wait may run up to 15 seconds.
	 */
	public static final long LIMIT_MS = 15000;

	public static void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + LIMIT_MS;
		while (true) {
			// Idles first, so the check already sees the work posted so far.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so a condition that holds at the last
			// moment still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// Advancing the clock 50 ms fires delayed posts. The sleep lets real background
			// threads progress.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(20);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The first view under root that shows text (a TextView or a subclass), or null. */
	public static TextView findText(View root, String text) {
		// Depth first, in child order: the first exact match wins.
		if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = findText(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Whether a text is shown anywhere in the activity's window. */
	public static boolean shows(Activity activity, String text) {
		return findText(activity.getWindow().getDecorView(), text) != null;
	}

	/**
	 * The program's own start: Splash on a first launch fetches the home list, its skip text opens
	 * HomeActivity, and HomeActivity's menu is waited for.
	 */
	public static HomeActivity home() {
		// Singletons must be dropped before the splash creates new ones.
		newProcess();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		final TextView skip = splash.findViewById(com.example.revelation.R.id.splash_filpin);
		until("the skip text", () -> skip.getVisibility() == View.VISIBLE);
		skip.performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
		final AdapterView<?> menu = home.get().findViewById(com.eldero.android.zghz.jmportal.activity.R.id.menu_gridview);
		until("the menu", () -> menu.getAdapter() != null && menu.getAdapter().getCount() > 0);
		return home.get();
	}

	/**
	 * Each test runs in a new application with new data, as a new process would; the app's
	 * database helpers and ShareBlf are process-wide singletons, so the ones a former test made are
	 * dropped.
	 */
	public static void newProcess() {
		for (String name : new String[] { "com.eldero.model.dao.DatabaseOpenHelper",
				"com.eldero.model.infoListView.dao.DatabaseOpenHelper", "com.eldero.model.scencelist.dao.ScenceOpenHelper",
				"com.eldero.model.specialTopic.dao.SpecialTopicOpenHelper", "com.eldero.model.onekeyShare.ShareBlf" }) {
			try {
				for (java.lang.reflect.Field f : Class.forName(name).getDeclaredFields()) {
					// Only static fields holding the class's own type or an SQLiteOpenHelper are
					// cleared. Other statics keep their values.
					if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (f.getType() == f.getDeclaringClass()
							|| android.database.sqlite.SQLiteOpenHelper.class.isAssignableFrom(f.getType()))) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			} catch (ClassNotFoundException e) {
				// not in the build
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Taps the menu entry named name and waits until its column is on the right. */
	public static HomeActivity openColumn(HomeActivity home, String name) {
		final AdapterView<?> menu = home.findViewById(com.eldero.android.zghz.jmportal.activity.R.id.menu_gridview);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			Object entry = menu.getAdapter().getItem(i);
			if (entry instanceof com.eldero.model.entity.HomeEntity
					&& name.equals(((com.eldero.model.entity.HomeEntity) entry).getVc_name())) {
				menu.performItemClick(null, i, i);
				// The column's data may still be loading, so callers wait for what they need.
				shadowOf(Looper.getMainLooper()).idle();
				return home;
			}
		}
		throw new AssertionError("no menu entry " + name);
	}
}
