/*
 * Start/stop button handler: turns echo on when the main audio source is not playing, and off when
 * it is.
 */
package com.belmero.echovox;

import android.view.View;

class EchoToggleClickListener implements View.OnClickListener {
	final MainActivity activity;

	EchoToggleClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.setEchoEnabled(!activity.getAudioSource().isPlaying());
	}
}
