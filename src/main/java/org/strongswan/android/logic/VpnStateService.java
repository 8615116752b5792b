package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.strongswan.android.data.VpnProfile;

/**
 * Bound service holding the state of the VPN connection. CharonVpnService reports state and
 * errors here, the UI listens. Call it on the main thread; listeners are notified through a
 * Handler on the main looper, so they see the state as it is when the notification runs.
 */
public class VpnStateService extends Service {

    private final List<VpnStateListener> mListeners = new ArrayList<>();
    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private VpnProfile mProfile;
    private State mState = State.DISABLED;
    private ErrorState mError = ErrorState.NO_ERROR;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
    }

    public enum ErrorState {
        NO_ERROR,
        AUTH_FAILED,
        PEER_AUTH_FAILED,
        LOOKUP_FAILED,
        UNREACHABLE,
        GENERIC_ERROR,
    }

    /**
     * Listener for changes of the state or the error state.
     */
    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    /**
     * The profile being connected, or the last one.
     */
    public VpnProfile getProfile() {
        return mProfile;
    }

    /**
     * Has CharonVpnService end the current connection.
     */
    public void disconnect() {
        Intent intent = new Intent(this, CharonVpnService.class);
        intent.setAction(CharonVpnService.DISCONNECT_ACTION);
        startService(intent);
    }

    /**
     * Called by CharonVpnService when it starts connecting the given profile: CONNECTING, NO_ERROR.
     */
    public void startConnection(VpnProfile profile) {
        mProfile = profile;
        mState = State.CONNECTING;
        mError = ErrorState.NO_ERROR;
        notifyListeners();
    }

    public void setState(State state) {
        mState = state;
        notifyListeners();
    }

    public void setError(ErrorState error) {
        mError = error;
        notifyListeners();
    }

    private void notifyListeners() {
        mHandler.post(() -> {
            for (VpnStateListener listener : new ArrayList<>(mListeners)) {
                listener.stateChanged();
            }
        });
    }
}
