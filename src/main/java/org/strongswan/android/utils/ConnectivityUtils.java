/*
 * Reports network connectivity changes to one listener through a shared broadcast receiver that is
 * created on first use. getInstance returns a single process-wide instance. getConnectReceiver
 * stores the listener and returns the same receiver on every call, which the caller then
 * registers. On each broadcast the receiver polls isConnected and passes the result to whichever
 * listener was set last.
 */
package org.strongswan.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {
    private static ConnectivityUtils instance;
    private ConnectivityReceiver mConnectReceiver;
    private ConnectivityInterface mConnectListener;

    protected ConnectivityUtils() {
        // Exists only to defeat instantiation.
    }

    public static ConnectivityUtils getInstance() {
        if (instance == null) {
            instance = new ConnectivityUtils();
        }
        return instance;
    }

    public ConnectivityReceiver getConnectReceiver(ConnectivityInterface listener) {
        // Each call replaces the previous listener, so only the most recent caller is notified,
        // even though every caller gets the same receiver.
        this.mConnectListener = listener;
        if (mConnectReceiver == null) {
            mConnectReceiver = new ConnectivityReceiver();
        }
        return mConnectReceiver;
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (mConnectListener != null) {
                mConnectListener.isConnectChange(isConnected(context));
            }
        }
    }

    public interface ConnectivityInterface {
        void isConnectChange(boolean isConnected);
    }

    /**
     * Returns true if any network listed by getAllNetworkInfo is CONNECTED. Any exception on the
     * way, including a null manager or null array, gives false.
     */
    public static boolean isConnected(Context context) {
        try{
            ConnectivityManager cm =
                    (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            boolean status = false;
            // There is no early exit: every entry is scanned, and one CONNECTED entry is enough to
            // make the result true.
            for (int i = 0; i < allNetworkInfo.length; i++) {
                if (allNetworkInfo[i].getState().equals(NetworkInfo.State.CONNECTED)) {
                    status = true;
                }
            }

            return status;
        }catch (Exception e){
            return false;
        }
    }
}
