/*
 * Makes one dispatcher a listener of another: each value it receives is emitted again on owner.
 */
package com.evsalia.app.events;

/**
 * Passes an input's new value on to the dispatcher that combines it.
 */
class InputEvent implements Event {
    final Dispatcher owner;

    InputEvent(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Object value) {
        owner.emit(value);
    }
}
