/*
 * Tests the About tab's actions: the four help topics, which open HelpFragment and return, and the
 * share and rate links, which start outside activities. Setup starts StartActivity and clicks the
 * About tab, so every test begins with AboutFragment shown.
 */
package org.strongswan.android.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.ui.activity.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    private StartActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.vpnState();
        activity = Host.start(new Intent(Host.app(), StartActivity.class));
        activity.findViewById(R.id.actionAboutScreen).performClick();
        Host.idle(0);
    }

    /**
     * Reads a view's text by view id, unlike the resource lookup in StartActivityTest.
     */
    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    /** Each help topic opens HelpFragment with its title, content and font; back returns. */
    @Test
    public void helpTopicsOpenAndGoBack() {
        // Each row holds the view to click, the expected title string and the expected content
        // string.
        int[][] topics = {
                {R.id.textViewWhatIsDomeShield, R.string.what_is_dome_shield_title_text, R.string.what_is_dome_shield_content_text},
                {R.id.textViewHowTo, R.string.how_to_enable_disable_title_text, R.string.how_to_enable_disable_content_text},
                {R.id.textViewCantLoginToCaptivePortal, R.string.cant_login_to_captive_portal_title_text, R.string.cant_login_to_captive_portal_content_text},
                {R.id.textViewHowToRemoveVpn, R.string.how_to_remove_vpn_title_text, R.string.how_to_remove_vpn_content_text}};
        for (int[] topic : topics) {
            activity.findViewById(topic[0]).performClick();
            Host.idle(0);
            assertTrue(Host.shown(activity) instanceof HelpFragment);
            assertEquals(activity.getString(topic[1]), text(R.id.textViewHelpTitle));
            assertEquals(activity.getString(topic[2]), text(R.id.textViewHelpContent));
            Typeface font = ((TextView) activity.findViewById(R.id.textViewHelpContent)).getTypeface();
            // Robolectric's Typeface shadow keeps the asset path the font was created from, so
            // this pins HelpFragment to that asset.
            assertEquals("fonts/Helvetica.ttf", shadowOf(font).getFontDescription().getFamilyName());

            // The toolbar back button must leave Help and show About again before the next topic
            // is clicked.
            activity.findViewById(R.id.toolBarBackButton).performClick();
            Host.idle(0);
            assertTrue(Host.shown(activity) instanceof AboutFragment);
        }
    }

    /** Share sends the app link as plain text; Rate us opens the market page, if an app can. */
    @Test
    public void shareAndRateUs() {
        activity.findViewById(R.id.textViewShare).performClick();
        // Started activities are only recorded, so the intent is read back instead of being
        // handled.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the store link inside the shared text is checked, not its full wording.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.example.securegateway"));

        activity.findViewById(R.id.textViewRateUs).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.securegateway"), rate.getData());

        // No app handles the market scheme: the tap opens nothing and the app goes on.
        shadowOf(Host.app()).checkActivities(true);
        // With checkActivities(true), an intent that nothing resolves makes startActivity throw
        // ActivityNotFoundException, so this click passes only if the app catches it.
        activity.findViewById(R.id.textViewRateUs).performClick();
        // Nothing is recorded for the failed start.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
