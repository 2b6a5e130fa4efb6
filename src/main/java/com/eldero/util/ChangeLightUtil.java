/*
 * Ties a SeekBar to screen brightness: screenBrightness_check forces manual mode and shows the
 * stored level on the bar, while setScreenBritness clamps a value and writes it to the window, the
 * system setting and the bar.
 */
package com.eldero.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

public class ChangeLightUtil {

	private Activity activity;
	private SeekBar seekBar;

	public ChangeLightUtil(Activity activity, SeekBar seekBar) {
		this.activity = activity;
		this.seekBar = seekBar;
	}

	/**
	 * 初始化时检查手机屏幕设置是不是自动模式，同时更新seekbar
	 */
	public void screenBrightness_check() {
		try {
			// Only automatic mode is rewritten to manual; if reading the mode fails, the error is
			// only logged and the stored level is still read below.
			if (Settings.System.getInt(activity.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				Settings.System.putInt(activity.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			}
		} catch (Settings.SettingNotFoundException e) {

			e.printStackTrace();
		}
		// Uses 255 when no brightness level is stored.
		int ScreenBrightness = Settings.System.getInt(
				activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
		seekBar.setProgress(ScreenBrightness);
	}

	/**
	 * 获取seekbar的数值，同时更改android里面的设置
	 * 
	 * @param number
	 */
	public void setScreenBritness(int number) {
		int nowBrightnessValue = 0;
		ContentResolver resolver = activity.getContentResolver();
		// Clamps the value into 10..255, e.g. 3 gives 10 and 300 gives 255.
		if (number < 10) {
			nowBrightnessValue = 10;
		} else if (number > 255) {
			nowBrightnessValue = 255;
		} else {
			nowBrightnessValue = number;
		}
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The window takes a fraction, not a level, e.g. 128 / 255 ≈ 0.50.
		lp.screenBrightness = Float.valueOf(nowBrightnessValue) / 255;
		activity.getWindow().setAttributes(lp);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
				nowBrightnessValue);
		seekBar.setProgress(nowBrightnessValue);

	}

}
