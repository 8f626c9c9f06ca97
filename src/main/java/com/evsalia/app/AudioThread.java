/*
 * Named thread that carries one AudioControl for its whole life. getControl always returns that
 * same instance, and isActive is true only between start and the thread's end.
 */
package com.evsalia.app;

/**
 * The shared audio thread that AudioThreadManager starts once. It holds the control that every
 * provider then shares.
 */
public final class AudioThread extends Thread {

    private final AudioControl control;

    public AudioThread(AudioControl control) {
        super("AudioThread");
        this.control = control;
    }

    public AudioControl getControl() {
        return control;
    }

    public boolean isActive() {
        return isAlive();
    }
}
