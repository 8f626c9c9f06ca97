/*
 * Fans audio control calls out to child controls in the order they were added: starting or
 * stopping this source starts or stops each child, and pause pauses each one.
 */
package com.evsalia.app.media;

import com.evsalia.app.AudioControl;
import com.evsalia.app.AudioSource;

import java.util.ArrayList;

public class ListAudioSource extends AudioSource {

    /**
     * Raw list of AudioControl children; duplicates are kept, and each copy gets every call.
     */
    private final ArrayList sources = new ArrayList();
    /**
     * Nothing in this class sets locked to true, so addSource always appends.
     */
    private boolean locked = false;

    public ListAudioSource() {
        super();
    }

    public synchronized void addSource(AudioControl ac) {
        // addSource does nothing while locked is true.
        if (locked)
            return;
        sources.add(ac);
    }

    @Override
    public synchronized void pause() {
        for (Object o : sources) {
            ((AudioControl)o).pause();
        }
    }

    @Override
    public synchronized void onStart() {
        for (Object o : sources) {
            ((AudioControl)o).start();
        }
    }

    @Override
    public synchronized void onStop() {
        for (Object o : sources) {
            ((AudioControl)o).stop();
        }
    }
}
