// Stand-in for the device's "AndroidKeyStore" (see AndroidKeyStoreProvider): generates a secret
// key for a KeyGenParameterSpec and keeps it under the spec's alias.
package org.talnoro.stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public abstract class KeyStoreKeyGeneratorSpi extends KeyGeneratorSpi {
    private final String algorithm;
    private final int defaultKeySize;
    private KeyGenParameterSpec spec;
    private SecureRandom random;

    KeyStoreKeyGeneratorSpi(String algorithm, int defaultKeySize) {
        this.algorithm = algorithm;
        this.defaultKeySize = defaultKeySize;
    }

    @Override
    protected void engineInit(SecureRandom random) {
        throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
    }

    @Override
    protected void engineInit(int keysize, SecureRandom random) {
        throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required, not " + params);
        }
        this.spec = (KeyGenParameterSpec) params;
        this.random = random;
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (spec == null) throw new IllegalStateException("not initialized");
        try {
            KeyGenerator generator = KeyGenerator.getInstance(algorithm);
            // Only the spec's alias and key size are read; the purposes, block modes, paddings and
            // user-authentication rules it sets are not enforced here, unlike on a device, whose
            // keystore limits how the key may be used.
            int size = spec.getKeySize() > 0 ? spec.getKeySize() : defaultKeySize;
            if (random != null) generator.init(size, random);
            else generator.init(size);
            SecretKey key = generator.generateKey();
            AndroidKeyStoreSpi.put(spec.getKeystoreAlias(), new KeyStore.SecretKeyEntry(key));
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Aes extends KeyStoreKeyGeneratorSpi {
        public Aes() {
            super("AES", 128);
        }
    }
}
