/*
 * Starts screens from a BaseActivity: either the app's start screen or an external viewer for a
 * URL.
 */
package org.strongswan.android.utils;

import android.content.Intent;
import android.net.Uri;

import org.strongswan.android.ui.activity.BaseActivity;
import org.strongswan.android.ui.activity.StartActivity;

public class NavigateUtil {

    public static void goToStartActivity(BaseActivity baseActivity ) {
        baseActivity.startActivity(new Intent(baseActivity, StartActivity.class));
    }

    public static void openLink(BaseActivity baseActivity, String url) {
        // An empty url is dropped silently rather than parsed and launched.
        if (TextUtil.isEmpty(url)) {
            return;
        }

        baseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
