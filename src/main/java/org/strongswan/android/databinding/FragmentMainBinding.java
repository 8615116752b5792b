/*
 * Typed access to the views of the fragment_main layout. Each static inflate and bind method
 * reaches the data binding library with that layout id. The library builds a concrete subclass,
 * which hands the views it looked up to the protected constructor. The public final fields are set
 * once there and then point straight at the views, so callers reach them without findViewById. The
 * overloads that take no component argument fill in DataBindingUtil's default component and then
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.strongswan.android.R;

@SuppressWarnings("unchecked")
public abstract class FragmentMainBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final Button buttonTapToSee;
    @NonNull
    public final ImageView imageViewAnimatedCircle;
    @NonNull
    public final ImageView imageViewConnectionStatus;
    @NonNull
    public final RelativeLayout rLBottomInfoContainer;
    @NonNull
    public final RelativeLayout relativeLayoutConnectionStatus;
    @NonNull
    public final RelativeLayout relativeLayoutStartActivity;
    @NonNull
    public final TextView textViewConnectionStatus;

    /**
     * localFieldCount is passed on to ViewDataBinding, which sizes its table of observed fields
     * from it. The view arguments must come in the same order as the parameters, because each one
     * is stored in the field of the same name.
     */
    protected FragmentMainBinding(Object bindingComponent, View root, int localFieldCount
        , Button buttonTapToSee, ImageView imageViewAnimatedCircle, ImageView imageViewConnectionStatus, RelativeLayout rLBottomInfoContainer, RelativeLayout relativeLayoutConnectionStatus, RelativeLayout relativeLayoutStartActivity, TextView textViewConnectionStatus) {
        super(bindingComponent, root, localFieldCount);
        this.buttonTapToSee = buttonTapToSee;
        this.imageViewAnimatedCircle = imageViewAnimatedCircle;
        this.imageViewConnectionStatus = imageViewConnectionStatus;
        this.rLBottomInfoContainer = rLBottomInfoContainer;
        this.relativeLayoutConnectionStatus = relativeLayoutConnectionStatus;
        this.relativeLayoutStartActivity = relativeLayoutStartActivity;
        this.textViewConnectionStatus = textViewConnectionStatus;
    }
    //methods
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both paths end in
        // the same inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // This follows LayoutInflater semantics. With attachToRoot true, the new layout is added
        // to root. With false, root only supplies the layout parameters and may be null.
        return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes no parent and attachToRoot false, so the inflated root stays detached. The caller
        // must add binding.getRoot() to a container itself.
        return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding over a view that was already inflated from fragment_main instead of
        // inflating a new one. The library's general result is cast to this type.
        return (FragmentMainBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_main);
    }
}
