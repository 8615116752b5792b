/*
 * Base activity that locks orientation to portrait and, in onCreate, runs setup hooks in a fixed
 * order: initData, initTools, initBinding, initViews, initDialogs. Subclasses override the hooks.
 * Because initViews runs after initBinding, getBinding is already set there, and tools exist
 * before views. The activity is its own lifecycle registry owner and records whether it was
 * recreated from saved state.
 */
package org.strongswan.android.ui.activity;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity<Binding extends ViewDataBinding> extends AppCompatActivity implements LifecycleRegistryOwner {

    private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);
    private boolean mIsActivityRestored;

    private Binding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData(savedInstanceState);
        initTools();
        initBinding();
        initViews();
        initDialogs();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return mRegistry;
    }

    protected abstract int getLayoutId();

    /**
     * A subclass that overrides this must call super, or isIsActivityRestored stays false.
     */
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mIsActivityRestored = true;
        }
    }

    protected void initTools() {
    }

    protected void initBinding() {
        // Inflates getLayoutId() and sets it as the content view in one step; getBinding returns
        // null until this has run.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
    }

    protected void initViews() {

    }

    protected void initDialogs() {

    }

    public Binding getBinding() {
        return mBinding;
    }

    public boolean isIsActivityRestored() {
        return mIsActivityRestored;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
