/*
 * Runs the main VPN screen. On create it binds to VpnStateService; once bound it acts on the
 * launching intent's action, registers for state callbacks and redraws the status views. Tapping
 * the status image either disconnects or starts the connect path: handleProfile parses the stored
 * profile, a loader fetches the user certificate from KeyChain, and handleUserCertificate either
 * saves the profile or installs the PKCS#12 bundle and then asks for a key alias. saveProfile puts
 * the server certificate into AndroidKeyStore and hands a Bundle to prepareVpnService, which gets
 * VPN consent and starts CharonVpnService from onActivityResult. While connected, a Handler polls
 * a report until blocked domains appear, then reveals the "tap to see" button.
 */
package org.strongswan.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.AsyncTaskLoader;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;
import org.strongswan.android.R;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.databinding.FragmentMainBinding;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.security.TrustedCertificateEntry;
import org.strongswan.android.ui.activity.StartActivity;
import org.strongswan.android.utils.EncodeUtil;
import org.strongswan.android.utils.NetworkUtil;
import org.strongswan.android.viewmodel.ProfileViewModel;
import org.strongswan.android.viewmodel.ReportViewModel;

import timber.log.Timber;

/**
 * Main fragment of the app that is responsible to do following things:
 * check VPN certificate and enable VPN service if all is good
 */
public class MainFragment extends BaseFragment<FragmentMainBinding> implements KeyChainAliasCallback, VpnStateService.VpnStateListener {

    /**
     * Used as the fragment tag of the error dialog, which startVpnProfile and disconnect remove
     * before acting, and as the Timber log tag.
     */
    private static final String DIALOG_TAG = "Dialog";
    /**
     * Request codes that onActivityResult uses to tell the certificate install result apart from
     * the VPN consent result.
     */
    private static final int INSTALL_PKCS12 = 0;
    private static final int PREPARE_VPN_SERVICE = 1;

    /* loader id for the user certificate */
    private static final int USER_CERT_LOADER = 1;
    private static final String PKCS12_INSTALLED = "PKCS12_INSTALLED";

    private boolean mIsFromNotifications = false;

    private static final String PROFILE_URI = "PROFILE_URI";

    /**
     * Keys written into the profile Bundle that prepareVpnService keeps and onActivityResult
     * forwards as extras to CharonVpnService.
     */
    private static final String PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT";
    private static final String PROFILE_DISCONNECT = "org.strongswan.android.MainActivity.DISCONNECT";
    private static final String PROFILE_FOREGROUND = "org.strongswan.android.MainActivity.PROFILE_FOREGROUND";
    private static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";
    private static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";

    private static final int PROFILE_LOADER = 0;
    /**
     * Delay in milliseconds before the report is polled again after an empty result: 30000 ms is
     * 30 seconds.
     */
    public static final int REQUEST_DELAY = 30000;

    /**
     * Server certificate decoded from the profile's remote cert and keyed by the stored UUID;
     * saveProfile writes it into AndroidKeyStore.
     */
    private TrustedCertificateEntry mCertEntry;
    /**
     * User certificate found in KeyChain by the loader; verifyInput requires only that this is
     * non-null before a profile is saved and started.
     */
    private TrustedCertificateEntry mUserCertEntry;
    /**
     * Alias of a lookup that is pending; while it is non-null, handleProfile does not restart the
     * loader. It is reset to null when the install is cancelled and when a new deep link arrives.
     */
    private String mUserCertLoading;

    private ProgressDialog mProgressDialog;

    /**
     * Profile most recently built by handleProfile, with its decoded certificate bytes;
     * importUserCertificate and choosePrivateKey read it.
     */
    private ParsedVpnProfile mProfile;

    /**
     * Null until the binding completes and again after onServiceDisconnected, so every use is
     * guarded or goes through isServiceConnected.
     */
    private VpnStateService mService;

    /**
     * Intent actions checked in onServiceConnected against the action of the host activity's
     * intent.
     */
    public static final String DISCONNECT = "org.strongswan.android.action.DISCONNECT";
    public static final String START_PROFILE = "com.comodo.domeshield.action.START_PROFILE";
    /**
     * Extra read by startVpnProfile(Intent); it must be a positive long, otherwise nothing starts.
     */
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";

    /**
     * Registered only on KitKat, and only while a PKCS#12 install is in progress.
     */
    private BroadcastReceiver mStorageChangedReceiver;

    /**
     * Base64 P12 of the stored user, captured before a deep link fetches the same UUID again.
     * While non-null, a matching KeyChain certificate is accepted only if the stored P12 still
     * equals it. Each install success path clears it.
     */
    private String mPrevPKCSCert;
    /**
     * Bottom padding of the status text in pixels, computed once by setPaddingValue.
     */
    private int mPadding;

    private Animation mPulseAnimation;
    /**
     * Runs report polls; onStop, onDestroy and the DISABLED state remove all of its pending
     * callbacks.
     */
    private Handler mReportHandler;

