/*
 * Typed access to one menu row from the menu_recycler_view_item layout, plus two bindable values:
 * an icon and a name. The static inflate and bind methods pass that layout id to the data binding
 * library, which builds a concrete subclass. The subclass hands the three row views to the
 * protected constructor. The getters read the protected fields directly, while the setters are
 * abstract, so storing a value and pushing it into the views is left to the subclass. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package org.strongswan.android.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.strongswan.android.R;

@SuppressWarnings("unchecked")
public abstract class MenuRecyclerViewItemBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final LinearLayout linearLayoutContainer;
    @NonNull
    public final ImageView menuItemIconIV;
    @NonNull
    public final TextView menuItemNameTV;
    // variables
    @Bindable
    protected Drawable mIcon;
    @Bindable
    protected String mName;

    /**
     * The three view arguments are stored in the fields of the same names, so a subclass must pass
     * them in this order.
     */
    protected MenuRecyclerViewItemBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout linearLayoutContainer, ImageView menuItemIconIV, TextView menuItemNameTV) {
        super(bindingComponent, root, localFieldCount);
        this.linearLayoutContainer = linearLayoutContainer;
        this.menuItemIconIV = menuItemIconIV;
        this.menuItemNameTV = menuItemNameTV;
    }
    //getters and setters
    @Nullable
    public String getName() {
        // Returns whatever was last stored in mName, or null if it was never set.
        return mName;
    }
    /**
     * Abstract, so the concrete subclass decides how the value is stored and when the row's views
     * are refreshed.
     */
    public abstract void setName(@Nullable String name);
    @Nullable
    public Drawable getIcon() {
        // Returns the stored drawable, or null before any icon is set.
        return mIcon;
    }
    public abstract void setIcon(@Nullable Drawable icon);
    //methods
    @NonNull
    public static MenuRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. For a row inside a list, passing the parent with
        // attachToRoot false gives the row the parent's layout parameters without adding it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MenuRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Follows LayoutInflater semantics: attachToRoot true adds the row to root, and false only
        // borrows root's layout parameters.
        return ViewDataBinding.<MenuRecyclerViewItemBinding>inflateInternal(inflater, R.layout.menu_recycler_view_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MenuRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MenuRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the row has no layout parameters from a container and stays
        // detached until the caller adds it.
        return ViewDataBinding.<MenuRecyclerViewItemBinding>inflateInternal(inflater, R.layout.menu_recycler_view_item, null, false, bindingComponent);
    }
    @NonNull
    public static MenuRecyclerViewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MenuRecyclerViewItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing row view instead of inflating one, for example a view that was already
        // inflated; the result is cast to this type.
        return (MenuRecyclerViewItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.menu_recycler_view_item);
    }
}
