/*
 * Click handler bound to one slot of the activity's delaySteps. Each click hands that slot's
 * current delay to selectDelay, and an index outside delaySteps throws only when the button is
 * clicked.
 */
package com.belmero.echovox;

import android.view.View;

// the user has selected a delay

class DelayClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final int index;

    /**
     * Holds the index rather than the delay, so the value is read from delaySteps when the click
     * happens.
     */
    DelayClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        activity.selectDelay(activity.delaySteps[index]);
    }
}
