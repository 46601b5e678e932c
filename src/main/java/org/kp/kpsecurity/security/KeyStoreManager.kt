/*
 * Stores one string encrypted with an RSA key pair from the Android keystore and manages the
 * keystore's aliases. initKeyStore creates the key pair for an alias when none exists and, through
 * Crypto, encrypts the value with its public key into the shared APPSecurity file. decryptString
 * later reads that file back with the same alias's private key, so it depends on an earlier
 * successful initKeyStore. Each public method reloads the keystore into mKeyStore, and errors are
 * logged and turned into false, empty or stack-trace results rather than thrown.
 */
package org.kp.kpsecurity.security

import android.content.Context

import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate

import kotlin.jvm.JvmStatic

import org.kp.kpsecurity.KPSecurityLog

object KeyStoreManager {
    private val TAG = "KeyStoreManager"
    private var mKeyStore: KeyStore? = null
    /**
     * Set by encryptString as a side effect and returned by initKeyStore, which clears it first so
     * that a true left over from an earlier call is not reported.
     */
    private var isSuccess = false

    @JvmStatic
    fun initKeyStore(alias: String, value: String, ctx: Context): Boolean {
        isSuccess = false
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            mKeyStore?.load(null)

            // The key pair is created before the empty checks below, so an empty value still
            // leaves a new key under a non-empty alias.
            if (mKeyStore?.getEntry(alias, null) == null) {
                Crypto.generateKeyPair(alias)
            }

            if (alias.isEmpty() || value.isEmpty()) {
                isSuccess = false
            } else {
                // Every call overwrites the same APPSecurity file, so only the most recently
                // stored value can be decrypted, whatever alias it was stored under.
                encryptString(alias, value, ctx)
            }
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "No key found under alias: "+ KPSecurityLog.getStackTraceString(e))
        }
        return isSuccess
    }

    private fun encryptString(key: String, value: String, ctx: Context) {

        try {
            // A missing certificate makes this non-null assignment throw, and the catch absorbs
            // it, leaving isSuccess false.
            val mCertificate: Certificate = mKeyStore!!.getCertificate(key)

            // Mode 0 encrypts with the public key.
            val mCipher = Crypto.cipherInit(mCertificate.publicKey, "RSA", 0)

            isSuccess = Crypto.writeCipher(mCipher, value, ctx)
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Exception while encryption: "+ KPSecurityLog.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun decryptString(alias: String?, ctx: Context): String {
        var decryptCustomMsg: String? = null
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            mKeyStore?.load(null)
            // Private key that was used to encrypt data is fetched.
            val myPrivateKey = mKeyStore?.getKey(alias, null) as PrivateKey

            // Initialize the cipher who will decrypt the string.
            val mCipher = Crypto.cipherInit(myPrivateKey, "RSA", 1)

            // If no key exists under alias, the PrivateKey cast above throws and its stack trace
            // is returned. readCipher likewise returns a stack trace when reading fails, so
            // callers receive text in either case.
            decryptCustomMsg = Crypto.readCipher(mCipher, ctx)

        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Exception while decryption: "+ KPSecurityLog.getStackTraceString(e))
            return KPSecurityLog.getStackTraceString(e)
        }
        return decryptCustomMsg!!
    }

    @JvmStatic
    fun deleteKey(key: String?): Boolean {
        var isSuccess: Boolean = false
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            mKeyStore?.load(null)

            // Returns true only when an entry existed and was removed, and false for a missing
            // alias.
            if(mKeyStore?.getEntry(key, null)!=null){
                mKeyStore?.deleteEntry(key)
                isSuccess = true
            }
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to delete key:"+ KPSecurityLog.getStackTraceString(e))
        }
        return isSuccess
    }

    @JvmStatic
    fun deleteAllKey(vararg preservingKeys: String): Boolean {
        KPSecurityLog.d(TAG, "deleteAllKey()")
        var isSuccess: Boolean = false
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            mKeyStore?.run {
                load(null)
                val keys = aliases()
                keys.hasMoreElements()
                // Example: with aliases A, B and KPSecurityKey, and KPSecurityKey preserved, this
                // deletes A and B and returns true. An empty keystore, or one whose aliases are
                // all preserved, returns false.
                while (keys.hasMoreElements()) {
                    val key = keys.nextElement()
                    if (preservingKeys.contains(key)) {
                        KPSecurityLog.d(TAG, "Preserving key: $key")
                    } else {
                        deleteEntry(key)
                        KPSecurityLog.d(TAG, "Deleting key: $key")
                        isSuccess = true
                    }
                }
            }
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to delete key:"+ KPSecurityLog.getStackTraceString(e))
        }
        return isSuccess
    }

    @JvmStatic
    fun deleteFingerPrint(): Boolean {
        var isSuccess: Boolean = false
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            mKeyStore?.load(null)
            val keys = mKeyStore?.aliases()
            keys ?: throw NullPointerException()
            keys.hasMoreElements()
            while (keys.hasMoreElements()) {
                val key = keys.nextElement()
                // Only the alias exactly equal to secretKey is removed, and the result is false if
                // no such alias exists.
                if (key.equals("secretKey")) {
                    mKeyStore?.deleteEntry(key)
                    isSuccess = true
                }
            }
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to delete key:"+ KPSecurityLog.getStackTraceString(e))
        }
        return isSuccess
    }

    @JvmStatic
    fun listKeys(): MutableList<Any?> {
        val keysList = mutableListOf<Any?>()
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            mKeyStore?.load(null)
            val keys = mKeyStore?.aliases()
            // On any failure, the method returns whatever aliases were added before it, possibly
            // none.
            keys ?: throw NullPointerException()
            while (keys.hasMoreElements()) {
                keysList.add(keys.nextElement())
            }
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to list keys:"+ KPSecurityLog.getStackTraceString(e))
        }
        return keysList
    }

    fun isCredentialSaved(): Boolean {
        val keysList = mutableListOf<String>()
        var isCredentialSet = false
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore")
            mKeyStore?.load(null)
            val keys = mKeyStore?.aliases()
            keys ?: throw NullPointerException()
            while (keys.hasMoreElements()) {
                keysList.add(keys.nextElement())
            }
            // The result is true exactly when some alias other than KPSecurityKey exists, the AES
            // key that Crypto.generateKey creates. So {KPSecurityKey} gives false, {KPSecurityKey,
            // user} and {user} give true, and an empty keystore gives false.
            if(keysList.contains("KPSecurityKey")){
                when {
                    keysList.size==1 -> isCredentialSet=false
                    keysList.size>1 -> isCredentialSet=true
                }
            }else{
                when {
                    keysList.isEmpty() -> isCredentialSet=false
                    keysList.isNotEmpty() -> isCredentialSet=true
                }
            }

        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to list keys:"+ KPSecurityLog.getStackTraceString(e))
        }
        return isCredentialSet
    }
}
