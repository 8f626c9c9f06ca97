/*
 * Keyed listener that turns a Boolean playing state into a view update: onEvent casts the value,
 * and onState posts an ImageUpdateRunnable through the activity.
 */
package com.belmero.echovox;

import com.evsalia.app.events.KeyedEvent;

class EchoCallback extends KeyedEvent {
    final MainActivity activity;

    /**
     * name becomes the key, so subscribing another listener under the same name replaces this one.
     */
    EchoCallback(MainActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    /**
     * Defers the update through postToHandler instead of changing views inside this call.
     */
    public void onState(Boolean playing) {
        activity.postToHandler(new ImageUpdateRunnable(this, playing));
    }

    @Override
    public void onEvent(Object o) {
        // Anything other than a Boolean event throws ClassCastException here.
        onState((Boolean)o);
    }
}
