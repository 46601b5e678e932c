/*
 * Wraps KeyStore.getInstance in an injectable object that returns an unloaded key store of the
 * named type.
 */
package org.kp.mdk.kpconsumerauth.util.security

import java.security.KeyStore
import java.security.KeyStoreException

class KeyStoreFactory {

    @Throws(KeyStoreException::class)
    fun getKeyStore(type: String): KeyStore {
        return KeyStore.getInstance(type)
    }
}
