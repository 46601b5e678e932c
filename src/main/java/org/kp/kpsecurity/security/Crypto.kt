package org.kp.kpsecurity.security

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.MGF1ParameterSpec

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource

import kotlin.jvm.JvmStatic

import org.kp.kpsecurity.KPSecurityLog

/**
 * Keystore key creation and encryption of one value into the file APPSecurity in filesDir; each
 * write replaces the file.
 */
object Crypto {

    private const val KEY_PATH = "APPSecurity"
    const val TAG = "Crypto"

    /**
     * Generates an RSA key pair in the Android keystore under the given alias.
     */
    @JvmStatic
    fun generateKeyPair(key: String?) {

        try {
            val mKeyStorePair = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")

            mKeyStorePair.initialize(if (key != null) KeyGenParameterSpec.Builder(
                key,
                KeyProperties.PURPOSE_DECRYPT
            )
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .build() else null)

            val keyPair = mKeyStorePair.generateKeyPair()

            cipherInit(keyPair.private, "RSA", 1)
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to generate Key Pair:"+ KPSecurityLog.getStackTraceString(e))
        }

    }

    /**
     * Generates the AES key "KPSecurityKey" in the Android keystore, usable only after user authentication.
     */
    @JvmStatic
    fun generateKey() {
        var keyGen: KeyGenerator? = null
        try {
            keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        } catch (e: NoSuchAlgorithmException) {
            KPSecurityLog.i(TAG, "Failed to get KeyGenerator instance"+ KPSecurityLog.getStackTraceString(e))
        } catch (e: NoSuchProviderException) {
            KPSecurityLog.i(TAG, "Failed to get KeyGenerator instance"+ KPSecurityLog.getStackTraceString(e))
        }

        try {
            // Each use of the key needs user authentication. Randomized encryption is off, so
            // callers may supply their own GCM IV.
            keyGen!!.init(
                KeyGenParameterSpec.Builder(
                    "KPSecurityKey",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            )

            keyGen.generateKey()

        } catch (e: InvalidAlgorithmParameterException) {
            KPSecurityLog.i(TAG, "Unable to generate Key:"+ KPSecurityLog.getStackTraceString(e))
        }

    }

    /**
     * Initialize a cipher that can be used by the keystore available in the device.
     *
     * @param secretKey  Key object used to initialize.
     * @param alg        "RSA" or "AES", the algorithm that is going to be used.
     * @param cipherMode 0 to encrypt, 1 to decrypt.
     * @param iv         for AES decryption, the IV of the cipher that encrypted (its iv).
     */
    @JvmStatic
    @JvmOverloads
    @Throws(KeyPermanentlyInvalidatedException::class)
    fun cipherInit(secretKey: Key?, alg: String, cipherMode: Int, iv: ByteArray? = null): Cipher? {

        // OAEP uses SHA-256 as the main digest and SHA-1 for MGF1. Encryption and decryption must
        // both use this spec or decryption fails.
        val spec = OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT)

        var cipher: Cipher? = null
        try {
            // Any alg other than AES or RSA, ignoring case, returns null.
            if (alg.equals("AES", ignoreCase = true)) {
                cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // A cipherMode other than 0 or 1 returns the cipher uninitialized.
                if (cipherMode == 0) {
                    cipher!!.init(Cipher.ENCRYPT_MODE, secretKey)
                } else if (cipherMode == 1) {
                    cipher!!.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                }
            } else if (alg.equals("RSA", ignoreCase = true)) {
                cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding")
                if (cipherMode == 0) {
                    cipher!!.init(Cipher.ENCRYPT_MODE, secretKey, spec)
                } else if (cipherMode == 1) {
                    cipher!!.init(Cipher.DECRYPT_MODE, secretKey, spec)
                }
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            KPSecurityLog.i(TAG, "Key Permanent Invalid Exception thrown:"+ KPSecurityLog.getStackTraceString
                (e))
            throw KeyPermanentlyInvalidatedException("KeyPermanentlyInvalidatedException")
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to write Cipher:"+ KPSecurityLog.getStackTraceString(e))
        }

        return cipher
    }

    /**
     * Encrypts the given value using the cipher and saves it into the APPSecurity file
     * in the app's files directory.
     *
     * @param cipher  The cipher used to encrypt the value.
     * @param value   The given value to encript represented as a String.
     * @param context The context that it is used to locate the files directory.
     * @return true if the value was written, false otherwise.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeCipher(cipher: Cipher?, value: String, context: Context): Boolean {
        var fos: FileOutputStream? = null
        var out: CipherOutputStream? = null
        try {
            val dataDirectory = context.filesDir
            // Always the same path, so the value from the previous call is overwritten.
            val file = dataDirectory.absolutePath + File.separator + KEY_PATH
            fos = FileOutputStream(file)
            out = CipherOutputStream(fos, cipher)
            // Write the string as byte array into the disk.
            out!!.write(value.toByteArray())
            // Closing the CipherOutputStream runs doFinal, which writes the last block and, for
            // GCM, the tag. Without it the file is incomplete.
            out!!.close()
            fos!!.close()
            return true
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to write Cipher:"+ KPSecurityLog.getStackTraceString(e))
            return false
        } finally {
            try {
                out?.close()
            } catch (e: Exception) {
                KPSecurityLog.i(TAG, "Unable to close Cipher stream:"+ KPSecurityLog.getStackTraceString(e))
            }
            fos?.close()
        }
    }

    /**
     * Decrypts the information saved in the APPSecurity file, i.e. the data written by
     * the writeCipher method.
     *
     * @param outCipher Cipher used to decrypt the information in the APPSecurity file.
     * @param context   The context that it is used to locate the files directory.
     * @return The decrypted information represented as a String, or the stack trace if reading fails.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readCipher(outCipher: Cipher?, context: Context): String {
        // Retrieve the decrypted string saved into the disk.
        var fis: FileInputStream? = null
        var decryptStream: CipherInputStream? = null

        try {
            val dataDirectory = context.filesDir
            val file = dataDirectory.absolutePath + File.separator + KEY_PATH
            fis = FileInputStream(file)
            decryptStream = CipherInputStream(fis, outCipher)
            val input = mutableListOf<Byte>()
            // Bytes are collected one at a time until -1 marks the end of the decrypted stream.
            var b = decryptStream!!.read()
            while (b != -1) {
                input.add(b.toByte())
                b = decryptStream!!.read()
            }
            val size = input.size
            val bytes = input.toByteArray()
            // Decoded as UTF-8. This matches writeCipher, since Kotlin's toByteArray defaults to
            // UTF-8.
            val restoredText = String(bytes, 0, size, Charset.forName("UTF-8"))
            fis!!.close()
            return restoredText
        } catch (e: Exception) {
            KPSecurityLog.i(TAG, "Unable to read Cipher:"+ KPSecurityLog.getStackTraceString(e))
            return KPSecurityLog.getStackTraceString(e)
        } finally {
            fis?.close()
            decryptStream?.close()
        }

    }
}
