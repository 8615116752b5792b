/*
 * Concrete binding for fragment_report. The static table assigns slots 1 to 16 to the named views,
 * and mapBindings fills a 17-slot array from the inflated tree. The private constructor casts each
 * slot into the base class field it belongs to and keeps the root LinearLayout privately. Since
 * the layout has no variables and observes no fields, the dirty flag only tracks whether a rebind
 * was asked for. executeBindings clears it without touching any view.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.strongswan.android.R;

public class FragmentReportBindingImpl extends FragmentReportBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is left for the root view, so the array size passed to mapBindings below is these
        // sixteen entries plus one, which gives 17.
        sViewsWithIds.put(R.id.textViewReportsToolbarTitle, 1);
        sViewsWithIds.put(R.id.tabLayoutReportScreen, 2);
        sViewsWithIds.put(R.id.sRLReportsRefresh, 3);
        sViewsWithIds.put(R.id.scrollViewReportScreen, 4);
        sViewsWithIds.put(R.id.textViewOverallWebBrowsingTrend, 5);
        sViewsWithIds.put(R.id.lineChartOverallWebBrowsingTrend, 6);
        sViewsWithIds.put(R.id.textViewTopTargetDomains, 7);
        sViewsWithIds.put(R.id.barChartTargetDomains, 8);
        sViewsWithIds.put(R.id.textViewTopBlockedDomains, 9);
        sViewsWithIds.put(R.id.barChartBlockedDomains, 10);
        sViewsWithIds.put(R.id.textViewOverallAdvancedThreats, 11);
        sViewsWithIds.put(R.id.barChartOverallAdvancedThreats, 12);
        sViewsWithIds.put(R.id.rLTopUrlChartTitle, 13);
        sViewsWithIds.put(R.id.iVTopUrlBack, 14);
        sViewsWithIds.put(R.id.textViewTopUrl, 15);
        sViewsWithIds.put(R.id.pieChartTopUrl, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the table above, while argument order follows the base constructor.
        // So slot 10, barChartBlockedDomains, comes first and slot 1, textViewReportsToolbarTitle,
        // is thirteenth. Reordering either side without the other puts a view under the wrong
        // field or fails the cast.
        super(bindingComponent, root, 0
            , (HorizontalBarChart) bindings[10]
            , (HorizontalBarChart) bindings[12]
            , (HorizontalBarChart) bindings[8]
            , (ImageView) bindings[14]
            , (LineChart) bindings[6]
            , (PieChart) bindings[16]
            , (RelativeLayout) bindings[13]
            , (SwipeRefreshLayout) bindings[3]
            , (ScrollView) bindings[4]
            , (TabLayout) bindings[2]
            , (TextView) bindings[11]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag after the tree has been mapped; setRootTag then links the root
        // view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 replaces the all-ones starting value; any nonzero value means a rebind is
                // pending until executeBindings resets it.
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
        // No variables are declared for this layout, so nothing is stored; true is returned for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so no field change leads to
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, running the pending bindings only resets the flag, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
