/*
 * Hosts the main screens: a bottom navigation bar swaps MainFragment, ReportFragment and
 * AboutFragment in the fl_container container, and each switch clears the back stack. Intents with
 * the START_PROFILE, DISCONNECT or view actions bring MainFragment forward and hand it the
 * intent's work. A view intent is also handled when the activity is created. A connectivity
 * receiver is registered on the application context for the activity's lifetime. It reports
 * through isConnectChange, which refreshes MainFragment when it is shown and records in
 * mIsDisconnected that a loss was seen.
 */
package org.strongswan.android.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import org.strongswan.android.R;
import org.strongswan.android.databinding.ActivityStartBinding;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.ui.fragment.AboutFragment;
import org.strongswan.android.ui.fragment.MainFragment;
import org.strongswan.android.ui.fragment.ReportFragment;
import org.strongswan.android.utils.ConnectivityUtils;
import org.strongswan.android.utils.NetworkUtil;

public class StartActivity extends BaseFragmentActivity<ActivityStartBinding> implements ConnectivityUtils.ConnectivityInterface {

    public static final String DISCONNECT = "org.strongswan.android.action.DISCONNECT";
    public static final String START_PROFILE = "com.comodo.domeshield.action.START_PROFILE";
    public static final String ACTION_VIEW = Intent.ACTION_VIEW;
    /**
     * Set on any report of lost connectivity. Cleared only when connectivity returns while the
     * preferences say the VPN is connected.
     */
    private boolean mIsDisconnected;
    /**
     * Only stored and returned here; it starts at 0.
     */
    private int mLastReportTabIndex;
    private boolean isFromDeepLink;

    public boolean isFromDeepLink() {
        return isFromDeepLink;
    }

    public void setFromDeepLink(boolean fromDeepLink) {
        isFromDeepLink = fromDeepLink;
    }

    public int getLastReportTabIndex() {
        return mLastReportTabIndex;
    }

    public void setLastReportTabIndex(int lastReportTabIndex) {
        this.mLastReportTabIndex = lastReportTabIndex;
    }

    /**
     * setIntent makes getIntent return this latest intent. Each branch first makes sure
     * MainFragment is in the container. replaceFragment runs its transaction synchronously, which
     * is why the cast right after can find the new fragment. Selecting the main item fires the
     * navigation listener, whose changeFragment clears the back stack and asks for MainFragment
     * again; the helper skips that because the same class is already shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (START_PROFILE.equals(intent.getAction())) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment)) {
                clearBackStack();
                replaceFragment(MainFragment.class);
                getBinding().bottomNavigationView.setSelectedItemId(R.id.actionMainScreen);
            }
            ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).startVpnProfile(intent, false);
        } else if (DISCONNECT.equals(intent.getAction())) {
            // For DISCONNECT, a freshly loaded MainFragment is only flagged as opened from
            // notifications instead of being told to disconnect; one already shown disconnects
            // directly.
            if (!(getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment)) {
                clearBackStack();
                replaceFragment(MainFragment.class);
                getBinding().bottomNavigationView.setSelectedItemId(R.id.actionMainScreen);
                ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).setIsFromNotifications(true);
            } else {
                ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).disconnect();
            }
        } else if (ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment)) {
                clearBackStack();
                replaceFragment(MainFragment.class);
                getBinding().bottomNavigationView.setSelectedItemId(R.id.actionMainScreen);
            }
            ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).getUUIDFromIntent(intent.getData());
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        getBinding().bottomNavigationView.setOnNavigationItemSelectedListener(
                item -> {
                    changeFragment(item.getItemId());
                    return true;
                });
        setNavigationItemSelected(R.id.actionMainScreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already run initViews, so MainFragment is normally in the container
        // before the view-intent check below.
        super.onCreate(savedInstanceState);

        registerConnectivityReceiver();

        if (ACTION_VIEW.equals(getIntent().getAction()) && getIntent().getData() != null) {
            if (!(getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment)) {
                clearBackStack();
                replaceFragment(MainFragment.class);
                getBinding().bottomNavigationView.setSelectedItemId(R.id.actionMainScreen);
            }
            ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).getUUIDFromIntent(getIntent().getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterConnectivityReceiver();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fl_container;
    }

    public void changeFragment(int menuId) {
        // Clearing first and replacing without a back-stack entry means back on any tab finishes
        // rather than returning to a previous tab. An unknown id only clears the stack.
        clearBackStack();
        switch (menuId) {

            case R.id.actionMainScreen:
                replaceFragment(MainFragment.class);
                break;
            case R.id.actionReportScreen:
                replaceFragment(ReportFragment.class);
                break;
            case R.id.actionAboutScreen:
                replaceFragment(AboutFragment.class);
                break;
        }
    }

    public void setNavigationItemSelected(int navigationId) {
        getBinding().bottomNavigationView.setSelectedItemId(navigationId);
    }

    /**
     * Listens for connectivity and Wi-Fi state broadcasts; an IllegalArgumentException from
     * registration is printed rather than thrown.
     */
    private void registerConnectivityReceiver() {
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        try {
            getApplicationContext().registerReceiver(ConnectivityUtils.getInstance().getConnectReceiver(this), mFilter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void unRegisterConnectivityReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is caught and printed.
        try {
            getApplicationContext().unregisterReceiver(ConnectivityUtils.getInstance().getConnectReceiver(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isConnectChange(boolean isConnected) {
        if (isConnected && NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            if (mIsDisconnected && AppAdapter.prefs().getIsVpnConnected()) {
                mIsDisconnected = false;
                if (getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment) {
                    ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).updateViews();
                }
            } else if (getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment) {
                ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).updateViews();
            }
        } else {
            mIsDisconnected = true;
            if (getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MainFragment) {
                ((MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container)).updateViews();
            }
        }
    }
}
