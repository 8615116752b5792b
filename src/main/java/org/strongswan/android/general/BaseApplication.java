/*
 * Registers the application instance with AppAdapter as soon as the process starts.
 */
package org.strongswan.android.general;

import android.app.Application;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppAdapter.initAdapter(this);
    }

}
