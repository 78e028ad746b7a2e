// Stand-in for the ad SDK's banner sizes (not served by any registry).
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
