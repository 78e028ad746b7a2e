/*
 * Plain holder pairing an IPv4 dotted string with a MAC string; both fields are public and
 * mutable.
 */
package com.LorraLix.common.library.utils;

public class NetworkAddress
{
  public String ipAddress  = null;      // e.g. "192.168.1.1"
  public String macAddress = null;      // "0A:1B:2C:3D:4E:5F"

  public NetworkAddress (String ipAddr, String macAddr)
  {
    this.ipAddress = ipAddr;
    this.macAddress = macAddr;
  }
}
