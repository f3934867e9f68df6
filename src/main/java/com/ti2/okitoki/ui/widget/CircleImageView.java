/*
 * Draws the image clipped to the largest circle that fits in the centre of the view. onDraw clips
 * the canvas to that circle before ImageView draws, then restores the canvas.
 */
package com.ti2.okitoki.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (profile pictures).
 */
public class CircleImageView extends ImageView {

	public final Path clip = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side. A 200x100 view gives r = 50 centred at (100, 50),
		// so a circle of 100 pixels shows and the ends of the wide view stay blank.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		// The one Path is reused on every draw, so it is reset before the new circle is added.
		clip.reset();
		clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
