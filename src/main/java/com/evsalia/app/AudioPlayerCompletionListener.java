/*
 * Bridges a MediaPlayer completion to AudioPlayer.stop. The mediaPlayer argument is ignored, and
 * the stored AudioPlayer is stopped instead.
 */
package com.evsalia.app;

import android.media.MediaPlayer;

/**
 * AudioPlayer's own completion listener: a finished clip stops its player.
 */
class AudioPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayer player;

    AudioPlayerCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.stop();
    }
}
