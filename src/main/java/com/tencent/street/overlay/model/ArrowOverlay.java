/*
 * Draws a tappable direction arrow in a 3D street view and turns touches on it into step requests
 * for a StepListener. The constructor sets a flat quad mesh and texture coordinates that crop the
 * padded texture to the arrow image. onDraw places the quad around the viewer by the arrow's
 * angle, and getTextureBm paints the arrow image with its label for the normal or pressed state.
 * onTouchEvent follows a press from down to up, can arm DelayHandler so a held press becomes a
 * long press, and resetState ends each gesture.
 */
package com.tencent.street.overlay.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.tencent.street.ActionReporter;
import com.tencent.street.ResourceManager;
import com.tencent.street.ScaleUtils;
import com.tencent.street.TextureSizeUtils;
import com.tencent.street.overlay.Overlay;
import com.tencent.street.overlay.listener.StepListener;

import javax.microedition.khronos.opengles.GL10;

public final class ArrowOverlay extends Overlay {

	/**
	 * Quad one unit wide lying flat in the y=0 plane, reaching 1.5 units along negative z from the
	 * origin.
	 */
	private static final float[] ARROW_VERTICES = { 
		-0.5f, 0.0f, -1.5f, 
		0.5f, 0.0f, -1.5f, 
		-0.5f, 0.0f, 0.0f, 
		0.5f, 0.0f, 0.0f };

	/**
	 * Two triangles, 1-0-2 and 2-3-1, that together cover the four corners of the quad.
	 */
	private static final short[] ARROW_INDICES = { 1, 0, 2, 2, 3, 1 };

	private DelayHandler delayHandler;

	private boolean hintHit;
	private boolean longPressed;
	private long pressTime;
	private float downX;
	private float downY;
	private boolean longPressEnabled;

	private StepListener stepListener;

	private float angle;
	private int stepOnTap;

	public String textureUid;
	
