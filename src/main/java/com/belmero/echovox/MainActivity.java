/*
 * Main screen of the echo app. It starts the audio thread with a provider that builds
 * MainAudioSource and subscribes its echo, record and playback callbacks. It then wires the
 * sliders, toggle buttons, delay buttons, tabs and jog knob to the source's dispatchers. The three
 * toggles go through setEchoEnabled, setRecording and setPlaybackEnabled, which switch off the
 * conflicting mode and pause 25 ms before starting a new one. Work from other threads reaches the
 * UI through postToHandler once onCreate has built the Handler.
 */
package com.belmero.echovox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.belmero.echovox.classic.R;
import com.evsalia.app.AudioThreadManager;
import com.evsalia.app.events.Dispatcher;
import com.evsalia.app.events.KeyedEvent;
import com.evsalia.app.media.RecorderController;
import com.evsalia.app.control.ThreadProviderBase;
import com.evsalia.app.utils.Utils;
import com.evsalia.filepicker.FilePickerHostActivity;
import com.evsalia.views.RotaryKnobView;

import it.sephiroth.demo.slider.widget.MultiDirectionSlidingDrawer;

import java.io.File;

public class MainActivity extends FilePickerHostActivity
{
	MultiDirectionSlidingDrawer leftTab;
	MultiDirectionSlidingDrawer rightTab;

	View startStopButton;
	View echoButton;
	View playButton;
	View autoBlendButton;
	RotaryKnobView jogView;
	Dialog popupDialog;

	/**
	 * Static, so it outlives any single MainActivity instance; AutoBlendController starts, reads
	 * and clears it.
	 */
	static AutoBlendThread autoBlendThread = null;

	static final String logTag = MainActivity.class.getSimpleName();

	/**
	 * Passed to AudioThreadManager.startThread in onCreate; getAudioSource casts whatever its
	 * requireControl returns.
	 */
	private final ThreadProviderBase audioSourceProvider = new AudioSourceHolder(this);


	final AutoBlendController autoBlend = new AutoBlendController(this);



	/**
	 * Each callback carries a control key name and is subscribed in onCreate to the echo state,
	 * the record toggle and the play toggle respectively.
	 */
	private final KeyedEvent echoControl = new EchoCallback(this, "noiseButton");
	private final KeyedEvent recordControl = new RecordCallback(this, "recordButton");
	private final KeyedEvent playControl = new PlaybackCallback(this, "recordPlaybackButton");
	private Handler handler;


	/**
	 * Seconds for each delay button, index-aligned with delayButtons; updateDelayButtons compares
	 * against these, so both arrays must keep the same order.
	 */
	int[] delaySteps = { 0, 3, 5, 10 };
	Utils utils = new Utils();
	private View[] delayButtons;

	/**
	 * Persists the choice first, then highlights the matching button.
	 */
	void selectDelay(int seconds) {
		settings.setDelaySeconds(seconds);
		updateDelayButtons(seconds);
	}

	private DelayPreferences settings;

	private void bindIntSlider(int resourceID, final Dispatcher dispatcher) {
		SeekBar sb = (SeekBar) this.findViewById(resourceID);
		// slider range maps to values 25..3000
		sb.setMax(2975);
		Integer val = (Integer)
				dispatcher.read();
		// Progress is the stored value minus 25, e.g. 500 shows as 475; the dispatcher must hold
		// an Integer or the cast fails.
		sb.setProgress(val - 25);

		sb.setOnSeekBarChangeListener(new DelaySeekListener(this, dispatcher));
	}
	private void bindFloatSlider(int resourceID, final Dispatcher dispatcher) {
		SeekBar sb = (SeekBar) this.findViewById(resourceID);
		sb.setMax(100);
		// A Float gain of 0.5 becomes progress 50; the dispatcher must hold a Float.
		sb.setProgress((int)(100f * (Float)dispatcher.read()));

		sb.setOnSeekBarChangeListener(new VolumeSeekListener(this, dispatcher));
	}

	private View fileBrowserButton;


	/**
	 * Request codes of the file picker: FileSelectRunnable sets the playback file for
	 * selectRecordRequest and shares the file for shareRecordRequest.
	 */
	static final int selectRecordRequest = 108, shareRecordRequest = 109;


	/**
	 * Offers the file through a chooser to any app that accepts ACTION_SEND, with the file URI as
	 * the stream and the audio/wav type; if no activity can take it, a toast says so.
	 */
	void shareFile(File file) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		i.setType("audio/wav");
		Intent intent = Intent.createChooser(i, "Share the file using:");


