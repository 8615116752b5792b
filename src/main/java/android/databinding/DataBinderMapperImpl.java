// Stand-in for the DataBinderMapperImpl the data binding compiler generates for this app: maps its seven layouts to their bindings.
package android.databinding;

import android.view.View;

import org.strongswan.android.R;
import org.strongswan.android.databinding.ActivityStartBindingImpl;
import org.strongswan.android.databinding.FragmentAboutBindingImpl;
import org.strongswan.android.databinding.FragmentHelpBindingImpl;
import org.strongswan.android.databinding.FragmentMainBindingImpl;
import org.strongswan.android.databinding.FragmentReportBindingImpl;
import org.strongswan.android.databinding.LoginActivityBindingImpl;
import org.strongswan.android.databinding.MenuRecyclerViewItemBindingImpl;

/**
 * Maps a layout resource id to the concrete binding class for that layout and constructs it over a
 * view that has already been inflated. Each of the seven layouts has one branch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch compares against one R.layout constant, so the order does not matter as long
        // as the ids are distinct. A new layout needs its own branch here, or lookups for it reach
        // the final return.
        if (layoutId == R.layout.activity_start) {
            return new ActivityStartBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_main) {
            return new FragmentMainBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_report) {
            return new FragmentReportBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_about) {
            return new FragmentAboutBindingImpl(component, view);
        } else if (layoutId == R.layout.fragment_help) {
            return new FragmentHelpBindingImpl(component, view);
        } else if (layoutId == R.layout.login_activity) {
            return new LoginActivityBindingImpl(component, view);
        } else if (layoutId == R.layout.menu_recycler_view_item) {
            return new MenuRecyclerViewItemBindingImpl(component, view);
        }
        // Reached for any layoutId not listed above, so the caller gets no binding instead of an
        // exception.
        return null;
    }
}
