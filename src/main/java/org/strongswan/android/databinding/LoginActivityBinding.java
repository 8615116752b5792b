/*
 * Typed access to the views of the login_activity layout: a frame that hosts fragments and a
 * bottom bar with two text buttons separated by a border. The static inflate and bind methods hand
 * R.layout.login_activity to the data binding library. The library constructs a concrete subclass,
 * which passes the found views to the protected constructor, and each is kept in a public final
 * field. Overloads without a component argument use DataBindingUtil's default component and
 * delegate to the deprecated overloads.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.strongswan.android.R;

@SuppressWarnings("unchecked")
public abstract class LoginActivityBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final RelativeLayout bottomButtonsLayout;
    @NonNull
    public final LinearLayout buttonsWrapper;
    @NonNull
    public final FrameLayout frameLayoutFragmentContainer;
    /**
     * Declared as a plain View because the border needs no widget-specific methods; callers get
     * only the View API from it.
     */
    @NonNull
    public final View horizontalBorder;
    @NonNull
    public final TextView leftBottomButton;
    @NonNull
    public final TextView rightBottomButton;

    /**
     * The view arguments must come in this order: they are assigned to the fields of the same
     * names. localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected LoginActivityBinding(Object bindingComponent, View root, int localFieldCount
        , RelativeLayout bottomButtonsLayout, LinearLayout buttonsWrapper, FrameLayout frameLayoutFragmentContainer, View horizontalBorder, TextView leftBottomButton, TextView rightBottomButton) {
        super(bindingComponent, root, localFieldCount);
        this.bottomButtonsLayout = bottomButtonsLayout;
        this.buttonsWrapper = buttonsWrapper;
        this.frameLayoutFragmentContainer = frameLayoutFragmentContainer;
        this.horizontalBorder = horizontalBorder;
        this.leftBottomButton = leftBottomButton;
        this.rightBottomButton = rightBottomButton;
    }
    //methods
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so every inflate path shares the same inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // parameters.
        return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the returned root is detached; for an activity it is typically
        // passed to setContentView.
        return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, bindingComponent);
    }
    @NonNull
    public static LoginActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LoginActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over a view already inflated from login_activity; the general result
        // is cast to this type.
        return (LoginActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.login_activity);
    }
}
