/*
 * Robolectric tests of how the profile, report and service-list view models pass on their
 * repositories' results, recorded by observing their LiveData. A MockWebServer answers the profile
 * "vm-good" with a profile and every other request with an error body, 500 for /services and 404
 * otherwise. The profile model is expected to emit LOADING and then SUCCESS or ERROR, and to store
 * a fetched profile in the database. The report and service-list models emit no LOADING and pass
 * the error body as the message.
 */
package org.strongswan.android.viewmodel;

import android.arch.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.data.response.ReportResponse;
import org.strongswan.android.data.response.ServiceListResponse;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.ui.fragment.ProfileLinkTest;
import org.strongswan.android.ui.fragment.ReportFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The view models' handling of their repositories' LOADING, SUCCESS and ERROR. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelTest {

    /**
     * The error message is expected to be this raw body, unchanged.
     */
    static final String ERROR = "{\"meta\":{\"error\":\"nope\"}}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // Only this profile id succeeds; the test's second profile call uses another id to
                // get an error.
                if ("vm-good".equals(url.queryParameter("profile_id"))) {
                    return new MockResponse().setBody(ProfileLinkTest.PROFILE);
                }
                return new MockResponse().setResponseCode(url.encodedPath().equals("/services") ? 500 : 404).setBody(ERROR);
            }
        });
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * observeForever needs no lifecycle owner; the list is synchronized because the tests read it
     * while waiting in a loop.
     */
    private static <T> List<Resource<T>> record(LiveData<Resource<T>> data) {
        List<Resource<T>> seen = Collections.synchronizedList(new ArrayList<>());
        data.observeForever(seen::add);
        return seen;
    }

    private static String statuses(List<? extends Resource<?>> seen) {
        List<Resource.Status> statuses = new ArrayList<>();
        for (Resource<?> resource : seen) {
            statuses.add(resource.status);
        }
        return statuses.toString();
    }

    @Test
    public void profileModelPassesLoadingThenSuccessOrError() {
        ProfileViewModel model = new ProfileViewModel();
        List<Resource<ProfileResponse>> seen = record(model.getProfileLiveData());

        model.getProfile("vm-user", "app", "vm-good");
        // LOADING is emitted at once, before any answer arrives.
        assertEquals("[LOADING]", statuses(seen));
        assertEquals(AppAdapter.resources().getString(R.string.loading), seen.get(0).progressMessage);
        ReportFragmentTest.until(() -> seen.size() == 2);
        assertEquals("Office", seen.get(1).result.getName());
        // A successful fetch is also stored as the user in the database.
        assertEquals("Office", AppAdapter.database().profileDao().getUser().getName());

        model.getProfile("vm-user", "app", "vm-bad");
        ReportFragmentTest.until(() -> seen.size() == 4);
        // Gives any further emission time to appear so the exact sequence check can catch it.
        Host.idle(300);
        assertEquals("[LOADING, SUCCESS, LOADING, ERROR]", statuses(seen));
        assertEquals(ERROR, seen.get(3).errorMessage);
    }

    @Test
    public void reportAndServiceModelsDropLoadingAndPassErrors() {
        ReportViewModel reports = new ReportViewModel();
        ServiceListViewModel services = new ServiceListViewModel();
        List<Resource<ReportResponse>> seenReports = record(reports.getReportLiveData());
        List<Resource<ServiceListResponse>> seenServices = record(services.getServiceListLiveData());

        reports.getReport("vm-token", "getTopBlockedDomains", "2", "1");
        services.getServiceList();
        // Right after the calls nothing was emitted, so neither model emits LOADING.
        assertTrue(seenReports.isEmpty() && seenServices.isEmpty());
        ReportFragmentTest.until(() -> seenReports.size() == 1 && seenServices.size() == 1);
        Host.idle(300);
        assertEquals("[ERROR]", statuses(seenReports));
        assertEquals(ERROR, seenReports.get(0).errorMessage);
        assertEquals("[ERROR]", statuses(seenServices));
        assertEquals(ERROR, seenServices.get(0).errorMessage);
    }
}
