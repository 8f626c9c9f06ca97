/*
 * Turns the jog knob steadily while running is true: whenever more than 10 ms have passed since
 * the last step, it advances the angle by dt/500*360 degrees, one full turn per 500 ms, and posts
 * the new angle to the UI thread.
 */
package com.belmero.echovox;

class AutoBlendThread extends Thread {
	final MainActivity activity;
	volatile boolean running = true;

	AutoBlendThread(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		long last = System.currentTimeMillis();
		while(running) {
			if(activity.jogView != null) {
				long now = System.currentTimeMillis();
				long dt = now - last;
				if(dt > 10)
				{
					double curAngle = activity.jogView.getAngle() + (((double) dt) / 500.0) * 360.0;
					// Wraps past 360, e.g. 350 plus 36 degrees (dt 50 ms) gives 386, which becomes
					// 26.
					while(curAngle > 360) { curAngle -= 360; }
					if(curAngle < 0) { curAngle = 0; }

					final float angle = (float)curAngle;

					activity.runOnUiThread(new SetAngleRunnable(this, angle));

					// last moves only when an update is sent, so short polls add up into the next
					// step.
					last = now;
				}

				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
