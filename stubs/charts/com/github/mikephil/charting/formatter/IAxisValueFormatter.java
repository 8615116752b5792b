// Stand-in for the MPAndroidChart 3.0 class of this name: only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

@FunctionalInterface
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
