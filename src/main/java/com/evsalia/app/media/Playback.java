/*
 * Holds at most one MediaPlayer. play releases the previous one, wires a fresh PlaybackListener to
 * a new player, and then sets the file, prepares and starts it synchronously. All three methods
 * share the object's lock, so a play and a stop from different threads run one after the other.
 */
package com.evsalia.app.media;

import android.media.MediaPlayer;

import com.evsalia.app.AudioListener;

import java.io.File;

/**
 * Plays one recording file whole. The listener is told once: true when the file ends by itself,
 * false when it cannot be played. Stopping tells it nothing.
 */
final class Playback {

    private MediaPlayer player = null;

    public synchronized void play(File file, AudioListener listener) {
        stop();
        player = new MediaPlayer();
        PlaybackListener playbackListener = new PlaybackListener(this, listener);
        player.setOnCompletionListener(playbackListener);
        player.setOnErrorListener(playbackListener);
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (Exception ex) {
            // A failure during setup goes through the listener's error path, which releases the
            // player and reports false, exactly as a MediaPlayer error callback would.
            playbackListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
