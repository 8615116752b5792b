// Stand-in for the MPAndroidChart 3.0 class of this name: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * One slice per entry, clockwise from the top, sized by the entry's value, with the entry's label
 * inside. A tap on a slice, when highlighting per tap is on, hands its entry to the listener.
 */
public class PieChart extends Chart<PieData> {
    /**
     * This flag and the four fields below are kept but never read here, so this stub draws no
     * center text, hole or transparent circle, shows no percent values and cannot be turned by
     * dragging, while MPAndroidChart applies each setting and draws a hole of half the radius by
     * default.
     */
    private boolean rotationEnabled = true;
    private boolean usePercentValues;
    private boolean drawCenterText = true;
    private float holeRadius;
    private float transparentCircleRadius;
    private int entryLabelColor = Color.BLACK;
    private float entryLabelTextSize = 12f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    @Override
    protected void drawData(Canvas canvas, DataSet<?> set) {
        float total = total(set), radius = radius(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (total <= 0) {
            return;
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start - 90f, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(entryLabelColor);
        paint.setTextSize(dp(entryLabelTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            float sweep = e.getY() / total * 360f;
            double middle = Math.toRadians(start + sweep / 2);
            if (e instanceof PieEntry && ((PieEntry) e).getLabel() != null) {
                canvas.drawText(((PieEntry) e).getLabel(), cx + (float) Math.sin(middle) * radius * 0.65f,
                        cy - (float) Math.cos(middle) * radius * 0.65f, paint);
            }
            start += sweep;
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getData() == null || !isHighlightPerTapEnabled() || getOnChartValueSelectedListener() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Entry entry = entryAt(event.getX(), event.getY());
            if (entry != null) {
                // The Highlight is built with no arguments here, unlike MPAndroidChart, whose
                // Highlight names the tapped entry's x value and data set index.
                getOnChartValueSelectedListener().onValueSelected(entry, new Highlight());
            } else {
                getOnChartValueSelectedListener().onNothingSelected();
            }
        }
        return true;
    }

    /** The entry whose slice holds the point, or null outside the pie. */
    private Entry entryAt(float x, float y) {
        DataSet<?> set = getData().getDataSetByIndex(0);
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f, total = total(set);
        if (dx * dx + dy * dy > radius() * radius() || total <= 0) {
            return null;
        }
        double angle = (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += set.getEntryForIndex(i).getY() / total * 360f;
            if (angle < end) {
                return set.getEntryForIndex(i);
            }
        }
        return null;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - dp(4);
    }

    private static float total(DataSet<?> set) {
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
        }
        return total;
    }
}
