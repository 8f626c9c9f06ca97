/*
 * Wraps a recording listener for a recorder: the first result is passed on once, then the
 * recorder's relay thread is asked to close and is dropped.
 */
package com.evsalia.app.media;

import com.evsalia.app.AudioListener;

class RecordFinishListener implements AudioListener {
    final Recorder recorder;
    private AudioListener listener;

    RecordFinishListener(Recorder recorder, AudioListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    /**
     * Clearing the listener after delivery makes later calls deliver nothing.
     */
    private synchronized void deliverResult(boolean ok) {
        if (listener != null) {
            listener.onFinished(ok);
            listener = null;
        }
    }

    @Override
    public void onFinished(boolean ok) {
        deliverResult(ok);
        try {
            if (recorder.recordThread == null)
                return;
            recorder.recordThread.requestClose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The thread field is cleared even when requestClose throws.
        recorder.recordThread = null;
    }
}