	public ArrowOverlay(StepListener handler, float angle, int stepOnTap) {
		stepListener = handler;
		this.angle = angle;
		this.stepOnTap = stepOnTap;

		setVertices(ARROW_VERTICES);
		setIndices(ARROW_INDICES);

		textureUid = TextureSizeUtils.getLabel(angle);
		
		Point p = ResourceManager.getInstance().getImageSize("street_arrow_normal.png");
		int width = p.x;
		int height = p.y;
		int w = TextureSizeUtils.toTextureSize(width);
		int h = TextureSizeUtils.toTextureSize(height);
		
		// The image fills only part of the texture once its size is rounded up; if toTextureSize
		// gave 128 for a 100-pixel width, u would be 0.78125, so sampling stops at the image's
		// right edge.
		float u = ((float) width) / w;
		float v = ((float) height) / h;
		
		setTextureCoordinates(new float[]{
				0.0f, 0.0f,
				u, 0f,
				0, v,
				u, v});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		boolean stopProcessing = false;
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;

			if(testHint(x, y)) {
				hintHit = true;

				if(longPressEnabled) {
					pressTime = System.currentTimeMillis();

					if(delayHandler == null) {
						delayHandler = new DelayHandler();
					}

					// Message 1 arrives on this thread's looper after 300 ms and sets longPressed,
					// unless resetState removes it first.
					delayHandler.sendEmptyMessageDelayed(1, 300L);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(hintHit) {
				stopProcessing = true;

				if(longPressed) {
					// Duration is counted in 20 ms units capped at 100, then scaled to tenths:
					// 1000 ms gives 50 and then 5 steps, 300 ms gives 15 and then 1, and 2000 ms
					// or more gives 10.
					long duration = System.currentTimeMillis() - pressTime;
					pressTime = 0;

					ActionReporter.getInstance().sendAction(17);

					// step count grows with the press duration, clamped to 1..10
					int inc = Math.round(Math.min(100, (int) ((duration/20)*1)) * 10 / 100);
					inc = Math.max(1, inc);
					inc = Math.min(10, inc);
					stepListener.onStep(inc);
				} else {
					stepListener.onStep(stepOnTap);
				}

				resetState();
			}
			break;
		case MotionEvent.ACTION_MOVE:	
			float xD = x - downX;
			float yD = y -  downY;
			float dis = xD*xD + yD*yD;
			// Moves within 20 pixels of the down point (400 is the squared distance) keep the
			// gesture; larger moves fall through to the cancel case and end it.
			if(dis <= 400) {
				break;
			}
		case MotionEvent.ACTION_CANCEL:
			resetState();
			break;
		default:
			break;		
		}

		return stopProcessing;
	}

	/**
	 * Clears the gesture and drops any pending long-press message so it cannot fire after release
	 * or cancel.
	 */
	private void resetState() {
		hintHit = false;
		longPressed = false;
		pressTime = 0;

		ActionReporter.getInstance().sendAction(17);

		if(delayHandler != null) {
			delayHandler.removeMessages(1);			
		}
	}

	@Override
	protected boolean onDraw(GL10 gl) {
		// Rebuilds the model matrix each frame: turn about y by the arrow's angle, move 0.2 up and
		// 5 units out, then tilt 25 degrees about x.
		Matrix.setIdentityM(mModelMatrix, 0);
		rotatef(gl, 360 - angle, 0, 1, 0);
		translatef(gl, 0, 0.20f, -5.0f);
		rotatef(gl, 25f, 1f, 0, 0);
		
		return isVisibility();
	}

	@Override
	protected boolean hasTexture() {
		return true;
	}

	@Override
	protected String getTextureUID() {
		return textureUid;
	}

	@Override
	protected Bitmap getTextureBm(int state) {
		// State 1 selects the pressed image with white text; every other state uses the normal
		// image with 0xFF0379E8 text.
		String back = "street_arrow_normal.png";
		int color = 0xFF0379E8;
		switch(state) {
		case 1:
			back = "street_arrow_pressed.png";
			color = 0xFFFFFFFF;
			break;
		default:
			back = "street_arrow_normal.png";
			color = 0xFF0379E8;
			break;
		}

		Bitmap arrow = ResourceManager.getInstance().getBitmap(back);
		
		String ops = textureUid;
		float w = arrow.getWidth();
		float h = arrow.getHeight();

		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(ScaleUtils.scale(17f));
		paint.setTypeface(Typeface.DEFAULT_BOLD);

		float textH = paint.getFontMetrics().bottom - paint.getFontMetrics().top;
		float textW = paint.measureText(ops);

		// The bitmap takes whichever size is larger, the arrow image or the label, and the image
		// is stretched to that size.
		w = Math.max(w, textW) + 0;
		h = Math.max(h, textH) + 0;

		int width = (int) Math.ceil(w);
		int height = (int) Math.ceil(h);

		Bitmap scaled = Bitmap.createScaledBitmap(arrow, width, height, false);
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		canvas.setDensity(Bitmap.DENSITY_NONE);
		canvas.drawBitmap(scaled, 0, 0, new Paint());

		float x = width / 2;
		// Baseline that centers the text box vertically: with height 40, textH 20 and a bottom
		// metric of 4, y = 40 - 10 - 4 = 26.
		float y = height - ((height - textH) / 2.0f) - paint.getFontMetrics().bottom;
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(ops, x, y, paint);

		Bitmap bitmap = ScaleUtils.adaptTexture(bm);

		// Only the intermediate canvas bitmap is released here; the adapted bitmap is what the
		// caller receives.
		bm.recycle();

		return bitmap;
	}

	@Override
	public final String toString() {
		return "arrow:" + super.toString();
	}

	/**
	 * Bound to the looper of the thread that first handled a hit press; message 1 marks the press
	 * as long and reports action 16.
	 */
	private final class DelayHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			switch(msg.what) {
			case 1:
				longPressed = true;
				ActionReporter.getInstance().sendAction(16);

				break;
			}
		}
	}
}
