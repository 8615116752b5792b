/*
 * Fetches a report as LiveData that ResourceLiveData moves from LOADING to SUCCESS or ERROR,
 * storing nothing locally.
 */
package org.strongswan.android.repository;

import android.arch.lifecycle.LiveData;

import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ReportResponse;
import org.strongswan.android.general.AppAdapter;

public class ReportRepository {

    /**
     * vpnProfileId is the report name. Starts LOADING, then SUCCESS or ERROR.
     */
    public LiveData<Resource<ReportResponse>> getReportData(String token, String vpnProfileId, String fromTime, String toTime) {
        // The request is queued as soon as the LiveData is built, observed or not.
        return new ResourceLiveData<>(AppAdapter.serverApi().getReport(token, vpnProfileId, fromTime, toTime));
    }
}
