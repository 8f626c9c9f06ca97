/*
 * Dispatcher for recording state: applying true starts the recorder into the controller's record
 * directory with monitoring on, a completion handler and the record volume; false stops it;
 * listeners are notified after either. If a thread already exists, start returns false and nothing
 * new begins.
 */
package com.evsalia.app.media;

import com.evsalia.app.events.Dispatcher;

class RecordToggle extends Dispatcher {

    final RecorderController controller;

    RecordToggle(RecorderController controller) {
        super();
        this.controller = controller;
    }

    public Boolean isRecording() {
        return controller.recorder.isRecording();
    }

    protected synchronized void applyRecording(Boolean recording) {
        if (recording) {
            controller.recorder.start(controller.recordFile, true, new RecordCompletion(this), controller.recordVolume);
        } else {
            controller.recorder.stop();
        }
        notifyOthers(null);
    }

    @Override
    protected void apply(Object o) {
        applyRecording((Boolean)o);
    }

    @Override
    public Object read() {
        return isRecording();
    }
}