		try {
			startActivity(intent);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "No apps can share the file.", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onFilePicked(File f, int requestCode, Intent data) {
		// Runs later on the activity's handler, so nothing happens if onCreate has not created the
		// handler yet.
		postToHandler(new FileSelectRunnable(this, requestCode, f));
	}

	void postToHandler(Runnable r) {
		// Posts are skipped while handler is null, that is, before onCreate assigns it.
		if(handler != null) handler.post(r);
	}


	void openUrl(String url) {
		Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intentUrl);
	}


	/**
	 * Turning echo on first stops playback and waits 25 ms. In both cases the button update is
	 * posted and the new state is emitted to the audio source, whose subscribers include
	 * echoControl.
	 */
	void setEchoEnabled(boolean enabled) {
		if(enabled)
		{
			setPlaybackEnabled(false);
			pauseBriefly();
		}
		postToHandler(new PlayToggleRunnable(this, enabled));

		getAudioSource().emit(enabled);
	}

	private void updateDelayButtons(int seconds) {
		for(int i=0; i < delayButtons.length; ++i) {
			// e.g. seconds 5 highlights only the third button; a value not in delaySteps leaves
			// every button normal.
			applyTabBackground(delayButtons[i], delaySteps[i] != seconds);
		}
	}

	void setTabHighlight(View vButton, boolean disabled) {
		postToHandler(new TabHighlightRunnable(this, vButton, disabled));
	}

	void setRecording(boolean enabled) {
		Log.d(logTag, "set recroding state: " + enabled);

		// Enabling stops playback, waits, and starts recording only if external storage is
		// mounted; otherwise warnIfNoSdCard shows a toast and the record toggle is not set.
		if(enabled) {
			getAudioSource().recorder.playToggle.emit(false);
			pauseBriefly();

			if(!StorageUtils.warnIfNoSdCard(this))
				getAudioSource().recorder.recordToggle.emit(true);
		}
		else {
			getAudioSource().recorder.recordToggle.emit(false);
		}

	}

	final MainAudioSource getAudioSource() {
		// AudioSourceHolder.create returns a MainAudioSource, which this cast relies on.
		return (MainAudioSource) this.audioSourceProvider.requireControl();
	}


