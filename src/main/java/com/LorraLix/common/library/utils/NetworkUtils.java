/*
 * Queries Wi-Fi state: whether the Wi-Fi network is connected, and the current Wi-Fi IPv4 and MAC
 * addresses. The address result is null when Wi-Fi is off, no connection info exists or no address
 * is assigned.
 */
package com.LorraLix.common.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.LorraLix.log.Logger;

public class NetworkUtils
{
  public static boolean isWifiConnected (Context context)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);

    NetworkInfo networkInfo = connectivityManager.getNetworkInfo (ConnectivityManager.TYPE_WIFI);

    return (networkInfo != null && networkInfo.isConnected ());
  }

  @SuppressLint ("DefaultLocale")
  public static NetworkAddress getWifiAddress (Context context)
  {
    WifiManager wifiManager = (WifiManager) context.getSystemService (Context.WIFI_SERVICE);

    if (wifiManager == null || wifiManager.isWifiEnabled () == false)
    {
      return null;
    }

    WifiInfo wifiInfo = wifiManager.getConnectionInfo ();

    if (wifiInfo == null)
    {
      return null;
    }

    int ipAddress = wifiInfo.getIpAddress ();
    // Zero means no address has been assigned.
    if (ipAddress == 0)
    {
      return null;
    }

    String result = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);

    Logger.debug ("CommonLibrary", "WiFi ipAddr: " + result);

    // The MAC string is uppercased using the default locale.
    return (new NetworkAddress (result, wifiInfo.getMacAddress ().toUpperCase ()));
  }
}
