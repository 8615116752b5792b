/*
 * Exposes the help layout's back button, title and content views as public fields and supplies
 * static factories for the concrete binding. Every inflate path reaches
 * ViewDataBinding.inflateInternal with R.layout.fragment_help. The non-deprecated overloads only
 * add DataBindingUtil.getDefaultComponent() as the component.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.strongswan.android.R;

/**
 * Holds the views of R.layout.fragment_help: the back button, the title and the content text.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentHelpBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TextView textViewHelpContent;
    @NonNull
    public final TextView textViewHelpTitle;
    @NonNull
    public final Button toolBarBackButton;

    /**
     * Arguments come as content, title, button, the reverse of their slot numbers in
     * FragmentHelpBindingImpl, so that class must pass its slots in matching order.
     */
    protected FragmentHelpBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textViewHelpContent, TextView textViewHelpTitle, Button toolBarBackButton) {
        super(bindingComponent, root, localFieldCount);
        this.textViewHelpContent = textViewHelpContent;
        this.textViewHelpTitle = textViewHelpTitle;
        this.toolBarBackButton = toolBarBackButton;
    }
    //methods
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root may be null, in which case attachToRoot has nothing to attach to.
        return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Equivalent to the four-argument form with a null parent and no attachment.
        return ViewDataBinding.<FragmentHelpBinding>inflateInternal(inflater, R.layout.fragment_help, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentHelpBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds because the mapper answers R.layout.fragment_help with
        // FragmentHelpBindingImpl.
        return (FragmentHelpBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_help);
    }
}
