// Stand-in for the ad SDK's ad request (not served by any registry): holds the test devices named.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public final List<String> testDevices;

	private AdRequest(List<String> devices) {
		testDevices = devices;
	}

	public static class Builder {
		private final List<String> devices = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			devices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(devices);
		}
	}
}
