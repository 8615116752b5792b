/*
 * Checks two generated view bindings: one made by inflating login_activity, whose fields must be
 * the views with the matching ids, and one bound onto an already inflated menu row, whose name and
 * icon variables must appear in its views.
 */
package org.strongswan.android.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.strongswan.android.Host;
import org.strongswan.android.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

    /** LoginActivityBinding holds login_activity's views; a bound menu row shows its name and icon. */
    @Test
    public void bindingsHoldTheirViewsAndShowVariables() {
        LayoutInflater inflater = LayoutInflater.from(Host.app());
        LoginActivityBinding login = LoginActivityBinding.inflate(inflater);
        assertEquals(R.id.frameLayoutFragmentContainer, login.frameLayoutFragmentContainer.getId());
        assertEquals(R.id.bottom_buttons_layout, login.bottomButtonsLayout.getId());
        assertEquals(R.id.horizontal_border, login.horizontalBorder.getId());
        assertEquals(R.id.buttons_wrapper, login.buttonsWrapper.getId());
        assertEquals(R.id.left_bottom_button, login.leftBottomButton.getId());
        assertEquals(R.id.right_bottom_button, login.rightBottomButton.getId());
        // The root's plain tag must be the binding object itself, so other code that sets that tag
        // would break this check.
        assertSame(login, login.getRoot().getTag());

        View row = inflater.inflate(R.layout.menu_recycler_view_item, null, false);
        MenuRecyclerViewItemBinding item = MenuRecyclerViewItemBinding.bind(row);
        // The row's root view is itself the container field, not a child of it.
        assertSame(row, item.linearLayoutContainer);
        Host.idle(0);
        Drawable icon = new ColorDrawable(0xFF2E7D32);
        item.setName("Reports");
        item.setIcon(icon);
        // The assertions follow a second idle, so they read the views after the changed variables
        // were applied.
        Host.idle(0);
        assertEquals("Reports", item.menuItemNameTV.getText().toString());
        // assertSame demands the very drawable instance that was passed in.
        assertSame(icon, item.menuItemIconIV.getDrawable());
    }
}
