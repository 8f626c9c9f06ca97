/*
 * Callback that receives the knob's new angle in degrees after each drag move or setAngle call.
 */
package com.evsalia.views;

public interface KnobListener{
	public void onAngleChanged(float angle);
}
