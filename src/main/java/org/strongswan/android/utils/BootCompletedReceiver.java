/*
 * Restarts the VPN service after the device boots or reboots, but only when the stored preferences
 * say the VPN was connected. onReceive checks the broadcast action and that saved flag, then hands
 * off to restartVpn. restartVpn asks VpnService.prepare whether user consent is still needed, and
 * starts CharonVpnService only when prepare returns null, which means consent was already granted.
 */
package org.strongswan.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.util.Log;

import org.strongswan.android.R;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.logic.CharonVpnService;

import timber.log.Timber;

public class BootCompletedReceiver extends BroadcastReceiver {

    /**
     * Both action constants are compared with equals against the incoming action, so a broadcast
     * with a null action matches neither and is ignored.
     */
    private final String BOOT_COMPLETED = Intent.ACTION_BOOT_COMPLETED;
    private final String REBOOT = Intent.ACTION_REBOOT;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Start auto reconnect service on device boot up or after reboot
        if ((BOOT_COMPLETED.equals(intent.getAction()) || REBOOT.equals(intent.getAction()))
                && AppAdapter.prefs().getIsVpnConnected()) {
            Log.d("BootReceiver", "Boot completed");
            restartVpn(context);
        }
    }

    private void restartVpn(Context context) {
        // check NULL Intent to start VPN service
        Intent vpnIntent;
        try {
            // prepare returns an Intent when the user must still approve the VPN; in that case
            // nothing is started. If it throws IllegalStateException or NullPointerException, a
            // message is logged and the method returns early.
            vpnIntent = VpnService.prepare(context);
            Log.d("BootReceiver", "Preparing VPN Service");
        } catch (IllegalStateException ise) {
            Timber.d(AppAdapter.resources().getString(R.string.vpn_not_supported_during_lockdown));
            return;
        } catch (NullPointerException ne) {
            Timber.d(AppAdapter.resources().getString(R.string.vpn_not_supported));
            return;
        }

        if (vpnIntent == null) {
            Intent serviceIntent = new Intent(context, CharonVpnService.class);
            // OREO need to call this method when in the background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }

            Log.d("BootReceiver", "Starting VPN Service");
        }
    }

}
