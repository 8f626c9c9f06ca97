/*
 * setUp installs one Host into every Robolectric hook and resets the shared statics. Tests then
 * use the helpers to reach players, wait for clips and run the main looper. tearDown stops the
 * audio thread and auto blend so the next test starts without them. The statics live across tests,
 * which is why setUp clears players and playedBytes each time.
 */
package com.belmero.echovox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.belmero.echovox.classic.R;
import com.evsalia.app.AudioThreadManager;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device's part under Robolectric: mounted storage, media that plays for 100 ms, and a
 * microphone that gives one sample value over and over, 10 ms a read. It also keeps the media
 * players in the order they are made, names a raw clip by its place in the resource package and
 * counts the bytes played through AudioTrack.
 */
public final class Host implements ShadowMediaPlayer.MediaInfoProvider, ShadowMediaPlayer.CreateListener,
		DataSource.FileDescriptorTransform, ShadowAudioRecord.AudioRecordSourceProvider,
		ShadowAudioRecord.AudioRecordSource, ShadowAudioTrack.OnAudioDataWrittenListener {

	public static final int CLIP_MS = 100;
	/**
	 * Read on whatever thread calls AudioRecord.read, so it is volatile for a test thread that
	 * changes it.
	 */
	static volatile short micSample = 300;
	static volatile int playedBytes = 0;
	/**
	 * Raw list of ShadowMediaPlayer objects in creation order, filled by onCreate.
	 */
	public static final List players = new ArrayList();

	public static void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Host host = new Host();
		players.clear();
		playedBytes = 0;
		ShadowAudioTrack.addAudioDataListener(host);
		ShadowMediaPlayer.setMediaInfoProvider(host);
		ShadowMediaPlayer.setCreateListener(host);
		DataSource.setFileDescriptorTransform(host);
		ShadowAudioRecord.setSourceProvider(host);
	}

	/** Stops what a test left playing or recording and drops the shared audio thread. */
	public static void tearDown() {
		// audioThreadControl is static, so it still holds the source after the test's activity is
		// gone. The three false emits turn off the source itself, its recorder's recording and its
		// playback toggle.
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

	/** The player of channel A, B, C or D (0 to 3): MainAudioSource makes them first, in order. */
	static ShadowMediaPlayer channelPlayer(int channel) {
		// Relies on the channel players being the first four created after setUp cleared the list.
		// A player made earlier in the test would shift the index.
		return (ShadowMediaPlayer) players.get(channel);
	}

	/** The data sources of the given raw clips. */
	public static Set clips(Context context, int[] ids) {
		Set set = new HashSet();
		for (int id : ids) {
			AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
			// Builds the same DataSource a player given this raw resource would report, so tests
			// can compare clips by equals.
			set.add(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()));
			try {
				afd.close();
			} catch (IOException ignore) {
			}
		}
		return set;
	}

	/** Waits up to 3 s of real time for the player to start a clip other than previous. */
	public static DataSource awaitClip(ShadowMediaPlayer player, DataSource previous) throws InterruptedException {
		// 300 polls of 10 ms give the 3 s limit. The channel threads run in real time, so the wait
		// uses sleep rather than looper idling.
		for (int i = 0; i < 300; i++) {
			// A clip counts only once its player is started on a source other than previous.
			// Passing the last clip therefore waits for the next one, while null accepts any
			// started clip.
			if (player.getState() == ShadowMediaPlayer.State.STARTED && !player.getDataSource().equals(previous))
				return player.getDataSource();
			Thread.sleep(10);
		}
		throw new AssertionError("no new clip started");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The drawable resource that a view's background was made from. */
	static int backgroundOf(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Opens the menu with the menu button and picks the entry at index. */
	static void pickMenu(MainActivity activity, int index) {
		activity.findViewById(R.id.btnMenu).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		idle();
	}

	/** Lets real time pass for the app's threads, then runs what they posted to the main thread. */
	static void pass(long millis) throws InterruptedException {
		Thread.sleep(millis);
		idle();
	}

	@Override
	public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
		// Every source, whether file or raw, is reported as CLIP_MS long with no preparation
		// delay, so a clip completes once the main looper's clock passes 100 ms.
		return new ShadowMediaPlayer.MediaInfo(CLIP_MS, 0);
	}

	@Override
	public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
		players.add(shadow);
	}

	@Override
	public String toString(FileDescriptor fd, long offset) {
		// The DataSource name becomes "raw@" plus the offset, so the clips built by clips and
		// those the app plays compare equal when their offsets match.
		return "raw@" + offset;
	}

	@Override
	public ShadowAudioRecord.AudioRecordSource get(AudioRecord audioRecord) {
		return this;
	}

	@Override
	public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
		// Fills little-endian 16-bit samples: 300 becomes bytes 44 and 1, since 300 = 1*256 + 44.
		// An odd last byte is left as it was.
		for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
			audioData[i] = (byte) micSample;
			audioData[i + 1] = (byte) (micSample >> 8);
		}
		try {
			Thread.sleep(10);
		} catch (InterruptedException ignore) {
		}
		// Always reports the full request as read, even when the loop skipped an odd last byte.
		return sizeInBytes;
	}

	@Override
	public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, AudioFormat format) {
		playedBytes += audioData.length;
	}
}
