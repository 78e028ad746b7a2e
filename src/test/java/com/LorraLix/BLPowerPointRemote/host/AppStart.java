package com.LorraLix.BLPowerPointRemote.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start (README): launches the app under Robolectric and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		System.out.println(AppHost.describe(AppHost.launch()));
	}
}
