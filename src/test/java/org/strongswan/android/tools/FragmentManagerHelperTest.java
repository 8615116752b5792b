/*
 * Tests StartActivity's fragment helpers, which tag fragments by their class name, on a freshly
 * started activity. The tests call the helpers directly, then check the support fragment manager,
 * the shown fragment and the back stack after a Host.idle call. The nested Dialog is a minimal
 * BaseDialogFragment subclass bound to login_activity. It checks that the base class runs
 * initViews with its binding and can open the activity's progress dialog.
 */
package org.strongswan.android.tools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.strongswan.android.Host;
import org.strongswan.android.R;
import org.strongswan.android.databinding.LoginActivityBinding;
import org.strongswan.android.ui.activity.StartActivity;
import org.strongswan.android.ui.dialog.BaseDialogFragment;
import org.strongswan.android.ui.fragment.AboutFragment;
import org.strongswan.android.ui.fragment.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentManagerHelperTest {

    private StartActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.vpnState();
        activity = Host.start(new Intent(Host.app(), StartActivity.class));
    }

    /** Replacing with the class already shown keeps that fragment and ignores the arguments. */
    @Test
    public void replaceSkipsFragmentAlreadyShown() {
        // At start the Main tab's fragment is shown, and the replace below targets that same
        // class.
        Fragment main = Host.shown(activity);
        Bundle arguments = new Bundle();
        arguments.putString("help_type", "howToRemoveVPN");
        activity.replaceFragment(MainFragment.class.getName(), arguments, true);
        // Selecting the Main tab while it is shown must likewise keep the same instance.
        activity.changeFragment(R.id.actionMainScreen);
        Host.idle(0);
        assertSame(main, Host.shown(activity));
        // Null arguments prove the bundle was not pushed onto the fragment that stayed.
        assertNull(main.getArguments());
        // The back stack stays empty even with true passed to replaceFragment.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Fragments added by class name are found by it; hide, remove and detach act only on visible ones. */
    @Test
    public void fragmentsAreManagedByClassName() {
        String about = AboutFragment.class.getName();
        activity.addFragment(about, null, R.id.fl_container);
        Host.idle(0);
        Fragment added = activity.getSupportFragmentManager().findFragmentByTag(about);
        assertTrue(activity.isFragmentVisible(about));
        // A second add with the same tag must leave the first instance in place.
        activity.addFragment(about, null, R.id.fl_container);
        Host.idle(0);
        assertSame(added, activity.getSupportFragmentManager().findFragmentByTag(about));

        assertTrue(activity.hideFragment(about, 0, 0));
        Host.idle(0);
        assertFalse(activity.isFragmentVisible(about));
        // Both return false here because the fragment is now hidden.
        assertFalse(activity.removeFragment(about));
        assertFalse(activity.detachFragment(about));
        // Unlike the single-fragment helpers, removeFragments drops the hidden fragment too, as
        // the null lookup below shows.
        activity.removeFragments(Collections.singletonList(about));
        Host.idle(0);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(about));
    }

    /** A BaseDialogFragment shows its bound layout and reaches the activity's progress dialog; a second show with its tag is skipped. */
    @Test
    public void dialogFragmentShowsItsLayoutOnce() {
        Dialog dialog = new Dialog();
        activity.showDialogFragment(dialog, "login");
        Host.idle(0);
        activity.showDialogFragment(new Dialog(), "login");
        Host.idle(0);
        assertSame(dialog, activity.getSupportFragmentManager().findFragmentByTag("login"));
        assertEquals("ready", ((TextView) dialog.getView().findViewById(R.id.left_bottom_button)).getText().toString());
        // ShadowDialog records every dialog shown, so a ProgressDialog among them shows that
        // showProgressDialog opened one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof ProgressDialog));
    }

    /**
     * Public and static because the fragment manager re-creates fragments by reflection through a
     * public no-argument constructor.
     */
    public static class Dialog extends BaseDialogFragment<LoginActivityBinding> {

        @Override
        protected int getLayoutId() {
            // The layout must match the LoginActivityBinding type parameter, since initViews reads
            // mBinding's fields.
            return R.layout.login_activity;
        }

        @Override
        protected void initViews() {
            mBinding.leftBottomButton.setText("ready");
            showProgressDialog(null);
        }
    }
}
