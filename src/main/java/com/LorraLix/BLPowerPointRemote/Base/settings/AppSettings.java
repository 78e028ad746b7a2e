package com.LorraLix.BLPowerPointRemote.Base.settings;

import android.content.Context;
import android.graphics.Color;

import com.LorraLix.BLPowerPointRemote.Base.common.ConnectionInfo;
import com.LorraLix.prefs.Preferences;
import com.LorraLix.common.library.utils.SystemUtils;

/**
 * Typed accessors over Preferences. Device entries are keyed by the editor value and the index, so
 * editor 2, index 0 gives keys such as "2-DeviceInfo0-Name".
 */
public class AppSettings extends Preferences {

    public AppSettings(Context context) {
        super(context);
    }

    /**
     * Reads the same "KeepScreenOn" key that setKeepScreenOn writes, and returns false when it was
     * never set.
     */
    public boolean getEditor() {
        return super.getBoolean("KeepScreenOn", false);
    }

    public boolean setScreenOrientation(int value) {
        return super.putInt("ScreenOrientation", value);
    }

    /**
     * getDeviceInfo uses this count as its upper bound, so an entry written with setDeviceInfo is
     * readable only while its index is below this count.
     */
    public boolean setDeviceInfoCount(int editor, int count) {
        final String key = String.format("%d-DeviceInfoCount", editor);
        return super.putInt(key, count);
    }

    /**
     * Returns false without writing for a negative index or null info. Otherwise it writes six
     * keys and returns true whatever the individual puts return. The stored count is left
     * unchanged.
     */
    public boolean setDeviceInfo(int editor, int index, ConnectionInfo deviceInfo) {
        if (index < 0 || deviceInfo == null) {
            return false;
        }

        String key1 = String.format("%d-DeviceInfo%d-Name", editor, index);
        super.putString(key1, deviceInfo.name);

        String key2 = String.format("%d-DeviceInfo%d-IPAddr", editor, index);
        super.putString(key2, deviceInfo.host);

        String key3 = String.format("%d-DeviceInfo%d-Port", editor, index);
        super.putInt(key3, deviceInfo.port);

        String key4 = String.format("%d-DeviceInfo%d-MACAddr", editor, index);
        super.putString(key4, deviceInfo.address);

        String key5 = String.format("%d-DeviceInfo%d-UserName", editor, index);
        super.putString(key5, deviceInfo.user);

        String key6 = String.format("%d-DeviceInfo%d-Password", editor, index);
        super.putString(key6, deviceInfo.password);

        return true;
    }

    /**
     * The key is the app version name, so a flag stored under one version is not seen by another,
     * and reads default to true after the version name changes.
     */
    public boolean isContextFlagEnabled(Context context) {
        final String ver = SystemUtils.getAppVersionName(context);
        return super.getBoolean(ver, true);
    }

    public boolean setContextFlag(Context context, boolean enabled) {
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
     * Returns null for an index outside 0..count-1. Missing string fields come back null and a
     * missing port comes back as 3840.
     */
    public ConnectionInfo getDeviceInfo(int editor, int index) {
        if (index < 0 || index >= getDeviceInfoCount(editor)) {
            return null;
        }

        ConnectionInfo info = new ConnectionInfo(editor);

        String key1 = String.format("%d-DeviceInfo%d-Name", editor, index);
        info.name = super.getString(key1, null);

        String key2 = String.format("%d-DeviceInfo%d-IPAddr", editor, index);
        info.host = super.getString(key2, null);

        String key3 = String.format("%d-DeviceInfo%d-Port", editor, index);
        info.port = super.getInt(key3, 3840);

        String key4 = String.format("%d-DeviceInfo%d-MACAddr", editor, index);
        info.address = super.getString(key4, null);

        String key5 = String.format("%d-DeviceInfo%d-UserName", editor, index);
        info.user = super.getString(key5, null);

        String key6 = String.format("%d-DeviceInfo%d-Password", editor, index);
        info.password = super.getString(key6, null);

        return info;
    }

    public boolean setPenColor(int value) {
        return super.putInt("PenColor", value);
    }

    public boolean setScrollSlideViewLayout(boolean value) {
        return super.putBoolean("ScrollSlideViewLayout", value);
    }

    public int getDeviceInfoCount(int editor) {
        final String key = String.format("%d-DeviceInfoCount", editor);
        return super.getInt(key, 0);
    }

    /**
     * Defaults to true when never set, as isOverlayScreen does.
     */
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
