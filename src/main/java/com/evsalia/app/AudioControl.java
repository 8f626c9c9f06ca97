/*
 * Contract of the audio source that the shared AudioThread holds as its control.
 */
package com.evsalia.app;

/**
 * Something that plays audio and can be started, stopped and paused.
 */
public interface AudioControl {
    void start();

    void stop();

    void pause();
}
