/*
 * Callback for audio failures that carries only a text message and no error code.
 */
package com.evsalia.app;

/**
 * Told of an audio error, as a message for the user.
 */
public interface ErrorListener {
    void onError(String message);
}
