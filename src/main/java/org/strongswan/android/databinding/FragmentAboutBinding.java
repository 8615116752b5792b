/*
 * Gives typed access to the six text rows of the about layout and static factories for the
 * concrete binding. The three-argument inflate, the one-argument inflate and the one-argument bind
 * each fill in DataBindingUtil.getDefaultComponent() and forward to a deprecated overload. That
 * overload calls ViewDataBinding with R.layout.fragment_about.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.strongswan.android.R;

/**
 * Holds the views of R.layout.fragment_about: the six tappable text rows.
 */
@SuppressWarnings("unchecked")
public abstract class FragmentAboutBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final TextView textViewCantLoginToCaptivePortal;
    @NonNull
    public final TextView textViewHowTo;
    @NonNull
    public final TextView textViewHowToRemoveVpn;
    @NonNull
    public final TextView textViewRateUs;
    @NonNull
    public final TextView textViewShare;
    @NonNull
    public final TextView textViewWhatIsDomeShield;

    /**
     * Parameters come in alphabetical order, not layout order, so FragmentAboutBindingImpl passes
     * its slots shuffled, with slot 3 first and slot 1 last.
     */
    protected FragmentAboutBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textViewCantLoginToCaptivePortal, TextView textViewHowTo, TextView textViewHowToRemoveVpn, TextView textViewRateUs, TextView textViewShare, TextView textViewWhatIsDomeShield) {
        super(bindingComponent, root, localFieldCount);
        this.textViewCantLoginToCaptivePortal = textViewCantLoginToCaptivePortal;
        this.textViewHowTo = textViewHowTo;
        this.textViewHowToRemoveVpn = textViewHowToRemoveVpn;
        this.textViewRateUs = textViewRateUs;
        this.textViewShare = textViewShare;
        this.textViewWhatIsDomeShield = textViewWhatIsDomeShield;
    }
    //methods
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The explicit type argument fixes what inflateInternal returns, so no cast is needed
        // here, unlike in bind.
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and attachToRoot false, so the caller decides where the root goes.
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind resolves the binding through the data binding mapper. For
        // fragment_about that is FragmentAboutBindingImpl, which makes the cast hold.
        return (FragmentAboutBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_about);
    }
}
