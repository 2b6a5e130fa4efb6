/*
 * Clips drawing to a circle centred in the view, with a radius of half the smaller side, and then
 * lets ImageView draw the picture inside that clip.
 */
package com.eldero.android.base.jmportal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture in a circle (user avatars).
 */
public class CircularImage extends ImageView {

	private final Path clip = new Path();

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// One Path is reused and rebuilt from the current size on every draw, so it follows
		// resizes; e.g. 120×80 gives radius 40 at (60, 40).
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip from reaching anything drawn on the canvas after this
		// view.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
