package org.strongswan.android.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.io.IOException;

import org.strongswan.android.R;
import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ReportResponse;
import org.strongswan.android.general.AppAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRepository {

    /**
     * vpnProfileId is the report name. Starts LOADING, then SUCCESS or ERROR; ERROR carries the
     * server's error body, or the failure's message when no answer came.
     */
    public LiveData<Resource<ReportResponse>> getReportData(String token, String vpnProfileId, String fromTime, String toTime) {
        final MutableLiveData<Resource<ReportResponse>> liveData = new MutableLiveData<>();
        liveData.setValue(Resource.loading(AppAdapter.resources().getString(R.string.loading)));

        AppAdapter.serverApi().getReport(token, vpnProfileId, fromTime, toTime).enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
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
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                liveData.postValue(Resource.error(t.getMessage()));
            }
        });

        return liveData;
    }
}
