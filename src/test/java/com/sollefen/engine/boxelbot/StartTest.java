/*
 * Starts the game through Launcher and checks that it ends on the main launcher's main screen,
 * tearing the held controller down after each test.
 */
package com.sollefen.engine.boxelbot;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void close() {
		Launcher.sController.pause().stop().destroy();
	}

	@Test
	public void splashLeadsToTheMainMenu() {
		Launcher.start();
		assertTrue(Launcher.engine().getMainLauncher().isMain());
	}
}
