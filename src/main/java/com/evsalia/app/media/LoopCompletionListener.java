/*
 * When a clip finishes, asks the shuffle source to schedule its next play, which it does only
 * while looping.
 */
package com.evsalia.app.media;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    final ShuffleAudioSource source;

    LoopCompletionListener(ShuffleAudioSource source) {
        this.source = source;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        source.scheduleLoop();
    }
}
