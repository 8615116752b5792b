/*
 * Wraps a support FragmentManager so screens can be swapped, shown, hidden, removed or detached by
 * fragment class name. That name also serves as each fragment's tag and back-stack entry name.
 * Lookups by that tag tie the methods together: a fragment added by replaceFragment, showFragment
 * or addFragment can later be found by hideFragment, removeFragment, detachFragment or
 * isFragmentVisible. Every transaction built here is committed with commitAllowingStateLoss, and
 * an IllegalStateException is logged rather than rethrown, so a failure shows only in the log or a
 * false return. Only replaceFragment runs its transaction at once; the others are left pending for
 * the manager.
 */
package org.strongswan.android.tools;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Collection;

import org.strongswan.android.R;

import timber.log.Timber;

public class FragmentManagerHelper {

    /**
     * Context used only to instantiate fragments by class name.
     */
    private Context mContext;
    private FragmentManager mFragmentManager;

    public FragmentManagerHelper(Context context, FragmentManager fragmentManager) {
        mContext = context;
        mFragmentManager = fragmentManager;
    }

    /**
     * Swaps whatever occupies containerResId for a new instance of className, tagged with
     * className. With addToBackStack, the slide animations are set and the entry is named
     * className, so back restores the previous fragment. A non-zero resEnterAnim or resExitAnim
     * then overrides those animations, because a later setCustomAnimations call replaces earlier
     * ones: passing (a, b) gives enter a, no exit, no pop-enter and pop-exit b.
     */
    public void replaceFragment(String className, Bundle arguments, boolean addToBackStack, int containerResId, int resEnterAnim, int resExitAnim) {
        Timber.d("Replacing fragment with %s", className);
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // When the same class is already in the container, return before committing: the begun
        // transaction is dropped and no duplicate instance or back-stack entry is made.
        Fragment oldFragment = mFragmentManager.findFragmentById(containerResId);
        if (oldFragment != null && oldFragment.getClass().getName().equals(className)) {
            // fragment is same, no need replace
            Timber.d("showFragment - same fragment is shown - skip");
            return;
        }

        if (addToBackStack) {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            fragmentTransaction.addToBackStack(className);
        }

        Fragment newFragment = Fragment.instantiate(mContext, className, arguments);

        if (resEnterAnim != 0 || resExitAnim != 0) {
            fragmentTransaction.setCustomAnimations(resEnterAnim, 0, 0, resExitAnim);
        }

        fragmentTransaction.replace(containerResId, newFragment, className);

        try {
            // Committing with state loss allowed avoids the exception thrown after the activity
            // has saved its state. executePendingTransactions then runs the replace synchronously,
            // so a caller can read the new fragment from the container right after this returns.
            fragmentTransaction.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            Timber.e(e, "Error replacing fragment");
        }
    }

    /**
     * Unlike replaceFragment, keeps the previous fragment alive but hidden. It reuses an existing
     * fragment tagged className instead of creating a second one, so that fragment's view and
     * state survive switching back.
     */
    public void showFragment(String className, Bundle arguments, boolean addToBackStack, int containerResId) {
        Timber.d("Showing fragment with %s", className);

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        Fragment oldFragment = mFragmentManager.findFragmentById(containerResId);
        if (oldFragment != null && oldFragment.getClass().getName().equals(className)) {
            // fragment is same, no need replace
            Timber.d("showFragment - same fragment is shown - skip");
            return;
        }

        // Only a fragment that is added and still has a view is hidden.
        if (oldFragment != null && oldFragment.getView() != null && oldFragment.isAdded()) {
            fragmentTransaction.hide(oldFragment);
        }

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(className);
        }

        // The tag lookup also finds instances created by an earlier replaceFragment or addFragment
        // with the same name.
        Fragment newFragment = mFragmentManager.findFragmentByTag(className);
        if (newFragment == null) {
            newFragment = Fragment.instantiate(mContext, className, arguments);
            fragmentTransaction.add(containerResId, newFragment, className);
        } else {
            fragmentTransaction.show(newFragment);
        }

