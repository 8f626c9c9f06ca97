/*
 * Keyed under recordStatus, so subscribing another one replaces the earlier one. Each recording
 * value it hears is emitted again on the controller's recordStatus dispatcher.
 */
package com.evsalia.app.media;

import com.evsalia.app.events.KeyedEvent;

/**
 * Passes each recording change on to recordStatus, whose listeners then read the status again.
 */
class RecordingSubscriber extends KeyedEvent {
    final RecorderController controller;

    RecordingSubscriber(RecorderController controller) {
        super("recordStatus");
        this.controller = controller;
    }

    @Override
    public void onEvent(Object recording) {
        controller.recordStatus.emit(recording);
    }
}
