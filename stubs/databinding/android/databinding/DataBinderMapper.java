// Stand-in for the data binding runtime's DataBinderMapper: only the lookup DataBindingUtil calls.
package android.databinding;

import android.view.View;

/** Creates the binding for a layout id; the app's DataBinderMapperImpl knows its layouts. */
public abstract class DataBinderMapper {

    /** Returns null when layoutId is not a data-bound layout of the app. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
