package com.belmero.echovox;

import android.view.View;

// handle a touch on the button, start or stop

class PlayToggleListener implements View.OnClickListener {
    final MainActivity activity;

    PlayToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Toggles on the current state: a playing source is stopped, and any other source is
        // started.
        if (activity.autoBlend.isRunning())
            activity.autoBlend.stopAutoBlend();
        else
            activity.autoBlend.startAutoBlend();
    }
}
