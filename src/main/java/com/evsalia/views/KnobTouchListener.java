/*
 * Turns drag gestures on a RotaryKnobView into knob rotation, using only the first pointer.
 */
package com.evsalia.views;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class KnobTouchListener implements View.OnTouchListener {
	final RotaryKnobView knob;
	
	KnobTouchListener(RotaryKnobView knob) {
		this.knob = knob;
	}
	
	/**
	 * Both values are captured on ACTION_DOWN, so each move sets the angle relative to where the
	 * drag began rather than summing small steps.
	 */
	private float touchStartAngle;
	private float startKnobAngle;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x, y;
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			x = event.getX(0);
			y = event.getY(0);
			touchStartAngle = knob.angleFromCenter(x,y);
			startKnobAngle = knob.angle;
		}
		else if (action == MotionEvent.ACTION_MOVE) {
			knob.invalidate();
			x = event.getX(0);
			y = event.getY(0);
			float moveDeltaAngle = knob.angleFromCenter(x,y) - touchStartAngle;
			knob.angle = moveDeltaAngle + startKnobAngle;

			// Removes whole turns: a knob at 350 dragged by 20 degrees gives 370, which is one
			// turn, and it ends at 10.
			if (knob.angle >= 360.0f) {
				float prev = knob.angle;
				int turns = (int) (knob.angle / 360.0f);
				knob.angle -= turns * 360.0f;
				Log.d(RotaryKnobView.TAG, String.format("positive, %f to %f", prev, knob.angle));
			}

			// Negative angles wrap upward: -10 has zero whole turns and becomes 350, and -370 has
			// -1 turn and also becomes 350.
			if (knob.angle < 0.0f) {
				float prev = knob.angle;
				int turns = (int) (knob.angle / 360.0f);
				knob.angle = knob.angle - turns * 360.0f + 360.0f;
				Log.d(RotaryKnobView.TAG, String.format("negative, %f to %f", prev, knob.angle));
			}
			knob.notifyAngleChanged(knob.angle);
		}
		// Consuming every event, including DOWN, keeps MOVE events arriving at this view.
		return true;
	}
}
