/*
 * Shows a report screen of five charts for a time range chosen by tab: a hourly browsing-trend
 * line chart, three horizontal bar charts and a URL-category pie chart. requestData clears the
 * charts, resets mCounter and fetches the first report; each successful LiveData result is drawn
 * by drawChart into the chart matching mCounter, then reportRequest fetches the next report. The
 * five requests therefore run one after another, never in parallel. The pie chart folds entries
 * past the fifth into an "Other" slice that can be opened and closed again.
 */
package org.strongswan.android.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.strongswan.android.R;
import org.strongswan.android.data.Report;
import org.strongswan.android.data.response.ReportResponse;
import org.strongswan.android.databinding.FragmentReportBinding;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.ui.activity.StartActivity;
import org.strongswan.android.utils.DateUtils;
import org.strongswan.android.viewmodel.ReportViewModel;
import org.strongswan.android.viewmodel.ServiceListViewModel;

public class ReportFragment extends BaseFragment<FragmentReportBinding> {
    /**
     * Stage of the report chain, 0 to 5: which chart the next successful result is drawn into. It
     * is reset to 0 by requestData and stops rising at 5.
     */
    private int mCounter = 0;
    private ReportResponse mReportResponse;
    /**
     * Range bounds set by requestData for the first report. getLineData parses them as epoch
     * milliseconds.
     */
    private String mFromTime, mToTime;
    /**
     * Screen width in pixels, read once in initViews; setBarChartAxis turns it into dp for the bar
     * label offset.
     */
    private int mScreenWidthPx;
    /**
     * Label of the aggregate pie slice; drawOtherPieChart compares slice labels against it to open
     * the drill-down.
     */
    private final String OTHER_ENTRY = "Other";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The saved tab is selected before the listener below is added, so this selection does not
        // call requestData; the first load comes from the call at the end of initViews.
        TabLayout.Tab tab = mBinding.tabLayoutReportScreen.getTabAt(getLastTabIndex());
        if (tab != null)
            tab.select();

        // One-shot flag: it is cleared before the scroll so later rebuilds of the view open at the
        // top. The scroll is posted so the blocked-domains title's position is read later rather
        // than during setup.
        if (AppAdapter.prefs().isNeedToScroll()) {
            AppAdapter.prefs().setIsNeedToScroll(false);
            mBinding.scrollViewReportScreen.post(() -> mBinding.scrollViewReportScreen
                    .smoothScrollTo(0, mBinding.textViewTopBlockedDomains.getTop()));
        }

        mScreenWidthPx = getResources().getDisplayMetrics().widthPixels;
        initCharts();

        mBinding.tabLayoutReportScreen.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the index in the host activity so getLastTabIndex can restore the same
                // range the next time the view is built.
                setLastTabIndex(tab.getPosition());
                requestData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mBinding.sRLReportsRefresh.setColorSchemeResources(R.color.colorPrimaryDark);
        // The swipe spinner is stopped at once; the progress dialog that requestData shows covers
        // the reload instead.
        mBinding.sRLReportsRefresh.setOnRefreshListener(() -> {
            mBinding.sRLReportsRefresh.setRefreshing(false);
            requestData();
        });

        ViewModelProviders.of(this).get(ServiceListViewModel.class).getServiceListLiveData().observe(this, serviceListResponse -> {

        });
        ViewModelProviders.of(this).get(ServiceListViewModel.class).getServiceList();

        // Drives the report chain: each SUCCESS draws one chart and starts the next request, so
        // the order of results must match the order of requests.
        ViewModelProviders.of(this).get(ReportViewModel.class).getReportLiveData().observe(this, reportResponseResource -> {
            if (reportResponseResource == null) {
                return;
            }

            switch (reportResponseResource.status) {
                case SUCCESS:
                    mReportResponse = reportResponseResource.result;
                    TabLayout.Tab tabAt = mBinding.tabLayoutReportScreen.getTabAt(mBinding.tabLayoutReportScreen.getSelectedTabPosition());
                    if (mReportResponse != null) {
                        // mCounter still holds the stage of the request that just finished, so the
                        // result goes to the matching chart before the counter moves on.
                        drawChart(mCounter, mReportResponse.getResult());
                    }

                    if (tabAt != null) {
                        // Asks for stage mCounter + 1. At stage 4 this asks for stage 5, which
                        // reportRequest ignores, so the chain ends there.
                        reportRequest(mCounter + 1, (String) tabAt.getText());
                    }

                    // Example: a result at stage 4 draws the pie, requests nothing and raises
                    // mCounter to 5; an extra result at stage 5 draws nothing and only hides the
                    // dialog.
                    if (mCounter < 5) {
                        mCounter++;
                    }
                    else { //no more api call
                        hideProgressDialog();
                    }
                    break;

                case LOADING:
                    showProgressDialog(getResources().getString(R.string.loading));
                    break;

                // mCounter is not advanced on failure, so no later report is fetched and the
                // remaining charts stay cleared until the next requestData.
                case ERROR:
                    hideProgressDialog();
                    break;
            }
        });

