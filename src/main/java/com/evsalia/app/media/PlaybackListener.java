/*
 * Calls playback.stop before reporting, so the AudioListener is told the outcome only after the
 * player has been released.
 */
package com.evsalia.app.media;

import android.media.MediaPlayer;

import com.evsalia.app.AudioListener;

/**
 * Ends a Playback and tells its listener how it ended.
 */
class PlaybackListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    final Playback playback;
    private final AudioListener listener;

    PlaybackListener(Playback playback, AudioListener listener) {
        this.playback = playback;
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playback.stop();
        listener.onFinished(true);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        playback.stop();
        listener.onFinished(false);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion and the listener is not told twice.
        return true;
    }
}
