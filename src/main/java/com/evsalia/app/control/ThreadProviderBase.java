package com.evsalia.app.control;

import com.evsalia.app.AudioControl;
import com.evsalia.app.AudioSource;
import com.evsalia.app.AudioThreadManager;

public abstract class ThreadProviderBase implements ThreadProvider {
    private AudioControl control = null;

    private AudioControl bind(AudioControl control) {
        return control;
    }

    /**
     * Makes the source that the audio thread is started with.
     */
    public abstract AudioSource create();

    /**
     * Creates the source on the first call; later calls give the control that is set.
     */
    @Override
    public AudioControl getControl() {
        if (control == null)
            control = create();
        return control;
    }

    @Override
    public void setControl(AudioControl control) {
        this.control = bind(control);
    }

    public AudioControl requireControl() {
        // The first call without a control starts or binds the audio thread, which then sets
        // control through setControl.
        if (control == null)
            AudioThreadManager.bindThread(this);
        return control;
    }
}
