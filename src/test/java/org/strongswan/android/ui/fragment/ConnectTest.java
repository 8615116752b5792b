/*
 * Follows a VPN connection from MainFragment's status tap and from StartActivity intents to
 * VpnStateService's state, the status text and the stored connected flag. On the tap path the
 * client certificate is installed first, with its password copied to the clipboard. An alias is
 * then chosen, a further started activity is answered and the services the app started are run.
 * The intent path skips that activity by clearing ShadowVpnService's prepare result. Other tests
 * cover a missing profile, a gateway name that cannot resolve, and a toast for each error state,
 * which the service must then reset.
 */
package org.strongswan.android.ui.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.security.KeyChain;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.activity.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    /**
     * The service set up by Host for each test; tests assert on its state and its error state
     * directly.
     */
    private VpnStateService state;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        state = Host.vpnState();
    }

    private static String status(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textViewConnectionStatus)).getText().toString();
    }

    /**
     * Builds the START_PROFILE intent with a profile id extra, which newIntent later delivers.
     */
    private static Intent startProfile(long id) {
        return new Intent(StartActivity.START_PROFILE).putExtra(MainFragment.EXTRA_VPN_PROFILE_ID, id);
    }

    @Test
    public void tapInstallsCertificateConnectsAndTapAgainDisconnects() {
        Host.storeProfile("localhost");
        StartActivity activity = Host.start(new Intent(Host.app(), StartActivity.class));
        MainFragment main = (MainFragment) Host.shown(activity);
        assertEquals(activity.getString(R.string.click_to_secure_internet), status(activity));

        // First tap with no certificate installed: the app starts a KeyChain install carrying the
        // PKCS#12 bytes and puts the p12 password on the clipboard.
        activity.findViewById(R.id.imageViewConnectionStatus).performClick();
        Host.idle(1000);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install.getByteArrayExtra(KeyChain.EXTRA_PKCS12));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("stubpass", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Host.keyChain();
        Host.AndroidKeyStore.install();
        // Delivering RESULT_OK for the install intent is what marks the certificate installed in
        // prefs.
        shadowOf(activity).receiveResult(install, Activity.RESULT_OK, null);
        Host.idle(0);
        assertTrue(AppAdapter.prefs().isCertInstalled());
        // This started activity is read and dropped, so the next read returns the one that follows
        // the alias.
        shadowOf(activity).getNextStartedActivity();
        main.alias("client@stub");
        Host.idle(1000);
        // Answering the next started activity with RESULT_OK lets the connection go on; the
        // services it starts are then run.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        Host.runStartedServices();
        Host.idle(1000);
        assertEquals(VpnStateService.State.CONNECTED, state.getState());
        assertEquals(activity.getString(R.string.connection_enabled_text), status(activity));
        assertTrue(AppAdapter.prefs().getIsVpnConnected());
        // The gateway's CA certificate is stored with the profile uuid as its alias.
        assertNotNull(TrustedCertificateManager.getInstance().getCACertificateFromAlias(Host.UUID));

        // A tap while connected disconnects and clears the connected flag.
        activity.findViewById(R.id.imageViewConnectionStatus).performClick();
        Host.runStartedServices();
        assertEquals(VpnStateService.State.DISABLED, state.getState());
        assertEquals(activity.getString(R.string.click_to_secure_internet), status(activity));
        assertFalse(AppAdapter.prefs().getIsVpnConnected());
    }

    @Test
    public void startProfileConnectsAndDisconnectIntentEnds() {
        // VpnService.prepare then returns null, which means consent is already given, so no
        // activity is started for it.
        ShadowVpnService.setPrepareResult(null);
        Host.storeProfile("localhost");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // The id is taken from a VpnProfile built on the stored response rather than assumed.
        long id = new VpnProfile(AppAdapter.database().profileDao().getUser()).getId();

        // newIntent hands the intent to the running activity's onNewIntent.
        controller.newIntent(startProfile(id));
        Host.runStartedServices();
        Host.idle(1000);
        assertEquals(VpnStateService.State.CONNECTED, state.getState());
        assertEquals(controller.get().getString(R.string.connection_enabled_text), status(controller.get()));

        controller.newIntent(new Intent(StartActivity.DISCONNECT));
        Host.runStartedServices();
        assertEquals(VpnStateService.State.DISABLED, state.getState());
        assertEquals(controller.get().getString(R.string.click_to_secure_internet), status(controller.get()));
    }

    @Test
    public void startProfileWithoutStoredProfileToastsNotFound() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // No profile is stored after reset, so id 1 cannot be found.
        controller.newIntent(startProfile(1));
        assertEquals(controller.get().getString(R.string.profile_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unresolvableGatewayToastsLookupFailedAndEndsDisconnected() {
        ShadowVpnService.setPrepareResult(null);
        // The .invalid top-level name is reserved and never resolves, so the gateway lookup fails.
        Host.storeProfile("gateway.invalid");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        controller.newIntent(startProfile(1));
        Host.runStartedServices();
        // A longer idle leaves time for the failed lookup to come back.
        Host.idle(3000);
        assertEquals(controller.get().getString(R.string.error_lookup_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(VpnStateService.State.DISABLED, state.getState());
        assertEquals(VpnStateService.ErrorState.NO_ERROR, state.getErrorState());
    }

    @Test
    public void eachErrorStateToastsItsMessageAndIsCleared() {
        StartActivity activity = Host.start(new Intent(Host.app(), StartActivity.class));
        VpnStateService.ErrorState[] errors = {VpnStateService.ErrorState.AUTH_FAILED,
                VpnStateService.ErrorState.PEER_AUTH_FAILED, VpnStateService.ErrorState.UNREACHABLE,
                VpnStateService.ErrorState.GENERIC_ERROR};
        // Parallel to errors: the message at each index belongs to the error at the same index.
        int[] messages = {R.string.error_auth_failed, R.string.error_peer_auth_failed,
                R.string.error_unreachable, R.string.error_generic};
        for (int i = 0; i < errors.length; i++) {
            state.setError(errors[i]);
            Host.idle(0);
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            // Each error is reset to NO_ERROR after its toast, so the next setError is a fresh
            // change.
            assertEquals(VpnStateService.ErrorState.NO_ERROR, state.getErrorState());
        }
    }
}
