package org.talnoro.android.security;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.talnoro.android.GHApplication;

/**
 * Encrypts short strings kept in the preferences with AES-GCM, under a key derived from this app
 * install (package name and device id): "iv:ciphertext", both Base64.
 */
public final class StringCrypto {

    private static final int IV_BYTES = 12;
    private static SecretKey key;

    private StringCrypto() {
    }

    private static synchronized SecretKey key() throws GeneralSecurityException {
        if (key == null) {
            Context context = GHApplication.GetApplication();
            String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            char[] secret = (context.getPackageName() + ":" + deviceId).toCharArray();
            byte[] salt = context.getPackageName().getBytes(StandardCharsets.UTF_8);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] raw = factory.generateSecret(new PBEKeySpec(secret, salt, 1000, 256)).getEncoded();
            key = new SecretKeySpec(raw, "AES");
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
