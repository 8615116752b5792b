package org.strongswan.android.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.db.dao.ProfileDao;

/**
 * App database. Room loads the implementation, AppDatabase_Impl, by name.
 */
@Database(entities = {ProfileResponse.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ProfileDao profileDao();
}
