package com.belmero.echovox;

import com.evsalia.views.KnobListener;

class JogKnobListener implements KnobListener {
	final MainActivity activity;

	JogKnobListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onAngleChanged(float value) {
		// Boxed as Double because PanAngleSource.apply casts to Double; the emit sets all channel
		// volumes.
		activity.getAudioSource().angleSource.emit((double)value);
	}
}
