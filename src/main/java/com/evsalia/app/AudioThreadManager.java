/*
 * Holds one process-wide audio thread in static fields. startThread builds it only when none
 * exists, from the provider's control, and hands the thread's control back to the provider;
 * stopThread waits up to one second for an active thread, then forgets it so the next start builds
 * a fresh one.
 */
package com.evsalia.app;

import android.util.Log;

import com.evsalia.app.control.ThreadProvider;

public final class AudioThreadManager {

    private static final String TAG = AudioThreadManager.class.getSimpleName();

    public static AudioThread audioThread = null;
    public static AudioControl audioThreadControl = null;

    // Control is set on the provider
    public static synchronized AudioThread startThread(ThreadProvider provider) {
        if (audioThread == null) {
            Log.d(TAG, "creating new audio thread");
            audioThread = new AudioThread(provider.getControl());
            audioThreadControl = audioThread.getControl();
            provider.setControl(audioThreadControl);
            audioThread.start();
        }
        return audioThread;
    }

    public static synchronized void stopThread() {
        if (audioThread != null) {
            try {
                if (audioThread.isActive())
                    audioThread.join(1000);
            } catch(Exception ignore) {
            }
        }
        audioThread = null;
    }

    public static synchronized void bindThread(ThreadProvider provider) {
        // Sets the provider's control even when the thread already exists, so a later provider
        // gets the running thread's control.
        provider.setControl(startThread(provider).getControl());
    }
}
