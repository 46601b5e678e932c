package org.talnoro.android.host;

import java.security.Provider;
import java.security.Security;

import org.talnoro.stubs.keystore.AndroidKeyStoreProvider;

/**
 * The device's keystores ("AndroidKeyStore", "AndroidCAStore"), which a JVM lacks: installs the
 * stand-in provider (stubs/java/org/talnoro/stubs/keystore) as the device has it installed. Each
 * Robolectric sandbox has its own copy of the app's classes, so a provider of another sandbox is
 * replaced. AppDriver calls this; tests that reach the keystore without AppDriver call it first.
 */
public final class DeviceKeystores {
    private DeviceKeystores() {
    }

    public static synchronized void install() {
        Provider installed = Security.getProvider(AndroidKeyStoreProvider.NAME);
        if (installed != null && installed.getClass() == AndroidKeyStoreProvider.class) return;
        if (installed != null) Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }
}
