/*
 * Robolectric test of the poll for blocked domains that runs while the VPN is connected. The
 * dispatcher records each token-bearing getTopBlockedDomains request in `polls` and answers the
 * first with an empty report and later ones with a single blocked domain. The test connects and
 * checks that the first poll's "to" is the stored session start. It then advances the main looper
 * by MainFragment.REQUEST_DELAY to trigger the second poll, which makes the notice visible.
 * Tapping the notice must switch to the report screen, clear two preference flags and scroll to
 * the blocked-domains section.
 */
package org.strongswan.android.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.ScrollView;

import java.time.Duration;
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
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.activity.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** While connected, the blocked-domains poll shows the threat notice that opens the report. */
@RunWith(RobolectricTestRunner.class)
public class ThreatNoticeTest {

    static final String TOKEN = "threat-token-8";

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server thread and read by the test, hence synchronized.
     */
    private final List<HttpUrl> polls = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                if (TOKEN.equals(url.queryParameter("token")) && "getTopBlockedDomains".equals(url.queryParameter("report"))) {
                    polls.add(url);
                    // Only polls after the first get a domain, so the notice can appear only after
                    // a repeated poll.
                    if (polls.size() > 1) {
                        return new MockResponse().setBody(ReportFragmentTest.report("\"bad.com\"", "\"3\""));
                    }
                }
                // Every other request gets an empty service list or an empty report.
                return new MockResponse().setBody(url.encodedPath().equals("/services")
                        ? "{\"result\":[]}" : ReportFragmentTest.report("", ""));
            }
        });
        server.start(8080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pollShowsNoticeThatOpensBlockedDomainsReport() {
        VpnProfile profile = new VpnProfile(Host.storeProfile("localhost"));
        AppAdapter.prefs().setUUID(TOKEN);
        VpnStateService state = Host.vpnState();
        StartActivity activity = Host.start(new Intent(Host.app(), StartActivity.class));
        View notice = activity.findViewById(R.id.buttonTapToSee);
        state.startConnection(profile);
        Host.idle(0);
        // Taken before CONNECTED is set, so the stored session start must be at or after it.
        long connected = System.currentTimeMillis();
        state.setState(VpnStateService.State.CONNECTED);
        ReportFragmentTest.until(() -> polls.size() == 1);
        Host.idle(500);
        long start = AppAdapter.prefs().getSessionStartTime();
        assertTrue(start >= connected);
        assertEquals(String.valueOf(start), polls.get(0).queryParameter("to"));
        assertEquals(View.GONE, notice.getVisibility());

        // Advances to 1 s short of the poll delay, so no second poll may have been made yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainFragment.REQUEST_DELAY - 1000));
        Host.idle(300);
        assertEquals(1, polls.size());
        // The remaining second reaches the delay and triggers the second poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ReportFragmentTest.until(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(2, polls.size());

        notice.performClick();
        Host.idle(300);
        assertTrue(Host.shown(activity) instanceof ReportFragment);
        assertEquals(R.id.actionReportScreen,
                ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getSelectedItemId());
        assertFalse(AppAdapter.prefs().isNeedToScroll());
        assertFalse(AppAdapter.prefs().isThreatsBlocked());
        ScrollView scroll = activity.findViewById(R.id.scrollViewReportScreen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Runs one step of the scroller so the smooth scroll's position is applied.
        scroll.computeScroll(); // the frame the system would draw after the smooth scroll
        // The scroll must stop with the blocked-domains title at the top of the visible area.
        assertEquals(activity.findViewById(R.id.textViewTopBlockedDomains).getTop(), scroll.getScrollY());
    }
}
