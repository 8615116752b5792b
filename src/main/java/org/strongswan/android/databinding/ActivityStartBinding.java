/*
 * Exposes the two views of the start layout as final fields and offers static factories that
 * produce the concrete binding. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_start, and bind goes through ViewDataBinding.bind with the same id.
 * Overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.strongswan.android.R;

/**
 * Holds the views of R.layout.activity_start: the fragment container and the bottom navigation.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityStartBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final BottomNavigationView bottomNavigationView;
    @NonNull
    public final FrameLayout flContainer;

    /**
     * Only subclasses construct it, passing views already located by id, so the public fields are
     * set once and never change.
     */
    protected ActivityStartBinding(Object bindingComponent, View root, int localFieldCount
        , BottomNavigationView bottomNavigationView, FrameLayout flContainer) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigationView = bottomNavigationView;
        this.flContainer = flContainer;
    }
    //methods
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated tree is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned binding's root stays detached until the caller
        // adds it somewhere.
        return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityStartBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on DataBinderMapperImpl returning ActivityStartBindingImpl for
        // R.layout.activity_start.
        return (ActivityStartBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_start);
    }
}
