/*
 * Ties one recorder and one playback to three dispatchers: recordToggle starts and stops
 * recording, playToggle plays or stops the latest output file, and recordStatus reports whether a
 * recording exists or runs. Delay preferences are held statically and read by the recorder each
 * time a thread starts, and errors go to an optional listener.
 */
package com.evsalia.app.media;

import com.belmero.echovox.DelayPreferences;
import com.evsalia.app.ErrorListener;
import com.evsalia.app.events.Dispatcher;

import java.io.File;

public final class RecorderController {

    public final Dispatcher recordToggle = new RecordToggle(this);
    public final Dispatcher playToggle = new PlayToggle(this);
    public final Dispatcher recordStatus = new RecordStatus(this);

    /**
     * Shared by every controller; null until setDelayPreferences is called, and read only when a
     * recording starts.
     */
    private static DelayPreferences delayPreferences;

    final Recorder recorder = new Recorder();
    final Playback playback = new Playback();
    final File recordFile;

    /**
     * Starts at full volume 1.0 and is handed to each recording thread.
     */
    Dispatcher recordVolume = Dispatcher.of(1.0f);
    private ErrorListener errorListener = null;

    public RecorderController(File outputTo) {
        recordFile = outputTo;
        recordToggle.subscribe(new RecordingSubscriber(this));
    }

    public static DelayPreferences getDelayPreferences() {
        return delayPreferences;
    }

    public static void setDelayPreferences(DelayPreferences delayPrefs) {
        delayPreferences = delayPrefs;
    }

    void reportError(String string) {
        // With no listener set, errors are dropped.
        if (errorListener != null)
            errorListener.onError(string);
    }

    final File currentOutputFile() {
        return recorder.getOutputFile();
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setOutputFile(File outputFile) {
        recorder.setOutputFile(outputFile);
    }

    public Dispatcher getRecordVolume() {
        return recordVolume;
    }
}
