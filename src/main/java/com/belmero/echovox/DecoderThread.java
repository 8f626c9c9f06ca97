/*
 * Plays an in-memory WAV byte array at the given volume on its own thread via WavPlayer; if
 * playback throws, onDone still runs so the caller learns it has finished.
 */
package com.belmero.echovox;

import com.evsalia.wav.playback.WavPlayer;

class DecoderThread extends Thread {
		private final byte[] data;
		private final float volume;
		private final Runnable onDone;

		DecoderThread(byte[] data, float volume,
					  Runnable onDone) {
			this.data = data;
			this.volume = volume;
			this.onDone = onDone;
		}

		@Override
		public void run() {
			try
			{
				WavPlayer.play(data, volume, onDone);
			}
			catch (Throwable e) {
				if(onDone != null) onDone.run(); // tell anyone we finished trying to play it
			}
		}
	}
