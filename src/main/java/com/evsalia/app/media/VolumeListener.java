/*
 * Forwards each volume value from the mixer to the source's player; a value that is not a Float
 * throws at the cast.
 */
package com.evsalia.app.media;

import com.evsalia.app.events.Event;

class VolumeListener implements Event {
    final ShuffleAudioSource source;

    VolumeListener(ShuffleAudioSource source) {
        this.source = source;
    }

    public void setVolume(Float volume) {
        source.player.setVolume(volume);
    }

    @Override
    public void onEvent(Object o) {
        setVolume((Float)o);
    }
}
