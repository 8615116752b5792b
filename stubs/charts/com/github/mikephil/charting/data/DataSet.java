// Stand-in for the MPAndroidChart 3.0 class of this name: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

import com.github.mikephil.charting.formatter.IValueFormatter;

/** Keeps the entries (the list given, not a copy), the label and the styling set on it. */
public abstract class DataSet<E extends Entry> {
    private final List<E> entries;
    private final String label;
    private int[] colors = {Color.rgb(30, 90, 160)};
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int valueTextColor;
    private float valueTextSize;
    private IValueFormatter valueFormatter;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public E getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(int... colors) {
        this.colors = colors.clone();
    }

    /** The colour for the entry at this index; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
