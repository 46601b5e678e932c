package org.kp.kpsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.DeviceKeystores;

/** KPSecurity's encrypted preferences and keystore-backed credentials, as the sign-in library uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KPSecurityEncryptionTest {
    private Context context;

    @Before
    public void setUp() {
        DeviceKeystores.install();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void encryptedPreferencesKeepOnlyCiphertext() {
        assertTrue(KPSecurity.encryptData("refresh_token", "r3fresh-T0ken", context));
        assertEquals("r3fresh-T0ken", KPSecurity.decryptData("refresh_token", context));

        String stored = context.getSharedPreferences("encrypted_shared_prefs", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("refresh_token"));
        assertFalse(stored, stored.contains("r3fresh-T0ken"));

        // RefreshTokenController.deleteRefreshToken stores null: the value is gone
        assertTrue(KPSecurity.encryptData("refresh_token", null, context));
        assertEquals("", KPSecurity.decryptData("refresh_token", context));
    }

    @Test
    public void credentialsRoundTripThroughTheKeystoreKeyPair() {
        assertTrue(KPSecurity.encryptCredentials(" alex", "Pa55word!", context));
        assertTrue(KPSecurity.INSTANCE.isCredentialSaved());
        assertEquals("Pa55word!", KPSecurity.decryptCredentials("alex", context));

        assertTrue(KPSecurity.deleteKey("alex"));
        assertFalse(KPSecurity.deleteKey("alex"));
        assertEquals("", KPSecurity.decryptCredentials("alex", context));
    }
}
