/*
 * Creates the about binding from an inflated view by mapping ids to array slots, handing six slots
 * to the parent constructor and tagging the root. With nothing to bind, its dirty flag only
 * records whether a pass is still owed, and executeBindings resets it to zero.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.strongswan.android.R;

/**
 * Concrete binding for fragment_about. It has no variables and observes no fields.
 */
public class FragmentAboutBindingImpl extends FragmentAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the order the rows are listed here, 1 through 6, with slot 0 reserved for
        // the root LinearLayout.
        sViewsWithIds.put(R.id.textViewWhatIsDomeShield, 1);
        sViewsWithIds.put(R.id.textViewHowTo, 2);
        sViewsWithIds.put(R.id.textViewCantLoginToCaptivePortal, 3);
        sViewsWithIds.put(R.id.textViewHowToRemoveVpn, 4);
        sViewsWithIds.put(R.id.textViewShare, 5);
        sViewsWithIds.put(R.id.textViewRateUs, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six ids, so every index in sViewsWithIds fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders slots into the parent's alphabetical parameters: bindings[3] becomes
        // textViewCantLoginToCaptivePortal and bindings[2] becomes textViewHowTo. Swapping two
        // indices here would bind the wrong rows without any error, because all six are TextViews.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops the initial all-ones value to 0x1. Any nonzero value keeps
                // hasPendingBindings true until executeBindings zeroes it.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
