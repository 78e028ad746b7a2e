package com.LorraLix.BLPowerPointRemote.jobs;

import com.LorraLix.BLPowerPointRemote.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import pcserver.PcServer;

/** The phone's Wi-Fi on loopback and the stand-in PC serving a fresh folder, for each job test. */
public abstract class StandInJobs {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected PcServer server;

	@Before
	public void startStandIn() throws Exception {
		AppHost.wifiOnLoopback();
		server = AppHost.server(folder.getRoot(), null, null);
	}

	@After
	public void stopStandIn() {
		AppHost.finish();
		server.close();
	}
}
