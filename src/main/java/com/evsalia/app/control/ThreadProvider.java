/*
 * Lets the audio thread manager read and replace a holder's audio control.
 */
package com.evsalia.app.control;

import com.evsalia.app.AudioControl;

public interface ThreadProvider {

    AudioControl getControl();

    void setControl(AudioControl control);
}
