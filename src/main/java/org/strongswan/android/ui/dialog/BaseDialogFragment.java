/*
 * Serves as the common base for data-bound dialog fragments. onCreateView runs a fixed sequence of
 * hooks that subclasses override: it reads saved state, inflates the layout named by getLayoutId
 * into mBinding, then wires the views. On attach, the host activity is kept as an
 * IFragmentListener when it is a BaseFragmentActivity, and the navigation and progress helpers
 * forward to that listener. With any other host the listener stays null and those helpers do
 * nothing.
 */
package org.strongswan.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.strongswan.android.tools.IFragmentListener;
import org.strongswan.android.ui.activity.BaseActivity;
import org.strongswan.android.ui.activity.BaseFragmentActivity;

public abstract class BaseDialogFragment<Binding extends ViewDataBinding> extends DialogFragment {

  protected Binding mBinding;

  private IFragmentListener mFragmentListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // This hook runs before inflation, so mBinding is still null here; initViews comes after, so
    // its overrides can use the binding.
    initData(savedInstanceState);
    initBinding(inflater);
    initViews();
    return mBinding.getRoot();
  }

  protected abstract int getLayoutId();

  protected void initData(Bundle bundle) {

  }

  protected void initBinding(LayoutInflater layoutInflater) {
    // Passing no parent and false returns the root unattached; onCreateView hands it to the
    // framework, which adds it to the dialog.
    mBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false);
  }

  protected void initDialogCallbacks() {

  }

  protected void initViews() {

  }

  protected void initActionBar(ActionBar actionBar) {

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // activity will be casted into FragmentActivity only if the current version of Android is NOT at least Marshmallow
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      onAttachActivity(activity);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // This cast throws ClassCastException when the host is not a BaseActivity.
    BaseActivity activity = (BaseActivity) context;
    onAttachActivity(activity);
  }

  protected void onAttachActivity(Activity activity) {
    // A host that is not a BaseFragmentActivity leaves mFragmentListener null, which turns every
    // helper method below into a no-op.
    if (activity instanceof BaseFragmentActivity) {
      try {
        mFragmentListener = (BaseFragmentActivity) activity;
      } catch (ClassCastException e) {
        throw (new IllegalAccessError("Activity MUST implement IFragmentListener"));
      }
    }
  }

  protected void replaceFragment(Class fragmentClass, boolean addToBackStack) {
    if (mFragmentListener != null) {
      mFragmentListener.replaceFragment(fragmentClass.getName(), null, addToBackStack);
    }
  }

  protected void replaceFragment(Class fragmentClass) {
    if (mFragmentListener != null) {
      mFragmentListener.replaceFragment(fragmentClass.getName(), null, false);
    }
  }

  protected void replaceFragment(String targetFragmentName, Bundle bundle, boolean addBackStack) {
    if (mFragmentListener != null) {
      mFragmentListener.replaceFragment(targetFragmentName, bundle, addBackStack);
    }
  }

  protected void showProgressDialog() {
    if (mFragmentListener != null) {
      // Same as the overload below, called with a null message.
      mFragmentListener.showProgressDialog(null);
    }
  }

  protected void showProgressDialog(String message) {
    if (mFragmentListener != null) {
      mFragmentListener.showProgressDialog(message);
    }
  }

  protected void hideProgressDialog() {
    if (mFragmentListener != null) {
      mFragmentListener.hideProgressDialog();
    }
  }

  protected BaseActivity getBaseActivity() {
    // The cast throws ClassCastException if the host is not a BaseActivity, and the method returns
    // null before attach or after detach.
    return ((BaseActivity) getActivity());
  }

}
