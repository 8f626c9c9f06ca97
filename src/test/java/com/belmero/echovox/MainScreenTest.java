/*
 * Checks the main screen end to end on Host's fake device: the four channels and their clip lists,
 * the knob's crossfade, auto blend, sliders, delay buttons, sound banks, menu entries and sliding
 * tabs. Each test builds a fresh MainActivity after Host.setUp. Each relies on tearDown to stop
 * the shared audio thread, because that thread and its source outlive the activity. Audio threads
 * are waited on with real sleeps, while idleFor moves the main looper clock that fires clip
 * completions.
 */
package com.belmero.echovox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;

import com.belmero.echovox.classic.R;
import com.evsalia.app.AudioThread;
import com.evsalia.app.AudioThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.security.Permission;
import java.time.Duration;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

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

	@Test
	public void startOpensMainScreenAndSharesAudioThreadAndSource() {
		assertNotNull(activity.findViewById(R.id.slidedTabLeft));
		assertNotNull(activity.findViewById(R.id.slidedTabRight));
		assertNotNull(activity.findViewById(R.id.jogView));
		assertNotNull(activity.findViewById(R.id.btnStartStop));
		assertNotNull(activity.findViewById(R.id.btnMenu));
		AudioThread thread = AudioThreadManager.audioThread;
		// A second activity must reuse the running audio thread and source rather than make new
		// ones.
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(thread, AudioThreadManager.audioThread);
		assertSame(activity.getAudioSource(), later.getAudioSource());
		assertSame(activity.getAudioSource(), thread.getControl());
		// The later screen's listeners replace the earlier one's.
		later.findViewById(R.id.btnStartStop).performClick();
		Host.idle();
		assertEquals(R.drawable.button_stop, shadowOf(((ImageView) later.startStopButton).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.button_start, shadowOf(((ImageView) activity.startStopButton).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void ghostBoxStartsAndStopsFourChannelsOfShuffledClips() throws Exception {
		ImageView button = activity.findViewById(R.id.btnStartStop);
		button.performClick();
		Host.idle();
		assertEquals(R.drawable.button_stop, shadowOf(button.getDrawable()).getCreatedFromResId());

		Set voices = Host.clips(activity, EventSounds.voiceRawIds);
		// Channels A and D play voice clips, B the raw sounds and C the clip list, so entry c of
		// lists belongs to channel c.
		Set[] lists = { voices, Host.clips(activity, EventSounds.rawSoundIds),
				Host.clips(activity, EventSounds.clipIds), voices };
		DataSource[] first = new DataSource[4];
		for (int c = 0; c < 4; c++) {
			first[c] = Host.awaitClip(Host.channelPlayer(c), null);
			assertTrue("channel " + c, lists[c].contains(first[c]));
		}
		// The clips end, and after each channel's wait the next clip of its list starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.CLIP_MS));
		for (int c = 0; c < 4; c++) {
			assertTrue("channel " + c, lists[c].contains(Host.awaitClip(Host.channelPlayer(c), first[c])));
		}

		button.performClick();
		Host.idle();
		assertEquals(R.drawable.button_start, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertFalse(activity.getAudioSource().channelC.isPlaying());
		assertEquals(ShadowMediaPlayer.State.STOPPED, Host.channelPlayer(2).getState());
	}

	@Test
	public void jogKnobCrossfadesChannelVolumes() throws Exception {
		activity.findViewById(R.id.btnStartStop).performClick();
		Host.idle();
		Host.awaitClip(Host.channelPlayer(0), null);
		Host.awaitClip(Host.channelPlayer(1), null);

		// 300 degrees folds to 60, past the midpoint of 45: the first gain falls to 2/3.
		activity.jogView.setAngle(300f);
		MainAudioSource source = activity.getAudioSource();
		assertEquals(2f / 3, (Float) source.channelA.getVolume().read(), 1e-6);
		assertEquals(2f / 3, (Float) source.channelD.getVolume().read(), 1e-6);
		assertEquals(1f, (Float) source.channelB.getVolume().read(), 1e-6);
		assertEquals(1f, (Float) source.channelC.getVolume().read(), 1e-6);
		// The gain reaches the MediaPlayer too: player 0, which plays channel A, gets 2/3 as its
		// left volume.
		assertEquals(2f / 3, Host.channelPlayer(0).getLeftVolume(), 1e-6);
		assertEquals(1f, Host.channelPlayer(1).getLeftVolume(), 1e-6);
	}

	@Test
	public void autoBlendTurnsTheKnobUntilPressedAgain() throws Exception {
		Button button = activity.findViewById(R.id.buttonEnableAutoBlend);
		button.performClick();
		assertEquals("DISABLE AUTO BLEND", button.getText().toString());
		assertEquals(R.drawable.inv_tabbtn, Host.backgroundOf(button));
		AutoBlendThread thread = MainActivity.autoBlendThread;

		// 120 ms of real time lets the auto blend thread turn the knob, and idle then applies its
		// posted updates, so the knob angle and the source's angleSource agree.
		Host.pass(120);
		float angle = activity.jogView.getAngle();
		assertNotEquals(0f, angle);
		assertEquals(angle, (Double) activity.getAudioSource().angleSource.read(), 1e-3);
		assertNotEquals(0f, (Float) activity.getAudioSource().channelB.getVolume().read());

		button.performClick();
		assertEquals("ENABLE AUTO BLEND", button.getText().toString());
		assertEquals(R.drawable.tabbtn, Host.backgroundOf(button));
		// After the second click the thread must end by itself; join waits up to 1 s for that.
		thread.join(1000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void channelWaitSliderSetsTheWaitBetweenClips() throws Exception {
		SeekBar slider = activity.findViewById(R.id.slider_i_B);
		// Progress 975 reads back as a wait of 1000, an offset of 25, so the 2975-step slider
		// spans 25 to 3000.
		assertEquals(2975, slider.getMax());
		slider.setProgress(975);
		assertEquals(1000, activity.getAudioSource().channelB.getDelay().read());

		activity.findViewById(R.id.btnStartStop).performClick();
		Host.idle();
		DataSource first = Host.awaitClip(Host.channelPlayer(1), null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.CLIP_MS));
		// After the clip ends, 500 ms of real time is still inside the 1000 wait, so the player
		// must remain completed until awaitClip later sees the next clip.
		Thread.sleep(500);
		assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, Host.channelPlayer(1).getState());
		assertNotEquals(first, Host.awaitClip(Host.channelPlayer(1), first));
	}

	@Test
	public void micGainSliderSetsTheRecordingGain() {
		SeekBar slider = activity.findViewById(R.id.sliderMicGain);
		// The mic gain slider starts at 100, and its progress reads back divided by 100, so 35
		// gives a gain of 0.35.
		assertEquals(100, slider.getProgress());
		slider.setProgress(35);
		assertEquals(0.35f, (Float) activity.getAudioSource().recorder.getRecordVolume().read(), 1e-6);
	}

	@Test
	public void delayButtonStoresDelayAndMarksTheButton() {
		View button = activity.findViewById(R.id.btn_delay5);
		button.performClick();
		// btn_delay5 stores 5 seconds in DelayPreferences. Only the selected button gets the
		// inverted background, and btn_delay0 keeps the plain one.
		assertEquals(5, new DelayPreferences(activity).getDelaySeconds());
		assertEquals(R.drawable.inv_tabbtn, Host.backgroundOf(button));
		assertEquals(R.drawable.tabbtn, Host.backgroundOf(activity.findViewById(R.id.btn_delay0)));
	}

	@Test
	public void soundBanksSwitchEveryChannelsList() throws Exception {
		// Menu entry 4 switches to sound bank B, so all four channels draw from ResourceIdTable.
		Host.pickMenu(activity, 4);
		activity.findViewById(R.id.btnStartStop).performClick();
		Host.idle();
		Set bankB = Host.clips(activity, ResourceIdTable.resourceIds);
		DataSource[] played = new DataSource[4];
		for (int c = 0; c < 4; c++) {
			played[c] = Host.awaitClip(Host.channelPlayer(c), null);
			assertTrue("channel " + c, bankB.contains(played[c]));
		}

		// Entry 3 switches back. Once the current clips complete, channel B draws from the raw
		// sounds again and channel A leaves bank B.
		Host.pickMenu(activity, 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Host.CLIP_MS));
		Set channelB = Host.clips(activity, EventSounds.rawSoundIds);
		assertTrue(channelB.contains(Host.awaitClip(Host.channelPlayer(1), played[1])));
		assertFalse(bankB.contains(Host.awaitClip(Host.channelPlayer(0), played[0])));
	}

	@Test
	public void privacyPolicyOpensThePolicyWithThePackageName() {
		// Entry 5 opens the privacy policy with the app's package name as the android_app_id query
		// value.
		Host.pickMenu(activity, 5);
		assertEquals("http://privacy.example/policy/?android_app_id=com.belmero.echovox.classic",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/** Turns System.exit into an exception, so a test can see what ran before it. */
	static final class NoExit extends SecurityManager {
		/**
		 * Allows every other permission check, so only exit is blocked.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// The status goes into the message, so a failing test shows which code the app exited
			// with.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void closeAppStopsAutoBlendAndAudioThreadBeforeExit() {
		SecurityManager previous = System.getSecurityManager();
		// Installed before any exit path runs and restored in finally, so later tests in the same
		// JVM get the previous manager back.
		System.setSecurityManager(new NoExit());
		try {
			activity.findViewById(R.id.buttonEnableAutoBlend).performClick();
			try {
				// Menu entry 6 closes the app. The exception takes the place of System.exit, and
				// by then both the auto blend thread and the audio thread must already be cleared.
				Host.pickMenu(activity, 6);
				fail("no exit");
			} catch (SecurityException expected) {
			}
			assertNull(MainActivity.autoBlendThread);
			assertNull(AudioThreadManager.audioThread);

			// A second activity is built to start the audio thread again, and the exit menu item
			// must then clear it as well.
			Robolectric.buildActivity(MainActivity.class).setup();
			try {
				shadowOf(activity).clickMenuItem(R.id.menu_exit);
				fail("no exit");
			} catch (SecurityException expected) {
			}
			assertNull(AudioThreadManager.audioThread);
		} finally {
			System.setSecurityManager(previous);
		}
	}

	/** Taps the tab's handle and lets its slide finish. */
	private static void tap(SlidingDrawer tab) {
		tab.getHandle().performClick();
		// One second of looper time covers the drawer's slide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void eachTabOpensAndClosesAndClosesTheOther() {
		tap(activity.leftTab);
		assertTrue(activity.leftTab.isOpened());
		tap(activity.rightTab);
		// Opening one tab closes the other, and tapping an open tab closes it.
		assertFalse(activity.leftTab.isOpened());
		assertTrue(activity.rightTab.isOpened());
		tap(activity.leftTab);
		assertFalse(activity.rightTab.isOpened());
		tap(activity.leftTab);
		assertFalse(activity.leftTab.isOpened());
	}
}
