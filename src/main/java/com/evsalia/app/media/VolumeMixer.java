/*
 * Combiner whose mix keeps only the second value and drops the first, so combining null and 0.7
 * gives 0.7.
 */
package com.evsalia.app.media;

import com.evsalia.app.events.Combiner;
import com.evsalia.app.events.Dispatcher;

class VolumeMixer extends Combiner {
    final ShuffleAudioSource source;

    VolumeMixer(ShuffleAudioSource source, Float initial, Dispatcher input) {
        super(initial, input);
        this.source = source;
    }

    protected Float mix(Float left, Float right) {
        return right;
    }

    @Override
    protected Object combine(Object o1, Object o2) {
        return mix((Float)o1, (Float)o2);
    }
}
