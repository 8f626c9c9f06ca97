package com.belmero.echovox;

import com.evsalia.app.events.KeyedEvent;

class PlaybackCallback extends KeyedEvent {
    final MainActivity activity;

    PlaybackCallback(MainActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    public void onState(Boolean playing) {
        // The playButton highlight is the inverse of the playing state, and a null state throws
        // on unboxing.
        activity.setTabHighlight(activity.playButton, !playing);
    }

    @Override
    public void onEvent(Object o) {
        onState((Boolean)o);
    }
}
