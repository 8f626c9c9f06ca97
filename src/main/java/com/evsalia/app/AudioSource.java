/*
 * Keeps a playing flag behind an event dispatcher: start emits true only while not playing, stop
 * emits false only while playing, and the dispatcher's apply step stores the flag and calls
 * onStart or onStop, which subclasses supply.
 */
package com.evsalia.app;

import com.evsalia.app.events.Dispatcher;

public abstract class AudioSource extends Dispatcher implements AudioControl {

    private Boolean playing = false;

    private void emitState(Boolean isPlaying) {
        emit(isPlaying);
    }

    @Override
    public final void start() {
        if (!playing)
            emitState(true);
    }

    @Override
    public final void stop() {
        if (playing)
            emitState(false);
    }

    @Override
    protected void apply(Object state) {
        setPlaying((Boolean)state);
    }

    public synchronized void dispatch(Boolean state, Object source) {
        super.dispatch(state, source);
    }

    /**
     * Narrows the state to Boolean; a non-Boolean state throws ClassCastException at this cast.
     */
    @Override
    public void dispatch(Object state, Object source) {
        dispatch((Boolean)state, source);
    }

    @Override
    public Object read() {
        return isPlaying();
    }

    protected abstract void onStop();

    protected abstract void onStart();

    public final Boolean isPlaying() {
        return playing;
    }

    /**
     * Synchronized so storing the flag and running its hook stay paired; a null value throws on
     * unboxing after it is stored.
     */
    protected final synchronized void setPlaying(Boolean isPlaying) {
        playing = isPlaying;
        if (playing) {
            onStart();
        } else {
            onStop();
        }
    }
}
