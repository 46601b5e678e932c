// Stand-in for the device's "AndroidKeyStore" (see AndroidKeyStoreProvider): generates a key pair
// for a KeyGenParameterSpec and keeps it under the spec's alias, with a certificate of its public key.
package org.talnoro.stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;

public abstract class KeyStoreKeyPairGeneratorSpi extends KeyPairGeneratorSpi {
    private final String algorithm;
    private final int defaultKeySize;
    private KeyGenParameterSpec spec;
    private SecureRandom random;

    KeyStoreKeyPairGeneratorSpi(String algorithm, int defaultKeySize) {
        this.algorithm = algorithm;
        this.defaultKeySize = defaultKeySize;
    }

    @Override
    public void initialize(int keysize, SecureRandom random) {
        throw new IllegalArgumentException("a KeyGenParameterSpec is required");
    }

    @Override
    public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required, not " + params);
        }
        this.spec = (KeyGenParameterSpec) params;
        this.random = random;
    }

    @Override
    public KeyPair generateKeyPair() {
        if (spec == null) throw new IllegalStateException("not initialized");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
            // Only the spec's alias and key size are read; purposes, digests, paddings and
            // authentication rules go unenforced, and the stored certificate is no self-signed
            // X.509 certificate with the spec's subject and validity, as a device makes.
            int size = spec.getKeySize() > 0 ? spec.getKeySize() : defaultKeySize;
            if (random != null) generator.initialize(size, random);
            else generator.initialize(size);
            KeyPair pair = generator.generateKeyPair();
            AndroidKeyStoreSpi.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                    new Certificate[] {new KeyStoreCertificate(pair.getPublic())}));
            return pair;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Rsa extends KeyStoreKeyPairGeneratorSpi {
        public Rsa() {
            super("RSA", 2048);
        }
    }
}
