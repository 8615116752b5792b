/*
 * Holds one Report, read back through getResult; null until filled.
 */
package org.strongswan.android.data.response;

import org.strongswan.android.data.Report;

public class ReportResponse {

    private Report result;

    public Report getResult() {
        return result;
    }
}
