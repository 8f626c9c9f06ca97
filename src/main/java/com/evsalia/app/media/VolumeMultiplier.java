/*
 * Combines two volume dispatchers into their product, so 0.5 and 0.8 give 0.4; a null on either
 * side throws on unboxing.
 */
package com.evsalia.app.media;

import com.evsalia.app.events.Dispatcher;
import com.evsalia.app.events.PairCombiner;

class VolumeMultiplier extends PairCombiner {
    final ShuffleAudioSource source;

    VolumeMultiplier(ShuffleAudioSource source, Dispatcher first, Dispatcher second) {
        super(first, second);
        this.source = source;
    }

    protected Float mix(Float left, Float right) {
        return left * right;
    }

    @Override
    protected Object combine(Object o1, Object o2) {
        return mix((Float)o1, (Float)o2);
    }
}
