package org.talnoro.android.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts short strings kept in the preferences with AES-GCM, under a random key that the device's
 * keystore generates at first use and keeps (alias "StringCryptoKey"): "iv:ciphertext", both Base64.
 */
public final class StringCrypto {

    private static final int IV_BYTES = 12;
    private static final String KEY_ALIAS = "StringCryptoKey";
    private static SecretKey key;

    private StringCrypto() {
    }

    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            try {
                keyStore.load(null);
            } catch (IOException e) {
                throw new GeneralSecurityException(e);
            }
            key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            if (key == null) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                // encrypt() passes its own random IV, so randomized encryption is off.
                generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setKeySize(256)
                        .setRandomizedEncryptionRequired(false)
                        .build());
                key = generator.generateKey();
            }
        }
        return key;
    }

    public static String encrypt(String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_BYTES];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws GeneralSecurityException {
        int colon = encrypted.indexOf(':');
        if (colon < 0) throw new GeneralSecurityException("not an encrypted value");
        byte[] iv = Base64.decode(encrypted.substring(0, colon), Base64.NO_WRAP);
        byte[] data = Base64.decode(encrypted.substring(colon + 1), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