        try {
            fragmentTransaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Timber.e(e, "Error show fragment");
        }
    }

    /**
     * Hides the fragment tagged className only if it is currently visible, using the same
     * enter/exit pair for the hide and for its pop reversal. Returns true only when the commit did
     * not throw, so an absent or already hidden fragment gives false.
     */
    public boolean hideFragment(String className, int resEnterAnim, int resExitAnim) {
        Timber.d("hide fragment with %s", className);

        Fragment fragment = mFragmentManager.findFragmentByTag(className);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            if (resEnterAnim != 0 || resExitAnim != 0) {
                fragmentTransaction.setCustomAnimations(resEnterAnim, resExitAnim, resEnterAnim, resExitAnim);
            }
            fragmentTransaction.hide(fragment);
            try {
                fragmentTransaction.commitAllowingStateLoss();
                return true;
            } catch (IllegalStateException e) {
                Timber.e(e, "Error toggle fragment");
            }
        }
        return false;
    }

    /**
     * Returns whether a back-stack entry existed. The pop itself is queued, so the current
     * fragment has not changed yet when this returns.
     */
    public boolean popBackStack() {
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack();
            return true;
        }

        return false;
    }

    public void addFragment(String className, Bundle arguments, int containerResId) {
        Timber.d("init fragment with %s", className);

        // Skipping when the tag is already present keeps one instance per class name; nothing is
        // shown or hidden here.
        Fragment oldFragment = mFragmentManager.findFragmentByTag(className);
        if (oldFragment == null) {
            Fragment fragment = Fragment.instantiate(mContext, className, arguments);
            if (!fragment.isAdded()) {
                FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                fragmentTransaction.add(containerResId, fragment, className);
                try {
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    Timber.e(e, "Error adding fragment");
                }
            }
        }
    }

    /**
     * Removes only a visible fragment; a hidden one stays in the manager and the call returns
     * false.
     */
    public boolean removeFragment(String className) {
        Timber.d("removeFragment with %s", className);

        Fragment fragment = mFragmentManager.findFragmentByTag(className);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            try {
                fragmentTransaction.commitAllowingStateLoss();
                return true;
            } catch (IllegalStateException e) {
                Timber.e(e, "Error in removeFragment");
            }
        }
        return false;
    }

    /**
     * Detach destroys the view but keeps the fragment in the manager, so a later lookup by tag
     * still finds it. Like removeFragment, it acts only on a visible fragment.
     */
    public boolean detachFragment(String className) {
        Timber.d("detachFragment with %s", className);

        Fragment fragment = mFragmentManager.findFragmentByTag(className);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.detach(fragment);
            try {
                fragmentTransaction.commitAllowingStateLoss();
                return true;
            } catch (IllegalStateException e) {
                Timber.e(e, "Error detachFragment");
            }
        }
        return false;
    }

    /**
     * Removes every fragment whose tag is in classNames, visible or not, in one transaction
     * created on the first match. Nothing is committed for an empty collection or when no tag
     * matches. Example: for [A, B] with only B present, a single transaction removing B is
     * committed.
     */
    public void removeFragments(Collection<String> classNames) {
        FragmentTransaction fragmentTransaction = null;
        for (String className : classNames) {

            Fragment fragment = mFragmentManager.findFragmentByTag(className);
            if (fragment != null) {
                Timber.d("removeFragments with %s", className);

                if (fragmentTransaction == null) {
                    fragmentTransaction = mFragmentManager.beginTransaction();
                }
                fragmentTransaction.remove(fragment);
            }
        }

        if (fragmentTransaction != null) {
            try {
                fragmentTransaction.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Timber.e(e, "Error removing fragment");
            }
        }
    }

    public boolean isFragmentVisible(String className) {
        Fragment oldFragment = mFragmentManager.findFragmentByTag(className);
        return oldFragment != null && oldFragment.isVisible();
    }

    /**
     * Shows dialogFragment under the className tag unless a visible fragment already has that tag,
     * so the same dialog is not stacked twice; show commits its own transaction.
     */
    public void showDialogFragment(DialogFragment dialogFragment, String className) {
        Fragment oldDialog = mFragmentManager.findFragmentByTag(className);
        if (oldDialog == null || !oldDialog.isVisible()) {
            dialogFragment.show(mFragmentManager, className);
        }
    }
}
