/*
 * Takes one X509 trust manager from the platform's default TrustManagerFactory and passes both
 * chain checks and the accepted-issuer list straight to it, with no checks of its own.
 */
package org.kp.mdk.kpconsumerauth.util.security

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * The trust manager SecurityUtil uses when full trust is allowed: it checks each chain against the
 * platform's default trust.
 */
class KpFullTrustManager : X509TrustManager {
    /**
     * A null KeyStore makes the factory load the platform's default certificate store; first()
     * throws NoSuchElementException, so construction fails, if the factory offers no
     * X509TrustManager.
     */
    private val defaultTrustManager: X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
            defaultTrustManager.checkClientTrusted(chain, authType)

    /**
     * Any CertificateException from the delegate reaches the caller uncaught.
     */
    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
            defaultTrustManager.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = defaultTrustManager.acceptedIssuers
}
