/*
 * Doubles as the deserialized server profile and the Room row. uuid is the primary key, and
 * Embedded flattens Remote and Local into extra columns of the same table. The certificate alias
 * fields have no ColumnInfo, so their columns keep the raw field names.
 */
package org.strongswan.android.data.response;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import org.strongswan.android.data.Local;
import org.strongswan.android.data.Remote;

/**
 * VPN profile as the server sends it; also the single row of the profiles table.
 */
@Entity(tableName = "profiles")
public class ProfileResponse {

    /**
     * Must be non-null before insert, because the table declares uuid TEXT NOT NULL and uses it as
     * the only key column.
     */
    @PrimaryKey
    @NonNull
    private String uuid;
    private String name;
    private String type;
    /**
     * The column is literally named mCertificateAlias, as the schema check in AppDatabase_Impl
     * expects, so renaming either alias field changes the schema.
     */
    private String mCertificateAlias;
    private String mUserCertificateAlias;
    @Embedded
    private Remote remote;
    @Embedded
    private Local local;

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCertificateAlias() {
        return mCertificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        this.mCertificateAlias = certificateAlias;
    }

    public String getUserCertificateAlias() {
        return mUserCertificateAlias;
    }

    public void setUserCertificateAlias(String userCertificateAlias) {
        this.mUserCertificateAlias = userCertificateAlias;
    }

    public Remote getRemote() {
        return remote;
    }

    public void setRemote(Remote remote) {
        this.remote = remote;
    }

    public Local getLocal() {
        return local;
    }

    public void setLocal(Local local) {
        this.local = local;
    }
}
