/*
 * Typed access to the views of the fragment_report layout, which holds several charts, a tab bar,
 * a swipe-to-refresh container and text labels. The static inflate and bind methods pass
 * R.layout.fragment_report to the data binding library. The library builds a concrete subclass,
 * which hands the views it found to the protected constructor. Each view is stored once in a
 * public final field, so callers reach the charts and labels without looking them up by id. The
 * overloads with no component argument use DataBindingUtil's default component and then delegate
 * to the deprecated overloads that take one.
 */
package org.strongswan.android.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import org.strongswan.android.R;

@SuppressWarnings("unchecked")
public abstract class FragmentReportBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final HorizontalBarChart barChartBlockedDomains;
    /**
     * The three chart fields declared as HorizontalBarChart come from the charting library and can
     * be configured and filled through its API.
     */
    @NonNull
    public final HorizontalBarChart barChartOverallAdvancedThreats;
    @NonNull
    public final HorizontalBarChart barChartTargetDomains;
    @NonNull
    public final ImageView iVTopUrlBack;
    /**
     * Line chart view, again typed by the charting library, so data and styling go through that
     * library rather than through binding expressions.
     */
    @NonNull
    public final LineChart lineChartOverallWebBrowsingTrend;
    @NonNull
    public final PieChart pieChartTopUrl;
    @NonNull
    public final RelativeLayout rLTopUrlChartTitle;
    /**
     * SwipeRefreshLayout comes from the support library, so a pull gesture on it reaches whatever
     * listener the caller installs.
     */
    @NonNull
    public final SwipeRefreshLayout sRLReportsRefresh;
    @NonNull
    public final ScrollView scrollViewReportScreen;
    /**
     * TabLayout from the design support library; tabs and their selection listener are set up by
     * the caller, not by this binding.
     */
    @NonNull
    public final TabLayout tabLayoutReportScreen;
    @NonNull
    public final TextView textViewOverallAdvancedThreats;
    @NonNull
    public final TextView textViewOverallWebBrowsingTrend;
    @NonNull
    public final TextView textViewReportsToolbarTitle;
    @NonNull
    public final TextView textViewTopBlockedDomains;
    @NonNull
    public final TextView textViewTopTargetDomains;
    @NonNull
    public final TextView textViewTopUrl;

    /**
     * The sixteen view parameters are in alphabetical order by field name, not in layout order. A
     * subclass must pass its views in exactly this sequence, or a view ends up in a field of the
     * wrong type. localFieldCount goes to ViewDataBinding unchanged.
     */
    protected FragmentReportBinding(Object bindingComponent, View root, int localFieldCount
        , HorizontalBarChart barChartBlockedDomains, HorizontalBarChart barChartOverallAdvancedThreats, HorizontalBarChart barChartTargetDomains, ImageView iVTopUrlBack, LineChart lineChartOverallWebBrowsingTrend, PieChart pieChartTopUrl, RelativeLayout rLTopUrlChartTitle, SwipeRefreshLayout sRLReportsRefresh, ScrollView scrollViewReportScreen, TabLayout tabLayoutReportScreen, TextView textViewOverallAdvancedThreats, TextView textViewOverallWebBrowsingTrend, TextView textViewReportsToolbarTitle, TextView textViewTopBlockedDomains, TextView textViewTopTargetDomains, TextView textViewTopUrl) {
        super(bindingComponent, root, localFieldCount);
        this.barChartBlockedDomains = barChartBlockedDomains;
        this.barChartOverallAdvancedThreats = barChartOverallAdvancedThreats;
        this.barChartTargetDomains = barChartTargetDomains;
        this.iVTopUrlBack = iVTopUrlBack;
        this.lineChartOverallWebBrowsingTrend = lineChartOverallWebBrowsingTrend;
        this.pieChartTopUrl = pieChartTopUrl;
        this.rLTopUrlChartTitle = rLTopUrlChartTitle;
        this.sRLReportsRefresh = sRLReportsRefresh;
        this.scrollViewReportScreen = scrollViewReportScreen;
        this.tabLayoutReportScreen = tabLayoutReportScreen;
        this.textViewOverallAdvancedThreats = textViewOverallAdvancedThreats;
        this.textViewOverallWebBrowsingTrend = textViewOverallWebBrowsingTrend;
        this.textViewReportsToolbarTitle = textViewReportsToolbarTitle;
        this.textViewTopBlockedDomains = textViewTopBlockedDomains;
        this.textViewTopTargetDomains = textViewTopTargetDomains;
        this.textViewTopUrl = textViewTopUrl;
    }
    //methods
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates, so every inflate path ends in the same
        // inflateInternal call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Follows LayoutInflater semantics. attachToRoot true adds the layout to root, and false
        // uses root only for layout parameters.
        return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the returned binding's root is detached and the caller must
        // attach getRoot() to a container.
        return ViewDataBinding.<FragmentReportBinding>inflateInternal(inflater, R.layout.fragment_report, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentReportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentReportBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from fragment_report instead of inflating a new tree; the
        // library result is cast to this type.
        return (FragmentReportBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_report);
    }
}
