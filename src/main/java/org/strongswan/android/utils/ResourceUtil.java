/*
 * Resolves colors and drawables from the app-wide resources, using the theme-aware calls on
 * Android 6.0 and later, and tints drawables and menu icons. The private constructor stops
 * instances from being created.
 */
package org.strongswan.android.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import org.strongswan.android.general.AppAdapter;

public final class ResourceUtil {
    private ResourceUtil() {

    }

    public static int getColor(int resId) {
        // From Android 6.0 the app theme is passed, so theme-dependent color resources resolve;
        // older versions use the call without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return AppAdapter.resources().getColor(resId, AppAdapter.context().getTheme());
        else
            return AppAdapter.resources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return (AppAdapter.resources().getDrawable(resId,
                    AppAdapter.context().getTheme()));
        else
            return (AppAdapter.resources().getDrawable(resId));
    }

    public static ColorDrawable convertColorToDrawable(int color) {
        // A value of 0 is treated as no color and gives null, so fully transparent black cannot be
        // turned into a drawable.
        if (color != 0) {
            return new ColorDrawable(color);
        } else {
            return null;
        }
    }

    public static Drawable getDrawableWithTint(int drawableResId, int tintResId) {
        Drawable d = getDrawable(drawableResId);
        // mutate gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        d.mutate();
        d.setColorFilter(getColor(tintResId), PorterDuff.Mode.SRC_ATOP);
        return d;
    }

    public static void colorMenuItem(Menu menu, int tintColor) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                drawable.mutate();
                // tintColor is a color resource id resolved through getColor, not a raw color.
                // SRC_ATOP keeps the icon's shape and replaces its color.
                drawable.setColorFilter(getColor(tintColor), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
