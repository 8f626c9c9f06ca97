/*
 * UI-thread task from AutoBlendThread that moves the activity's jog knob to one precomputed angle.
 */
package com.belmero.echovox;

class SetAngleRunnable implements Runnable {
	final AutoBlendThread thread;
	private final float angle;

	SetAngleRunnable(AutoBlendThread autoBlendThread, float angle) {
		this.thread = autoBlendThread;
		this.angle = angle;
	}

	@Override
	public void run() {
		thread.activity.jogView.setAngle(this.angle);
	}
}
