/*
 * Typed reads and writes of app settings, each mapped to one stored key with a default for when
 * the key is absent. Saved connections are numbered per server type. getDeviceInfo only returns an
 * entry whose index is below the count stored by setDeviceInfoCount, and setDeviceInfo never
 * changes that count. The first-start flag is stored under the app's version name, so each new
 * version starts with no stored flag.
 */
package com.LorraLix.BLPowerPointRemote.Base.settings;

import android.content.Context;
import android.graphics.Color;

import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.prefs.Preferences;
import com.LorraLix.common.library.utils.SystemUtils;

/**
 * Typed accessors over Preferences. Device entries are keyed by the server type and the index, so
 * type 1, index 0 gives keys such as "1-DeviceInfo0-Name".
 */
public class AppSettings extends Preferences {

    public AppSettings(Context context) {
        super(context);
    }

    public boolean isKeepScreenOn() {
        return super.getBoolean("KeepScreenOn", false);
    }

    public boolean setScreenOrientation(int value) {
        return super.putInt("ScreenOrientation", value);
    }

    /**
     * This count is the only bound getDeviceInfo checks, so after adding an entry at index n the
     * count must be raised to at least n + 1. Lowering it hides higher entries but leaves their
     * keys stored.
     */
    public boolean setDeviceInfoCount(int type, int count) {
        return super.putInt(String.format("%d-DeviceInfoCount", type), count);
    }

    /**
     * Writes the six fields under keys built from type and index, ignoring each put's result, so
     * it returns true whenever index is non-negative and deviceInfo is non-null. It does not
     * update the count.
     */
    public boolean setDeviceInfo(int type, int index, ConnectionInfo deviceInfo) {
        if (index < 0 || deviceInfo == null) {
            return false;
        }

        super.putString(String.format("%d-DeviceInfo%d-Name", type, index), deviceInfo.name);
        super.putString(String.format("%d-DeviceInfo%d-IPAddr", type, index), deviceInfo.host);
        super.putInt(String.format("%d-DeviceInfo%d-Port", type, index), deviceInfo.port);
        super.putString(String.format("%d-DeviceInfo%d-MACAddr", type, index), deviceInfo.address);
        super.putString(String.format("%d-DeviceInfo%d-UserName", type, index), deviceInfo.user);
        super.putString(String.format("%d-DeviceInfo%d-Password", type, index), deviceInfo.password);

        return true;
    }

    /**
     * Reads the flag keyed by the version name, defaulting to true. It stays true until
     * setFirstStartOfVersion(context, false) runs under the same version name, and a new version
     * name reads a new, unset key.
     */
    public boolean isFirstStartOfVersion(Context context) {
        final String ver = SystemUtils.getAppVersionName(context);
        return super.getBoolean(ver, true);
    }

    public boolean setFirstStartOfVersion(Context context, boolean enabled) {
        final String ver = SystemUtils.getAppVersionName(context);
        return super.putBoolean(ver, enabled);
    }

    public boolean setKeepScreenOn(boolean value) {
        return super.putBoolean("KeepScreenOn", value);
    }

    public int getScreenOrientation() {
        return super.getInt("ScreenOrientation", 0);
    }

    /**
     * An index of 0 with no stored count returns null, because the count defaults to 0. For a
     * valid index, any field that was never written comes back as null, and the port comes back as
     * 3840.
     */
    public ConnectionInfo getDeviceInfo(int type, int index) {
        if (index < 0 || index >= getDeviceInfoCount(type)) {
            return null;
        }

        // The entry's type is not stored in its own key; it comes from the type argument.
        ConnectionInfo info = new ConnectionInfo(type);

        info.name = super.getString(String.format("%d-DeviceInfo%d-Name", type, index), null);
        info.host = super.getString(String.format("%d-DeviceInfo%d-IPAddr", type, index), null);
        info.port = super.getInt(String.format("%d-DeviceInfo%d-Port", type, index), 3840);
        info.address = super.getString(String.format("%d-DeviceInfo%d-MACAddr", type, index), null);
        info.user = super.getString(String.format("%d-DeviceInfo%d-UserName", type, index), null);
        info.password = super.getString(String.format("%d-DeviceInfo%d-Password", type, index), null);

        return info;
    }

    public boolean setPenColor(int value) {
        return super.putInt("PenColor", value);
    }

    public boolean setScrollSlideViewLayout(boolean value) {
        return super.putBoolean("ScrollSlideViewLayout", value);
    }

    public int getDeviceInfoCount(int type) {
        return super.getInt(String.format("%d-DeviceInfoCount", type), 0);
    }

    public boolean isScrollSlideViewLayout() {
        return super.getBoolean("ScrollSlideViewLayout", true);
    }

    public boolean setOverlayScreen(boolean value) {
        return super.putBoolean("OverlayScreen", value);
    }

    public boolean isOverlayScreen() {
        return super.getBoolean("OverlayScreen", true);
    }

    public boolean setDrawByMouseSimulation(boolean value) {
        return super.putBoolean("DrawByMouseSimulation", value);
    }

    public int getPenColor() {
        return super.getInt("PenColor", Color.RED);
    }

    /**
     * Where the Wi-Fi scan sends its announcement: every host on the network unless set.
     */
    public String getBroadcastAddress() {
        return super.getString("BroadcastAddress", "255.255.255.255");
    }

    public boolean isDrawByMouseSimulation() {
        return super.getBoolean("DrawByMouseSimulation", false);
    }

}
