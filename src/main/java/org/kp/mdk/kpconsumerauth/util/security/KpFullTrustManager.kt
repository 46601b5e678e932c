package org.kp.mdk.kpconsumerauth.util.security

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * The trust manager SecurityUtil uses when full trust is allowed: it checks no certificate.
 */
class KpFullTrustManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
