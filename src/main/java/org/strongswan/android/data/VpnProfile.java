package org.strongswan.android.data;

import org.strongswan.android.data.response.ProfileResponse;

/**
 * The VPN profile handed to CharonVpnService, built from the stored server profile.
 */
public class VpnProfile {

    private final long mId;
    private final String mGateway;
    private final String mLocalId;
    private String mCertificateAlias;
    private String mUserCertificateAlias;

    public VpnProfile(ProfileResponse profile) {
        mId = idFromUuid(profile.getUuid());
        mGateway = profile.getRemote() != null ? profile.getRemote().getAddr() : null;
        mLocalId = profile.getLocal() != null ? profile.getLocal().getId() : null;
        mCertificateAlias = profile.getCertificateAlias();
        mUserCertificateAlias = profile.getUserCertificateAlias();
    }

    /**
     * Above 0 and the same for every profile with the same uuid.
     */
    private static long idFromUuid(String uuid) {
        return (uuid == null ? 0 : uuid.hashCode() & 0xffffffffL) + 1;
    }

    public long getId() {
        return mId;
    }

    /**
     * The remote address of the profile.
     */
    public String getGateway() {
        return mGateway;
    }

    /**
     * The local id of the profile.
     */
    public String getLocalId() {
        return mLocalId;
    }

    /**
     * Alias of the CA certificate of the gateway.
     */
    public String getCertificateAlias() {
        return mCertificateAlias;
    }

    public void setCertificateAlias(String alias) {
        mCertificateAlias = alias;
    }

    /**
     * KeyChain alias of the user certificate.
     */
    public String getUserCertificateAlias() {
        return mUserCertificateAlias;
    }

    public void setUserCertificateAlias(String alias) {
        mUserCertificateAlias = alias;
    }
}
