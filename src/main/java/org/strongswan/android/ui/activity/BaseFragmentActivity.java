/*
 * Activity base that routes fragment operations to one FragmentManagerHelper bound to the support
 * fragment manager, most of them aimed at the container from getFragmentContainerId. The helper is
 * created in initTools, which BaseActivity runs before initViews, so subclass views can navigate
 * during setup. The IFragmentListener callbacks keep at most one progress dialog in
 * mProgressDialog. Back pops the fragment back stack before the activity's own back handling runs.
 */
package org.strongswan.android.ui.activity;

import android.app.ProgressDialog;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Collection;

import org.strongswan.android.tools.FragmentManagerHelper;
import org.strongswan.android.tools.IFragmentListener;
import org.strongswan.android.utils.KeyboardUtil;
import org.strongswan.android.utils.TextUtil;

public abstract class BaseFragmentActivity<Binding extends ViewDataBinding> extends BaseActivity<Binding> implements IFragmentListener {

    private ProgressDialog mProgressDialog;

    private FragmentManagerHelper mFragmentManagerHelper;

    @Override
    protected void initTools() {
        super.initTools();
        mFragmentManagerHelper = new FragmentManagerHelper(this, getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideKeyboard(this);
        if (!mFragmentManagerHelper.popBackStack()) {
            super.onBackPressed();
        }
    }

    /**
     * Shortcut with no arguments, no back-stack entry and the default container.
     */
    public void replaceFragment(Class fragmentClass) {
        replaceFragment(fragmentClass.getName(), null, false);
    }

    @Override
    public void replaceFragment(String className, Bundle arguments, boolean addToBackStack) {
        mFragmentManagerHelper.replaceFragment(className, arguments, addToBackStack, getFragmentContainerId(), 0, 0);
    }

    public void replaceFragment(String className, Bundle arguments, boolean addToBackStack, int containerResId) {
        mFragmentManagerHelper.replaceFragment(className, arguments, addToBackStack, containerResId, 0, 0);
    }

    public void replaceFragment(String className, Bundle arguments, boolean addToBackStack, int containerResId, int resEnterAnim, int resExitAnim) {
        mFragmentManagerHelper.replaceFragment(className, arguments, addToBackStack, containerResId, resEnterAnim, resExitAnim);
    }

    public boolean hideFragment(String className, int resEnterAnim, int resExitAnim) {
        return mFragmentManagerHelper.hideFragment(className, resEnterAnim, resExitAnim);
    }

    public void addFragment(String className, Bundle arguments, int containerResId) {
        mFragmentManagerHelper.addFragment(className, arguments, containerResId);
    }

    public void showDialogFragment(DialogFragment dialogFragment, String className) {
        mFragmentManagerHelper.showDialogFragment(dialogFragment, className);
    }

    public boolean isFragmentVisible(String className) {
        return mFragmentManagerHelper.isFragmentVisible(className);
    }

    public boolean removeFragment(String className) {
        return mFragmentManagerHelper.removeFragment(className);
    }

    public void removeFragments(Collection<String> classNames) {
        mFragmentManagerHelper.removeFragments(classNames);
    }

    public boolean detachFragment(String className) {
        return mFragmentManagerHelper.detachFragment(className);
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    }

    protected abstract int getFragmentContainerId();

    @Override
    public void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            hideProgressDialog();
        }

        mProgressDialog = new ProgressDialog(this);

        if (!TextUtil.isEmpty(message)) {
            mProgressDialog.setMessage(message);
        }

        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The pop is only queued. When the replace goes ahead, its executePendingTransactions runs
     * queued operations in order, so the pop takes effect before the new fragment appears.
     */
    public void popStackAndReplaceFragment(String className, Bundle arguments, boolean addToBackStack) {
        mFragmentManagerHelper.popBackStack();
        replaceFragment(className, arguments, addToBackStack);
    }

    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry; the pops are
        // queued, not run at once.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
