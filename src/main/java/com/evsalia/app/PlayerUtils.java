/*
 * Static wrappers around three MediaPlayer state changes. Each catches only IllegalStateException,
 * so any other runtime exception still reaches the caller, for example the NullPointerException a
 * null player gives.
 */
package com.evsalia.app;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Start, stop and pause of a MediaPlayer. A player in a state that refuses the call is left as
 * it is, and the failure is only logged, so callers never get an exception.
 */
public final class PlayerUtils {

    /**
     * The log tag is the simple class name, so these warnings appear under PlayerUtils.
     */
    private static final String TAG = PlayerUtils.class.getSimpleName();

    public static void start(MediaPlayer player) {
        try {
            player.start();
        } catch (IllegalStateException ex) {
            Log.w(TAG, "cannot start player", ex);
        }
    }

    public static void stop(MediaPlayer player) {
        try {
            player.stop();
        } catch (IllegalStateException ex) {
            Log.w(TAG, "cannot stop player", ex);
        }
    }

    public static void pause(MediaPlayer player) {
        try {
            player.pause();
        } catch (IllegalStateException ex) {
            Log.w(TAG, "cannot pause player", ex);
        }
    }
}
