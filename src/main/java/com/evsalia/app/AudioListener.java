/*
 * Callback that Playback reports to through PlaybackListener, once for each file played.
 */
package com.evsalia.app;

/**
 * Told once when a recording or a playback ends, with whether it succeeded.
 */
public interface AudioListener {
    void onFinished(boolean success);
}
