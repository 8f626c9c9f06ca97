/*
 * Dispatcher for playing back the controller's recording: applying true plays the current output
 * file with a completion handler, false stops playback, and other listeners are notified either
 * way. read gives the playback's own state, not the last value applied.
 */
package com.evsalia.app.media;

import com.evsalia.app.events.Dispatcher;

class PlayToggle extends Dispatcher {

    final RecorderController controller;

    PlayToggle(RecorderController controller) {
        super();

        this.controller = controller;
    }

    public Boolean isPlaying() {
        return controller.playback.isPlaying();
    }

    protected synchronized void applyPlaying(Boolean playing) {
        if (playing) {
            controller.playback.play(controller.currentOutputFile(), new PlayCompletion(this));
        } else {
            controller.playback.stop();
        }
        notifyOthers(null);
    }

    @Override
    protected void apply(Object o) {
        applyPlaying((Boolean)o);
    }

    @Override
    public Object read() {
        return isPlaying();
    }
}
