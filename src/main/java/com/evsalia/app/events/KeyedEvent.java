/*
 * Base for listeners that carry a string key. The key is fixed at construction and visible only
 * inside this package.
 */
package com.evsalia.app.events;

/**
 * Event with a key; Dispatcher.subscribe replaces an earlier listener under the same key.
 */
public abstract class KeyedEvent implements Event {

    final String key;

    protected KeyedEvent(String key) {
        this.key = key;
    }
}
