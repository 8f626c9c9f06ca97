/*
 * Hook that receives the MediaPlayer itself, so a caller can apply any of the player's setters.
 */
package com.evsalia.app;

import android.media.MediaPlayer;

/**
 * Runs on a MediaPlayer after AudioPlayer has set it up and before it is prepared.
 */
public interface MediaPlayerConfigurer {
    void configure(MediaPlayer mediaPlayer);
}
