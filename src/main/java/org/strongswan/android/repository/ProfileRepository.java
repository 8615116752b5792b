package org.strongswan.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.io.IOException;

import org.strongswan.android.R;
import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.general.AppAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRepository {

    /**
     * Starts LOADING, then SUCCESS or ERROR. On success the profile replaces the stored one
     * before SUCCESS is posted. ERROR carries the server's error body, or the failure's message
     * when no answer came.
     */
    public LiveData<Resource<ProfileResponse>> getVpnProfile(String userId, String token, String profileId) {
        final MutableLiveData<Resource<ProfileResponse>> liveData = new MutableLiveData<>();
        liveData.setValue(Resource.loading(AppAdapter.resources().getString(R.string.loading)));

        AppAdapter.serverApi().getProfile(userId, token, profileId).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful()) {
                    AppAdapter.database().profileDao().clearUsers();
                    AppAdapter.database().profileDao().saveUser(response.body());
                    liveData.postValue(Resource.success(response.body()));
                } else {
                    try {
                        liveData.postValue(Resource.error(response.errorBody().string()));
                    } catch (IOException e) {
                        liveData.postValue(Resource.error(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                liveData.postValue(Resource.error(t.getMessage()));
            }
        });

        return liveData;
    }
}
