/*
 * Sets up the host side of Robolectric runs: a KeyChain binder, an "AndroidKeyStore" provider, a
 * bound VpnStateService, a stored profile, and CharonVpnService driven through the start commands
 * the app sends. Calls depend on order. reset clears AppAdapter's static objects and the kept
 * service, vpnState must run before CharonVpnService is created so that its bindService gets that
 * instance, and storeProfile must run before a start so that onStartCommand finds a user. The
 * static charon controller carries one service across runStartedServices calls until it stops
 * itself, and idle lets posted binding callbacks and state notifications run before assertions.
 */
package org.strongswan.android;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Process;
import android.os.UserManager;
import android.security.IKeyChainService;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUserManager;
import org.strongswan.android.data.Local;
import org.strongswan.android.data.Remote;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.general.AppAdapter;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.ui.activity.StartActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: binders for bound services, running started services, and
 * letting the main looper run while background threads answer.
 */
public final class Host {

    /** A CA certificate, base64 of its DER. */
    public static final String CERT = "MIIDHTCCAgWgAwIBAgIUA6Y6Zwm53PfVGDRHS37kJ012b44wDQYJKoZIhvcNAQELBQAwFjEUMBIGA1UEAwwLU3R1YiBWUE4gQ0EwHhcNMjYxMjE2MTYwNjE4WhcNMzYxMjEzMTYwNjE4WjAWMRQwEgYDVQQDDAtTdHViIFZQTiBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAKr7U8iC420ZpaDeoH8GHKnvPZR42iWDqLs/dMTFU3Fe6LpBu6pFqXLex5ol3kR3k7nIBF3eYMxrDP+Sdrqx4CX1b3UEaZ2uIfOEQPngQsBn0iW6ARPyBTeuaZ3aP6DYtBApHNM+IbKei5sZxHi+PRpD2kTlvSnNx+I8f/U64dW51gKeJeo9mMZiRvsuICHuzxg6sMznCSi01bVXiZrb3hhRJjyOt3kjN8Id0bN1OYJs45vX8+1oHgGaZF2lUjDyuFWcyr07XCNaL/EWDaM9GZdpPuy60XVcJmvqH/jL/BFYrhxEwsNihuRwd8W8mumi4qp3WqAcHPUZeN7Qy54ho/8CAwEAAaNjMGEwHQYDVR0OBBYEFDwPKrkICbusgpkRk2SKBYelr4wOMB8GA1UdIwQYMBaAFDwPKrkICbusgpkRk2SKBYelr4wOMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQDAgEGMA0GCSqGSIb3DQEBCwUAA4IBAQCnlbQ75d1ToioyjBmLP6T0lziBfTWL+PC/VH8JG+Wlie5KqUWTNlMqzEqtN/Ry/Bpqkc2NekA6c2YU7v5YeQNUu3Cagdel3HMQr9zWEoXJkaf5eJxIeaMugZIyD3+3JmzawrEd85wOiRchNFYumI+CH5EGqOwfH7CE2+bUiNAuwXUDF4OA/UeWDPJfO4jeJrGv/V6OE7zHv+qtNZmIPW4+XCms6J5Q80UwI7Fd2VaZxu+mnTLA7W507rlZNEOLTnG0uje26KTPIePFyIU2ZRFzLxdKkaqbLU82PNqn6P2E52p0xr78RvuLuN9zHk7A8YxSg+pS3tq/ArMbQAC6htcn";
    /**
     * Used both as the stored profile's uuid and as the preference UUID, so the two match.
     */
    public static final String UUID = "3f8c2a1e-7b4d-4e2a-9c61-0d5b8e7f1a23";

    /**
     * The running CharonVpnService, or null when none runs; it is reused across start commands as
     * the system would reuse one instance.
     */
    private static ServiceController<CharonVpnService> charon;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates VpnStateService and hands its binder to every bindService for it. */
    public static VpnStateService vpnState() {
        VpnStateService service = Robolectric.buildService(VpnStateService.class).create().get();
        // Every later bindService for this component gets this binder, so CharonVpnService's
        // connection receives this exact instance and its state can be read here.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), VpnStateService.class), service.onBind(new Intent()));
        return service;
    }

    public static StartActivity start(Intent intent) {
        // setup() runs the activity through create, start, resume and visible; idle(0) then drains
        // what it posted.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        idle(0);
        return activity;
    }

