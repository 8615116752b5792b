/*
 * Loads the service list and exposes the outcome through one MediatorLiveData that is reused for
 * every request. Each getServiceList call adds the repository's LiveData as a source and passes a
 * success or error Resource through unchanged. After that final value the source is removed.
 */
package org.strongswan.android.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ServiceListResponse;
import org.strongswan.android.repository.ServiceListRepository;

public class ServiceListViewModel extends ViewModel {

    private ServiceListRepository mServiceListRepository;
    private MediatorLiveData<Resource<ServiceListResponse>> serviceListLiveData;

    public ServiceListViewModel() {
        this.mServiceListRepository = new ServiceListRepository();
        this.serviceListLiveData = new MediatorLiveData<>();
    }

    public void getServiceList() {
        LiveData<Resource<ServiceListResponse>> resourceLiveData = mServiceListRepository.getServiceList();
        // Only SUCCESS and ERROR reach observers; other statuses and null results are ignored, so
        // there is no loading state to show.
        serviceListLiveData.addSource(resourceLiveData, result -> {
            if (result != null) {
                switch (result.status){
                    case SUCCESS: {
                        // The source is removed first so that this finished request cannot emit
                        // again. Repeated calls then each add a new source to the same mediator.
                        serviceListLiveData.removeSource(resourceLiveData);
                        serviceListLiveData.setValue(result);
                        break;
                    }
                    case ERROR: {
                        serviceListLiveData.removeSource(resourceLiveData);
                        serviceListLiveData.setValue(result);
                        break;
                    }
                }
            }
        });
    }

    public MediatorLiveData<Resource<ServiceListResponse>> getServiceListLiveData() {
        return serviceListLiveData;
    }

}
