package com.belmero.echovox;

import com.evsalia.app.events.KeyedEvent;

class PlaybackCallback extends KeyedEvent {
    final MainActivity activity;

    PlaybackCallback(MainActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    public void onState(Boolean playing) {
        // The echoButton highlight is the inverse of the playing state, and a null state throws on
        // unboxing.
        activity.setTabHighlight(activity.echoButton, !playing);
    }

    @Override
    public void onEvent(Object o) {
        onState((Boolean)o);
    }
}
