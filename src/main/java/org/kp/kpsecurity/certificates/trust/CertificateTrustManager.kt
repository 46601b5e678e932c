/*
 * Accepts a server certificate chain only if, scanning from index 0, some certificate passes
 * CertificateWrapper.isCertificateMatching and every certificate up to it is within its validity
 * dates and signed by the next one, which must be a CA. The first such certificate ends the scan.
 * If there is none, checkServerTrusted throws CertificateException. getAcceptedIssuers reports the
 * certificates in CertificateHelper.certList.
 */
package org.kp.kpsecurity.certificates.trust

import java.security.GeneralSecurityException
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

import org.kp.kpsecurity.certificates.CertificateHelper
import org.kp.kpsecurity.certificates.CertificateWrapper

class CertificateTrustManager: X509TrustManager {

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
    }

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
        var isTrustedCert = false
        for ((index, tempCert) in chain.withIndex()) {
            // Example: in a three-certificate chain where only index 2 matches,
            // isChainValidUpTo(chain, 2) checks the links 0→1 and 1→2; had index 0 matched, only
            // its dates would be checked.
            isTrustedCert = CertificateWrapper.isCertificateMatching(tempCert) && isChainValidUpTo(chain, index)
            if (isTrustedCert)
                break
        }
        if (!isTrustedCert)
            throw CertificateException("A trusted certificate was not found.")
    }

    private fun isChainValidUpTo(chain: Array<out X509Certificate>, end: Int): Boolean {
        try {
            for (i in 0..end) {
                chain[i].checkValidity()
                if (i < end) {
                    // getBasicConstraints returns -1 for a certificate that is not a CA, so an
                    // issuer that is not a CA rejects the chain.
                    if (chain[i + 1].basicConstraints < 0)
                        return false
                    chain[i].verify(chain[i + 1].publicKey)
                }
            }
        } catch (e: GeneralSecurityException) {
            return false
        }
        return true
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return CertificateHelper.certList!!.toTypedArray()
    }
}
