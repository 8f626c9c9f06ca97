/*
 * Tests the audio layer under Robolectric, each test between Host.setUp and Host.tearDown. Two
 * small fakes count control calls and capture the AudioTrack buffer size. The tests check that
 * ListAudioSource forwards only real state changes and that ShuffleAudioSource avoids playing the
 * same clip twice in a row. They also check that Recorder allows one run at a time, that WavPlayer
 * sizes its track for the whole clip and that NoiseGeneratorThread exits when stopped.
 */
package com.evsalia.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.belmero.echovox.DelayPreferences;
import com.belmero.echovox.Host;
import com.belmero.echovox.classic.R;
import com.evsalia.app.AudioControl;
import com.evsalia.app.AudioListener;
import com.evsalia.app.audio.NoiseGeneratorThread;
import com.evsalia.app.audio.VoiceRecorder;
import com.evsalia.app.events.Dispatcher;
import com.evsalia.wav.playback.WavPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AudioRulesTest {

	/** Counts the starts and stops it is given. */
	static final class Counted implements AudioControl, AudioListener {
		int starts;
		int stops;

		@Override
		public void start() {
			starts++;
		}

		@Override
		public void stop() {
			stops++;
		}

		/**
		 * pause and onFinished are required by the interfaces, but the tests count nothing for
		 * them.
		 */
		@Override
		public void pause() {
		}

		@Override
		public void onFinished(boolean success) {
		}
	}

	/** Keeps the buffer size, in frames, of the track that was written to. */
	static final class TrackBuffer implements ShadowAudioTrack.OnAudioDataWrittenListener {
		int frames;

		@Override
		public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, AudioFormat format) {
			// Read at write time, so it reports the buffer the track was given for the clip being
			// written.
			frames = audioTrack.getBufferSizeInFrames();
		}
	}

	@Before
	public void setUp() {
		Host.setUp();
	}

	@After
	public void tearDown() {
		Host.tearDown();
	}

	@Test
	public void audioSourceStartsAndStopsOnlyOnAChange() {
		ListAudioSource source = new ListAudioSource();
		Counted child = new Counted();
		source.addSource(child);
		// A stop before any start is not forwarded, because nothing changed.
		source.stop();
		assertEquals(0, child.stops);
		source.start();
		source.start();
		// A repeated start is dropped, and so is the repeated stop below.
		assertEquals(1, child.starts);
		source.stop();
		source.stop();
		assertEquals(1, child.stops);
	}

	private static DataSource playNext(ShuffleAudioSource source) throws Exception {
		// The volume is set before every play. The newest entry in Host.players is the player that
		// playRandom just created.
		source.setVolume(1.0f);
		source.playRandom();
		return ((ShadowMediaPlayer) Host.players.get(Host.players.size() - 1)).getDataSource();
	}

	@Test
	public void shuffleNeverPlaysTheSameClipTwiceRunning() throws Exception {
		ShuffleAudioSource two = new ShuffleAudioSource(RuntimeEnvironment.getApplication(),
				new int[] { R.raw.bank_b_0, R.raw.bank_b_1 }, null);
		DataSource last = playNext(two);
		// With two clips, 20 plays in a row must alternate, because neither clip may follow
		// itself.
		for (int i = 0; i < 20; i++) {
			DataSource next = playNext(two);
			assertNotEquals(last, next);
			last = next;
		}

		ShuffleAudioSource one = new ShuffleAudioSource(RuntimeEnvironment.getApplication(),
				new int[] { R.raw.bank_b_0 }, null);
		// With one clip, the no-repeat rule cannot hold, and the same clip simply plays again.
		assertEquals(playNext(one), playNext(one));
	}

	@Test
	public void recorderRefusesASecondStartWhileOneRuns() throws Exception {
		RecorderController.setDelayPreferences(new DelayPreferences(RuntimeEnvironment.getApplication()));
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		Recorder recorder = new Recorder();
		Counted listener = new Counted();
		assertTrue(recorder.start(dir, false, listener, Dispatcher.of(1.0f)));
		// A second start while the first still runs returns false; after stop, the same recorder
		// can start again.
		assertFalse(recorder.start(dir, false, listener, Dispatcher.of(1.0f)));
		recorder.stop();
		assertTrue(recorder.start(dir, false, listener, Dispatcher.of(1.0f)));
		recorder.stop();
	}

	@Test
	public void wavPlayerTrackHoldsTheWholeClip() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File wav = new File(dir, "clip.wav");
		// 4000 zero bytes are written, so the clip is 4000 bytes of silence at 8000 Hz.
		VoiceRecorder recorder = new VoiceRecorder(wav, new File(dir, "clip.wav.raw"), 4000, 8000);
		recorder.open();
		recorder.write(new byte[4000]);
		recorder.close();
		TrackBuffer track = new TrackBuffer();
		// Registered before play, so the listener sees the track's first write.
		ShadowAudioTrack.addAudioDataListener(track);
		WavPlayer.play(Files.readAllBytes(wav.toPath()), 1.0f, null);
		// 4000 bytes of 16-bit mono are 2000 frames.
		assertTrue(track.frames >= 2000);
	}

	@Test
	public void noiseThreadEndsWhenStopped() throws Exception {
		NoiseGeneratorThread noise = new NoiseGeneratorThread();
		noise.start();
		Thread.sleep(100);
		// isRunning is the thread's own flag. The isAlive check after a join of up to one second
		// shows that the thread itself ended, not only the flag.
		assertTrue(noise.isRunning());
		noise.stop(true);
		noise.join(1000);
		assertFalse(noise.isAlive());
	}
}
