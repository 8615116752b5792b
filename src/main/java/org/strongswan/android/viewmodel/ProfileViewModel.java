/*
 * Feeds the progress of a VPN profile request to the UI through one long-lived MediatorLiveData.
 * getProfile gets a LiveData from the repository and forwards its loading updates. On success or
 * error it sets the final value and detaches that source. Observers of getProfileLiveData see
 * every request, because the same mediator is reused.
 */
package org.strongswan.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.repository.ProfileRepository;

public class ProfileViewModel extends ViewModel {

    private ProfileRepository mProfileRepository;
    private MediatorLiveData<Resource<ProfileResponse>> profileLiveData;

    public ProfileViewModel() {
        this.mProfileRepository = new ProfileRepository();
        this.profileLiveData = new MediatorLiveData<>();
    }

    public void getProfile(String userId, String token, String profileId) {
        LiveData<Resource<ProfileResponse>> resourceLiveData = mProfileRepository.getVpnProfile(userId, token, profileId);
        // Each call adds a new source, so overlapping calls can all feed the mediator until each
        // one reaches success or error. Null results are ignored.
        profileLiveData.addSource(resourceLiveData, result -> {
            if (result != null) {
                switch (result.status){
                    case SUCCESS: {
                        ProfileResponse data = result.result;
                        // The source is removed before the final value is set, so no later
                        // emission from this request can overwrite the result.
                        profileLiveData.removeSource(resourceLiveData);
                        // Only the data is kept and rewrapped with Resource.success.
                        profileLiveData.setValue(Resource.success(data));
                        break;
                    }
                    case ERROR: {
                        profileLiveData.removeSource(resourceLiveData);
                        profileLiveData.setValue(Resource.error(result.errorMessage));
                        break;
                    }
                    case LOADING: {
                        // Loading updates do not detach the source, so the mediator keeps
                        // listening until success or error arrives.
                        profileLiveData.setValue(Resource.loading(result.progressMessage));
                        break;
                    }
                }
            }
        });
    }

    public MediatorLiveData<Resource<ProfileResponse>> getProfileLiveData() {
        return profileLiveData;
    }

}
