/*
 * Records to a timestamped WAV file through one relay thread at a time. start names the file from
 * the current time and launches the thread with a finish listener that clears it; stop asks the
 * thread to close, waits up to one second, forces a stop and drops it. The output file stays set
 * after stopping, and setOutputFile can replace it to pick another file for playback.
 */
package com.evsalia.app.media;

import android.util.Log;

import com.evsalia.app.AudioListener;
import com.evsalia.app.audio.VoiceRelayThread;
import com.evsalia.app.events.Dispatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Basic audio recorder
 */

final class Recorder {

    private static final String TAG = Recorder.class.getSimpleName();
    VoiceRelayThread recordThread = null;
    private File outputFile = null;

    public synchronized void stop() {
        try {
            if (recordThread == null)
                return;
            // The join happens only when requestClose returns true; the forced stop below runs in
            // every case.
            if (recordThread.requestClose()) {
                Log.d(TAG, "stopping and waiting 1 second for join");
                recordThread.join(1000);
            }
            Log.d(TAG, "joined");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            recordThread.stop(false);
        } catch (Exception ignore) {
        }
        recordThread = null;
    }

    public void setOutputFile(File recordFile) {
        outputFile = recordFile;
    }

    public synchronized boolean start(File toDir, boolean monitoringEnabled, AudioListener listener, Dispatcher volume) {
        if (recordThread != null)
            return false;
        // Names have one-second resolution, so two recordings started in the same second get the
        // same file name.
        String dateString = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        outputFile = new File(toDir, "record_" + dateString + ".wav");
        recordThread = new VoiceRelayThread(outputFile, monitoringEnabled, RecorderController.getDelayPreferences(), volume);
        recordThread.setListener(new RecordFinishListener(this, listener));
        recordThread.start();
        return true;
    }

    public synchronized boolean isActive() {
        return recordThread != null ? recordThread.isRunning() : false;
    }

    public boolean isRecording() {
        // Gives the same answer as isActive but without taking the lock.
        return (recordThread != null) ? recordThread.isRunning() : false;
    }

    public synchronized File getOutputFile() {
        return outputFile;
    }
}
