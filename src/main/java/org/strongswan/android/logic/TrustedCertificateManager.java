package org.strongswan.android.logic;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the CA certificates of the "AndroidKeyStore" KeyStore by alias. They are
 * loaded on first use and again after reset(). Without that KeyStore there are none.
 */
public class TrustedCertificateManager {

    private static final String KEYSTORE_TYPE = "AndroidKeyStore";

    private static TrustedCertificateManager instance;

    private Map<String, X509Certificate> mCACerts;

    private TrustedCertificateManager() {
    }

    public static synchronized TrustedCertificateManager getInstance() {
        if (instance == null) {
            instance = new TrustedCertificateManager();
        }
        return instance;
    }

    /**
     * Drops the loaded certificates, so the next lookup sees the current KeyStore content.
     */
    public synchronized void reset() {
        mCACerts = null;
    }

    /**
     * Returns the CA certificate stored under the given alias, or null if there is none.
     */
    public synchronized X509Certificate getCACertificateFromAlias(String alias) {
        if (mCACerts == null) {
            mCACerts = loadCertificates();
        }
        return mCACerts.get(alias);
    }

    private static Map<String, X509Certificate> loadCertificates() {
        Map<String, X509Certificate> certs = new HashMap<>();
        try {
            KeyStore store = KeyStore.getInstance(KEYSTORE_TYPE);
            store.load(null, null);
            Enumeration<String> aliases = store.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Certificate cert = store.getCertificate(alias);
                if (cert instanceof X509Certificate) {
                    certs.put(alias, (X509Certificate) cert);
                }
            }
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException ex) {
            ex.printStackTrace();
        }
        return certs;
    }
}
