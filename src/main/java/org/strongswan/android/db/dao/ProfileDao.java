/*
 * Declares the four operations for saving, updating, clearing and reading the stored profile
 * record.
 */
package org.strongswan.android.db.dao;

import org.strongswan.android.data.response.ProfileResponse;

public interface ProfileDao {
    void saveUser(ProfileResponse user);

    void updateUser(ProfileResponse user);

    void clearUsers();

    ProfileResponse getUser();
}
