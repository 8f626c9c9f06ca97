package com.belmero.echovox;

import android.media.AudioRecord;
import android.os.Environment;

import com.evsalia.app.AudioThreadManager;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's part under Robolectric: mounted storage, media that plays for 100 ms, and a
 * microphone that gives one sample value over and over, 10 ms a read.
 */
final class Host implements ShadowMediaPlayer.MediaInfoProvider, ShadowAudioRecord.AudioRecordSourceProvider, ShadowAudioRecord.AudioRecordSource {

	static final int CLIP_MS = 100;
	static volatile short micSample = 300;

	static void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host host = new Host();
		ShadowMediaPlayer.setMediaInfoProvider(host);
		ShadowAudioRecord.setSourceProvider(host);
	}

	/** Stops what a test left playing or recording and drops the shared audio thread. */
	static void tearDown() {
		MainAudioSource source = (MainAudioSource) AudioThreadManager.audioThreadControl;
		if (source != null && AudioThreadManager.audioThread != null) {
			source.emit(false);
			source.recorder.recordToggle.emit(false);
			source.recorder.playToggle.emit(false);
		}
		if (MainActivity.autoBlendThread != null)
			MainActivity.autoBlendThread.running = false;
		MainActivity.autoBlendThread = null;
		AudioThreadManager.stopThread();
	}

	@Override
	public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
		return new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0);
	}

	@Override
	public ShadowAudioRecord.AudioRecordSource get(AudioRecord audioRecord) {
		return this;
	}

	@Override
	public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
		for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
			audioData[i] = (byte) micSample;
			audioData[i + 1] = (byte) (micSample >> 8);
		}
		try {
			Thread.sleep(10);
		} catch (InterruptedException ignore) {
		}
		return sizeInBytes;
	}
}
