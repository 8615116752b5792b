// Stand-in for the MPAndroidChart 3.0 class of this name: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * One row per entry, top down: the x axis formatter's label for the entry's x, then a bar whose
 * length is the entry's y against the largest y.
 */
public class HorizontalBarChart extends BarLineChartBase<BarData> {
    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, DataSet<?> set) {
        int count = set.getEntryCount();
        XAxis axis = getXAxis();
        String[] labels = new String[count];
        float labelWidth = 0f, maxY = 0f;
        paint.setTextSize(dp(12));
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            labels[i] = axis.getValueFormatter() == null ? String.valueOf(e.getX())
                    : axis.getValueFormatter().getFormattedValue(e.getX(), axis);
            labelWidth = Math.max(labelWidth, paint.measureText(labels[i]));
            maxY = Math.max(maxY, e.getY());
        }
        float inset = dp(4), left = labelWidth + 2 * inset, row = getHeight() / (float) count;
        for (int i = 0; i < count; i++) {
            float top = i * row, length = maxY > 0 ? set.getEntryForIndex(i).getY() / maxY : 0;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, top + row / 5, left + length * (getWidth() - left - inset), top + row * 4 / 5, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(labels[i], inset, top + (row - paint.ascent() - paint.descent()) / 2, paint);
        }
    }
}
