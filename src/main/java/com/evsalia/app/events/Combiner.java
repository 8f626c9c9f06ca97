/*
 * Running fold over one input dispatcher. An InputEvent forwards each input value to this
 * dispatcher's emit, and apply stores combine(old value, input). For example, a summing combine
 * that starts at 0 holds 5 after inputs 2 and 3.
 */
package com.evsalia.app.events;

/**
 * Holds a value that starts as initial and becomes combine(value, input) each time the input
 * changes, then tells its own listeners.
 */
public abstract class Combiner extends Dispatcher {

    private Object value;

    protected Combiner(Object initial, Dispatcher input) {
        value = initial;
        deliver(input, new InputEvent(this));
    }

    protected abstract Object combine(Object o1, Object o2);

    @Override
    protected void apply(Object input) {
        value = combine(value, input);
    }

    @Override
    public Object read() {
        return value;
    }
}
