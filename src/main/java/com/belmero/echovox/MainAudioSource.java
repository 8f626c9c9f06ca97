/*
 * Mixes four ShuffleAudioSource channels inside a ListAudioSource and owns the recorder and the
 * pan angle dispatcher. Channels A and D start at full volume and B and C start silent. The angle
 * source later sets A and D to one gain and B and C to another. setMode gives every channel one
 * shared sound table in mode 2, and restores the per-channel tables for any other value.
 */
package com.belmero.echovox;

import android.util.Log;

import com.evsalia.app.events.Dispatcher;
import com.evsalia.app.media.ListAudioSource;
import com.evsalia.app.media.RecorderController;
import com.evsalia.app.media.ShuffleAudioSource;

class MainAudioSource extends ListAudioSource {
		final MainActivity activity;
		/**
		 * Starts at 1, matching the per-channel sound tables the constructor assigns.
		 */
		public int mode = 1;
		public final Dispatcher playToggle = Dispatcher.of(false);

		public final Dispatcher angleSource = new PanAngleSource(this);

		public ShuffleAudioSource channelA = null;
		public ShuffleAudioSource channelB = null;
		public ShuffleAudioSource channelC = null;
		public ShuffleAudioSource channelD = null;

		public RecorderController recorder = null;

		public MainAudioSource(MainActivity mainActivity) {
			this.activity = mainActivity;
			Log.d(MainActivity.logTag, "creating new MainAudioSource");
			channelA = new ShuffleAudioSource(activity, EventSounds.voiceRawIds, null);
			channelB = new ShuffleAudioSource(activity, EventSounds.rawSoundIds, null);
			channelC = new ShuffleAudioSource(activity, EventSounds.clipIds, null);
			channelD = new ShuffleAudioSource(activity, EventSounds.voiceRawIds, null);
			channelA.setVolume(1.0f);
			channelB.setVolume(0.0f);
			channelC.setVolume(0.0f);
			channelD.setVolume(1.0f);
			addSource(channelA);
			addSource(channelB);
			addSource(channelC);
			addSource(channelD);

			// Recordings go to the recordings directory, which StorageUtils creates when asked for
			// it; recorder errors reach the user as toasts through AudioErrorListener.
			recorder = new RecorderController(StorageUtils.recordingsDir());
			recorder.setErrorListener(new AudioErrorListener(this));
		}


		public synchronized void setMode(int value) {
			mode = value;
			if(mode == 2) {
				channelA.setSounds(ResourceIdTable.resourceIds);
				channelB.setSounds(ResourceIdTable.resourceIds);
				channelC.setSounds(ResourceIdTable.resourceIds);
				channelD.setSounds(ResourceIdTable.resourceIds);
			}
			else {
				channelA.setSounds(EventSounds.voiceRawIds);
				channelB.setSounds(EventSounds.rawSoundIds);
				channelC.setSounds(EventSounds.clipIds);
				channelD.setSounds(EventSounds.voiceRawIds);
			}
		}
	}
