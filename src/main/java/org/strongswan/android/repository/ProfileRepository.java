package org.strongswan.android.repository;

import android.arch.lifecycle.LiveData;

import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.general.AppAdapter;

public class ProfileRepository {

    /**
     * Starts LOADING, then SUCCESS or ERROR. On success the profile replaces the stored one
     * before SUCCESS is posted.
     */
    public LiveData<Resource<ProfileResponse>> getVpnProfile(String userId, String token, String profileId) {
        return new ResourceLiveData<ProfileResponse>(AppAdapter.serverApi().getProfile(userId, token, profileId)) {
            @Override
            protected void onSuccess(ProfileResponse profile) {
                AppAdapter.database().profileDao().clearUsers();
                AppAdapter.database().profileDao().saveUser(profile);
            }
        };
    }
}
