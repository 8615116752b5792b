/*
 * Robolectric tests of the static helpers in this package: link and start navigation, the soft
 * keyboard, colors and tints, base64 encoding, and time ranges and dates. Each test is
 * independent; the ones that need a window start StartActivity after setting up the VPN state, and
 * the date test temporarily pins the time zone and locale.
 */
package org.strongswan.android.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.ui.activity.StartActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private static StartActivity start() {
        Host.vpnState();
        return Host.start(new Intent(Host.app(), StartActivity.class));
    }

    /** NavigateUtil opens a link (not an empty one) and goes to StartActivity. */
    @Test
    public void navigateUtilOpensLinkAndStart() {
        StartActivity activity = start();
        // An empty link must start no activity.
        NavigateUtil.openLink(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        NavigateUtil.openLink(activity, "https://example.com/help");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.com/help"), link.getData());
        NavigateUtil.goToStartActivity(activity);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** KeyboardUtil shows, toggles and hides the soft keyboard of the focused view. */
    @Test
    public void keyboardUtilShowsAndHides() {
        StartActivity activity = start();
        EditText field = new EditText(activity);
        ((ViewGroup) activity.findViewById(R.id.fl_container)).addView(field);
        // The keyboard helpers act on the focused view, so the new field is made the current focus
        // first.
        shadowOf(activity).setCurrentFocus(field);
        ShadowInputMethodManager keyboard = shadowOf(activity.getSystemService(InputMethodManager.class));
        KeyboardUtil.forceShowKeyboard(field, activity);
        assertTrue(keyboard.isSoftInputVisible());
        KeyboardUtil.hideKeyboard(activity);
        assertFalse(keyboard.isSoftInputVisible());
        KeyboardUtil.showKeyboard(activity);
        assertTrue(keyboard.isSoftInputVisible());
        KeyboardUtil.hideKeyboard(activity, field);
        assertFalse(keyboard.isSoftInputVisible());
    }

    /** ResourceUtil resolves colors and tints drawables and menu icons; color 0 has no drawable. */
    @Test
    public void resourceUtilResolvesAndTints() {
        // Colors are resolved from resources as packed ARGB ints.
        assertEquals(0xFF2E7D32, ResourceUtil.getColor(R.color.colorPrimary));
        assertNotNull(ResourceUtil.getDrawableWithTint(R.drawable.circle_grey, R.color.black).getColorFilter());
        assertEquals(0xFF1B5E20, ResourceUtil.convertColorToDrawable(0xFF1B5E20).getColor());
        // Zero has no drawable and yields null rather than a transparent one.
        assertNull(ResourceUtil.convertColorToDrawable(0));

        Menu menu = new PopupMenu(Host.app(), null).getMenu();
        menu.add("Report").setIcon(R.drawable.circle_grey);
        ResourceUtil.colorMenuItem(menu, R.color.black);
        assertNotNull(menu.getItem(0).getIcon().getColorFilter());
    }

    /** EncodeUtil round-trips base64 and gives null for null, empty or malformed input. */
    @Test
    public void encodeUtilRoundTripsAndRejectsBadInput() {
        byte[] data = {1, 2, 3, (byte) 0xFF};
        assertArrayEquals(data, EncodeUtil.decodeBase64(new String(EncodeUtil.encodeBase64(data))));
        assertNull(EncodeUtil.decodeBase64(null));
        assertNull(EncodeUtil.decodeBase64(""));
        // A single character is not a valid base64 length, so decoding gives null.
        assertNull(EncodeUtil.decodeBase64("A"));
        assertNull(EncodeUtil.encodeBase64(null));
        // An empty array encodes to null, not to an empty string.
        assertNull(EncodeUtil.encodeBase64(new byte[0]));
    }

    /** fromTime goes back by each range key's window, and by 12 hours for any other key. */
    @Test
    public void dateUtilsFromTimeForEachRange() {
        // "1y" is not a range key and checks the 12-hour fallback.
        String[] keys = {"12h", "24h", "2d", "3d", "5d", "7d", "1y"};
        long[] windows = {TimeUnit.HOURS.toMillis(12), TimeUnit.HOURS.toMillis(24), TimeUnit.DAYS.toMillis(2),
                TimeUnit.DAYS.toMillis(3), TimeUnit.DAYS.toMillis(5), TimeUnit.DAYS.toMillis(7), TimeUnit.HOURS.toMillis(12)};
        for (int i = 0; i < keys.length; i++) {
            // `before` is taken before fromTime and `to` after it, so a correct `from` lies
            // between before minus the window and to minus the window.
            long before = System.currentTimeMillis();
            long from = Long.parseLong(DateUtils.fromTime(keys[i]));
            long to = Long.parseLong(DateUtils.toTime());
            assertTrue(keys[i], before - windows[i] <= from && from <= to - windows[i]);
        }

        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // UTC and the US locale make the output independent of the machine; finally restores
            // both so later tests keep their defaults.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            Locale.setDefault(Locale.US);
            // The value is read as hours since the epoch: 48 h after 1 Jan 1970 00:00 UTC is 3
            // Jan.
            assertEquals("03 Jan.", DateUtils.dateToString("48"));
        } finally {
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
