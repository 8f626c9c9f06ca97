/*
 * Dispatcher that reports whether a recording exists or is under way: read is true when the
 * controller has an output file or the recorder's thread is running. Applying any value only
 * notifies other listeners.
 */
package com.evsalia.app.media;

import com.evsalia.app.events.Dispatcher;

class RecordStatus extends Dispatcher {

    final RecorderController controller;

    RecordStatus(RecorderController controller) {
        super();
        this.controller = controller;
    }

    public Boolean getStatus() {
        return controller.currentOutputFile() != null || controller.recorder.isActive();
    }

    protected void applyStatus(Boolean status) {
        notifyOthers(null);
    }

    @Override
    protected void apply(Object o) {
        applyStatus((Boolean)o);
    }

    @Override
    public Object read() {
        return getStatus();
    }
}
