// Stand-in for the device's "AndroidKeyStore" (see AndroidKeyStoreProvider): the entries, in memory.
package org.talnoro.stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.SecretKey;

public final class AndroidKeyStoreSpi extends KeyStoreSpi {
    /**
     * Entries are static, so every KeyStore instance of this type sees the same ones, and they
     * last only while the class is loaded; a device keeps them across app restarts.
     */
    private static final Map<String, KeyStore.Entry> ENTRIES = new LinkedHashMap<>();
    private static final Map<String, Date> CREATED = new LinkedHashMap<>();

    static void put(String alias, KeyStore.Entry entry) {
        synchronized (ENTRIES) {
            ENTRIES.put(alias, entry);
            CREATED.put(alias, new Date());
        }
    }

    private static KeyStore.Entry get(String alias) {
        synchronized (ENTRIES) {
            return ENTRIES.get(alias);
        }
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        KeyStore.Entry entry = get(alias);
        // Keys come back as the host's software keys, whose getEncoded gives the key bytes; on a
        // device, keystore private and secret keys are not exportable and getEncoded returns null.
        if (entry instanceof KeyStore.PrivateKeyEntry) return ((KeyStore.PrivateKeyEntry) entry).getPrivateKey();
        if (entry instanceof KeyStore.SecretKeyEntry) return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
        return null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        KeyStore.Entry entry = get(alias);
        return entry instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) entry).getCertificateChain() : null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        KeyStore.Entry entry = get(alias);
        if (entry instanceof KeyStore.PrivateKeyEntry) return ((KeyStore.PrivateKeyEntry) entry).getCertificate();
        if (entry instanceof KeyStore.TrustedCertificateEntry) return ((KeyStore.TrustedCertificateEntry) entry).getTrustedCertificate();
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        synchronized (ENTRIES) {
            return CREATED.get(alias);
        }
    }

    /** The device's keystore hands entries out without a password. */
    @Override
    public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
        return get(alias);
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
        // No checks on the password or on a protection spec: any PrivateKey or SecretKey is stored
        // as given.
        if (key instanceof PrivateKey) {
            put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
        } else if (key instanceof SecretKey) {
            put(alias, new KeyStore.SecretKeyEntry((SecretKey) key));
        } else {
            throw new IllegalArgumentException("unsupported key " + key);
        }
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        throw new UnsupportedOperationException("keys are imported as Key objects");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) {
        put(alias, new KeyStore.TrustedCertificateEntry(cert));
    }

    @Override
    public void engineDeleteEntry(String alias) {
        synchronized (ENTRIES) {
            ENTRIES.remove(alias);
            CREATED.remove(alias);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        synchronized (ENTRIES) {
            return Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return get(alias) != null;
    }

    @Override
    public int engineSize() {
        synchronized (ENTRIES) {
            return ENTRIES.size();
        }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        KeyStore.Entry entry = get(alias);
        return entry instanceof KeyStore.PrivateKeyEntry || entry instanceof KeyStore.SecretKeyEntry;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return get(alias) instanceof KeyStore.TrustedCertificateEntry;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        synchronized (ENTRIES) {
            for (String alias : ENTRIES.keySet()) {
                if (cert.equals(engineGetCertificate(alias))) return alias;
            }
        }
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("the device keystore is not exported");
    }

    /** Nothing to read: the device keystore is there as it is (a stream is refused, as on a device). */
    @Override
    public void engineLoad(InputStream stream, char[] password) {
        if (stream != null) throw new IllegalArgumentException("InputStream not supported");
    }

    @Override
    public void engineLoad(KeyStore.LoadStoreParameter param) {
        if (param != null) throw new IllegalArgumentException("LoadStoreParameter not supported");
    }
}
