/*
 * Callbacks through which screens ask the host activity to swap fragments and show or hide
 * progress.
 */
package org.strongswan.android.tools;

import android.os.Bundle;

public interface IFragmentListener {

    void replaceFragment(String fragmentName, Bundle args, boolean addToBackStack);

    void showProgressDialog(String message);

    void hideProgressDialog();
}
