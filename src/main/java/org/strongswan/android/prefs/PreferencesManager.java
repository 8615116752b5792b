/*
 * Reads and writes app flags, a session start time and a UUID in the private "app-prefs"
 * SharedPreferences file. Each setter writes at once with apply, which updates memory immediately
 * and saves to disk in the background. Instances opened from any Context of the app share the same
 * file, so a value set through one is read by the others.
 */
package org.strongswan.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App state kept in SharedPreferences. Unset values read as false, 0 or null.
 */
public class PreferencesManager {

    /**
     * Renaming the file or any key below leaves values stored under the old name unread.
     */
    private static final String PREFS_NAME = "app-prefs";

    private static final String KEY_NEED_TO_SCROLL = "need_to_scroll";
    private static final String KEY_THREATS_BLOCKED = "threats_blocked";
    private static final String KEY_SESSION_START_TIME = "session_start_time";
    private static final String KEY_VPN_CONNECTED = "vpn_connected";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_CERT_INSTALLED = "cert_installed";

    private final SharedPreferences mPreferences;

    public PreferencesManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isNeedToScroll() {
        return mPreferences.getBoolean(KEY_NEED_TO_SCROLL, false);
    }

    public void setIsNeedToScroll(boolean needToScroll) {
        mPreferences.edit().putBoolean(KEY_NEED_TO_SCROLL, needToScroll).apply();
    }

    public boolean isThreatsBlocked() {
        return mPreferences.getBoolean(KEY_THREATS_BLOCKED, false);
    }

    public void setIsThreatsBlocked(boolean threatsBlocked) {
        mPreferences.edit().putBoolean(KEY_THREATS_BLOCKED, threatsBlocked).apply();
    }

    /**
     * Reads 0 when unset or after clearSessionStartTime, so 0 is the only sign of no session.
     */
    public long getSessionStartTime() {
        return mPreferences.getLong(KEY_SESSION_START_TIME, 0);
    }

    public void setSessionStartTime(long sessionStartTime) {
        mPreferences.edit().putLong(KEY_SESSION_START_TIME, sessionStartTime).apply();
    }

    /**
     * Removes the key rather than writing 0; the getter then falls back to its default of 0.
     */
    public void clearSessionStartTime() {
        mPreferences.edit().remove(KEY_SESSION_START_TIME).apply();
    }

    public boolean getIsVpnConnected() {
        return mPreferences.getBoolean(KEY_VPN_CONNECTED, false);
    }

    public void setIsVpnConnected(boolean vpnConnected) {
        mPreferences.edit().putBoolean(KEY_VPN_CONNECTED, vpnConnected).apply();
    }

    /**
     * Null until setUUID is called; Host.storeProfile sets it to the stored profile's uuid.
     */
    public String getUUID() {
        return mPreferences.getString(KEY_UUID, null);
    }

    public void setUUID(String uuid) {
        mPreferences.edit().putString(KEY_UUID, uuid).apply();
    }

    public boolean isCertInstalled() {
        return mPreferences.getBoolean(KEY_CERT_INSTALLED, false);
    }

    public void setIsCertInstalled(boolean certInstalled) {
        mPreferences.edit().putBoolean(KEY_CERT_INSTALLED, certInstalled).apply();
    }
}
