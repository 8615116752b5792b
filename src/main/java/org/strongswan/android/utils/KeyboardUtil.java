/*
 * Shows and hides the soft keyboard through InputMethodManager, and measures how much of an
 * activity's window stays visible. Every method fetches the service itself and keeps no state.
 */
package org.strongswan.android.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    public static void hideKeyboard(final Context context) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The context must be an Activity, otherwise the cast throws ClassCastException. When no
        // view has focus, nothing is hidden.
        final View currentFocus = ((Activity) context).getCurrentFocus();

        if (currentFocus != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    public static void forceShowKeyboard(EditText textEntry, final Context context) {
        if (context != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager)
                    context.getSystemService(Service.INPUT_METHOD_SERVICE);
            // Unlike showKeyboard, this targets the given EditText rather than toggling the
            // keyboard globally.
            if (inputMethodManager != null) inputMethodManager.showSoftInput(textEntry, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    public static void showKeyboard(final Context context) {
        if (context != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Service.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getVisibleAreaHeight(Activity activity) {
        Rect r = new Rect();
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        // The visible display frame leaves out areas covered by system windows such as the
        // keyboard, so the height shrinks while it is open. The content view must have at least
        // one child.
        rootView.getWindowVisibleDisplayFrame(r);
        return r.height();
    }
}
