package com.LorraLix.ads;

/**
 * Every banner request in AdBanner adds each of these ids, so these devices get test ads.
 */
public class AdTestDevices
{
  // Devices that are registered to receive test ads.
  public static final String [] TEST_DEVICE_IDS =
  {
    "11C4CCD39B518B041C4858648D1CE4BD",
    "340430D8B2CD21FF73669265199D16CD",
    "F4D683F719B47A6038273D4959A09DF2",
    "B95BCBB8DC3DBDEBBE013781E9D18BAD",
    "0D09F0AAC8F40C5CF11DF1D52FC484A7"
  };
}
