/*
 * Builds a Retrofit client whose base URL is read from app resources and whose JSON bodies Gson
 * converts, and exposes the server API Retrofit generates from the interface.
 */
package org.strongswan.android.network;

import org.strongswan.android.R;
import org.strongswan.android.general.AppAdapter;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the server at R.string.api_base_url.
 */
public class ApiManager {

    private final IComodoApi mComodoApi;

    private ApiManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppAdapter.resources().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mComodoApi = retrofit.create(IComodoApi.class);
    }

    /**
     * Each call builds a new Retrofit client; a caller that wants one shared client must keep the
     * result.
     */
    public static ApiManager getNewInstance() {
        return new ApiManager();
    }

    public IComodoApi getComodoApi() {
        return mComodoApi;
    }
}
