/*
 * Configurer that makes the media player call the shuffle source's completion listener in place of
 * the default one, so each finished clip schedules the next.
 */
package com.evsalia.app.media;

import android.media.MediaPlayer;

import com.evsalia.app.MediaPlayerConfigurer;

class PlayerListener implements MediaPlayerConfigurer {
    final ShuffleAudioSource source;

    PlayerListener(ShuffleAudioSource source) {
        this.source = source;
    }

    @Override
    public void configure(MediaPlayer mediaPlayer) {
        mediaPlayer.setOnCompletionListener(source.completionListener);
    }
}
