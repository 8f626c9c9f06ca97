/*
 * Starts and stops the auto-blend thread held in the static MainActivity.autoBlendThread field,
 * and keeps the toggle button's label and background in step. Start, stop and the running check
 * synchronize on the controller. Stopping clears the thread's running flag and drops the
 * reference, so a later start creates a fresh thread.
 */
package com.belmero.echovox;

import android.widget.Button;

class AutoBlendController {
	final MainActivity activity;

	AutoBlendController(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	synchronized void startAutoBlend() {
		updateButtonText(true);

		if(MainActivity.autoBlendThread == null) {
			MainActivity.autoBlendThread = new AutoBlendThread(activity);
			MainActivity.autoBlendThread.start();
		}
	}

	synchronized void updateButtonText(boolean enableAutoBlend) {
		if(activity.autoBlendButton != null) {
			// The second argument true means the normal, unselected look, so an enabled auto blend
			// shows as selected.
			MainActivity.applyTabBackground(activity.autoBlendButton, !enableAutoBlend);
			Button v = (Button)activity.autoBlendButton;
			if(enableAutoBlend) {
				v.setText("DISABLE AUTO BLEND");
			}
			else {
				v.setText("ENABLE AUTO BLEND");
			}
		}
	}

	synchronized void stopAutoBlend()
	{
		updateButtonText(false);

		if(MainActivity.autoBlendThread != null) {
			MainActivity.autoBlendThread.running = false;
			MainActivity.autoBlendThread = null;
		}
	}

	synchronized boolean isRunning() {
		return MainActivity.autoBlendThread != null;
	}
	void refreshButton() {
		updateButtonText(isRunning());
	}
}
