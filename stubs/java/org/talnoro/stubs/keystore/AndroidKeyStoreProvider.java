// Stand-in for the device's keystores (Android's "AndroidKeyStore" provider and its "AndroidCAStore"
// KeyStore type), which a JVM lacks: keys generated through KeyPairGenerator / KeyGenerator with
// this provider and a KeyGenParameterSpec are kept in memory under the spec's alias; AndroidCAStore
// holds the trusted CA certificates of the host. Also the AES/CBC/PKCS7Padding cipher the device
// offers (for AES the same as PKCS5Padding). The host installs it (src/test/java/org/talnoro/android/host/DeviceKeystores),
// as the device does; no app code installs it.
package org.talnoro.stubs.keystore;

import java.security.Provider;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Device keystore stand-in");
        put("KeyStore.AndroidKeyStore", AndroidKeyStoreSpi.class.getName());
        put("KeyStore.AndroidCAStore", AndroidCAStoreSpi.class.getName());
        put("KeyPairGenerator.RSA", KeyStoreKeyPairGeneratorSpi.Rsa.class.getName());
        put("KeyGenerator.AES", KeyStoreKeyGeneratorSpi.Aes.class.getName());
        put("Cipher.AES/CBC/PKCS7Padding", AesCbcPkcs7CipherSpi.class.getName());
    }
}
