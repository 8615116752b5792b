package org.strongswan.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.repository.ProfileRepository;

/**
 * One LiveData that every getProfile call feeds into.
 */
public class ProfileViewModel extends ViewModel {

    private ProfileRepository mProfileRepository;
    private MediatorLiveData<Resource<ProfileResponse>> profileLiveData;

    public ProfileViewModel() {
        this.mProfileRepository = new ProfileRepository();
        this.profileLiveData = new MediatorLiveData<>();
    }

    public void getProfile(String userId, String token, String profileId) {
        // Raw LiveData type, so each result below is cast to Resource.
        LiveData resourceLiveData = mProfileRepository.getVpnProfile(userId, token, profileId);
        // If the repository returned the same LiveData again while still attached, addSource with
        // this new lambda would throw IllegalArgumentException.
        profileLiveData.addSource(resourceLiveData, result -> {
            if (result != null) {
                switch (((Resource<ProfileResponse>) result).status){
                    case SUCCESS: {
                        ProfileResponse data = (ProfileResponse) ((Resource<ProfileResponse>) result).result;
                        // Detached once a final state arrives, so later emissions are ignored;
                        // LOADING keeps it attached.
                        profileLiveData.removeSource(resourceLiveData);
                        // Rewrapped as a fresh success carrying only the data.
                        profileLiveData.setValue(Resource.success(data));
                        break;
                    }
                    case ERROR: {
                        profileLiveData.removeSource(resourceLiveData);
                        profileLiveData.setValue(Resource.error(((Resource<ProfileResponse>) result).errorMessage));
                        break;
                    }
                    case LOADING: {
                        profileLiveData.setValue(Resource.loading(((Resource<ProfileResponse>) result).progressMessage));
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
