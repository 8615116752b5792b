/*
 * Provides the common base for data-bound screens that the host activity swaps in. onCreateView
 * runs the data, tools, binding and view hooks in that order, inflating getLayoutId into mBinding.
 * It enables an options menu and then clears it, so each screen begins with no menu items. The
 * host is kept as an IFragmentListener when it is a BaseFragmentActivity, and the replace and
 * progress helpers forward to it; with any other host they do nothing.
 */
package org.strongswan.android.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.LifecycleFragment;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import org.strongswan.android.tools.IFragmentListener;
import org.strongswan.android.ui.activity.BaseActivity;
import org.strongswan.android.ui.activity.BaseFragmentActivity;

public abstract class BaseFragment<Binding extends ViewDataBinding> extends LifecycleFragment {

  protected Binding mBinding;

  private IFragmentListener mFragmentListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This call is needed for onCreateOptionsMenu below to be called at all.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removes every item already in the menu, including any the activity added, so overrides that
    // call super start with an empty menu.
    if (menu != null)
      menu.clear();
  }

  public boolean shouldHideNavigationIcon() {
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // initData and initTools run while mBinding is still null; only initViews may touch the
    // binding.
    initData(savedInstanceState);
    initTools();
    initBinding(inflater);
    initViews();
    return mBinding.getRoot();
  }

  protected abstract int getLayoutId();

  protected void initData(Bundle bundle) {

  }

  protected void initTools() {

  }

  protected void initBinding(LayoutInflater layoutInflater) {
    // Passing no parent and false keeps the root unattached; the framework attaches the returned
    // view to the container.
    mBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false);
  }

  protected void initViews() {

  }

  protected void initDialogCallbacks() {

  }

  protected void initActionBar(ActionBar actionBar) {

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Below M this overload also calls onAttachActivity, while onAttach(Context) below calls it on
    // every version.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      onAttachActivity(activity);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // A host that is not a BaseActivity makes this cast throw ClassCastException.
    BaseActivity activity = (BaseActivity) context;
    onAttachActivity(activity);
  }

  protected void onAttachActivity(Activity activity) {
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
    return ((BaseActivity) getActivity());
  }
}
