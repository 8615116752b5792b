// Stand-in for the MPAndroidChart 3.0 class of this name: only the members this app calls.
package com.github.mikephil.charting.data;

/** A pie slice. The value is kept as y; x is 0. */
public class PieEntry extends Entry {
    private final Object data;
    private String label;

    public PieEntry(float value, Object data) {
        super(0f, value);
        this.data = data;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
