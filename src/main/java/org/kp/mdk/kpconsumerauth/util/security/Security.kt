package org.kp.mdk.kpconsumerauth.util.security

import javax.net.ssl.TrustManager

/**
 * The trust managers and socket factory the library's HTTPS requests are made with.
 */
interface Security {
    fun getCertCheckingTrustManager(): TrustManager

    fun getKPSSLSocketFactory(allowFullTrust: Boolean): CustomSSLSocketFactory
}
