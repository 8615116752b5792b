/*
 * Reports true only when a connectivity service exists, there is an active network, and that
 * network is connected.
 */
package org.strongswan.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connMgr != null && connMgr.getActiveNetworkInfo() != null
                && connMgr.getActiveNetworkInfo().isConnected());
    }

}
