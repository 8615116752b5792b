/*
 * Robolectric test that the boot receiver starts CharonVpnService only after the stored "VPN
 * connected" flag is set, and that running the started service brings the state to CONNECTED.
 */
package org.strongswan.android.utils;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.Host;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        // With a null prepare result, VpnService.prepare reports permission as already granted, so
        // no consent screen stands between boot and the service start.
        ShadowVpnService.setPrepareResult(null);
    }

    @Test
    public void bootRestartsTheVpnOnlyWhenItWasConnected() {
        VpnStateService state = Host.vpnState();
        Host.storeProfile("localhost");
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        // The connected flag is still unset, so no service may be started.
        new BootCompletedReceiver().onReceive(Host.app(), boot);
        assertNull(shadowOf(Host.app()).peekNextStartedService());

        AppAdapter.prefs().setIsVpnConnected(true);
        new BootCompletedReceiver().onReceive(Host.app(), boot);
        assertEquals(CharonVpnService.class.getName(),
                shadowOf(Host.app()).peekNextStartedService().getComponent().getClassName());
        // The started service is run so that it actually connects; the following idle lets it
        // reach CONNECTED.
        Host.runStartedServices();
        Host.idle(1000);
        assertEquals(VpnStateService.State.CONNECTED, state.getState());
    }
}
