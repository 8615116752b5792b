package org.strongswan.android.logic;

import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;

/**
 * Stand-in for the IKEv2 daemon. A real build hands the profile to the native daemon (libcharon
 * via JNI), which can't run here. This one only looks up the gateway on a background thread and
 * needs a user-certificate alias, then reports the connection up or the error. No IKE exchange
 * takes place, so the CA certificate is taken but not used.
 */
public class CharonDaemon {

    /**
     * Called on the main thread, only for the current connection.
     */
    public interface Listener {
        void connected();

        void failed(VpnStateService.ErrorState error);
    }

    private final Listener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /* changed on the main thread by connect and disconnect; outdated reports are dropped */
    private int mSession;

    public CharonDaemon(Listener listener) {
        mListener = listener;
    }

    /**
     * Starts a connection to the gateway. Call on the main thread.
     *
     * @param caCert CA certificate of the gateway, may be null
     */
    public void connect(final String gateway, final String userCertAlias, final X509Certificate caCert) {
        final int session = ++mSession;
        new Thread(() -> {
            VpnStateService.ErrorState error = VpnStateService.ErrorState.NO_ERROR;
            if (gateway == null || gateway.isEmpty()) {
                error = VpnStateService.ErrorState.LOOKUP_FAILED;
            } else {
                try {
                    InetAddress.getByName(gateway);
                } catch (UnknownHostException ex) {
                    error = VpnStateService.ErrorState.LOOKUP_FAILED;
                }
            }
            if (error == VpnStateService.ErrorState.NO_ERROR
                    && (userCertAlias == null || userCertAlias.isEmpty())) {
                error = VpnStateService.ErrorState.AUTH_FAILED;
            }

            final VpnStateService.ErrorState result = error;
            mHandler.post(() -> {
                if (session != mSession) {
                    return;
                }
                if (result == VpnStateService.ErrorState.NO_ERROR) {
                    mListener.connected();
                } else {
                    mListener.failed(result);
                }
            });
        }).start();
    }

    /**
     * Ends the current connection; a pending report of it is dropped. Call on the main thread.
     */
    public void disconnect() {
        mSession++;
    }
}
