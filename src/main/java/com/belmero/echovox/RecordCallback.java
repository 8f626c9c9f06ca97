package com.belmero.echovox;

import com.evsalia.app.events.KeyedEvent;

class RecordCallback extends KeyedEvent {
    final MainActivity activity;

    RecordCallback(MainActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    public void onState(Boolean recording) {
        // The echoButton highlight is the inverse of the recording state, and a null state throws
        // on unboxing.
        activity.setTabHighlight(activity.echoButton, !recording);
    }

    @Override
    public void onEvent(Object o) {
        onState((Boolean)o);
    }
}