	/** easy way to make buttons on tabs appear to be selected/normal */
	static void applyTabBackground(View vButton, boolean disabled) {
		// true picks the normal tab drawable, false the inverted one used as the selected look.
		final int resId = disabled ? R.drawable.tabbtn : R.drawable.inv_tabbtn;
		try {
			vButton.setBackgroundResource(resId);
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void setPlaybackEnabled(boolean enabled) {
		if(enabled) {

			// Playback starts only when recordStatus reads true; echo and recording are then
			// stopped and 25 ms pass before play is emitted.
			if(((Boolean)getAudioSource().recorder.recordStatus.read()) == false) {
				// nothing to play yet

				try {
					StorageUtils.showToast(this, "Nothing to play yet.");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				getAudioSource().emit(false);

				getAudioSource().recorder.recordToggle.emit(false);
				pauseBriefly();
				getAudioSource().recorder.playToggle.emit(true);
			}
		}
		else {
			getAudioSource().recorder.playToggle.emit(false);
		}
	}


	final void showMoreMenu()
	{
		// The item's position is what MenuClickListener receives, so reordering this array changes
		// which action each item runs.
		CharSequence [] items = {"More apps", "Share record", "Select record",
				"Switch to bank A", "Switch to bank B",
				"Privacy Policy", "Close app"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new MenuClickListener(this));
		builder.create().show();
	}

	final void shutdownAudio() {
		autoBlend.stopAutoBlend();
		AudioThreadManager.stopThread();
	}

	private void pauseBriefly() {
		try {
			// Blocks the calling thread for 25 ms between stopping one mode and starting another.
			Thread.sleep(25);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}		
	}

	private Dialog createMoreAppsDialog() {

		//custom dialog
		return new MoreAppsDialog(this).createDialog();
	}




	@Override
	public void onBackPressed() {
		// Back first closes the more-apps dialog when it is showing; only otherwise does the
		// activity handle the press.
		if(popupDialog.isShowing()) {
			popupDialog.cancel();
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The audio thread and its subscriptions come before super.onCreate and before any view,
		// because the steps below read dispatcher state from the source.
		AudioThreadManager.startThread(audioSourceProvider);

		getAudioSource().subscribe(echoControl);
		getAudioSource().recorder.recordToggle.subscribe(recordControl);
		getAudioSource().recorder.playToggle.subscribe(playControl);

		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);


		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		 audioManager.setMode(AudioManager.MODE_NORMAL);


		// Set the hardware buttons to control the music
				setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// With readAgain false, XML defaults fill only unset keys; the same preferences then
		// supply RecorderController's delay.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		settings = new DelayPreferences(this);
		RecorderController.setDelayPreferences(settings);
		this.handler = new Handler();

		leftTab = (MultiDirectionSlidingDrawer) findViewById(R.id.slidedTabLeft);
		rightTab = (MultiDirectionSlidingDrawer) findViewById(R.id.slidedTabRight);

		// Each tab's listener closes the other tab when it starts scrolling, so both are not left
		// open.
		leftTab.setOnDrawerScrollListener(new RightTabScrollListener(this));
		rightTab.setOnDrawerScrollListener(new LeftTabScrollListener(this));

		jogView = (RotaryKnobView) findViewById(R.id.jogView);
		jogView.setKnobListener(new JogKnobListener(this));
		// The angle reads as a Double, which is unboxed and then narrowed to the knob's float.
		jogView.setAngle((float) (double) getAudioSource().angleSource.read());


		startStopButton = findViewById(R.id.btnStartStop);
		echoButton = findViewById(R.id.rightTab_btnEcho);
		playButton = findViewById(R.id.rightTab_btnPlay);
		fileBrowserButton = findViewById(R.id.rightTab_btnFileBrowser);
		autoBlendButton = findViewById(R.id.buttonEnableAutoBlend);

		// The order must match delaySteps, since index i pairs this button with delaySteps[i].
		delayButtons = new View[] {	findViewById(R.id.btn_delay0), findViewById(R.id.btn_delay3),
				findViewById(R.id.btn_delay5), findViewById(R.id.btn_delay10), };

		popupDialog = createMoreAppsDialog();


		bindIntSlider(R.id.slider_i_A, getAudioSource().channelA.getDelay());
		bindIntSlider(R.id.slider_i_B, getAudioSource().channelB.getDelay());
		bindIntSlider(R.id.slider_i_C, getAudioSource().channelC.getDelay());
		bindIntSlider(R.id.slider_i_D, getAudioSource().channelD.getDelay());

		bindFloatSlider(R.id.sliderMicGain, getAudioSource().recorder.getRecordVolume());


		fileBrowserButton.setOnClickListener(new SelectRecordClickListener(this));



		startStopButton.setOnClickListener(new EchoToggleClickListener(this));

		echoButton.setOnClickListener(new RecordToggleClickListener(this));

		playButton.setOnClickListener(new PlaybackToggleClickListener(this));




		for(int i=0; i < delayButtons.length; ++i) {
			delayButtons[i].setOnClickListener(new DelayClickListener(this, i));
		}



		autoBlendButton.setOnClickListener(new AutoBlendToggleListener(this));

		autoBlend.refreshButton();

		// Re-emits the source's current echo, record and play states so buttons and subscribers
		// match it; these calls have the same side effects as a click, including the pauses and
		// the SD-card check.
		setEchoEnabled(getAudioSource().isPlaying());
		setRecording((Boolean) getAudioSource().recorder.recordToggle.read());
		setPlaybackEnabled((Boolean) getAudioSource().recorder.playToggle.read());

		updateDelayButtons(settings.getDelaySeconds());
		findViewById(R.id.btnMenu).setOnClickListener(new MenuButtonClickListener(this));


		Log.d(logTag, "onCreate ended");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		autoBlend.stopAutoBlend();
		super.onDestroy();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.moreapps:
			popupDialog.show();
			break;
		case R.id.menu_exit:
			// Audio is shut down before the process exits.
			shutdownAudio();
			System.exit(0);
			break;
		case R.id.menu_select_record:
			openFilePicker(selectRecordRequest);
			break;
		case R.id.menu_share_record:
			openFilePicker(shareRecordRequest);
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	void openFilePicker(int requestCode) {
		// make sure nothing is playing or recording
		getAudioSource().emit(false);
		getAudioSource().recorder.playToggle.emit(false);
		getAudioSource().recorder.recordToggle.emit(false);

		// Lists the recordings directory, created if missing, filtered through WavFileFilter.
		launchFilePicker(requestCode, StorageUtils.recordingsDir(),
				new WavFileFilter(this));
	}
}
