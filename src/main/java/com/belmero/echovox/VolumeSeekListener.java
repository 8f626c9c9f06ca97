/*
 * Turns seek bar moves into volume values on the given dispatcher; only progress changes matter,
 * and the touch callbacks do nothing.
 */
package com.belmero.echovox;

import android.widget.SeekBar;

import com.evsalia.app.events.Dispatcher;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;
    private final Dispatcher dispatcher;

    VolumeSeekListener(MainActivity activity, Dispatcher dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by 100 as a float, so a progress of 50 emits 0.5; changes from code
        // and from the user are treated alike.
        dispatcher.emit(1.0f * progress / 100);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
