package org.strongswan.android.data.response;

import java.util.List;

/**
 * Names of the services the server offers.
 */
public class ServiceListResponse {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
