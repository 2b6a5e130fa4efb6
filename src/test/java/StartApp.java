/*
 * Runs the app once under Robolectric with native graphics, so its start screen can be inspected
 * by hand. A local Portal server is started first and stopped in finally. Ui.home brings up
 * HomeActivity. The test then prints each left-menu item's name, plus the class and title of the
 * fragment in home_content. It saves a PNG of the column, then opens the menu and, after one
 * second of main-looper time, saves a second PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.zghz.jmportal.activity.R;
import com.eldero.model.entity.HomeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import portal.Portal;
import testing.Ui;

/**
 * The start command's driver (README, "Start the app"): the host's part only. It starts the portal
 * stand-in, runs Splash, lets it open HomeActivity, prints what the screen shows and saves
 * screenshots under target/. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Portal portal = Portal.start();
		try {
			HomeActivity home = Ui.home();
			AdapterView<?> menu = home.findViewById(R.id.menu_gridview);
			System.out.println("HomeActivity, left menu:");
			for (int i = 0; i < menu.getAdapter().getCount(); i++) {
				System.out.println("  " + ((HomeEntity) menu.getAdapter().getItem(i)).getVc_name());
			}
			Fragment column = home.getSupportFragmentManager().findFragmentById(R.id.home_content);
			TextView title = column.getView().findViewById(R.id.title);
			System.out.println("Right column: " + column.getClass().getSimpleName() + " \"" + title.getText() + "\"");
			shot(home, "target/start-column.png");
			home.showMenu();
			// Advances the main looper by a second so work posted by showMenu runs before the menu
			// screenshot.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			shot(home, "target/start-menu.png");
			System.out.println("Screenshots: target/start-column.png, target/start-menu.png");
		} finally {
			// Stopped in finally, so the portal shuts down even when a lookup or a screenshot
			// throws.
			portal.stop();
		}
	}

	private static void shot(HomeActivity home, String file) throws Exception {
		View v = home.getWindow().getDecorView();
		// Draws the decor view into an ARGB_8888 bitmap of its laid-out size. createBitmap throws
		// on a zero width or height, so the window must already be laid out.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
