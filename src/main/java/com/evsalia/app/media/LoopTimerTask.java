/*
 * Timer task that plays a random clip while the source is looping; if that play throws, it
 * schedules another attempt after the delay instead.
 */
package com.evsalia.app.media;

import java.util.TimerTask;

class LoopTimerTask extends TimerTask {
    final ShuffleAudioSource source;

    LoopTimerTask(ShuffleAudioSource source) {
        super();
        this.source = source;
    }

    @Override
    public void run() {
        if (source.looping) {
            try {
                source.playRandom();
            } catch (final Throwable ex) {
                source.scheduleLoop();
            }
        }
    }
}
