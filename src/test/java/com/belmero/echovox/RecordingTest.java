/*
 * Drives the main activity under Robolectric through its record and play buttons. It then checks
 * the WAV files, toasts, button backgrounds and playback that result. Each test builds a fresh
 * activity after Host.setUp and ends with Host.tearDown. Tests that need a real file use the
 * record helper, and the others read the recorder's toggles through the activity's audio source.
 */
package com.belmero.echovox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;

import com.belmero.echovox.classic.R;
import com.evsalia.wav.playback.WavHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		Host.setUp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		Host.tearDown();
	}

	/** Presses the record button, lets the microphone run for millis, and presses it again. */
	private File record(long millis) throws Exception {
		View button = activity.findViewById(R.id.rightTab_btnEcho);
		button.performClick();
		Host.idle();
		// While recording, the record button shows the inverted drawable, and afterwards it shows
		// the plain one; the tests read the recorder's state from outside through this.
		assertEquals(R.drawable.inv_tabbtn, Host.backgroundOf(button));
		// Real wall-clock time passes here, so the recording's length is only roughly millis.
		Thread.sleep(millis);
		button.performClick();
		Host.pass(50);
		assertEquals(R.drawable.tabbtn, Host.backgroundOf(button));
		File[] files = StorageUtils.recordingsDir().listFiles();
		// Exactly one file is expected, so the helper works once per test and only if the
		// recordings folder started empty.
		assertEquals(1, files.length);
		return files[0];
	}

	@Test
	public void recordWritesScaledMicToWavAndEchoesIt() throws Exception {
		((SeekBar) activity.findViewById(R.id.sliderMicGain)).setProgress(50);
		File file = record(300);

		assertTrue(file.getName().matches("record_\\d{4}(_\\d\\d){5}\\.wav"));
		byte[] wav = Files.readAllBytes(file.toPath());
		WavHeader header = new WavHeader(wav);
		assertEquals(8000, header.sampleRate);
		assertEquals(1, header.channels);
		assertEquals(16, header.bitsPerSample);
		assertTrue(header.dataSize > 0);
		// 300 from the microphone at gain 0.5
		assertEquals(150, (short) ((wav[44] & 0xff) | (wav[45] << 8)));
		// The last two bytes are the final sample. Masking the low byte with 0xff keeps its sign
		// from spreading, and the short cast drops bits past 16, so the bytes 0x96 and 0x00 read
		// back as 150.
		assertEquals(150, (short) ((wav[wav.length - 2] & 0xff) | (wav[wav.length - 1] << 8)));
		assertTrue(Host.playedBytes > 0);
	}

	@Test
	public void echoWaitsForTheChosenDelay() throws Exception {
		activity.findViewById(R.id.btn_delay3).performClick();
		activity.findViewById(R.id.rightTab_btnEcho).performClick();
		Thread.sleep(500);
		// Half a second after recording starts nothing has played, so the delay chosen with
		// btn_delay3 holds the echo back at least that long; this test never stops the recording.
		assertEquals(0, Host.playedBytes);
	}

	@Test
	public void recordWithoutStorageOnlyWarns() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.findViewById(R.id.rightTab_btnEcho).performClick();
		assertEquals("Please mount SD card", ShadowToast.getTextOfLatestToast());
		// read returns an Object, hence the cast. The toggle stays false, so the click stopped at
		// the warning and never started the recorder.
		assertFalse((Boolean) activity.getAudioSource().recorder.recordToggle.read());
	}

	@Test
	public void playBackPlaysTheLastRecordingWhole() throws Exception {
		View button = activity.findViewById(R.id.rightTab_btnPlay);
		button.performClick();
		assertEquals("Nothing to play yet.", ShadowToast.getTextOfLatestToast());

		File file = record(50);
		activity.findViewById(R.id.btnStartStop).performClick();
		button.performClick();
		Host.idle();
		// The start/stop button was pressed just before, yet once playback starts the activity's
		// audio source reports that it is not playing.
		assertFalse(activity.getAudioSource().isPlaying());
		// The newest entry in Host.players is the player that play created, and it must hold the
		// recorded file and be started.
		ShadowMediaPlayer player = (ShadowMediaPlayer) Host.players.get(Host.players.size() - 1);
		assertEquals(DataSource.toDataSource(file.getAbsolutePath()), player.getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		assertEquals(R.drawable.inv_tabbtn, Host.backgroundOf(button));

		// Advancing the main looper by Host.CLIP_MS lets the clip end, which returns both the play
		// toggle and the button background to idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.CLIP_MS));
		assertFalse((Boolean) activity.getAudioSource().recorder.playToggle.read());
		assertEquals(R.drawable.tabbtn, Host.backgroundOf(button));
	}

	@Test
	public void playbackFailureShowsAudioError() throws Exception {
		File file = new File(StorageUtils.recordingsDir(), "broken.wav");
		file.createNewFile();
		// ShadowMediaPlayer throws this IOException when that path is set as a data source, so the
		// empty file needs no valid audio.
		ShadowMediaPlayer.addException(DataSource.toDataSource(file.getAbsolutePath()), new IOException("broken"));
		// Pointing the recorder at the file lets play run without recording first.
		activity.getAudioSource().recorder.setOutputFile(file);
		activity.findViewById(R.id.rightTab_btnPlay).performClick();
		Host.idle();
		assertEquals("Audio Error: Error while playing playback.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void delayStoredAsStringIsRead() {
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("delayBeforeEchoInSeconds", "10").commit();
		assertEquals(10, new DelayPreferences(activity).getDelaySeconds());
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putString("delayBeforeEchoInSeconds", "ten").commit();
		// A value that is not a number gives 0, not an exception.
		assertEquals(0, new DelayPreferences(activity).getDelaySeconds());
	}
}
