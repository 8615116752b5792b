/*
 * Plain holder for the gateway side of a profile: its id, certificate and address as nullable
 * strings.
 */
package org.strongswan.android.data;

import android.arch.persistence.room.ColumnInfo;

/**
 * The "remote" part of a server profile, embedded in the profiles table.
 */
public class Remote {

    /**
     * Mapped to remote_id so it stays apart from Local's id, which becomes local_id.
     */
    @ColumnInfo(name = "remote_id")
    private String id;
    private String cert;
    private String addr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
