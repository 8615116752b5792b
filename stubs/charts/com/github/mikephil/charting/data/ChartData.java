// Stand-in for the MPAndroidChart 3.0 class of this name: only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Holds the data sets of one chart. */
public abstract class ChartData<D extends DataSet<? extends Entry>> {
    private final List<D> dataSets = new ArrayList<>();

    @SafeVarargs
    protected ChartData(D... dataSets) {
        for (D set : dataSets) {
            this.dataSets.add(set);
        }
    }

    /** Sets the highlight flag on every data set. */
    public void setHighlightEnabled(boolean enabled) {
        for (D set : dataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    public D getDataSetByIndex(int index) {
        return dataSets.get(index);
    }
}
