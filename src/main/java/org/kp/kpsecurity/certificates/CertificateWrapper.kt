/*
 * Wraps certificate loading and reports whether a certificate, or its public key, is among those
 * CertificateHelper loaded from assets. It also holds a pinning mode and a hostname-checking flag
 * for other code to read.
 */
package org.kp.kpsecurity.certificates

import android.content.res.AssetManager
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import org.kp.kpsecurity.KPSecurityLog

object CertificateWrapper {
    private const val TAG = "CertificateWrapper"

    var modeState : PinningMode? = null

    var isHostnameChecking: Boolean = false

    @JvmStatic
    fun loadCertFromAsset(assetManager: AssetManager){
        try {
            CertificateHelper.loadCertificates(assetManager)
        } catch (e: Exception){
            KPSecurityLog.i(TAG, "Exception while loading certificates: " + KPSecurityLog.getStackTraceString(e))
        }
    }

    @JvmStatic
    fun isPublicKeyMatching(certificate: Certificate?): Boolean {
      // Matching uses equals against the loaded list. A null certificate gives false, and the !!
      // throws if loading never ran.
      return if (certificate == null) false else certificate.publicKey in CertificateHelper.certPublicKeyList!!
    }

    @JvmStatic
    fun isCertificateMatching(certificate: Certificate?): Boolean {
        // A certificate that is not an X509Certificate throws ClassCastException here.
        return certificate as X509Certificate? in CertificateHelper.certList!!
    }

    @JvmStatic
    fun isHostnameChecking(isHostnameChecking: Boolean){
        this.isHostnameChecking =  isHostnameChecking
    }
}
