package org.strongswan.android.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.ui.activity.StartActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Profile activation by link, and its rules for bad links and server errors. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinkTest {

    /**
     * JSON body served for a correct pass; its name Office and p12_password stubpass are read back
     * after storing.
     */
    public static final String PROFILE = "{\"uuid\":\"" + Host.UUID + "\",\"name\":\"Office\",\"type\":\"ikev2-cert\","
            + "\"remote\":{\"id\":\"gateway.local\",\"cert\":\"" + Host.CERT + "\",\"addr\":\"localhost\"},"
            + "\"local\":{\"id\":\"client@stub\",\"eap_id\":\"client\",\"p12\":\"MIIB\",\"p12_password\":\"stubpass\"}}";

    /**
     * Sent as the link's uuid and expected back as the user_id query parameter.
     */
    static final String USER = "link-user-7";

    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher adds from the server's threads while the test thread
     * reads.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        Host.reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only requests for this test's user are recorded.
                if (USER.equals(request.getRequestUrl().queryParameter("user_id"))) {
                    asked.add(request.getPath());
                }
                if ("open-sesame".equals(request.getRequestUrl().queryParameter("profile_id"))) {
                    return new MockResponse().setBody(PROFILE);
                }
                // Any other profile_id, or a missing one, gets the 403 with its error message.
                return new MockResponse().setResponseCode(403).setBody("{\"meta\":{\"error\":\"Wrong password\"}}");
            }
        });
        // Fixed port, shut down in tearDown so the next test can bind it again.
        server.start(8080);
        Host.vpnState();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Intent link(String query) {
        return new Intent(StartActivity.ACTION_VIEW, Uri.parse("sig://profile?" + query), Host.app(), StartActivity.class);
    }

    private static String status(StartActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewConnectionStatus)).getText().toString();
    }

    @Test
    public void linkAtStartStoresFetchedProfile() {
        StartActivity activity = Host.start(link("uuid=" + USER + "&pass=open-sesame"));
        // Polls with 50 ms idles, at most 100 times, until the fetched profile is stored; the
        // extra idle then lets the screen update.
        for (int i = 0; i < 100 && AppAdapter.database().profileDao().getUser() == null; i++) {
            Host.idle(50);
        }
        Host.idle(200);

        // Exactly one request: uuid became user_id, pass became profile_id, and token=app was
        // added.
        assertEquals("[/profile?user_id=" + USER + "&token=app&profile_id=open-sesame]", asked.toString());
        ProfileResponse stored = AppAdapter.database().profileDao().getUser();
        assertEquals("Office", stored.getName());
        assertEquals("stubpass", stored.getLocal().getP12Password());
        // The link's uuid is also kept in prefs.
        assertEquals(USER, AppAdapter.prefs().getUUID());
        assertEquals(activity.getString(R.string.clipboard_pass_text), status(activity));
    }

    @Test
    public void linkByNewIntentOnOtherTabToastsServerError() {
        ActivityController<StartActivity> controller =
                Robolectric.buildActivity(StartActivity.class, new Intent(Host.app(), StartActivity.class)).setup();
        StartActivity activity = controller.get();
        // Switching to About first checks that a link brings the Main tab back.
        activity.setNavigationItemSelected(R.id.actionAboutScreen);
        Host.idle(0);

        controller.newIntent(link("uuid=" + USER + "&pass=wrong"));
        // Polls until a toast appears or 100 rounds pass.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Host.idle(50);
        }

        assertTrue(Host.shown(activity) instanceof MainFragment);
        // The toast carries meta.error from the 403 body.
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(AppAdapter.database().profileDao().getUser());
        assertEquals(activity.getString(R.string.activate_profile_text), status(activity));
    }

    @Test
    public void linkWithoutPassIsRejected() {
        Host.start(link("uuid=" + USER));
        Host.idle(300);

        assertEquals("Used link is not correct", ShadowToast.getTextOfLatestToast());
        // A link without a pass is rejected before any request is made.
        assertTrue(asked.isEmpty());
    }
}
