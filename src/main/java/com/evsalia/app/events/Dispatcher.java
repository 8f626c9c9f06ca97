/*
 * Holds a value behind apply and read and keeps a list of Event listeners. dispatch stores a
 * value, then passes read() to every listener except the caller, so the listener that made the
 * change is not echoed back; emit does the same with no caller excluded.
 */
package com.evsalia.app.events;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Dispatcher {

    private final ArrayList listeners = new ArrayList();

    public static Dispatcher of(Object value) {
        return new ObjectEvent(value);
    }

    protected void deliver(Dispatcher receiver, Event event) {
        receiver.attach(event);
    }

    // replaces any listener registered under the same key
    public void subscribe(KeyedEvent event) {
        // Every earlier KeyedEvent with an equal key is removed; i-- keeps the loop from skipping
        // the element shifted into the removed slot.
        String key = event.key;
        for (int i = 0; i < listeners.size(); i++) {
            Event l = (Event) listeners.get(i);
            if (l instanceof KeyedEvent) {
                KeyedEvent existing = (KeyedEvent) l;
                if (existing.key.equals(key)) {
                    listeners.remove(i);
                    i--;
                }
            }
        }

        listeners.add(event);
    }

    public void attach(Event event) {
        listeners.add(event);
    }

    protected abstract void apply(Object value);

    public void dispatch(Object value, Object caller) {
        apply(value);
        notifyOthers(caller);
    }

    public abstract Object read();

    public void emit(Object value) {
        dispatch(value, null);
    }

    public void notifyOthers(Object caller) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            Event l = (Event) it.next();
            if (l != caller) {
                l.onEvent(read());
            }
        }
    }
}
