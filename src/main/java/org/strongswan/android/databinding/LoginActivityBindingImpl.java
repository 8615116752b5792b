/*
 * Concrete binding for login_activity. A static table gives each view id a slot, and mapBindings
 * fills a 7-slot array by walking the inflated tree. The private constructor casts the slots into
 * the base class fields and keeps the root LinearLayout privately. The layout has no variables and
 * observes no fields, so the dirty flag only records a requested rebind, and executeBindings just
 * clears it.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.strongswan.android.R;

public class LoginActivityBindingImpl extends LoginActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayoutFragmentContainer, 1);
        // Ids in the layout use underscores while the fields use camel case. The link between them
        // is the slot number: R.id.bottom_buttons_layout goes into slot 2, and the constructor
        // casts slot 2 into bottomButtonsLayout.
        sViewsWithIds.put(R.id.bottom_buttons_layout, 2);
        sViewsWithIds.put(R.id.horizontal_border, 3);
        sViewsWithIds.put(R.id.buttons_wrapper, 4);
        sViewsWithIds.put(R.id.left_bottom_button, 5);
        sViewsWithIds.put(R.id.right_bottom_button, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the six table entries plus slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[1]
            , (View) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        // Slot 0 is the root LinearLayout, which has no public field in the base class and so is
        // kept here.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then links the root view back to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 replaces the all-ones starting value; any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so nothing is stored and true is returned for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing pending bindings only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
