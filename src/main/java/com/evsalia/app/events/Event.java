/*
 * Single-method listener type that dispatchers call, implemented by input forwarders and keyed
 * callbacks alike.
 */
package com.evsalia.app.events;

/**
 * Listener of a Dispatcher; it gets the dispatcher's value after each change.
 */
public interface Event {
    void onEvent(Object value);
}
