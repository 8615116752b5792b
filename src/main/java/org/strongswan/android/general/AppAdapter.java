/*
 * Holds process-wide, lazily created singletons for the application context, resources,
 * preferences, server API client and Room database, all reached through static accessors.
 * BaseApplication passes itself in through initAdapter during onCreate, and each accessor checks
 * that this happened before building anything, throwing IllegalStateException otherwise. Each
 * object is created on the first call that needs it and is cached in a static field for later
 * calls.
 */
package org.strongswan.android.general;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.res.Resources;

import org.strongswan.android.db.AppDatabase;
import org.strongswan.android.network.ApiManager;
import org.strongswan.android.network.IComodoApi;
import org.strongswan.android.prefs.PreferencesManager;

@SuppressWarnings("ConstantConditions")
public class AppAdapter {

    private static final String databaseName = "comodo-shield.db";

    private static AppDatabase database;
    private static BaseApplication applicationContext;
    private static IComodoApi comodoApi;
    private static PreferencesManager preferences;

    private static Resources resources;

    private AppAdapter() {
    }

    /**
     * Package-private, so only code in this package can set the context; calling it again replaces
     * the context but keeps objects already cached from the old one.
     */
    static synchronized void initAdapter(BaseApplication applicationContext) {
        AppAdapter.applicationContext = applicationContext;
    }

    /**
     * Get Application Context
     */
    public static Context context() {
        checkAppIsInit();
        return applicationContext;
    }

    /**
     * Get Application Resources
     */
    public static Resources resources() {
        if (null == AppAdapter.resources) {
            checkAppIsInit();
            AppAdapter.resources = applicationContext.getResources();
        }

        return AppAdapter.resources;
    }

    /**
     * Get Application Preferences
     *
     * @return {@link PreferencesManager}
     */
    public static PreferencesManager prefs() {
        if (null == AppAdapter.preferences) {
            checkAppIsInit();
            AppAdapter.preferences = new PreferencesManager(applicationContext);
        }

        return AppAdapter.preferences;
    }

    /**
     * @return Comodo api
     */
    public static IComodoApi serverApi() {
        // The client is built on first use and then reused; reinitApi overwrites the cached client
        // whenever it runs.
        if (null == AppAdapter.comodoApi)
            reinitApi();

        return AppAdapter.comodoApi;
    }

    private static void reinitApi() {
        checkAppIsInit();
        AppAdapter.comodoApi = ApiManager.getNewInstance().getComodoApi();
    }

    private static void checkAppIsInit() {
        if (null == applicationContext) {
            throw new IllegalStateException("Application adapter was not initialized");
        }
    }

    /**
     * Get DB
     *
     * @return {@link AppDatabase}
     */
    public static AppDatabase database() {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, which discards stored profiles.
        // allowMainThreadQueries lets DAO calls such as getUser run on the UI thread without
        // Room's check throwing.
        if (null == AppAdapter.database) {
            checkAppIsInit();
            AppAdapter.database = Room.databaseBuilder(applicationContext, AppDatabase.class, databaseName)
                                      .fallbackToDestructiveMigration()
                                      .allowMainThreadQueries()
                                      .build();
        }

        return AppAdapter.database;
    }


}
