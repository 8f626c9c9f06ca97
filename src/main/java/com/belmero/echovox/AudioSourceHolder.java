/*
 * Provider passed to AudioThreadManager.startThread; each create call builds a new MainAudioSource
 * bound to the activity given here.
 */
package com.belmero.echovox;

import com.evsalia.app.AudioSource;
import com.evsalia.app.control.ThreadProviderBase;

class AudioSourceHolder extends ThreadProviderBase {
	final MainActivity activity;

	AudioSourceHolder(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public AudioSource create() {
		return new MainAudioSource(activity);
	}
}
