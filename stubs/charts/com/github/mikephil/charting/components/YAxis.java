// Stand-in for the MPAndroidChart 3.0 class of this name: only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean centerAxisLabels;
    private float axisMinValue;

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }
}
