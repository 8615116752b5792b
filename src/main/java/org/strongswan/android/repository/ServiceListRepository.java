/*
 * Fetches the service list through ResourceLiveData, which queues the request at once and posts
 * the result.
 */
package org.strongswan.android.repository;

import android.arch.lifecycle.LiveData;

import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ServiceListResponse;
import org.strongswan.android.general.AppAdapter;

public class ServiceListRepository {

    /**
     * Starts LOADING, then SUCCESS or ERROR.
     */
    public LiveData<Resource<ServiceListResponse>> getServiceList() {
        // Nothing is cached; each call sends a new request.
        return new ResourceLiveData<>(AppAdapter.serverApi().getServiceList());
    }
}
