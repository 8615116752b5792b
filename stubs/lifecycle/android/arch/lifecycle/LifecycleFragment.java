// Stand-in for the early lifecycle LifecycleFragment: BaseFragment's parent. Support 28's Fragment is already a LifecycleOwner whose lifecycle runs.
package android.arch.lifecycle;

import android.support.v4.app.Fragment;

public class LifecycleFragment extends Fragment {
}
