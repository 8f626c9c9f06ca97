/*
 * Handles the end of playback: it notifies the toggle's other listeners, then reports an error
 * through the controller when playback failed.
 */
package com.evsalia.app.media;

import com.evsalia.app.AudioListener;

class PlayCompletion implements AudioListener {

    final PlayToggle toggle;

    PlayCompletion(PlayToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onFinished(boolean success) {
        toggle.notifyOthers(null);
        if (!success) {
            toggle.controller.reportError("Error while playing playback.");
        }
    }
}