        // Initial load for the tab selected above.
        requestData();
    }

    private void setLastTabIndex(int index) {
        if (getActivity() instanceof StartActivity) {
            ((StartActivity) getActivity()).setLastReportTabIndex(index);
        }
    }

    /**
     * Falls back to the first tab when the fragment is not hosted by StartActivity.
     */
    private int getLastTabIndex() {
        if (getActivity() instanceof StartActivity) {
            return ((StartActivity) getActivity()).getLastReportTabIndex();
        }
        return 0;
    }

    /**
     * Static chart settings applied once; per-dataset axes and formatters are set each time data
     * is drawn.
     */
    private void initCharts() {
        mBinding.lineChartOverallWebBrowsingTrend.setScaleEnabled(false);
        mBinding.lineChartOverallWebBrowsingTrend.getDescription().setEnabled(false);
        mBinding.lineChartOverallWebBrowsingTrend.getLegend().setEnabled(false);
        mBinding.lineChartOverallWebBrowsingTrend.setHighlightPerTapEnabled(false);

        mBinding.pieChartTopUrl.getDescription().setEnabled(false);
        mBinding.pieChartTopUrl.setRotationEnabled(true);
        mBinding.pieChartTopUrl.setUsePercentValues(true);
        mBinding.pieChartTopUrl.getLegend().setEnabled(false);

        mBinding.pieChartTopUrl.setHoleRadius(30f);
        mBinding.pieChartTopUrl.setTransparentCircleRadius(35f);
        mBinding.pieChartTopUrl.setDrawCenterText(false);
        mBinding.pieChartTopUrl.setEntryLabelColor(getResources().getColor(R.color.black));
        mBinding.pieChartTopUrl.setEntryLabelTextSize(9f);

        mBinding.barChartTargetDomains.getDescription().setEnabled(false);
        mBinding.barChartTargetDomains.setScaleEnabled(false);
        mBinding.barChartTargetDomains.getLegend().setEnabled(false);

        mBinding.barChartBlockedDomains.getDescription().setEnabled(false);
        mBinding.barChartBlockedDomains.setScaleEnabled(false);
        mBinding.barChartBlockedDomains.getLegend().setEnabled(false);

        mBinding.barChartOverallAdvancedThreats.getDescription().setEnabled(false);
        mBinding.barChartOverallAdvancedThreats.setScaleEnabled(false);
        mBinding.barChartOverallAdvancedThreats.getLegend().setEnabled(false);
    }

    /**
     * Starts a fresh chain: clears every chart, resets the stage to 0 and fixes the range that
     * getLineData later uses for the hourly grid. Nothing happens when no tab is selected.
     */
    private void requestData() {
        clearCharts();
        TabLayout.Tab tabAt = mBinding.tabLayoutReportScreen.getTabAt(mBinding.tabLayoutReportScreen.getSelectedTabPosition());
        if (tabAt != null) {
            mCounter = 0;
            mFromTime = DateUtils.fromTime((String) tabAt.getText());
            mToTime = DateUtils.toTime();

            //report call
            showProgressDialog(getResources().getString(R.string.loading));
            // Stage 0 request. The end time is passed before the start time, and the later stages
            // use the same argument order.
            ViewModelProviders.of(this).get(ReportViewModel.class).getReport(AppAdapter.prefs().getUUID(), "getOverallWebBrowsingTrend", mToTime, mFromTime);
        }
    }

    /**
     * Requests for stages 1 to 4. Each one reads the current time again rather than reusing
     * mToTime; any other counter value sends nothing.
     */
    private void reportRequest(int counter, String tabText) {
        switch (counter) {
            case 1:
                ViewModelProviders.of(this).get(ReportViewModel.class).getReport(AppAdapter.prefs().getUUID(), "getTopTargetDomains", DateUtils.toTime(), DateUtils.fromTime(tabText));
                break;
            case 2:
                ViewModelProviders.of(this).get(ReportViewModel.class).getReport(AppAdapter.prefs().getUUID(), "getTopBlockedDomains", DateUtils.toTime(), DateUtils.fromTime(tabText));
                break;
            case 3:
                ViewModelProviders.of(this).get(ReportViewModel.class).getReport(AppAdapter.prefs().getUUID(), "getOverallAdvancedThreats", DateUtils.toTime(), DateUtils.fromTime(tabText));
                break;
            case 4:
                ViewModelProviders.of(this).get(ReportViewModel.class).getReport(AppAdapter.prefs().getUUID(), "getTopURLCategories", DateUtils.toTime(), DateUtils.fromTime(tabText));
                break;
        }

    }

    /**
     * Maps a stage number to its chart; any count outside 0 to 4 draws nothing.
     */
    private void drawChart(int count, Report report) {
        List<String> keys = report.getKeys();
        List<String> values = report.getValues();
        switch (count) {
            case 0:
                drawOverallWebBrowsingTrendLineChart(keys, values);
                break;
            case 1:
                drawTopTargetDomainsBarChart(keys, values);
                break;
            case 2:
                drawTopBlockedDomainsBarChart(keys, values);
                break;
            case 3:
                drawOverallAdvancedThreats(keys, values);
                break;
            case 4:
                drawTopURLCategoriesPieChart(keys, values);
                // The pie is the last stage, so the progress dialog is closed here once it is
                // drawn.
                hideProgressDialog();
                break;
        }
    }

    private void clearCharts() {
        mBinding.lineChartOverallWebBrowsingTrend.clear();
        mBinding.barChartTargetDomains.clear();
        mBinding.barChartBlockedDomains.clear();
        mBinding.barChartOverallAdvancedThreats.clear();
        mBinding.pieChartTopUrl.clear();
        // Leaves the "Other" drill-down, whose back button would bring back the old entries.
        mBinding.textViewTopUrl.setText(getString(R.string.top_url_categories));
        mBinding.iVTopUrlBack.setVisibility(View.GONE);
    }

    /**
     * Empty results leave the chart in the cleared state set by requestData.
     */
    private void drawOverallWebBrowsingTrendLineChart(List<String> keys, List<String> values) {
        if (!checkValues(keys, values))
            return;

        LineData lineData = getLineData(keys, values, mBinding.lineChartOverallWebBrowsingTrend);

        mBinding.lineChartOverallWebBrowsingTrend.setData(lineData);
        mBinding.lineChartOverallWebBrowsingTrend.invalidate();
    }

    /**
     * Keys and values are read pairwise by index, so both lists must be the same length, and each
     * value must parse as an int or parseInt throws.
     */
    private void drawTopURLCategoriesPieChart(List<String> keys, List<String> values) {
        if (!checkValues(keys, values))
            return;

        List<Integer> valuesInt = new ArrayList<>();
        List<String> keysList = new ArrayList<>();
        List<PieEntry> entriesList = new ArrayList<>();
        List<PieEntry> otherEntriesList = new ArrayList<>();
        keysList.addAll(keys);

        for (String value : values) {
            valuesInt.add(Integer.parseInt(value));
        }

        // Six or fewer values: one slice per value, in the given order.
        if (valuesInt.size() <= 6) {                            //values size 6 or less
            for (int i = 0; i < valuesInt.size(); i++) {
                PieEntry entry = new PieEntry(valuesInt.get(i), i);
                entry.setLabel(keysList.get(i));
                entriesList.add(entry);
            }
        } else {                                                //values size more the 6. need to display 'other' in last index
            // More than six values: the first six entries are built, then index 5 is overwritten
            // below, leaving five own slices plus "Other".
            for (int i = 0; i < 6; i++) {
                PieEntry entry = new PieEntry(valuesInt.get(i), i);
                entry.setLabel(keysList.get(i));
                entriesList.add(entry);
            }
            // Example: values 10,8,6,4,3,2,1 give slices 10,8,6,4,3 and Other = 2+1 = 3.
            PieEntry entry = new PieEntry(otherValuesSum(valuesInt), 5);
            entry.setLabel(OTHER_ENTRY);
            entriesList.set(5, entry);

            // The drill-down list starts at index 5 because that value was replaced by the Other
            // slice; in the example it holds 2 and 1.
            for (int i = 5; i < valuesInt.size(); i++) {
                PieEntry otherEntry = new PieEntry(valuesInt.get(i), i);     //entries inside 'other' category
                otherEntry.setLabel(keysList.get(i));
                otherEntriesList.add(otherEntry);
            }
        }
        PieDataSet pieDataSet = getPieDataSet(entriesList);

        mBinding.pieChartTopUrl.setData(new PieData(pieDataSet));

        // The listener captures this draw's lists, so the drill-down and the back button use the
        // data of the latest pie drawn.
        mBinding.pieChartTopUrl.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                drawOtherPieChart(e, otherEntriesList, entriesList, valuesInt);
            }

            @Override
            public void onNothingSelected() { }
        });

        mBinding.pieChartTopUrl.invalidate();
    }

    /**
     * Only a slice labelled OTHER_ENTRY switches the chart; selecting any other slice does
     * nothing. With six or fewer values the drill-down list is empty.
     */
    private void drawOtherPieChart(Entry e, List<PieEntry> otherEntriesList, List<PieEntry> entriesList, List<Integer> valuesInt) {
        if (((PieEntry) e).getLabel().equals(OTHER_ENTRY)) {
            PieDataSet pieDataSet = getPieDataSet(otherEntriesList);

            mBinding.pieChartTopUrl.setData(new PieData(pieDataSet));
            mBinding.pieChartTopUrl.animateX(1000);
            mBinding.pieChartTopUrl.notifyDataSetChanged();

            mBinding.textViewTopUrl.setText(getString(R.string.top_url_categories_other));
            mBinding.iVTopUrlBack.setVisibility(View.VISIBLE);
            // Restores the top-level slices and the title, then hides the button again.
            mBinding.iVTopUrlBack.setOnClickListener(v -> {
                PieDataSet topLevelDataSet = getPieDataSet(entriesList);

                mBinding.pieChartTopUrl.setData(new PieData(topLevelDataSet));
                mBinding.pieChartTopUrl.animateX(1000);
                mBinding.pieChartTopUrl.notifyDataSetChanged();

                mBinding.textViewTopUrl.setText(getString(R.string.top_url_categories));
                mBinding.iVTopUrlBack.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Empty results leave the chart cleared.
     */
    private void drawTopTargetDomainsBarChart(List<String> keys, List<String> values) {
        if (!checkValues(keys, values))
            return;

        BarData barData = getBarData(keys, values, mBinding.barChartTargetDomains);

        mBinding.barChartTargetDomains.setData(barData);
        // Highlighting is turned off on the chart's data, which exists only after setData.
        mBinding.barChartTargetDomains.getData().setHighlightEnabled(false);
        mBinding.barChartTargetDomains.invalidate();
    }

    private void drawTopBlockedDomainsBarChart(List<String> keys, List<String> values) {
        if (!checkValues(keys, values))
            return;

        BarData barData = getBarData(keys, values, mBinding.barChartBlockedDomains);

        mBinding.barChartBlockedDomains.setData(barData);
        mBinding.barChartBlockedDomains.getData().setHighlightEnabled(false);
        mBinding.barChartBlockedDomains.invalidate();
    }

    private void drawOverallAdvancedThreats(List<String> keys, List<String> values) {
        if (!checkValues(keys, values))
            return;

        BarData barData = getBarData(keys, values, mBinding.barChartOverallAdvancedThreats);

        mBinding.barChartOverallAdvancedThreats.setData(barData);
        mBinding.barChartOverallAdvancedThreats.getData().setHighlightEnabled(false);
        mBinding.barChartOverallAdvancedThreats.invalidate();
    }

    /**
     * Builds one point per hour from the range start to the range end, with zero for hours the
     * report does not mention. Hours are epoch milliseconds divided by 3600000, cast to int.
     */
    private LineData getLineData(List<String> keys, List<String> values, LineChart lineChart) {
        Long fromTimeLong = Long.parseLong(mFromTime);
        Long toTimeLong = Long.parseLong(mToTime);
        long fromHour = fromTimeLong / 3600000;
        long toHour = toTimeLong / 3600000;
        long diff = toHour - fromHour;

        Map<Integer, Integer> keyValues = new LinkedHashMap<>();

        // Example: start hour 100 and end hour 103 give diff 3 and zero-valued keys 100, 101, 102,
        // 103, inserted in that order.
        for (long i = 0; i <= diff; i++) {
            keyValues.put((int) (i + fromHour), 0);
        }

        // A reported hour inside the range replaces its zero and keeps its place; an hour outside
        // the range is appended after the last grid hour.
        for (int i = 0; i < keys.size(); i++) {
            keyValues.put(Integer.parseInt(keys.get(i)), Integer.parseInt(values.get(i)));  //[fromHour, toHour]
        }

        List<Entry> entryList = new ArrayList<>();
        List<String> keysList = new ArrayList<>();

        // The LinkedHashMap keeps insertion order, so points are emitted oldest hour first; with
        // key 102 = 7 the points are (100,0), (101,0), (102,7), (103,0).
        for (Map.Entry<Integer, Integer> hourEntry : keyValues.entrySet()) {       // 1 entry == 1 hour
            entryList.add(new Entry(hourEntry.getKey(), hourEntry.getValue()));
            keysList.add(String.valueOf(hourEntry.getKey()));
        }

        LineDataSet lineDataSet = getLineDataSet(entryList);

        // The axis is set before the data reaches the chart, using the hour keys as strings.
        setLineChartAxis(lineChart, keysList);

        return new LineData(lineDataSet);
    }

    private LineDataSet getLineDataSet(List<Entry> entryList) {             //line chart data set
        LineDataSet set1 = new LineDataSet(entryList, "");
        set1.setDrawCircles(false);                 //draw circles
        set1.setDrawCircleHole(false);              //draw circle holes
        set1.setDrawValues(false);                  //draw Y values on entry
        set1.setLineWidth(0f);                      //line width 0
        set1.setDrawFilled(true);                   //need to fill bellow area
        set1.setFillDrawable(getResources().getDrawable(R.drawable.line_chart_background));
        set1.setHighlightEnabled(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        return set1;
    }

    /**
     * Picks the X label spacing from the span between the smallest and largest hour, then formats
     * labels as dates or hours.
     */
    private void setLineChartAxis(LineChart lineChart, List<String> keys) {
        List<Integer> sortedDates = sortDates(keys);

        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisRight().setCenterAxisLabels(true);

        // A single point has no span to divide, so one label is shown and granularity is off.
        if (keys.size() == 1) { //one entry should be disabled and label count 1
            lineChart.getXAxis().setGranularityEnabled(false);
            lineChart.getXAxis().setLabelCount(1);
        } else {                //need to set granularity and label count depending on mFromTime and mToTime
            int min = Collections.min(sortedDates);
            int max = Collections.max(sortedDates);
            int diff = max - min;

            // Example: a 168-hour span gives granularity 24 and 168 / 24 = 7 labels; a span of 13
            // to 24 hours uses 4-hour steps, and a span of 2 to 12 hours uses 2-hour steps.
            if (diff > 24) {    //more then 1 day
                lineChart.getXAxis().setGranularityEnabled(true);
                lineChart.getXAxis().setGranularity(24);
                lineChart.getXAxis().setLabelCount(diff / 24);
            } else if (diff > 12) {       //more then 12 hours
                lineChart.getXAxis().setGranularityEnabled(true);
                lineChart.getXAxis().setGranularity(4);
                lineChart.getXAxis().setLabelCount(diff / 4);
            } else if (diff <= 1) {        //only 1 hour
                lineChart.getXAxis().setGranularityEnabled(false);
                lineChart.getXAxis().setGranularity(1);
                lineChart.getXAxis().setLabelCount(1);
            } else if (diff <= 12) {       // less then 12 hours
                lineChart.getXAxis().setGranularityEnabled(true);
                lineChart.getXAxis().setGranularity(2);
                lineChart.getXAxis().setLabelCount(diff / 2);
            }
        }

        // Axis values are hours since the epoch, so multiplying by 3600000 gives back
        // milliseconds. Day labels are used only when granularity is exactly 24; every other case
        // prints the hour.
        lineChart.getXAxis().setValueFormatter((value, axis) -> {
            final SimpleDateFormat month_date = new SimpleDateFormat("dd MMM.");
            final SimpleDateFormat time = new SimpleDateFormat("HH'h'");

            Date date = new Date((long) value * 3600000);
            if (axis.isGranularityEnabled()) {
                if (axis.getGranularity() == 24) {  //1 day
                    return month_date.format(date);
                } else {                            //less then 1 day
                    return time.format(date);
                }
            } else {                                //only 1 hour
                return time.format(date);
            }
        });

        // Both Y axes step by whole counts and print nothing for zero, so fractional and zero
        // ticks get no label.
        lineChart.getAxisLeft().setGranularity(1);
        lineChart.getAxisLeft().setAxisMinValue(1);
        lineChart.getAxisLeft().setValueFormatter((value, axis) -> { //do not display 0 value on left axis
            if (value == 0) {
                return "";
            }
            return String.valueOf((int) value);
        });

        lineChart.getAxisRight().setGranularity(1);
        lineChart.getAxisRight().setAxisMinValue(1);
        lineChart.getAxisRight().setValueFormatter((value, axis) -> { //do not display 0 value on right axis
            if (value == 0) {
                return "";
            }
            return String.valueOf((int) value);
        });
    }

    /**
     * Shared by the top-level pie and the Other drill-down so both get the same colours and label
     * style.
     */
    private PieDataSet getPieDataSet(List<PieEntry> entriesList) {          //pie chart data set
        PieDataSet pieDataSet = new PieDataSet(entriesList, "");
        pieDataSet.setColors(getResources().getIntArray(R.array.chart_data_set_colors));
        pieDataSet.setValueTextColor(getResources().getColor(R.color.black));
        pieDataSet.setValueTextSize(9);
        // The pie uses percent values. Whole numbers print without decimals and others with at
        // most one, so 50.0 becomes "50 %" and 33.333 becomes "33.3 %".
        pieDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            if (value == (int) value)
                return String.valueOf((int) value) + " %";
            return new DecimalFormat("##.#").format(value) + " %";
        });

        return pieDataSet;
    }

    /**
     * Keys and values are paired by index: each value must parse as an int, and the loop over keys
     * needs at least as many values as keys.
     */
    private BarData getBarData(List<String> keys, List<String> values, HorizontalBarChart barChart) {
        List<Integer> valuesInt = new ArrayList<>();
        List<String> keysList = new ArrayList<>();

        for (String value : values) {
            valuesInt.add(Integer.parseInt(value));
        }
        keysList.addAll(keys);

        List<BarEntry> barEntryList = new ArrayList<>();
        List<String> keysFinalList = new ArrayList<>();
        keysFinalList.addAll(keysList);

        // Bars sit at x = 0, 1, 2 in key order, so the axis formatter can map a bar's position
        // back to its key.
        for (int i = 0; i < keysList.size(); i++) {
            barEntryList.add(new BarEntry(i, valuesInt.get(i)));
        }

        BarDataSet barDataSet = getBarDataSet(barEntryList);

        setBarChartAxis(barChart, barEntryList, keysFinalList);

        return new BarData(barDataSet);
    }

    private BarDataSet getBarDataSet(List<BarEntry> barEntryList) {           //bar chart data set
        BarDataSet barSet = new BarDataSet(barEntryList, "");
        barSet.setColors(new int[]{getResources().getColor(R.color.chart_color)});
        barSet.setDrawValues(false);

        return barSet;
    }

    /**
     * Sets one label per key with a step of 1, so every bar gets its own label.
     */
    private void setBarChartAxis(HorizontalBarChart barChart, List<BarEntry> barEntryList, List<String> keysFinalList) {
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setLabelCount(keysFinalList.size());
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.TOP);
        // Shifts the labels left by the screen width converted to dp, less 35.
        barChart.getXAxis().setXOffset(-Utils.convertPixelsToDp(mScreenWidthPx) + 35);
        barChart.getXAxis().setDrawGridLines(false);
        // Looks up the key whose bar sits at this axis position; positions between bars get an
        // empty label.
        barChart.getXAxis().setValueFormatter((value, axis) -> {
            for (int i = 0; i < barEntryList.size(); i++) {
                if (barEntryList.get(i).getX() == value) {
                    return keysFinalList.get(i);
                }
            }
            return "";
        });

        barChart.getAxisLeft().setGranularity(1f);
        barChart.getAxisRight().setGranularity(1f);
    }

    /**
     * Parses hour keys to ints and sorts them ascending; a non-numeric key makes parseInt throw.
     */
    private List<Integer> sortDates(List<String> list) {                    //sort list
        List<Integer> sortedDates = new ArrayList<>();
        for (String s : list) {
            sortedDates.add(Integer.parseInt(s));
        }
        Collections.sort(sortedDates);

        return sortedDates;
    }

    /**
     * Only the size of each list is checked; a chart is skipped when either list is empty.
     */
    private boolean checkValues(List<String> keys, List<String> values) {   //display nothing for empty chart fields
        return keys.size() != 0 && values.size() != 0;
    }

    /**
     * Sums the values from index 5 on, the same range as the drill-down entries. The result is 0
     * when there are six or fewer values.
     */
    private int otherValuesSum(List<Integer> values) {
        int sum = 0;
        if (values.size() > 6) {
            for (int i = 5; i < values.size(); i++) {
                sum += values.get(i);
            }
        }
        return sum;
    }
}
