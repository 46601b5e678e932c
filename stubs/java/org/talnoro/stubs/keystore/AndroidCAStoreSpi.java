// Stand-in for the device's "AndroidCAStore" (see AndroidKeyStoreProvider): the CA certificates the
// host trusts, as read-only trusted-certificate entries named "system:<subject hash>.<n>".
package org.talnoro.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class AndroidCAStoreSpi extends KeyStoreSpi {
    private final Map<String, X509Certificate> certificates = new LinkedHashMap<>();

    @Override
    public void engineLoad(InputStream stream, char[] password) throws java.io.IOException {
        if (stream != null) throw new IllegalArgumentException("InputStream not supported");
        certificates.clear();
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (!(tm instanceof X509TrustManager)) continue;
                for (X509Certificate cert : ((X509TrustManager) tm).getAcceptedIssuers()) {
                    // The suffix is the hex of Java's X500Principal hashCode, not the OpenSSL
                    // subject-name hash Android uses in these aliases, so an alias here does not
                    // name the same certificate as on a device.
                    String base = "system:" + Integer.toHexString(cert.getSubjectX500Principal().hashCode());
                    int n = 0;
                    while (certificates.containsKey(base + "." + n)) n++;
                    certificates.put(base + "." + n, cert);
                }
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new java.io.IOException("no trusted CA certificates: " + e, e);
        }
    }

    @Override
    public void engineLoad(KeyStore.LoadStoreParameter param) throws java.io.IOException {
        if (param != null) throw new IllegalArgumentException("LoadStoreParameter not supported");
        engineLoad((InputStream) null, null);
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return certificates.get(alias);
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        X509Certificate cert = certificates.get(alias);
        return cert == null ? null : cert.getNotBefore();
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        throw new UnsupportedOperationException("AndroidCAStore holds certificates only");
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException("AndroidCAStore holds certificates only");
    }

    /**
     * Android's AndroidCAStore installs a user certificate on this call and accepts deletions;
     * here every write, this one and deleteEntry, throws UnsupportedOperationException.
     */
    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        throw new UnsupportedOperationException("the system CA certificates are read-only");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        throw new UnsupportedOperationException("the system CA certificates are read-only");
    }

    @Override
    public Enumeration<String> engineAliases() {
        return Collections.enumeration(certificates.keySet());
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return certificates.containsKey(alias);
    }

    @Override
    public int engineSize() {
        return certificates.size();
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return false;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return certificates.containsKey(alias);
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        for (Map.Entry<String, X509Certificate> e : certificates.entrySet()) {
            if (e.getValue().equals(cert)) return e.getKey();
        }
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("the system CA certificates are not exported");
    }
}
