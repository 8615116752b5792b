/*
 * Binds an item's icon and name. The setters store a value, mark its bit and request a rebind, and
 * executeBindings later copies only the marked values into the ImageView and TextView. Dirty bits
 * are read and cleared under the object lock, so a setter racing with a pass re-marks its bit for
 * the next pass instead of losing it. setVariable routes the BR ids to the typed setters.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.strongswan.android.BR;
import org.strongswan.android.R;

/**
 * Concrete binding for menu_recycler_view_item. Flag 0x1 marks icon, 0x2 marks name, and 0x4 is
 * set by invalidateAll to rebind both.
 */
public class MenuRecyclerViewItemBindingImpl extends MenuRecyclerViewItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root, linearLayoutContainer, is slot 0 and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menuItemIconIV, 1);
        sViewsWithIds.put(R.id.menuItemNameTV, 2);
    }

    public MenuRecyclerViewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array holds three slots, one for each view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MenuRecyclerViewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // All three kept views, root included, have their tags cleared before setRootTag attaches
        // this binding to the root.
        this.linearLayoutContainer.setTag(null);
        this.menuItemIconIV.setTag(null);
        this.menuItemNameTV.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // A non-Drawable value under BR.icon throws ClassCastException. An unknown id returns
        // false and changes nothing.
        if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        }
        else if (BR.name == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            // The OR keeps bits set by earlier calls, so calling setIcon and then setName before a
            // pass leaves 0x3 and both views update.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Override
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the clear happen in one synchronized block, so bits set after it
            // trigger their own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = mIcon;
        String name = mName;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            this.menuItemIconIV.setImageDrawable(icon);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.menuItemNameTV.setText(name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 1 (0x2L): name
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
