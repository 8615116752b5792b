/*
 * Robolectric tests that drive StartActivity's report screen against a MockWebServer on port 8080.
 * The dispatcher answers /services with two names and answers each report request by its "report"
 * parameter. Only requests carrying TOKEN are recorded in `asked`, in arrival order. Each test
 * opens the screen, waits through `until` and `awaitChain` for the chain of five requests to reach
 * the pie, and then checks chart entries, axis labels, pie drill-down, tab ranges, pull-to-refresh
 * and how failures end the chain. `bodies` and `codes` are per-test state that a test may change
 * before opening the screen, because the dispatcher reads them on every request.
 */
package org.strongswan.android.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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
import org.robolectric.shadows.ShadowDialog;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.data.Resource;
import org.strongswan.android.data.response.ServiceListResponse;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.ui.activity.StartActivity;
import org.strongswan.android.viewmodel.ServiceListViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reports and the service list, with the chain and chart rules. */
@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    /**
     * setUp stores this as the user's UUID, and the dispatcher serves real reports only to
     * requests whose token matches it.
     */
    static final String TOKEN = "report-token-9";
    /**
     * The expected order of the request chain; the index of a name here is also its index into
     * `bodies` and `codes`, so the three must stay aligned.
     */
    static final List<String> NAMES = Arrays.asList("getOverallWebBrowsingTrend", "getTopTargetDomains",
            "getTopBlockedDomains", "getOverallAdvancedThreats", "getTopURLCategories");

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's dispatch thread and read on the test thread, hence the synchronized
     * list.
     */
    private final List<HttpUrl> asked = Collections.synchronizedList(new ArrayList<>());
    /**
     * A null first body means the trend answer is built from the request's own range in dispatch;
     * the last report has eight categories, so the pie must fold the smallest three into "Other".
     */
    private final String[] bodies = {null,
            report("\"a.com\",\"b.com\",\"c.com\"", "\"9\",\"4\",\"1\""),
            report("\"bad.com\"", "\"3\""),
            report("\"malware\",\"phishing\"", "\"2\",\"1\""),
            report("\"news\",\"shop\",\"games\",\"mail\",\"social\",\"video\",\"music\",\"adult\"",
                    "\"10\",\"9\",\"8\",\"7\",\"6\",\"5\",\"4\",\"3\"")};
    /**
     * A test may set an entry to 204, which sends an empty body, or to an error code such as 500.
     */
    private final int[] codes = {200, 200, 200, 200, 200};
    private StartActivity activity;

    /**
     * Callers pass already quoted, comma-separated items, so report("\"a\"", "\"1\"") gives
     * {"result":{"keys":["a"],"values":["1"]}}, and empty strings give empty arrays.
     */
    public static String report(String keys, String values) {
        return "{\"result\":{\"keys\":[" + keys + "],\"values\":[" + values + "]}}";
    }

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                if (url.encodedPath().equals("/services")) {
                    return new MockResponse().setBody("{\"result\":[\"dns\",\"web\"]}");
                }
                // Requests without the token get an empty report and are not recorded, so `asked`
                // counts only the screen's own token-bearing calls.
                if (!TOKEN.equals(url.queryParameter("token"))) {
                    return new MockResponse().setBody(report("", ""));
                }
                asked.add(url);
                int i = NAMES.indexOf(url.queryParameter("report"));
                if (i == 0 && bodies[0] == null) {
                    // Trend keys are hours: answer 7 for the hour before the range's end.
                    long end = Math.max(Long.parseLong(url.queryParameter("from")), Long.parseLong(url.queryParameter("to")));
                    return new MockResponse().setBody(report("\"" + (end / 3600000 - 1) + "\"", "\"7\""));
                }
                // A 204 is sent with an empty body, which the screen must treat as no report.
                return new MockResponse().setResponseCode(codes[i]).setBody(codes[i] == 204 ? "" : bodies[i]);
            }
        });
        // The fixed port means only one such server can run at a time; tearDown shuts it down
        // after each test.
        server.start(8080);
        Host.vpnState();
        AppAdapter.prefs().setUUID(TOKEN);
        activity = Host.start(new Intent(Host.app(), StartActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Runs main-thread work in 25 ms steps for at most 20 s, then asserts once more, so a
     * condition that never holds fails the test instead of hanging it.
     */
    public static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Host.idle(25);
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private Object data(int chart) {
        return ((Chart<?>) view(chart)).getData();
    }

    /** Waits until the chain has drawn the pie, then a little longer for any further request. */
    private void awaitChain(int requests) {
        // The pie is last in the chain, so its data marks the end of a chain; `requests` is
        // cumulative over a test (5, 10, 15, ...), and the extra 300 ms lets any stray request
        // reach `asked` so count checks catch it.
        until(() -> asked.size() >= requests && view(R.id.pieChartTopUrl) != null && data(R.id.pieChartTopUrl) != null);
        Host.idle(300);
    }

    private void openReports() {
        activity.setNavigationItemSelected(R.id.actionReportScreen);
        awaitChain(5);
    }

    private static Entry entry(Chart<?> chart, int i) {
        return chart.getData().getDataSetByIndex(0).getEntryForIndex(i);
    }

    private static void assertBars(BarLineChartBase<?> chart, String... keysAndValues) {
        // Arguments come as key, value pairs, so half their count is the expected number of bars.
        assertEquals(keysAndValues.length / 2, chart.getData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < keysAndValues.length / 2; i++) {
            // Keys are read through the x-axis formatter at index i, which requires the bars to
            // sit at x = 0, 1, 2, ...
            assertEquals(keysAndValues[2 * i], chart.getXAxis().getValueFormatter().getFormattedValue(i, chart.getXAxis()));
            assertEquals(Float.parseFloat(keysAndValues[2 * i + 1]), entry(chart, i).getY(), 0f);
        }
    }

    /** Taps the view halfway out from its centre, at this angle clockwise from the top. */
    private static void tap(View view, double degrees) {
        // r is a quarter of the smaller side; for a 400 by 300 view, r = 75 and a tap at 90
        // degrees lands at (275, 150).
        float r = Math.min(view.getWidth(), view.getHeight()) / 4f;
        float x = view.getWidth() / 2f + r * (float) Math.sin(Math.toRadians(degrees));
        // Screen y grows downward, so the cosine is subtracted to make 0 degrees point up.
        float y = view.getHeight() / 2f - r * (float) Math.cos(Math.toRadians(degrees));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down followed by an up at the same point is read as a tap.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    private List<String> askedNames() {
        return asked.stream().map(url -> url.queryParameter("report")).collect(Collectors.toList());
    }

    @Test
    public void fiveReportsLoadOneAfterAnotherIntoTheirCharts() {
        openReports();

        // Checks both the order and that exactly five reports were asked for.
        assertEquals(NAMES, askedNames());
        HttpUrl trendUrl = asked.get(0);
        long a = Long.parseLong(trendUrl.queryParameter("from")), b = Long.parseLong(trendUrl.queryParameter("to"));
        // A 12-hour range is expected, with 1 s of slack because from and to are taken at slightly
        // different moments.
        assertEquals(12 * 3600000L, Math.abs(a - b), 1000);
        // Hours since the epoch; a 12-hour window that does not start on the hour spans 13 hourly
        // buckets, one trend entry each.
        long first = Math.min(a, b) / 3600000, last = Math.max(a, b) / 3600000;
        BarLineChartBase<?> trend = view(R.id.lineChartOverallWebBrowsingTrend);
        assertEquals(last - first + 1, trend.getData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i <= last - first; i++) {
            assertEquals(first + i, (long) entry(trend, i).getX());
            // Hours without a key are filled with 0; only the hour before the end carries the 7
            // from the dispatcher.
            assertEquals(first + i == last - 1 ? 7f : 0f, entry(trend, i).getY(), 0f);
        }
        // The x-axis formatter takes an hour number and formats it as "HH'h'" in the default time
        // zone.
        assertEquals(new SimpleDateFormat("HH'h'").format(new Date(last * 3600000)),
                trend.getXAxis().getValueFormatter().getFormattedValue(last, trend.getXAxis()));

        assertBars(view(R.id.barChartTargetDomains), "a.com", "9", "b.com", "4", "c.com", "1");
        assertBars(view(R.id.barChartBlockedDomains), "bad.com", "3");
        assertBars(view(R.id.barChartOverallAdvancedThreats), "malware", "2", "phishing", "1");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pieFoldsTheRestIntoOtherWithDrillDownAndBack() {
        openReports();
        PieChart pie = view(R.id.pieChartTopUrl);
        TextView title = view(R.id.textViewTopUrl);
        View back = view(R.id.iVTopUrlBack);
        String[] top = {"news", "shop", "games", "mail", "social", "Other"};
        // Eight categories become the top five plus one "Other" slice.
        assertEquals(6, pie.getData().getDataSetByIndex(0).getEntryCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(top[i], ((PieEntry) entry(pie, i)).getLabel());
            // "Other" sums the three folded values: 5 + 4 + 3 = 12.
            assertEquals(i < 5 ? 10 - i : 5 + 4 + 3, entry(pie, i).getY(), 0f);
        }

        // Slices run clockwise from the top: "news" is 10 of 52 (0-69 degrees), "Other" 12 of 52 (277-360).
        tap(pie, 30);
        // Tapping an ordinary slice leaves the top level unchanged; only "Other" drills down.
        assertEquals(6, pie.getData().getDataSetByIndex(0).getEntryCount());

        tap(pie, 320);
        // The drill-down shows the three folded categories, video 5, music 4 and adult 3.
        assertEquals(3, pie.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("video", ((PieEntry) entry(pie, 0)).getLabel());
        assertEquals("adult", ((PieEntry) entry(pie, 2)).getLabel());
        assertEquals(3f, entry(pie, 2).getY(), 0f);
        assertEquals(activity.getString(R.string.top_url_categories_other), title.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());

        back.performClick();
        assertEquals(6, pie.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals("Other", ((PieEntry) entry(pie, 5)).getLabel());
        assertEquals(activity.getString(R.string.top_url_categories), title.getText().toString());
        assertEquals(View.GONE, back.getVisibility());

        // Another range while in the drill-down: the new report is drawn at the top level.
        tap(pie, 320);
        ((TabLayout) view(R.id.tabLayoutReportScreen)).getTabAt(1).select();
        // The tab change starts a second chain of five, ten requests in all.
        awaitChain(10);
        assertEquals(6, pie.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(activity.getString(R.string.top_url_categories), title.getText().toString());
        assertEquals(View.GONE, back.getVisibility());
    }

    @Test
    public void tabSetsTheRangeKeptAcrossVisitsAndPullReloads() throws Exception {
        openReports();
        TabLayout tabs = view(R.id.tabLayoutReportScreen);
        String labels = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            labels += tabs.getTabAt(i).getText() + " ";
        }
        // Each label is followed by a space, including the last.
        assertEquals("12h 24h 2d 3d 5d 7d ", labels);

        tabs.getTabAt(2).select();
        awaitChain(10);
        activity.setNavigationItemSelected(R.id.actionMainScreen);
        // Runs pending main-thread work so the switch away has taken effect before switching back.
        Host.idle(0);
        activity.setNavigationItemSelected(R.id.actionReportScreen);
        awaitChain(15);
        // Looked up again after returning, so the assert reads the tab bar now shown.
        tabs = view(R.id.tabLayoutReportScreen);
        assertEquals(2, tabs.getSelectedTabPosition());

        // Reads the layout's private listener field so onRefresh can be called directly, as a pull
        // gesture would call it.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(view(R.id.sRLReportsRefresh))).onRefresh();
        awaitChain(20);

        // Four chains of five: the first visit, the tab change, the return visit and the refresh.
        assertEquals(20, asked.size());
        // Indexes 5, 10 and 15 start the later chains; each begins with the trend and uses the
        // 2-day window of tab 2, kept across the visit and used by the refresh.
        for (int i = 5; i < 20; i += 5) {
            assertEquals(NAMES.get(0), asked.get(i).queryParameter("report"));
            assertEquals(2 * 24 * 3600000L, Math.abs(Long.parseLong(asked.get(i).queryParameter("from"))
                    - Long.parseLong(asked.get(i).queryParameter("to"))), 1000);
        }
    }

    @Test
    public void bodylessOrEmptyReportIsSkippedAndErrorEndsTheChain() {
        // The trend gets an empty report, target domains a 204 and advanced threats a 500.
        bodies[0] = report("", "");
        codes[1] = 204;
        codes[3] = 500;
        activity.setNavigationItemSelected(R.id.actionReportScreen);
        // The wait ends once four requests arrived and blocked domains is drawn; the 800 ms idle
        // gives a fifth request time to appear if the chain wrongly goes on.
        until(() -> asked.size() >= 4 && data(R.id.barChartBlockedDomains) != null);
        Host.idle(800);

        // Empty and bodyless reports are skipped but the chain goes on; the 500 on the fourth
        // request ends it, so the URL categories report is never asked for.
        assertEquals(NAMES.subList(0, 4), askedNames());
        for (int chart : new int[]{R.id.lineChartOverallWebBrowsingTrend, R.id.barChartTargetDomains,
                R.id.barChartOverallAdvancedThreats, R.id.pieChartTopUrl}) {
            // Only the blocked-domains chart received data.
            assertNull(data(chart));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportTabAsksForTheServiceList() {
        openReports();
        // The view model is fetched for the fragment now shown, so this reads the same instance
        // the report screen used.
        Resource<ServiceListResponse> services = ViewModelProviders.of(Host.shown(activity))
                .get(ServiceListViewModel.class).getServiceListLiveData().getValue();
        assertEquals(Resource.Status.SUCCESS, services.status);
        assertEquals(Arrays.asList("dns", "web"), services.result.getResult());
    }
}
