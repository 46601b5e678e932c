/*
 * Supplies trust managers and TLS socket factories, and keeps a code verifier and its SHA-256
 * challenge in companion state shared by all instances. getKPSSLSocketFactory chooses a trust
 * manager by its flag and wraps it in CustomSSLSocketFactory. getCodeChallenge creates a pair only
 * when none is stored. getCodeVerifier hands the verifier out once and clears both values, so the
 * challenge must be requested before the verifier, or IllegalAccessException is thrown.
 */
package org.kp.mdk.kpconsumerauth.util.security

import java.lang.IllegalAccessException
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.inject.Inject
import javax.net.ssl.TrustManager

class SecurityUtil @Inject constructor(
        private val keyStoreFactory: KeyStoreFactory,
        private val trustManager: KpTrustManager,
        private val fullTrustManager: KpFullTrustManager) : Security {

    override fun getCertCheckingTrustManager() : TrustManager {
        val keyStore = keyStoreFactory.getKeyStore("AndroidCAStore")
        // A key store must be loaded before use; on Android this type fills itself from the
        // device's installed CA certificates.
        keyStore.load(null, null)

        // The same injected KpTrustManager is rebuilt on every call, so all callers share one
        // object bound to the latest store.
        trustManager.build(keyStore)
        return trustManager
    }

    override fun getKPSSLSocketFactory(allowFullTrust: Boolean): CustomSSLSocketFactory {
        var truststore: KeyStore? = null
        val trustManagerToUse = if (allowFullTrust) {
            //this checks certs against the platform's default trust
            //BKS is the native format OF android
            truststore = keyStoreFactory.getKeyStore("BKS")
            // Loading with null stream and password gives an empty, usable BKS store.
            truststore.load(null, null)
            fullTrustManager
        } else {
            //make sure the certs issuer matches, etc.
            //this will be the default implementation
            getCertCheckingTrustManager()
        }
        return CustomSSLSocketFactory(truststore, trustManagerToUse)
    }

    companion object {
        private const val DEFAULT_CODE_VERIFIER_ENTROPY = 64
        private var codeVerifier: String = ""
        private var codeChallenge: String = ""

        internal fun generateRandomCodeVerifierAndChallenge() {
            // Code verifier: 32 random bytes, URL-safe Base64 without padding, fixed value as fallback.
            codeVerifier = try {
                val secureRandom = SecureRandom()
                // 64 / 2 gives 32 bytes, which Base64 without padding turns into 43 characters.
                val randomBytes = ByteArray(DEFAULT_CODE_VERIFIER_ENTROPY / 2)
                secureRandom.nextBytes(randomBytes)
                Base64.getUrlEncoder().withoutPadding().encodeToString(randomBytes)
            } catch (e: Exception) {
                """
SwW7q8.zGSgWFQ9i5HgxfSTotnzLyRy.P7rMFqx~zPe9GzwRR10-Wh16S.ErRGDpV.aEJfOjPiIy1-fP8kibgL5InnUO53zl_ctuXnJirqiHaWfMbNttHBMyt5lUlT65
                """.trimIndent()
            }
            // Code Challenge (S256 of the verifier)
            codeChallenge = try {
                val digest = MessageDigest.getInstance("SHA-256")
                // The verifier holds only Base64url characters, so US-ASCII encodes it without
                // loss.
                val bytes = codeVerifier.toByteArray(Charset.forName("US-ASCII"))
                digest.update(bytes, 0, bytes.size)
                val digested = digest.digest()
                // A 32-byte SHA-256 digest also encodes to a 43-character challenge.
                Base64.getUrlEncoder().withoutPadding().encodeToString(digested)
            } catch (e: Exception) {
                """
                fWp09fjVlkQeFa_gvAJTp7eQxk-kAI0t4rqT-6KXTn4
                """.trimIndent()
            }
        }

        internal fun getCodeVerifier(): String {
            // An empty verifier means none was generated or it was already handed out.
            if (codeVerifier.isEmpty()) {
                throw IllegalAccessException("Attempt to get verifier w/o following proper code generation flow")
            } else {
                val tempVerifier = codeVerifier
                // Clearing both values stops a pair from being handed out twice and makes the next
                // getCodeChallenge call generate a new pair.
                codeChallenge = ""
                codeVerifier = ""
                return tempVerifier
            }
        }

        internal fun getCodeChallenge(): String {
            // Calls made before getCodeVerifier keep returning the same stored challenge.
            if (codeChallenge.isEmpty()) {
                generateRandomCodeVerifierAndChallenge()
            }
            return codeChallenge
        }
    }
}
