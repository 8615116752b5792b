/*
 * Runs a report request and exposes its result through one reused MediatorLiveData. It passes the
 * repository's final success or error Resource through unchanged, then detaches that source.
 */
package org.strongswan.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ReportResponse;
import org.strongswan.android.repository.ReportRepository;

public class ReportViewModel extends ViewModel {

    private ReportRepository mReportRepository;
    private MediatorLiveData<Resource<ReportResponse>> reportLiveData;

    public ReportViewModel() {
        this.mReportRepository = new ReportRepository();
        this.reportLiveData = new MediatorLiveData<>();
    }

    /**
     * The token, profile id and time bounds are passed to the repository exactly as given.
     */
    public void getReport(String token, String vpnProfileId, String fromTime, String toTime) {
        LiveData<Resource<ReportResponse>> resourceLiveData = mReportRepository.getReportData(token, vpnProfileId, fromTime, toTime);
        // Only SUCCESS and ERROR are handled; any other status, such as loading, is dropped, so
        // observers see nothing until the request finishes. Null results are ignored.
        reportLiveData.addSource(resourceLiveData, result -> {
            if (result != null) {
                switch (result.status){
                    case SUCCESS: {
                        // Detaching before setValue stops any later emission from this request
                        // from reaching the mediator.
                        reportLiveData.removeSource(resourceLiveData);
                        reportLiveData.setValue(result);
                        break;
                    }
                    case ERROR: {
                        reportLiveData.removeSource(resourceLiveData);
                        reportLiveData.setValue(result);
                        break;
                    }
                }
            }
        });
    }

    public MediatorLiveData<Resource<ReportResponse>> getReportLiveData() {
        return reportLiveData;
    }

}
