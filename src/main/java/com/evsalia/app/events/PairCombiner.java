/*
 * Live combination of two dispatchers. The constructor hangs an InputEvent on each, so a change on
 * either emits again through this dispatcher.
 */
package com.evsalia.app.events;

/**
 * Its value is combine(first's value, second's value); either input changing tells its own
 * listeners the new value.
 */
public abstract class PairCombiner extends Dispatcher {

    private final Dispatcher first;
    private final Dispatcher second;

    protected PairCombiner(Dispatcher first, Dispatcher second) {
        this.first = first;
        this.second = second;
        deliver(first, new InputEvent(this));
        deliver(second, new InputEvent(this));
    }

    protected abstract Object combine(Object o1, Object o2);

    /**
     * The value is worked out from the inputs on each read, so there is nothing to store.
     */
    @Override
    protected void apply(Object input) {
    }

    @Override
    public Object read() {
        // combine gets first's value as o1 and second's as o2, so a combine that depends on order
        // sees the inputs in constructor order.
        return combine(first.read(), second.read());
    }
}
