/*
 * Acts as an X509TrustManager that passes each check to the first X509 trust manager made by the
 * platform's default TrustManagerFactory for a given key store. build must run first; it stores
 * that delegate and returns this so calls can be chained. Until then getAcceptedIssuers returns an
 * empty array.
 */
package org.kp.mdk.kpconsumerauth.util.security

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class KpTrustManager : X509TrustManager {

    internal var defaultTrustManager: X509TrustManager? = null
    private val tag = javaClass.simpleName

    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class)
    fun build(localKeyStore: KeyStore): KpTrustManager {

        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())

        // The given key store supplies the certificates the factory's managers treat as trusted.
        tmf.init(localKeyStore)

        val tms = tmf.trustManagers

        // An empty manager list is reported as NoSuchAlgorithmException.
        if (tms.size == 0) {
            throw NoSuchAlgorithmException("Trust manager not available")
        }

        defaultTrustManager = findX509TrustManager(tmf)
        if (defaultTrustManager == null) {
            // error throws IllegalStateException when none of the managers is an X509TrustManager.
            error("Couldn't find X509TrustManager")
        }
        return this
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(certificates: Array<X509Certificate>, authType: String) {
        defaultTrustManager?.checkServerTrusted(certificates, authType)
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager?.checkClientTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager?.acceptedIssuers ?: arrayOf()
    }

    internal fun findX509TrustManager(tmf: TrustManagerFactory): X509TrustManager? {
        val tms = tmf.trustManagers
        // Returns the first match in the factory's order.
        for (tm in tms) {
            if (tm is X509TrustManager) {
                return tm
            }
        }
        return null
    }
}
