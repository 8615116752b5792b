/*
 * Pairs an alias with its X509 certificate; both are final, set only by the constructor, and kept
 * as passed, null included.
 */
package org.strongswan.android.security;

import java.security.cert.X509Certificate;

/**
 * A certificate and the alias it is stored under.
 */
public class TrustedCertificateEntry {

    private final String mAlias;
    private final X509Certificate mCert;

    public TrustedCertificateEntry(String alias, X509Certificate cert) {
        mAlias = alias;
        mCert = cert;
    }

    public String getAlias() {
        return mAlias;
    }

    public X509Certificate getCertificate() {
        return mCert;
    }
}
