/*
 * Turns a PinningMode into the X509TrustManager used to judge servers. CERTIFICATE and PUBLIC_KEY
 * yield new instances of this package's pinning managers, while DEFAULT_ANDROID, null and any
 * other value get the platform default manager. If building that default fails, the result is null
 * and the failure is only logged.
 */
package org.kp.kpsecurity.certificates.trust

import java.security.KeyStore
import java.util.Arrays

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import org.kp.kpsecurity.KPSecurityLog
import org.kp.kpsecurity.certificates.PinningMode

object X509TrustManagerFactory {
    private const val TAG = "X509TrustManagerFactory"

    @JvmStatic
    fun createTrustManager(pinningMode: PinningMode?): X509TrustManager? {
        return when (pinningMode) {
            PinningMode.DEFAULT_ANDROID -> buildDefaultTrust()
            PinningMode.CERTIFICATE -> CertificateTrustManager()
            PinningMode.PUBLIC_KEY -> PublicKeyTrustManager()
            else -> buildDefaultTrust()
        }
    }

    private fun buildDefaultTrust(): X509TrustManager? {
        try {
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory trust the CA certificates installed on the system.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            // check throws IllegalStateException unless there is exactly one manager and it is an
            // X509TrustManager; the catch below turns that into a null return.
            check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + Arrays.toString(trustManagers) }
            return trustManagers[0] as X509TrustManager
        } catch (ex: Exception) {
            KPSecurityLog.e(TAG, "Exception while building default Trust Manager: ${KPSecurityLog.getStackTraceString(ex)}")
        }

        return null
    }
}