    /**
     * Bundle that prepareVpnService stores so that onActivityResult can still read it after the
     * consent dialog returns.
     */
    private Bundle mProfileInfo;


    /**
     * Binds to the state service here and unbinds in onDestroy. Until onServiceConnected runs,
     * mService is null, so updateViews can only show the no-network or disconnected states.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().bindService(new Intent(getActivity(), VpnStateService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Returns false whenever the host is not a StartActivity, so deep-link handling only applies
     * inside that activity.
     */
    private boolean isFromDeepLink() {
        return getActivity() instanceof StartActivity && (((StartActivity) getActivity()).isFromDeepLink());
    }

    private void setIsFromDeepLink(boolean fromDeepLink) {
        if (getActivity() instanceof StartActivity) {
            ((StartActivity) getActivity()).setFromDeepLink(fromDeepLink);
        }
    }

    /**
     * The Handler takes the looper of the thread that calls initData, so posted report requests
     * run on that thread.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mReportHandler = new Handler();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Opens the report screen and hides the button. It clears the threats flag and starts a
        // new session time, so the next poll only counts blocks from this moment on.
        mBinding.buttonTapToSee.setOnClickListener(view -> {
            if (getActivity() instanceof StartActivity) {
                AppAdapter.prefs().setIsNeedToScroll(true);
                ((StartActivity) getActivity()).setNavigationItemSelected(R.id.actionReportScreen);
                mBinding.buttonTapToSee.setVisibility(View.GONE);

                AppAdapter.prefs().setIsThreatsBlocked(false);
                AppAdapter.prefs().setSessionStartTime(System.currentTimeMillis());
            }
        });

        // The status image toggles: if not connected it starts the connect path, otherwise it
        // clears the persisted connected flag and asks the service to disconnect.
        mBinding.imageViewConnectionStatus.setOnClickListener(v -> {
            if (!isServiceConnected()) {
                processVpnConnection();
            } else {
                AppAdapter.prefs().setIsVpnConnected(false);
                disconnect();
            }
        });

        mPulseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pulse);
        setPaddingValue();
        updateViews();
    }

    /**
     * Converts 65 dp to pixels and rounds to nearest. At density 2.0 this is 65*2+0.5 = 130.5,
     * truncated to 130. At 1.5 it is 97.5+0.5 = 98.
     */
    private void setPaddingValue() {
        final float scale = getResources().getDisplayMetrics().density;
        mPadding = (int) (65 * scale + 0.5f);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Polling resumes on each start while connected, unless a deep-link flow is in progress;
        // onStop removes the callbacks so nothing is polled while the screen is hidden.
        if (isServiceConnected() && !isFromDeepLink()) {
            mReportHandler.post(this::requestReportData);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mReportHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Picks one of four looks in priority order: no network (image not clickable), connected, no
     * stored user (not clickable), or stored user but not connected. For example, a connected
     * service with no network still shows the no-internet state.
     */
    public void updateViews() {
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            mBinding.imageViewConnectionStatus.setImageDrawable(getResources().getDrawable(R.drawable.pre_activated_image));
            mBinding.imageViewConnectionStatus.setClickable(false);

            mBinding.imageViewAnimatedCircle.clearAnimation();

            mBinding.textViewConnectionStatus.setText(R.string.no_internet_connection_text);
            mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            mBinding.buttonTapToSee.setVisibility(View.GONE);
            mBinding.textViewConnectionStatus.setPadding(0, 0, 0, mPadding);

        } else if (mService != null && isServiceConnected()) {
            mBinding.imageViewConnectionStatus.setImageDrawable(getResources().getDrawable(R.drawable.activated_image));
            mBinding.imageViewConnectionStatus.setClickable(true);

            mBinding.imageViewAnimatedCircle.clearAnimation();
            mBinding.imageViewAnimatedCircle.setImageDrawable(getResources().getDrawable(R.drawable.circle_green));
            mBinding.imageViewAnimatedCircle.startAnimation(mPulseAnimation);

            // The threats flag survives from an earlier report, so the button comes back on redraw
            // without waiting for another poll.
            if (AppAdapter.prefs().isThreatsBlocked()) {
                mBinding.textViewConnectionStatus.setPadding(0, 0, 0, 0);
                mBinding.buttonTapToSee.setVisibility(View.VISIBLE);
            } else {
                mBinding.textViewConnectionStatus.setPadding(0, 0, 0, mPadding);
                mBinding.textViewConnectionStatus.setText(R.string.connection_enabled_text);
                mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBinding.buttonTapToSee.setVisibility(View.GONE);
            }

        } else {
            // Without a stored user the image stays unclickable, so processVpnConnection cannot be
            // reached by tapping.
            if (AppAdapter.database().profileDao().getUser() == null) {
                mBinding.imageViewConnectionStatus.setImageDrawable(getResources().getDrawable(R.drawable.pre_activated_image));
                mBinding.imageViewConnectionStatus.setClickable(false);

                mBinding.imageViewAnimatedCircle.clearAnimation();
                mBinding.textViewConnectionStatus.setText(R.string.activate_profile_text);
                mBinding.textViewConnectionStatus.setPadding(0, 0, 0, mPadding);
                mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                mBinding.buttonTapToSee.setVisibility(View.GONE);

            } else {
                mBinding.imageViewConnectionStatus.setImageDrawable(getResources().getDrawable(R.drawable.pre_activated_image));
                mBinding.imageViewConnectionStatus.setClickable(true);
                mBinding.buttonTapToSee.setVisibility(View.GONE);

                mBinding.imageViewAnimatedCircle.clearAnimation();
                mBinding.imageViewAnimatedCircle.setImageDrawable(getResources().getDrawable(R.drawable.circle_grey));
                mBinding.imageViewAnimatedCircle.startAnimation(mPulseAnimation);

                mBinding.textViewConnectionStatus.setPadding(0, 0, 0, mPadding);
                mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // After a deep link and before the certificate is installed, the text points the
                // user to the password that importUserCertificate copies to the clipboard.
                if (isFromDeepLink() && !AppAdapter.prefs().isCertInstalled()) {
                    mBinding.textViewConnectionStatus.setText(R.string.clipboard_pass_text);
                } else {
                    mBinding.textViewConnectionStatus.setText(R.string.click_to_secure_internet);
                }
            }
        }
    }

    /**
     * Called from onServiceConnected; stateChanged callbacks only arrive after this, and onDestroy
     * removes the registration again.
     */
    private void addServiceStateListener() {
        if (mService != null) {
            mService.unregisterListener(MainFragment.this);
            mService.registerListener(MainFragment.this);
        }
    }

    /**
     * Vpn Service Connection manager
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Once this is null, isServiceConnected returns false and updateViews falls through to
            // the disconnected looks.
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mService = ((VpnStateService.LocalBinder) service).getService();

            /* handle any actions from the Intent used to start this Activity */
            if (START_PROFILE.equals(getActivity().getIntent().getAction())) {
                // Starts only if the intent carries a positive EXTRA_VPN_PROFILE_ID; the stored
                // user is what gets started.
                startVpnProfile(getActivity().getIntent(), false);
            } else if (DISCONNECT.equals(getActivity().getIntent().getAction())) {
                disconnect();
            } else {
                // A launch from a notification disconnects. The flag is then cleared so that a
                // later rebind does not disconnect again.
                if (isFromNotifications()) {
                    disconnect();
                    setIsFromNotifications(false);
                    AppAdapter.prefs().setIsVpnConnected(false);
                }
            }

            // The service state is only known after binding, so the first poll is scheduled here
            // as well as in onStart.
            if (isServiceConnected() && !isFromDeepLink()) {
                mReportHandler.post(() -> requestReportData());
            }

            addServiceStateListener();
            updateViews();
        }
    };


    /**
     * Stops when the fragment is detached, threats are already flagged, or the VPN is not
     * connected, so a delayed retry that fires after a disconnect ends the polling. An empty
     * result schedules another call after REQUEST_DELAY. A non-empty result shows the button,
     * saves the flag and removes the observers.
     */
    private void requestReportData() {
        if (isDetached() || !isAdded() || AppAdapter.prefs().isThreatsBlocked() || !isServiceConnected()) {
            return;
        }

        ViewModelProviders.of(getActivity()).get(ReportViewModel.class).getReportLiveData().observe(this, response -> {
            if (response != null) {
                switch (response.status) {
                    case SUCCESS:
                        if (response.result != null) {
                            if (response.result.getResult().getValues() == null || response.result.getResult().getValues().isEmpty()) {
                                // Pending callbacks are removed before the retry is posted, so at
                                // most one delayed retry is queued.
                                mReportHandler.removeCallbacksAndMessages(null);
                                mReportHandler.postDelayed(() -> requestReportData(), REQUEST_DELAY);
                            } else {
                                mBinding.textViewConnectionStatus.setPadding(0, 0, 0, 0);
                                mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                mBinding.buttonTapToSee.setVisibility(View.VISIBLE);
                                AppAdapter.prefs().setIsThreatsBlocked(true);
                                // Removing the observers here stops further result handling, so no
                                // retry is scheduled once threats are flagged.
                                ViewModelProviders.of(getActivity()).get(ReportViewModel.class).getReportLiveData().removeObservers(this);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The request is sent only after the observer is attached. It passes the UUID, the query
        // name, the current time and the session start, both times as millisecond strings.
        ViewModelProviders.of(getActivity())
                .get(ReportViewModel.class)
                .getReport(AppAdapter.prefs().getUUID(), "getTopBlockedDomains", String.valueOf(System.currentTimeMillis()), String.valueOf(AppAdapter.prefs().getSessionStartTime()));
    }


    /**
     * Loads the profile for the "uuid" and "pass" query parameters of a deep link.
     */
    public void getUUIDFromIntent(Uri data) {
        // Query parameters can only be read from hierarchical URIs, so opaque or null URIs are
        // ignored without any message.
        if (data != null && data.isHierarchical()) {
            String uuid = data.getQueryParameter("uuid");
            String password = data.getQueryParameter("pass");
            if (uuid != null && password != null) {
                // An active session is disconnected before the profile may be replaced.
                if (isServiceConnected()) {
                    disconnect();
                }

                AppAdapter.prefs().setIsThreatsBlocked(false);
                mUserCertLoading = null;
                mUserCertEntry = null;
                // For the same UUID, the old P12 is kept so handleUserCertificate can see whether
                // the fetched profile carries a different certificate.
                if (AppAdapter.database().profileDao().getUser() != null &&
                        AppAdapter.prefs().getUUID().equals(data.getQueryParameter("uuid"))) {
                    mPrevPKCSCert = AppAdapter.database().profileDao().getUser().getLocal().getP12();
                }

                // On success the deep-link mode is set, the certificate is marked not installed
                // and the UUID is stored, so updateViews shows the clipboard prompt text.
                ViewModelProviders.of(getActivity()).get(ProfileViewModel.class).getProfileLiveData().observe(this, response -> {
                    if (response != null) {
                        switch (response.status) {
                            case SUCCESS:
                                setIsFromDeepLink(true);
                                AppAdapter.prefs().setIsCertInstalled(false);
                                AppAdapter.prefs().setUUID(data.getQueryParameter("uuid"));
                                updateViews();
                                hideProgressDialog();
                                break;
                            // The server error body is shown through getErrorMessage, which pulls
                            // out the nested error text when the body is JSON.
                            case ERROR:
                                Toast.makeText(getActivity(), getErrorMessage(response.errorMessage), Toast.LENGTH_SHORT).show();
                                Timber.tag(DIALOG_TAG).d("profile observer  - %s", response.errorMessage);
                                updateViews();
                                hideProgressDialog();
                                break;

                            case LOADING:
                                showProgressDialog(response.progressMessage);
                                break;
                        }
                    }
                });

                ViewModelProviders.of(getActivity())
                        .get(ProfileViewModel.class)
                        .getProfile(data.getQueryParameter("uuid"), "app", data.getQueryParameter("pass"));

            } else {
                // Both uuid and pass must be present; otherwise only this toast is shown.
                Toast.makeText(getActivity(), "Used link is not correct", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Expects a body like {"meta":{"error":"Invalid password"}} and returns "Invalid password". A
     * body that is not such JSON, for example "timeout", is returned unchanged after the exception
     * is logged.
     */
    private String getErrorMessage(String errorMessage) {
        String message = errorMessage;
        try {
            JSONObject object = new JSONObject(errorMessage);
            message = object.getJSONObject("meta").getString("error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }


    /**
     * Called with null after an install, which overwrites the P12 password that
     * importUserCertificate put on the clipboard.
     */
    private void copyPassToClipboard(String pass) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(getString(R.string.pass), pass);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }


    /**
     * Does nothing when no profile is stored.
     */
    public void processVpnConnection() {
        if (AppAdapter.database().profileDao().getUser() != null) {
            handleProfile(AppAdapter.database().profileDao().getUser());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Polling, the service binding, the listener and any KitKat receiver are all released
        // here, since each holds a reference back to this fragment.
        mReportHandler.removeCallbacksAndMessages(null);

        getActivity().unbindService(mServiceConnection);
        if (mService != null) {
            mService.unregisterListener(MainFragment.this);
        }

        unregisterStorageChangedReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // On success the clipboard is cleared, the install is recorded and mPrevPKCSCert is
            // dropped so the new certificate passes the P12 comparison; then the key alias picker
            // opens. On KitKat a non-OK result only re-enables the image, and the storage-changed
            // receiver runs the same success steps.
            case INSTALL_PKCS12:
                if (resultCode == Activity.RESULT_OK) {
                    copyPassToClipboard(null);

                    AppAdapter.prefs().setIsCertInstalled(true);

                    mPrevPKCSCert = null;
                    choosePrivateKey();
                } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                    mUserCertLoading = null;
                    updateViews();
                } else {
                    mBinding.imageViewConnectionStatus.setClickable(true);
                    mUserCertLoading = null;
                }
                break;

            case PREPARE_VPN_SERVICE:
                // Also reached directly from prepareVpnService with null data when consent was
                // already granted. Without a stored Bundle, the service is not started.
                if (resultCode == Activity.RESULT_OK && mProfileInfo != null) {
                    Intent intent = new Intent(getActivity(), CharonVpnService.class);
                    intent.putExtras(mProfileInfo);
                    getActivity().startService(intent);
                }
                break;
        }
    }

    /**
     * Any state change ends deep-link mode. Errors are handled first: a toast, a disconnect, and
     * then a reset to NO_ERROR so the next callback is not treated as the same error again. The
     * isAdded guard only protects the view updates below.
     */
    @Override
    public void stateChanged() {
        setIsFromDeepLink(false);

        if (!VpnStateService.ErrorState.NO_ERROR.equals(mService.getErrorState())) {
            hideProgressDialog();
            Timber.tag(DIALOG_TAG).d("stateChanged - %s", mService.getErrorState());
            switch (mService.getErrorState()) {
                case AUTH_FAILED:
                    Toast.makeText(getActivity(), R.string.error_auth_failed, Toast.LENGTH_SHORT).show();
                    break;
                case PEER_AUTH_FAILED:
                    Toast.makeText(getActivity(), R.string.error_peer_auth_failed, Toast.LENGTH_SHORT).show();
                    break;
                case LOOKUP_FAILED:
                    Toast.makeText(getActivity(), R.string.error_lookup_failed, Toast.LENGTH_SHORT).show();
                    break;
                case GENERIC_ERROR:
                    Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_SHORT).show();
                    break;
                case UNREACHABLE:
                    Toast.makeText(getActivity(), R.string.error_unreachable, Toast.LENGTH_SHORT).show();
                    break;
            }

            disconnect();
            mService.setError(VpnStateService.ErrorState.NO_ERROR);
            return;
        }

        if (!isAdded()) {
            return;
        }

        switch (mService.getState()) {
            // Draws the same look as updateViews' connected branch with no threats. It starts a
            // new report session and begins polling.
            case CONNECTED:
                hideProgressDialog();
                AppAdapter.prefs().setIsVpnConnected(true);
                mBinding.imageViewConnectionStatus.setImageDrawable(getResources().getDrawable(R.drawable.activated_image));
                mBinding.imageViewConnectionStatus.setClickable(true);

                mBinding.imageViewAnimatedCircle.clearAnimation();
                mBinding.imageViewAnimatedCircle.setImageDrawable(getResources().getDrawable(R.drawable.circle_green));
                mBinding.imageViewAnimatedCircle.startAnimation(mPulseAnimation);

                mBinding.textViewConnectionStatus.setText(R.string.connection_enabled_text);
                mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mBinding.textViewConnectionStatus.setPadding(0, 0, 0, mPadding);
                mBinding.buttonTapToSee.setVisibility(View.GONE);

                AppAdapter.prefs().setSessionStartTime(System.currentTimeMillis());
                mReportHandler.post(() -> requestReportData());
                break;

            // Stops polling and clears the session and threats flag. updateViews then falls into
            // one of the disconnected looks.
            case DISABLED:
                hideProgressDialog();
                mReportHandler.removeCallbacksAndMessages(null);
                AppAdapter.prefs().clearSessionStartTime();
                AppAdapter.prefs().setIsThreatsBlocked(false);
                updateViews();
                break;

            // Transitional states change only the text, in bold; CONNECTED and updateViews set the
            // typeface back to normal.
            case CONNECTING:
                mBinding.textViewConnectionStatus.setText(getString(R.string.connecting_text));
                mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;

            case DISCONNECTING:
                mBinding.textViewConnectionStatus.setText(getString(R.string.disconnecting_text));
                mBinding.textViewConnectionStatus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }
    }

    /**
     * Opens the system KeyChain installer with the decoded PKCS#12 and the profile's local id as
     * its name, and copies the P12 password to the clipboard so it can be pasted into the system
     * dialog. The result returns under INSTALL_PKCS12.
     */
    private void importUserCertificate() {
        Intent installIntent = KeyChain.createInstallIntent();
        installIntent.putExtra(KeyChain.EXTRA_NAME, mProfile.getLocalId());
        installIntent.putExtra(KeyChain.EXTRA_PKCS12, mProfile.PKCS12);

        String certPass = AppAdapter.database().profileDao().getUser().getLocal().getP12Password();
        copyPassToClipboard(certPass);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            registerStorageChangedReceiver();
        }
        startActivityForResult(installIntent, INSTALL_PKCS12);
    }

    /**
     * One-shot receiver: on the first KeyChain storage broadcast it runs the install success steps
     * and then unregisters itself.
     */
    private void registerStorageChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(KeyChain.ACTION_STORAGE_CHANGED);

        mStorageChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                copyPassToClipboard(null);
                AppAdapter.prefs().setIsCertInstalled(true);

                mPrevPKCSCert = null;
                choosePrivateKey();
                unregisterStorageChangedReceiver();
            }
        };

        getActivity().registerReceiver(mStorageChangedReceiver, filter);
    }

    /**
     * The null check lets onDestroy and the receiver itself call this whether or not a receiver is
     * registered.
     */
    private void unregisterStorageChangedReceiver() {
        if (mStorageChangedReceiver != null) {
            getActivity().unregisterReceiver(mStorageChangedReceiver);
            mStorageChangedReceiver = null;
        }
    }

    /**
     * Adds the Base64-decoded server certificate and PKCS#12 bytes to the profile. handleProfile
     * reads Certificate and importUserCertificate reads PKCS12.
     */
    private class ParsedVpnProfile extends VpnProfile {

        public byte[] PKCS12;
        public byte[] Certificate;

        ParsedVpnProfile(ProfileResponse p) {
            super(p);
            this.Certificate = EncodeUtil.decodeBase64(p.getRemote().getCert());
            this.PKCS12 = EncodeUtil.decodeBase64(p.getLocal().getP12());
        }

    }

    /**
     * Starts a KeyChain lookup unless one is pending, then tries to save with any user certificate
     * already known, then parses the server certificate. Because updateUserCertView runs first, a
     * save triggered here uses whatever mCertEntry was set before this call.
     */
    public void handleProfile(ProfileResponse profile) {
        mProfile = new ParsedVpnProfile(profile);
        if (mUserCertLoading == null) {
            mUserCertLoading = mProfile.getLocalId();

            LoaderManager lm = getActivity().getLoaderManager();
            lm.restartLoader(USER_CERT_LOADER, null, mUserCertificateLoaderCallbacks);
        }

        updateUserCertView();

        if (mProfile.Certificate != null) {
            try {
                // Parses through the "BC" provider; if the provider is missing or the bytes are
                // not X.509, the exception is logged and mCertEntry keeps its previous value.
                CertificateFactory factory = CertificateFactory.getInstance("X.509", "BC");
                ByteArrayInputStream bis = new ByteArrayInputStream(mProfile.Certificate);
                X509Certificate cert = (X509Certificate) factory.generateCertificate(bis);
                mCertEntry = new TrustedCertificateEntry(AppAdapter.prefs().getUUID(), cert);
            } catch (CertificateException | NoSuchProviderException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loader result. The certificate is accepted when it is present and either there is no old P12
     * or the stored P12 still matches it; otherwise the PKCS#12 is installed. Example: a deep link
     * for the same UUID brings a new P12 that differs from mPrevPKCSCert, so the first test fails,
     * mPrevPKCSCert is non-null, and import runs.
     */
    private void handleUserCertificate(TrustedCertificateEntry cert) {
        mUserCertEntry = cert;

        if (cert != null && (mPrevPKCSCert == null || AppAdapter.database().profileDao().getUser().getLocal().getP12().equals(mPrevPKCSCert))) {
            updateUserCertView();
        } else if (cert == null || mPrevPKCSCert != null || isFromDeepLink()) {
            importUserCertificate();
        }
    }

    /**
     * Save the profile once the user certificate is available and unchanged
     */
    private void updateUserCertView() {
        // Saves only when a user certificate is known and the stored P12 still matches any
        // remembered old one. The stored user is dereferenced only when mPrevPKCSCert is non-null.
        ProfileResponse user = AppAdapter.database().profileDao().getUser();
        if (mUserCertEntry != null && (mPrevPKCSCert == null || user.getLocal().getP12().equals(mPrevPKCSCert))) {
            saveProfile();
        }
    }

    /**
     * Save the profile if the input is valid
     */
    private void saveProfile() {
        // Does nothing until the loader or alias flow has supplied mUserCertEntry.
        if (verifyInput()) {
            updateProfileData();

            if (mCertEntry != null) {
                try {
                    // AndroidKeyStore must be loaded with null arguments before use. The server
                    // certificate is stored under the UUID alias, replacing any earlier entry with
                    // that alias.
                    KeyStore store = KeyStore.getInstance("AndroidKeyStore");

                    store.load(null, null);
                    store.setCertificateEntry(AppAdapter.prefs().getUUID(), mCertEntry.getCertificate());

                    TrustedCertificateManager.getInstance().reset();
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException ex) {
                    ex.printStackTrace();
                }
            }

            hideProgressDialog();
            // Starts with foreground set to true, unlike the intent-driven start from
            // onServiceConnected.
            startVpnProfile(mProfile, true);
        }
    }

    private boolean verifyInput() {
        return mUserCertEntry != null;
    }

    /**
     * Writes the certificate aliases into both the in-memory profile and the stored record, then
     * clears all stored users and saves this one, so only a single user remains afterwards.
     */
    private void updateProfileData() {
        ProfileResponse profile = AppAdapter.database().profileDao().getUser();
        if (mUserCertEntry != null) {
            mProfile.setUserCertificateAlias(mUserCertEntry.getAlias());
            profile.setUserCertificateAlias(mUserCertEntry.getAlias());
        } else {
            mProfile.setUserCertificateAlias(profile.getLocal().getId());
            profile.setUserCertificateAlias(profile.getLocal().getId());
        }

        if (mCertEntry != null) {
            mProfile.setCertificateAlias(mCertEntry.getAlias());
            profile.setCertificateAlias(mCertEntry.getAlias());
        }

        AppAdapter.database().profileDao().clearUsers();
        AppAdapter.database().profileDao().saveUser(profile);
    }

    /**
     * Preselects the current user certificate alias, or the profile's local id if there is none.
     * mUserCertEntry is cleared so that the next loader result, not the old entry, decides. The
     * key type is RSA, with no issuer filter, no host and port -1.
     */
    public void choosePrivateKey() {
        String alias = null;
        if (mUserCertEntry != null) {
            alias = mUserCertEntry.getAlias();
            mUserCertEntry = null;
        } else if (mProfile != null) {
            alias = mProfile.getLocalId();
        }

        KeyChain.choosePrivateKeyAlias(getActivity(), this, new String[]{"RSA"}, null, null, -1, alias);
    }

    /**
     * KeyChain may call back off the main thread, so the work moves to the UI thread. A null
     * alias, which means no key was chosen, stops the flow without a new lookup.
     */
    @Override
    public void alias(final String alias) {
        getActivity().runOnUiThread(() -> {
            mUserCertLoading = alias;
            updateUserCertView();

            if (mUserCertLoading != null) {
                LoaderManager lm = getActivity().getLoaderManager();
                lm.restartLoader(USER_CERT_LOADER, null, mUserCertificateLoaderCallbacks);
            }
        });
    }

    /**
     * The loader looks up the chain under the stored UUID as alias; its result always goes to
     * handleUserCertificate.
     */
    private LoaderManager.LoaderCallbacks<TrustedCertificateEntry> mUserCertificateLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<TrustedCertificateEntry>() {

                @Override
                public Loader<TrustedCertificateEntry> onCreateLoader(int id, Bundle args) {
                    return new UserCertificateLoader(getActivity(), AppAdapter.prefs().getUUID());
                }

                @Override
                public void onLoadFinished(Loader<TrustedCertificateEntry> loader, TrustedCertificateEntry data) {
                    handleUserCertificate(data);
                }

                @Override
                public void onLoaderReset(Loader<TrustedCertificateEntry> loader) {
                }
            };

    /**
     * Fetches the user certificate from KeyChain in the background and caches the last result in
     * mData, so a restart can deliver it again without a new lookup.
     */
    private static class UserCertificateLoader extends AsyncTaskLoader<TrustedCertificateEntry> {
        private TrustedCertificateEntry mData;
        private final String mAlias;

        UserCertificateLoader(Context context, String alias) {
            super(context);
            mAlias = alias;
        }

        @Override
        public TrustedCertificateEntry loadInBackground() {
            // getCertificateChain blocks, which is why it runs in loadInBackground. Any failure is
            // logged and treated as no chain.
            X509Certificate[] chain = null;
            try {
                chain = KeyChain.getCertificateChain(getContext(), mAlias);
            } catch (KeyChainException | InterruptedException ex) {
                ex.printStackTrace();
            }

            // Only the leaf certificate, the first in the chain, is kept. A null or empty chain
            // yields null, which handleUserCertificate answers by installing the PKCS#12.
            if (chain != null && chain.length > 0) {
                return new TrustedCertificateEntry(mAlias, chain[0]);
            }

            return null;
        }

        /**
         * Handles a request to start the Loader.
         */
        @Override
        protected void onStartLoading() {
            if (mData != null) {
                // If we currently have a result available, deliver it immediately.
                deliverResult(mData);
            }

            if (takeContentChanged() || mData == null) {
                // If the data has changed since the last time it was loaded
                // or is not currently available, start a load.
                forceLoad();
            }
        }

        /**
         * Handles a request to completely reset the Loader.
         */
        @Override
        protected void onReset() {
            // At this point we can release the resources associated with 'mData'
            // if needed.
            mData = null;

            super.onReset();
        }

        /**
         * Called when there is new data to deliver to the client.  The
         * super class will take care of delivering it; the implementation
         * here just adds a little more logic.
         */
        @Override
        public void deliverResult(TrustedCertificateEntry data) {
            if (isReset()) {
                // An async query came in while the loader is stopped.  We
                // don't need the result.
                return;
            }

            // Cached so that onStartLoading can deliver it again immediately.
            mData = data;

            if (isStarted()) {
                // If the Loader is currently started, we can immediately
                // deliver its results.
                super.deliverResult(data);
            }
        }
    }

    /**
     * Set by the host when the screen was opened from a notification; onServiceConnected then
     * disconnects once and clears it.
     */
    public boolean isFromNotifications() {
        return mIsFromNotifications;
    }

    public void setIsFromNotifications(boolean fromNotifications) {
        mIsFromNotifications = fromNotifications;
    }

    /**
     * Only CONNECTED counts; during CONNECTING this returns false, so disconnect and the report
     * poll ignore that state.
     */
    private boolean isServiceConnected() {
        return mService != null && mService.getState() == VpnStateService.State.CONNECTED;
    }

    /**
     * Start the VPN profile
     *
     * @param profile    VpnProfile object with all the required data
     * @param foreground value passed on as the profile foreground flag
     */
    public void startVpnProfile(VpnProfile profile, boolean foreground) {
        // The Bundle gets reconnect and foreground keys only while the service is CONNECTED or
        // CONNECTING. Reconnect is true when the running profile has the same id as this one; when
        // the service is idle or unbound, the Bundle stays empty. Any open error dialog is removed
        // first.
        Bundle info = new Bundle();
        removeFragmentByTag(DIALOG_TAG);

        if (mService != null) {
            if (mService.getState() == VpnStateService.State.CONNECTED || mService.getState() == VpnStateService.State.CONNECTING) {
                if (mService.getProfile().getId() == profile.getId()) {
                    info.putBoolean(PROFILE_RECONNECT, true);
                } else {
                    info.putBoolean(PROFILE_RECONNECT, false);
                }
                info.putBoolean(PROFILE_FOREGROUND, foreground);
            }
        }

        startVpnProfile(info);
    }

    /**
     * The Bundle form only forwards to prepareVpnService.
     */
    private void startVpnProfile(Bundle info) {
        prepareVpnService(info);
    }

    /**
     * Prepare the VpnService. If the user has to grant permission, the system dialog
     * is shown; otherwise the service is started via onActivityResult().
     *
     * @param profileInfo the profile info to start after getting permission
     */
    protected void prepareVpnService(Bundle profileInfo) {
        // VpnService.prepare returns an intent when consent is still needed and null when it is
        // already granted. An IllegalStateException gets the lockdown message and a
        // NullPointerException gets the not-supported message. In both cases nothing starts.
        Intent intent;
        try {
            intent = VpnService.prepare(getActivity());
        } catch (IllegalStateException ex) {
            VpnNotSupportedError.showWithMessage(getActivity(), R.string.vpn_not_supported_during_lockdown);
            return;
        } catch (NullPointerException ex) {
            VpnNotSupportedError.showWithMessage(getActivity(), R.string.vpn_not_supported);
            return;
        }

        // Stored before the consent activity launches, because onActivityResult has only the
        // request code to go on.
        mProfileInfo = profileInfo;

        // A missing consent activity is reported with the same not-supported dialog.
        if (intent != null) {
            try {
                startActivityForResult(intent, PREPARE_VPN_SERVICE);
            } catch (ActivityNotFoundException ex) {
                VpnNotSupportedError.showWithMessage(getActivity(), R.string.vpn_not_supported);
            }
        } else {
            /* user already granted permission to use VpnService */
            onActivityResult(PREPARE_VPN_SERVICE, Activity.RESULT_OK, null);
        }
    }

    public void startVpnProfile(Intent intent, boolean foreground) {
        // A missing extra gives 0 and is rejected. Only the sign of the id matters; the profile
        // started is the stored user.
        long profileId = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0);
        if (profileId <= 0) {
            return;
        }

        ProfileResponse user = AppAdapter.database().profileDao().getUser();
        if (user != null) {
            startVpnProfile(new ParsedVpnProfile(user), foreground);
        } else {
            Toast.makeText(getActivity(), R.string.profile_not_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Disconnect from the current VPN profile
     */
    public void disconnect() {
        // Removes any error dialog. The service is asked to disconnect only when CONNECTED, so a
        // connection still in CONNECTING is not stopped here.
        removeFragmentByTag(DIALOG_TAG);
        if (mService != null && isServiceConnected()) {
            mService.disconnect();
        }
    }

    /**
     * Remove dialog with the given tag.
     *
     * @param tag string that identifies dialog in the fragment manager
     */
    public void removeFragmentByTag(String tag) {
        // A null tag does nothing. The removal is committed asynchronously, so the dialog may
        // still be attached right after this returns.
        if (tag == null) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }

    /**
     * Dialog with an OK button to inform the user that the "VPN Service" is not
     * supported by this platform or has not been started by the user.
     */
    public static class VpnNotSupportedError extends AppCompatDialogFragment {

        /**
         * Argument key for the message to show in the dialog
         */
        static final String ERROR_MESSAGE_ID = "org.strongswan.android.VpnNotSupportedError.MessageId";

        /**
         * Show dialog to inform the user about an error
         *
         * @param activity the activity that shows the dialog
         * @param resId    resource id of a message to show in the dialog
         */
        public static void showWithMessage(FragmentActivity activity, int resId) {
            // Shown under DIALOG_TAG, so a later startVpnProfile or disconnect removes it through
            // removeFragmentByTag.
            Bundle args = new Bundle();
            args.putInt(ERROR_MESSAGE_ID, resId);

            VpnNotSupportedError error = new VpnNotSupportedError();
            error.setArguments(args);
            error.show(activity.getSupportFragmentManager(), DIALOG_TAG);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The message resource id comes from the arguments, so it is restored when the dialog
            // is recreated. Because the dialog is not cancelable, only OK closes it.
            int message = getArguments().getInt(ERROR_MESSAGE_ID);

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.vpn_not_supported_title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }
}
