/*
 * Play button handler: reads the recorder's play toggle and asks for the opposite state, which
 * stops echo and recording when turning on.
 */
package com.belmero.echovox;

import android.view.View;

class PlaybackToggleClickListener implements View.OnClickListener {
	final MainActivity activity;

	PlaybackToggleClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.setPlaybackEnabled(!(Boolean) activity.getAudioSource().recorder.playToggle.read());
	}
}
