/*
 * Round-trips a profile through the database DAO: save, update, save again, clear, and a profile
 * whose remote and local parts are absent; every check reads back through getUser().
 */
package org.strongswan.android.db.dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.strongswan.android.Host;
import org.strongswan.android.data.response.ProfileResponse;
import org.strongswan.android.general.AppAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProfileDaoTest {

    private ProfileDao dao;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        dao = AppAdapter.database().profileDao();
    }

    @Test
    public void savesUpdatesReplacesAndClearsTheProfile() {
        // The helper returns the profile it stored, with remote address localhost and p12 password
        // stubpass, as asserted next.
        ProfileResponse profile = Host.storeProfile("localhost");
        assertEquals("localhost", dao.getUser().getRemote().getAddr());
        assertEquals("stubpass", dao.getUser().getLocal().getP12Password());

        profile.setUserCertificateAlias("other");
        dao.updateUser(profile);
        assertEquals("other", dao.getUser().getUserCertificateAlias());

        profile.setName("Branch");
        // Saving the same profile object a second time replaces the stored row instead of failing
        // or adding another, as the renamed read shows.
        dao.saveUser(profile);
        assertEquals("Branch", dao.getUser().getName());

        dao.clearUsers();
        assertNull(dao.getUser());
    }

    @Test
    public void nullRemoteAndLocalComeBackNull() {
        // Only the uuid is set, so the null nested objects must survive the round trip as null.
        ProfileResponse profile = new ProfileResponse();
        profile.setUuid(Host.UUID);
        dao.saveUser(profile);
        assertNull(dao.getUser().getRemote());
        assertNull(dao.getUser().getLocal());
    }
}
