/*
 * Runs the VPN as a foreground service. Each start command reads the stored user from the
 * database, turns it into a VpnProfile and hands it to CharonDaemon, while VpnStateService
 * receives CONNECTING, CONNECTED, DISCONNECTING or DISABLED and any error. The binding to
 * VpnStateService is requested in onCreate and arrives later through mServiceConnection, so a
 * profile that comes first waits in mPendingProfile. A daemon failure records the error and stops
 * the service, as does a start with DISCONNECT_ACTION or with no stored user.
 */
package org.strongswan.android.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.security.cert.X509Certificate;

import org.strongswan.android.R;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.ui.activity.StartActivity;

/**
 * Connects the stored profile through the IKEv2 daemon and reports the state to VpnStateService.
 * A start connects (ending a connection that is up first), DISCONNECT_ACTION disconnects.
 * Everything runs on the main thread; the daemon reports back there too.
 */
public class CharonVpnService extends VpnService implements CharonDaemon.Listener {

    /**
     * Intent action that makes onStartCommand stop the connection and the service instead of
     * connecting; VpnStateService.disconnect sends it.
     */
    public static final String DISCONNECT_ACTION = "org.strongswan.android.CharonVpnService.DISCONNECT";

    private static final String NOTIFICATION_CHANNEL = "org.strongswan.android.CharonVpnService.VPN_STATE";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Gets this service as its listener, which is how connected() and failed() are reached.
     */
    private final CharonDaemon mDaemon = new CharonDaemon(this);

    /**
     * Null until the binding requested in onCreate arrives; connect is only reached once it is
     * set.
     */
    private VpnStateService mService;
    /* the profile of the current connection, null if there is none */
    private VpnProfile mProfile;
    /* profile to connect once VpnStateService is bound */
    private VpnProfile mPendingProfile;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on VpnStateService.onBind returning its LocalBinder.
            mService = ((VpnStateService.LocalBinder) service).getService();
            // Connects the profile that a start command parked before the binding existed, then
            // drops it.
            if (mPendingProfile != null) {
                connect(mPendingProfile);
                mPendingProfile = null;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // BIND_AUTO_CREATE creates VpnStateService if needed; the binder arrives later through
        // mServiceConnection, so onStartCommand can run before it.
        bindService(new Intent(this, VpnStateService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent falls through to the connect path.
        if (intent != null && DISCONNECT_ACTION.equals(intent.getAction())) {
            stopConnection();
            return START_NOT_STICKY;
        }

        // ProfileRepository replaces this stored user on each successful profile download.
        ProfileResponse user = AppAdapter.database().profileDao().getUser();
        if (user == null) {
            stopConnection();
            return START_NOT_STICKY;
        }

        VpnProfile profile = new VpnProfile(user);
        // Goes foreground before connecting, in both the bound and the pending case.
        startForeground(NOTIFICATION_ID, buildNotification());
        if (mService != null) {
            connect(profile);
        } else {
            // Another start before the binding overwrites this, so only the newest profile is
            // connected.
            mPendingProfile = profile;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The daemon is always told to disconnect; DISABLED is reported only if a profile was
        // connected and the binding is still there.
        mDaemon.disconnect();
        if (mService != null && mProfile != null) {
            mService.setState(VpnStateService.State.DISABLED);
        }
        mProfile = null;
        // Unbinding comes after the last state report so VpnStateService is still reachable for
        // it.
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    @Override
    public void connected() {
        mService.setState(VpnStateService.State.CONNECTED);
    }

    @Override
    public void failed(VpnStateService.ErrorState error) {
        // The error is stored first; stopConnection only changes the state, so listeners see
        // DISABLED together with this error.
        mService.setError(error);
        stopConnection();
    }

    /**
     * Ends the current connection, if any, and hands the profile to the daemon.
     */
    private void connect(VpnProfile profile) {
        // A start while connected replaces the connection: the daemon disconnects without
        // DISCONNECTING or DISABLED being reported, and startConnection goes straight to
        // CONNECTING with NO_ERROR.
        if (mProfile != null) {
            mDaemon.disconnect();
        }
        mProfile = profile;
        mService.startConnection(profile);

        // An alias with no certificate in the KeyStore yields null, which is passed to the daemon
        // as it is.
        X509Certificate caCert = TrustedCertificateManager.getInstance()
                .getCACertificateFromAlias(profile.getCertificateAlias());
        mDaemon.connect(profile.getGateway(), profile.getUserCertificateAlias(), caCert);
    }

    /**
     * Ends the current connection, if any, and stops this service.
     */
    private void stopConnection() {
        // Cleared first so a stop before the binding arrives also cancels a parked profile.
        mPendingProfile = null;
        if (mProfile != null) {
            // Both changes are posted and listeners read the state when they run, so both
            // notifications can show DISABLED.
            mService.setState(VpnStateService.State.DISCONNECTING);
            mDaemon.disconnect();
            mProfile = null;
            mService.setState(VpnStateService.State.DISABLED);
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Notification of the foreground service; its action disconnects through StartActivity.
     */
    private Notification buildNotification() {
        // Channels exist from API 26; creating an existing channel again only updates it, so this
        // can run on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }

        Intent intent = new Intent(this, StartActivity.class);
        intent.setAction(StartActivity.DISCONNECT);
        // FLAG_IMMUTABLE exists from API 23, and API 31 and later require a mutability flag.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        // Request code 0 with an equal intent gives the same PendingIntent on every build.
        PendingIntent disconnect = PendingIntent.getActivity(this, 0, intent, flags);

        // Low importance and ongoing, so it shows without sound and cannot be swiped away; the
        // action has no icon.
        return new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(getString(R.string.vpn_connected))
                .setOngoing(true)
                .addAction(0, getString(R.string.disconnect), disconnect)
                .build();
    }
}
