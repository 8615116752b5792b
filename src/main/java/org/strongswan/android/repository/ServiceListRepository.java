package org.strongswan.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.io.IOException;

import org.strongswan.android.R;
import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ServiceListResponse;
import org.strongswan.android.general.AppAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceListRepository {

    /**
     * Starts LOADING, then SUCCESS or ERROR; ERROR carries the server's error body, or the
     * failure's message when no answer came.
     */
    public LiveData<Resource<ServiceListResponse>> getServiceList() {
        final MutableLiveData<Resource<ServiceListResponse>> liveData = new MutableLiveData<>();
        liveData.setValue(Resource.loading(AppAdapter.resources().getString(R.string.loading)));

        AppAdapter.serverApi().getServiceList().enqueue(new Callback<ServiceListResponse>() {
            @Override
            public void onResponse(Call<ServiceListResponse> call, Response<ServiceListResponse> response) {
                if (response.isSuccessful()) {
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
            public void onFailure(Call<ServiceListResponse> call, Throwable t) {
                liveData.postValue(Resource.error(t.getMessage()));
            }
        });

        return liveData;
    }
}
