/*
 * ImageView that draws its image rotated about its centre by a stored angle in degrees. During
 * drags KnobTouchListener reads angleFromCenter, writes angle directly and calls
 * notifyAngleChanged; setAngle does the same for code, and onDraw applies the angle on the next
 * redraw.
 */
package com.evsalia.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotaryKnobView extends ImageView {

	protected static final String TAG = RotaryKnobView.class.getSimpleName();
	private KnobListener knobListener;
	float angle = 0.0f;

	/**
	 * Unlike the other constructors, this one attaches no touch listener, so call initTouch to
	 * make the knob draggable.
	 */
	public RotaryKnobView(Context context) {
		super(context);
	}

	public RotaryKnobView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouch();
	}

	public RotaryKnobView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouch();
	}

	/**
	 * Gives the point's angle from the view centre, measured from the positive x axis in the range
	 * -180 to 180; since y grows downward, clockwise is positive.
	 */
	final float angleFromCenter(float px, float py) {
		float dx = px - getWidth() / 2.0f;
		float dy = py - getHeight() / 2.0f;
		float r = (float) Math.sqrt(dx * dx + dy * dy);
		float rx = dx / r;
		float ry = dy / r;
		float radAngle = (float) Math.atan2(ry, rx);
		// radians to degrees
		return radAngle * 57.29578f;
	}

	final void notifyAngleChanged(float angle) {
		if (knobListener != null) {
			knobListener.onAngleChanged(angle);
		}
	}

	public void initTouch() {
		setOnTouchListener(new KnobTouchListener(this));
	}

	public float getAngle() {
		return angle;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
		super.onDraw(canvas);
	}

	/**
	 * The angle is stored as given, without wrapping, and the listener is told before the redraw
	 * is queued.
	 */
	public void setAngle(float angle) {
		this.angle = angle;
		notifyAngleChanged(this.angle);
		invalidate();
	}

	public void setKnobListener(KnobListener knobListener) {
		this.knobListener = knobListener;
	}
}
