/*
 * Drives the file picker from the main screen under Robolectric. Each test builds MainActivity on
 * Host's fake device, triggers a menu entry or tab button, builds FileDialogActivity from the
 * intent the main screen started, and feeds the picker's result back. setUp fills the recordings
 * directory with two WAV files, a text file, an empty folder and a folder holding one more WAV.
 * Selecting a recording uses request code 108 and sharing one uses 109.
 */
package com.belmero.echovox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.belmero.echovox.classic.R;
import com.evsalia.filepicker.FileDialogActivity;
import com.evsalia.filepicker.FileListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

	private MainActivity activity;
	private File dir;

	@Before
	public void setUp() throws Exception {
		// Host.setUp comes first, so the activity sees mounted storage and the fake media players
		// from the moment it is created.
		Host.setUp();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		dir = StorageUtils.recordingsDir();
		new File(dir, "b.wav").createNewFile();
		new File(dir, "a.wav").createNewFile();
		// notes.txt is there only to be left out of the listing.
		new File(dir, "notes.txt").createNewFile();
		new File(dir, "old").mkdir();
		new File(dir, "old/c.wav").createNewFile();
		new File(dir, "new").mkdir();
	}

	@After
	public void tearDown() {
		Host.tearDown();
	}

	/** Opens the picker that the main screen asked for, checking its request code. */
	private FileDialogActivity openPicker(int requestCode) {
		// getNextStartedActivityForResult removes the launch it returns from the shadow's queue,
		// so each call sees the next one.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(FileDialogActivity.class, started.intent).setup().get();
	}

	private static String names(FileDialogActivity picker) {
		FileListAdapter adapter = (FileListAdapter) ((ListView) picker.findViewById(R.id.listViewFiles)).getAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.append(adapter.getFileItem(i).getName()).append(' ');
		}
		// Names are joined by single spaces and the trailing space is trimmed, so a listing reads
		// like "new old a.wav b.wav".
		return names.toString().trim();
	}

	private static void click(FileDialogActivity picker, String name) {
		ListView list = picker.findViewById(R.id.listViewFiles);
		FileListAdapter adapter = (FileListAdapter) list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getFileItem(i).getName().equals(name)) {
				// The row position serves as both position and id, and the picker's item listener
				// gets a null row view.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** Hands the picker's result back to the main screen. */
	private void returnResult(FileDialogActivity picker) {
		// Delivers the picker's result code and data to the main screen as if the picker had
		// finished. The looper is then idled so the main screen's reaction, such as a toast, has
		// run before the test asserts.
		shadowOf(activity).receiveResult(new Intent(activity, FileDialogActivity.class),
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Host.idle();
	}

	@Test
	public void selectRecordStopsAudioAndMakesThePickedFileThePlaybackFile() {
		activity.findViewById(R.id.btnStartStop).performClick();
		Host.idle();
		activity.findViewById(R.id.rightTab_btnFileBrowser).performClick();
		assertFalse(activity.getAudioSource().isPlaying());

		FileDialogActivity picker = openPicker(108);
		click(picker, "a.wav");
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		returnResult(picker);
		assertEquals("Selected file for playback.", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.rightTab_btnPlay).performClick();
		// Host keeps players in creation order, so the last entry is the one that pressing play
		// just made.
		ShadowMediaPlayer player = (ShadowMediaPlayer) Host.players.get(Host.players.size() - 1);
		assertEquals(DataSource.toDataSource(new File(dir, "a.wav").getAbsolutePath()), player.getDataSource());
	}

	@Test
	public void shareRecordSendsThePickedFileAsWav() {
		Host.pickMenu(activity, 1);
		FileDialogActivity picker = openPicker(109);
		click(picker, "b.wav");
		returnResult(picker);
		// Sharing goes through a chooser whose wrapped intent is an ACTION_SEND of type audio/wav,
		// with a file Uri as the stream.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/wav", send.getType());
		assertEquals(Uri.fromFile(new File(dir, "b.wav")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// checkActivities(true) makes Robolectric require an activity that resolves each started
		// intent. With nothing to handle the chooser, the same result now ends in the no-apps
		// toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		returnResult(picker);
		assertEquals("No apps can share the file.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyEntryOpensThePickerWithItsRequestCode() {
		// Menu entry 2, the select-record menu item and the share menu item each launch the
		// picker. Each assertion reads the launch its own action just made.
		Host.pickMenu(activity, 2);
		assertEquals(108, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		shadowOf(activity).clickMenuItem(R.id.menu_select_record);
		assertEquals(108, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		shadowOf(activity).clickMenuItem(R.id.menu_share_record);
		assertEquals(109, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void pickerListsFoldersThenWavFilesAndOpensFoldersInPlace() {
		activity.findViewById(R.id.rightTab_btnFileBrowser).performClick();
		FileDialogActivity picker = openPicker(108);
		// Folders come first, then WAV files, each group in name order. notes.txt is filtered out,
		// while the empty folder new is still listed.
		assertEquals("new old a.wav b.wav", names(picker));
		click(picker, "old");
		// Inside a subfolder the first row is "..", which leads back to the parent.
		assertEquals(".. c.wav", names(picker));
		click(picker, "..");
		assertEquals("new old a.wav b.wav", names(picker));
		click(picker, "old");
		click(picker, "c.wav");
		assertEquals(new File(dir, "old/c.wav").getAbsolutePath(),
				shadowOf(picker).getResultIntent().getStringExtra("absolutepath"));
	}

	@Test
	public void backKeyAndBackButtonCancelThePicker() {
		activity.findViewById(R.id.rightTab_btnFileBrowser).performClick();
		FileDialogActivity picker = openPicker(108);
		picker.findViewById(R.id.buttonBack).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

		// The first picker has finished, so the browser button is pressed again to open a second
		// picker for the back key check.
		activity.findViewById(R.id.rightTab_btnFileBrowser).performClick();
		picker = openPicker(108);
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}

	@Test
	public void moreAppsPopupOpensEachLinkAndBackClosesIt() {
		// Menu entry 0 shows the popup dialog. Each of its five buttons must start a view of the
		// link at the same index.
		Host.pickMenu(activity, 0);
		assertTrue(activity.popupDialog.isShowing());
		int[] buttons = { R.id.pbSoundCloud, R.id.pbGetMore, R.id.pbBlog, R.id.pbTwitter, R.id.pbYoutube };
		String[] links = { "http://soundcloud.com/sampleapp",
				"https://play.google.com/store/apps/details?id=com.example.samplevoice",
				"http://sampleapp.samplestudio.example/", "https://twitter.com/sampleappdev",
				"http://www.youtube.com/user/samplestudio" };
		for (int i = 0; i < buttons.length; i++) {
			activity.popupDialog.findViewById(buttons[i]).performClick();
			assertEquals(links[i], shadowOf(activity).getNextStartedActivity().getDataString());
		}
		// Back on the main screen closes the popup first, and the moreapps menu item then opens it
		// again.
		activity.onBackPressed();
		assertFalse(activity.popupDialog.isShowing());

		shadowOf(activity).clickMenuItem(R.id.moreapps);
		assertTrue(activity.popupDialog.isShowing());
	}
}
