package org.strongswan.android.repository;

import android.arch.lifecycle.MutableLiveData;

import java.io.IOException;

import org.strongswan.android.R;
import org.strongswan.android.data.Resource;
import org.strongswan.android.general.AppAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows a server call: LOADING at once, then SUCCESS with the body, or ERROR with the server's
 * error body as it came, or the failure's message when no answer came. Create it on the main
 * thread.
 */
class ResourceLiveData<T> extends MutableLiveData<Resource<T>> implements Callback<T> {

    ResourceLiveData(Call<T> call) {
        setValue(Resource.loading(AppAdapter.resources().getString(R.string.loading)));
        call.enqueue(this);
    }

    /**
     * Runs on the call's thread before SUCCESS is posted.
     */
    protected void onSuccess(T body) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
            postValue(Resource.success(response.body()));
        } else {
            try {
                postValue(Resource.error(response.errorBody().string()));
            } catch (IOException e) {
                postValue(Resource.error(e.getMessage()));
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        postValue(Resource.error(t.getMessage()));
    }
}
