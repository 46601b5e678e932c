// Stand-in for the device's "AndroidKeyStore" (see AndroidKeyStoreProvider): the certificate a
// generated key pair is stored with; it carries the public key.
package org.talnoro.stubs.keystore;

import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

/**
 * A device stores a self-signed X509Certificate; this is no X509Certificate, getEncoded gives the
 * public key's encoding, and verify always throws.
 */
final class KeyStoreCertificate extends Certificate {
    private final PublicKey publicKey;

    KeyStoreCertificate(PublicKey publicKey) {
        super("X.509");
        this.publicKey = publicKey;
    }

    @Override
    public byte[] getEncoded() {
        return publicKey.getEncoded();
    }

    @Override
    public void verify(PublicKey key) throws CertificateException, InvalidKeyException, SignatureException {
        throw new SignatureException("a key pair's certificate is not signed");
    }

    @Override
    public void verify(PublicKey key, String sigProvider) throws CertificateException, InvalidKeyException, SignatureException {
        throw new SignatureException("a key pair's certificate is not signed");
    }

    @Override
    public String toString() {
        return "certificate of " + publicKey.getAlgorithm() + " key " + publicKey.getFormat();
    }

    @Override
    public PublicKey getPublicKey() {
        return publicKey;
    }
}
