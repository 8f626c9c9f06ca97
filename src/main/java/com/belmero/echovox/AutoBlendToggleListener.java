/*
 * Click handler that toggles the activity's auto blend. It asks isRunning at click time and calls
 * the opposite, so two clicks in a row start and then stop it.
 */
package com.belmero.echovox;

import android.view.View;

// handle a touch on the button, start or stop

class AutoBlendToggleListener implements View.OnClickListener {
    final MainActivity activity;

    AutoBlendToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Toggles on the current state: running auto blend is stopped, and otherwise it is
        // started.
        if (activity.autoBlend.isRunning())
            activity.autoBlend.stopAutoBlend();
        else
            activity.autoBlend.startAutoBlend();
    }
}
