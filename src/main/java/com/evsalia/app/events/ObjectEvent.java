/*
 * Settable dispatcher with no combining. Each applied value overwrites the last, and read returns
 * the constructor's value until the first apply.
 */
package com.evsalia.app.events;

/**
 * Dispatcher that holds one value: apply stores it and read returns it.
 */
public class ObjectEvent extends Dispatcher {

    private Object value;

    public ObjectEvent(Object value) {
        this.value = value;
    }

    @Override
    protected void apply(Object value) {
        this.value = value;
    }

    @Override
    public Object read() {
        return value;
    }
}
