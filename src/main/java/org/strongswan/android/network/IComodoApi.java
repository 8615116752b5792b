/*
 * Declares the GET requests of the server API; Retrofit generates the implementation, and each
 * method returns a Call that runs only when executed or enqueued.
 */
package org.strongswan.android.network;

import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.data.response.ReportResponse;
import org.strongswan.android.data.response.ServiceListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Server API. Paths are relative, so they resolve against the base URL.
 */
public interface IComodoApi {

    /**
     * Every argument becomes a query parameter, and Retrofit leaves a parameter out of the URL
     * when its value is null.
     */
    @GET("profile")
    Call<ProfileResponse> getProfile(@Query("user_id") String userId,
                                     @Query("token") String token,
                                     @Query("profile_id") String profileId);

    /**
     * from and to are sent as given; ReportRepository passes its fromTime and toTime straight
     * through.
     */
    @GET("report")
    Call<ReportResponse> getReport(@Query("token") String token,
                                   @Query("report") String report,
                                   @Query("from") String from,
                                   @Query("to") String to);

    @GET("services")
    Call<ServiceListResponse> getServiceList();
}
