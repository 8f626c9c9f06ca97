/*
 * Forwards the slider's position to a dispatcher with 25 added, so the dispatcher's listeners see
 * values from 25 upward. Touch start and touch stop do nothing.
 */
package com.belmero.echovox;

import android.widget.SeekBar;

import com.evsalia.app.events.Dispatcher;

class DelaySeekListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;
    /**
     * Gets every shifted value through emit, which then tells its own listeners.
     */
    private final Dispatcher dispatcher;

    DelaySeekListener(MainActivity activity, Dispatcher dispatcher) {
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Offsets progress by 25, so progress 0 emits 25 and progress 75 emits 100. Changes made
        // from code emit too.
        dispatcher.emit(25 + progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
