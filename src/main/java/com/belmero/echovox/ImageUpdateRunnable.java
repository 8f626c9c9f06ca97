/*
 * Runs with one Boolean: it emits the value on the activity's audio source playToggle, then sets
 * the start/stop button image from the inverse of that value.
 */
package com.belmero.echovox;

import android.widget.ImageView;

import com.belmero.echovox.classic.R;

// Emit the state and set the start/stop button image

class ImageUpdateRunnable implements Runnable {
    final EchoCallback callback;
    private final Boolean value;

    ImageUpdateRunnable(EchoCallback callback, Boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        callback.activity.getAudioSource().playToggle.emit(value);

        // A true value shows button_stop and false shows button_start; a null value throws here,
        // outside the try, after it was already emitted.
        boolean playing = !value;
        try {
            ((ImageView) callback.activity.startStopButton).setImageResource(playing ? R.drawable.button_start : R.drawable.button_stop);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
