/*
 * Runnable that asks the shuffle source to schedule its next play after the delay.
 */
package com.evsalia.app.media;

class LoopRunnable implements Runnable {
    final ShuffleAudioSource source;

    LoopRunnable(ShuffleAudioSource source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.scheduleLoop();
    }
}
