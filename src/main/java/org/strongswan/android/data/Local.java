/*
 * Carries the local identity of a profile as four nullable strings, each with a getter and setter.
 * ColumnInfo renames columns for Room and SerializedName maps JSON keys for Gson, so one object
 * serves both stores.
 */
package org.strongswan.android.data;

import android.arch.persistence.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

/**
 * The "local" part of a server profile, embedded in the profiles table.
 */
public class Local {

    /**
     * Stored as local_id because Remote's id also lands in the profiles row; the JSON key stays
     * id.
     */
    @ColumnInfo(name = "local_id")
    private String id;
    @SerializedName("eap_id")
    @ColumnInfo(name = "eap_id")
    private String eapId;
    private String p12;
    @SerializedName("p12_password")
    @ColumnInfo(name = "p12_password")
    private String p12Password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEapId() {
        return eapId;
    }

    public void setEapId(String eapId) {
        this.eapId = eapId;
    }

    public String getP12() {
        return p12;
    }

    public void setP12(String p12) {
        this.p12 = p12;
    }

    public String getP12Password() {
        return p12Password;
    }

    public void setP12Password(String p12Password) {
        this.p12Password = p12Password;
    }
}
