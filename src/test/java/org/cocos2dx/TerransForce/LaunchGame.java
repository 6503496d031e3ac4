package org.cocos2dx.TerransForce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: Robolectric stands in for Android and launches TerransForce as Android
 * does (create, start, resume). Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchGame {

	@Test
	public void start() {
		Robolectric.buildActivity(TerransForce.class).create().start().resume();
	}
}
