/*
 * Turns an inflated help layout into its binding. sViewsWithIds assigns each id a slot,
 * mapBindings fills a four-entry array by those slots, and the private constructor casts the slots
 * to the parent's view types. There are no variables, so executeBindings just clears the dirty
 * flag that invalidateAll set.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.strongswan.android.R;

/**
 * Concrete binding for fragment_help. It has no variables and observes no fields.
 */
public class FragmentHelpBindingImpl extends FragmentHelpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The button is slot 1, the title slot 2 and the content slot 3; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.toolBarBackButton, 1);
        sViewsWithIds.put(R.id.textViewHelpTitle, 2);
        sViewsWithIds.put(R.id.textViewHelpContent, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slots 3, 2, 1 to match the parent's content, title, button parameters. The casts
        // throw ClassCastException if the layout's view types change.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Button) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's plain tag is cleared, setRootTag attaches this binding to the root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True until the first executeBindings, since both the initial all-ones value and
                // invalidateAll's 0x1 are nonzero.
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
