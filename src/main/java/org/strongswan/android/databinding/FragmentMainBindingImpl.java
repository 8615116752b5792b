/*
 * Concrete binding for fragment_main. The static table gives each view id a slot number, and
 * mapBindings walks the inflated tree to fill a 7-slot array. The private constructor then passes
 * those slots to the base class fields. The layout declares no variables and observes no fields,
 * so mDirtyFlags only records that a rebind was requested. executeBindings has nothing to write
 * into the views and just clears that flag.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.strongswan.android.R;

public class FragmentMainBindingImpl extends FragmentMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 1 because slot 0 holds the root view, which the private constructor
        // reads as relativeLayoutStartActivity. The array size of 7 passed to mapBindings is the
        // six entries here plus that root.
        sViewsWithIds.put(R.id.rLBottomInfoContainer, 1);
        sViewsWithIds.put(R.id.textViewConnectionStatus, 2);
        sViewsWithIds.put(R.id.buttonTapToSee, 3);
        sViewsWithIds.put(R.id.relativeLayoutConnectionStatus, 4);
        sViewsWithIds.put(R.id.imageViewAnimatedCircle, 5);
        sViewsWithIds.put(R.id.imageViewConnectionStatus, 6);
    }

    public FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings runs before the private constructor, so every slot is filled by the time the
        // casts below read it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // Clears the root view's tag after mapBindings has used the tree. setRootTag then links
        // the root view back to this binding.
        this.relativeLayoutStartActivity.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means a rebind is pending. 0x1 replaces the all-ones starting
                // value, and requestRebind schedules executeBindings to clear it later.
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
        // The layout has no variables, so nothing is stored. The method returns true for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so a change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 under the lock makes hasPendingBindings report false until invalidateAll
        // runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