    public static Fragment shown(StartActivity activity) {
        // Null when the container holds no fragment yet.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Runs the main looper, waiting up to ms for background threads, until the condition holds. */
    public static void idle(long ms) {
        // The loop always makes at least one pass; with ms 0 it idles once without sleeping, and
        // with ms 100 it idles and sleeps 20 ms in turn until 100 ms have passed, about five
        // passes that give background threads time to post results.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (ms > 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag rather than dropping it, then keeps looping
                    // until the time is up.
                    Thread.currentThread().interrupt();
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Plays Android's KeyChain service: the user is unlocked and every alias has CERT. */
    public static void keyChain() {
        shadowOf(app().getSystemService(UserManager.class)).setUserState(
                Process.myUserHandle(), ShadowUserManager.UserState.STATE_RUNNING_UNLOCKED);
        // A resolve entry that points the IKeyChainService intent at a package flagged
        // FLAG_SYSTEM.
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.name = "KeyChainService";
        info.serviceInfo.applicationInfo = new ApplicationInfo();
        info.serviceInfo.applicationInfo.packageName = "com.android.keychain";
        info.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(IKeyChainService.class.getName()), info);
        Binder binder = new Binder();
        // Both lookups return the same decoded CERT for any alias, so the user and CA certificates
        // are identical.
        binder.attachInterface(new IKeyChainService.Default() {
            @Override
            public byte[] getCertificate(String alias) {
                return Base64.getDecoder().decode(CERT);
            }

            @Override
            public byte[] getCaCertificates(String alias) {
                return Base64.getDecoder().decode(CERT);
            }
        }, IKeyChainService.class.getName());
        ComponentName component = new ComponentName("com.android.keychain", "KeyChainService");
        // Binding the IKeyChainService intent with this component returns the binder built above.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IKeyChainService.class.getName()).setComponent(component), component, binder);
    }

    /** Plays Android's "AndroidKeyStore": certificate entries kept for the whole run. */
    public static class AndroidKeyStore extends KeyStoreSpi {
        /**
         * Static, so every KeyStore of this type and every test in the run share these entries
         * until install clears them.
         */
        static final Map<String, Certificate> ENTRIES = new HashMap<>();

        static {
            // Registers a provider named AndroidKeyStore so that
            // KeyStore.getInstance("AndroidKeyStore"), as TrustedCertificateManager calls it,
            // returns this class; it runs once, when the class is first initialized, for example
            // by install().
            Security.addProvider(new Provider("AndroidKeyStore", "1", "host") {
                {
                    put("KeyStore.AndroidKeyStore", AndroidKeyStore.class.getName());
                }
            });
        }

        /**
         * TrustedCertificateManager keeps the certificates it has loaded until its reset, so
         * entries added after a lookup are seen only after that call.
         */
        public static void install() {
            ENTRIES.clear();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return ENTRIES.get(alias);
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            ENTRIES.put(alias, cert);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // A HashMap keeps no order, so aliases come back in no fixed order.
            return Collections.enumeration(ENTRIES.keySet());
        }

        /**
         * Does nothing, so load(null, null) in TrustedCertificateManager keeps the current
         * entries.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        /**
         * No keys are stored; the key setters below ignore their input.
         */
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }
    }

    /** Drops AppAdapter's objects of an earlier test's application. */
    public static void reset() throws Exception {
        // Each name must match a static field of AppAdapter: a renamed field makes
        // getDeclaredField throw NoSuchFieldException, and set(null, null) works only on static
        // fields.
        for (String name : new String[]{"database", "comodoApi", "preferences", "resources"}) {
            java.lang.reflect.Field field = AppAdapter.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Forgets the previous test's CharonVpnService without destroying it, so the next start
        // builds a new one.
        charon = null;
    }

    /** Runs the services that were started with startService, as the system would. */
    public static void runStartedServices() {
        Intent intent;
        // Each started intent is taken once; intents for other services are taken and dropped.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (CharonVpnService.class.getName().equals(intent.getComponent().getClassName())) {
                // Created on the first start only, like the single running instance the system
                // keeps.
                if (charon == null) {
                    charon = Robolectric.buildService(CharonVpnService.class, intent).create();
                }
                charon.withIntent(intent).startCommand(0, 1);
                // Lets the posted binding callback run, so a pending profile connects before the
                // stop check below.
                idle(0);
                // A service that called stopSelf is destroyed here, which runs onDestroy, and the
                // next start builds a new one.
                if (shadowOf(charon.get()).isStoppedBySelf()) {
                    charon.destroy();
                    charon = null;
                }
            }
        }
        // Runs notifications posted during onDestroy and any other remaining work.
        idle(0);
    }

    /**
     * Saves a profile for the given gateway through the profile DAO, plus the matching UUID in
     * preferences, so a later CharonVpnService start finds a user; unlike ProfileRepository it
     * does not clear earlier users first.
     */
    public static ProfileResponse storeProfile(String gateway) {
        Remote remote = new Remote();
        remote.setId("gateway.local");
        remote.setAddr(gateway);
        remote.setCert(CERT);
        Local local = new Local();
        local.setId("client@stub");
        local.setP12("MIIB");
        local.setP12Password("stubpass");
        ProfileResponse profile = new ProfileResponse();
        profile.setUuid(UUID);
        profile.setName("Office");
        profile.setUserCertificateAlias("client@stub");
        profile.setRemote(remote);
        profile.setLocal(local);
        AppAdapter.database().profileDao().saveUser(profile);
        AppAdapter.prefs().setUUID(UUID);
        return profile;
    }
}
