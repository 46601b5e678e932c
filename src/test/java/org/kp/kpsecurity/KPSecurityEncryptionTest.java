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

/**
 * KPSecurity's keystore-backed credentials (its encrypted preferences, as the sign-in library keeps
 * the refresh token in them: SessionTest).
 */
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
    public void credentialsRoundTripThroughTheKeystoreKeyPair() {
        assertTrue(KPSecurity.encryptCredentials(" alex", "Pa55word!", context));
        assertTrue(KPSecurity.INSTANCE.isCredentialSaved());
        assertEquals("Pa55word!", KPSecurity.decryptCredentials("alex", context));

        assertTrue(KPSecurity.deleteKey("alex"));
        assertFalse(KPSecurity.deleteKey("alex"));
        assertEquals("", KPSecurity.decryptCredentials("alex", context));
    }
}
