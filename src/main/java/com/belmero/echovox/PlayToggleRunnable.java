/*
 * Emits a fixed playToggle value when run. The audio source is looked up at that moment, not when
 * the runnable is made.
 */
package com.belmero.echovox;

/**
 * Carries one playToggle value so it can be emitted later from a posted Runnable.
 */
class PlayToggleRunnable implements Runnable {
    final MainActivity activity;
    private final boolean value;

    PlayToggleRunnable(MainActivity activity, boolean value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.getAudioSource().playToggle.emit(value);
    }
}
