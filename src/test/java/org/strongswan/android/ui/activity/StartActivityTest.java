/*
 * Checks StartActivity's visible behaviour through its connection status text and its shown
 * fragment: the splash hand-off, the status for stored profile and VPN state, bottom tab
 * switching, and connectivity broadcasts. Expected texts come from the application's string
 * resources, so the checks follow the resource values rather than literal wording. Each test
 * resets state through Host first and calls Host.vpnState() before any StartActivity starts.
 */
package org.strongswan.android.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.fragment.AboutFragment;
import org.strongswan.android.ui.fragment.HelpFragment;
import org.strongswan.android.ui.fragment.MainFragment;
import org.strongswan.android.ui.fragment.ReportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private static String status(StartActivity activity) {
        return ((TextView) activity.findViewById(R.id.textViewConnectionStatus)).getText().toString();
    }

    private static String text(int resId) {
        return Host.app().getString(resId);
    }

    /** SplashActivity forwards to StartActivity, which shows the Main tab. */
    @Test
    public void launchShowsMainTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric does not follow started activities, so the splash's intent is read back and
        // passed to Host.start by hand.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Called after the splash finished and before StartActivity starts, the same order the
        // other tests use.
        Host.vpnState();
        StartActivity activity = Host.start(next);
        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigationView);
        assertEquals(R.id.actionMainScreen, navigation.getSelectedItemId());
        assertTrue(Host.shown(activity) instanceof MainFragment);
        // No profile is stored, so the status asks for activation.
        assertEquals(text(R.string.activate_profile_text), status(activity));
    }

    /** MainFragment.updateViews: a stored profile asks for a tap, a running VPN reads enabled. */
    @Test
    public void statusFollowsProfileAndVpnState() {
        // The profile is stored before the activity starts, so the first status already reflects
        // it.
        Host.storeProfile("localhost");
        VpnStateService state = Host.vpnState();
        assertEquals(text(R.string.click_to_secure_internet), status(Host.start(new Intent(Host.app(), StartActivity.class))));

        // The state is changed on the service, then a new activity is started to read it; the
        // first activity is not checked again.
        state.setState(VpnStateService.State.CONNECTED);
        Host.idle(0);
        assertEquals(text(R.string.connection_enabled_text), status(Host.start(new Intent(Host.app(), StartActivity.class))));
    }

    /** Bottom navigation switches tabs; a tab switch also clears About's help back stack. */
    @Test
    public void tabsSwitchFragments() {
        Host.vpnState();
        StartActivity activity = Host.start(new Intent(Host.app(), StartActivity.class));
        // Bottom navigation item views carry their menu ids, so clicking them selects the tab.
        activity.findViewById(R.id.actionReportScreen).performClick();
        Host.idle(0);
        assertTrue(Host.shown(activity) instanceof ReportFragment);
        activity.findViewById(R.id.actionAboutScreen).performClick();
        Host.idle(0);
        assertTrue(Host.shown(activity) instanceof AboutFragment);

        activity.findViewById(R.id.textViewHowTo).performClick();
        Host.idle(0);
        assertTrue(Host.shown(activity) instanceof HelpFragment);
        activity.findViewById(R.id.actionMainScreen).performClick();
        Host.idle(0);
        assertTrue(Host.shown(activity) instanceof MainFragment);
        // Zero entries proves the tab switch cleared the help screen's entry.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** A connectivity broadcast refreshes the status when the network goes and comes back. */
    @Test
    public void connectivityChangeRefreshesStatus() {
        Host.vpnState();
        StartActivity activity = Host.start(new Intent(Host.app(), StartActivity.class));
        ConnectivityManager manager = Host.app().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored below.
        NetworkInfo network = manager.getActiveNetworkInfo();

        // A null active network means no connection; the broadcast makes the app check again.
        shadowOf(manager).setActiveNetworkInfo(null);
        Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(0);
        assertEquals(text(R.string.no_internet_connection_text), status(activity));

        shadowOf(manager).setActiveNetworkInfo(network);
        Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle(0);
        // With the network back and no profile stored, the status returns to the activation
        // prompt.
        assertEquals(text(R.string.activate_profile_text), status(activity));
    }
}
