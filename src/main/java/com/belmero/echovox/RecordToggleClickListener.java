/*
 * Record button handler: inverts the recorder's record toggle through setRecording, which stops
 * playback and checks the SD card when starting.
 */
package com.belmero.echovox;

import android.view.View;

class RecordToggleClickListener implements View.OnClickListener {
	final MainActivity activity;

	RecordToggleClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.setRecording(!(Boolean) activity.getAudioSource().recorder.recordToggle.read());
	}
}
