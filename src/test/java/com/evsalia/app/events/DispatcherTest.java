/*
 * Checks Dispatcher's delivery rules with a small keyed listener and two combiners. Listeners are
 * replaced by key, the caller of a change is skipped, and combiners recompute from their inputs.
 */
package com.evsalia.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DispatcherTest {

	/** Keeps the last value it was told. */
	static final class Heard extends KeyedEvent {
		/**
		 * Stays null until an event arrives, which is how the tests prove that a listener was
		 * skipped.
		 */
		Object value;

		Heard(String key) {
			super(key);
		}

		@Override
		public void onEvent(Object value) {
			this.value = value;
		}
	}

	static final class Sum extends PairCombiner {
		Sum(Dispatcher first, Dispatcher second) {
			super(first, second);
		}

		@Override
		protected Object combine(Object o1, Object o2) {
			return (Integer) o1 + (Integer) o2;
		}
	}

	static final class Total extends Combiner {
		Total(Object initial, Dispatcher input) {
			super(initial, input);
		}

		@Override
		protected Object combine(Object o1, Object o2) {
			return (Integer) o1 + (Integer) o2;
		}
	}

	@Test
	public void subscribeReplacesTheListenerUnderTheSameKey() {
		Dispatcher d = Dispatcher.of(0);
		Heard earlier = new Heard("button");
		Heard later = new Heard("button");
		Heard other = new Heard("other");
		d.subscribe(earlier);
		d.subscribe(other);
		d.subscribe(later);
		// earlier shares the key button with later, so subscribing later replaced it; other keeps
		// its own key and still hears 5.
		d.emit(5);
		assertNull(earlier.value);
		assertEquals(5, later.value);
		assertEquals(5, other.value);
	}

	@Test
	public void callerGetsNoEchoOfItsOwnChange() {
		Dispatcher d = Dispatcher.of(0);
		Heard caller = new Heard("caller");
		Heard other = new Heard("other");
		d.attach(caller);
		d.attach(other);
		// Passing caller as the source skips it, while other hears 7 and the stored value becomes
		// 7.
		d.dispatch(7, caller);
		assertNull(caller.value);
		assertEquals(7, other.value);
		assertEquals(7, d.read());
	}

	@Test
	public void combinersFollowTheirInputs() {
		Dispatcher a = Dispatcher.of(1);
		Dispatcher b = Dispatcher.of(2);
		Sum sum = new Sum(a, b);
		Heard heard = new Heard("sum");
		sum.attach(heard);
		// The pair has a value at once: 1 + 2 = 3. Each emit recomputes from both current values:
		// 1 + 10 = 11, then 4 + 10 = 14.
		assertEquals(3, sum.read());
		b.emit(10);
		assertEquals(11, heard.value);
		a.emit(4);
		assertEquals(14, heard.value);

		Total total = new Total(100, a);
		// Total starts at 100 and ignores a's current 4. Each later emit is added to the running
		// value, so 100 + 5 + 6 = 111.
		assertEquals(100, total.read());
		a.emit(5);
		a.emit(6);
		assertEquals(111, total.read());
	}
}
