package com.belmero.echovox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belmero.echovox.classic.R;
import com.evsalia.app.AudioThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	@After
	public void tearDown() {
		Host.tearDown();
	}

	@Test
	public void startOpensMainScreenAndSharesAudioSource() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(first.findViewById(R.id.slidedTabLeft));
		assertNotNull(first.findViewById(R.id.slidedTabRight));
		assertNotNull(first.findViewById(R.id.jogView));
		assertNotNull(first.findViewById(R.id.btnStartStop));
		assertNotNull(first.findViewById(R.id.btnMenu));
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(first.getAudioSource(), second.getAudioSource());
		assertSame(first.getAudioSource(), AudioThreadManager.audioThreadControl);
	}
}
