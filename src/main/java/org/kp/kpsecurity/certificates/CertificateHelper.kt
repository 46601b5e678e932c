/*
 * Loads .cer and .der certificates from the app's asset root into shared lists of X.509
 * certificates and their public keys. These lists are what pinning checks such as
 * CertificateWrapper compare against. The object also builds X509TrustManagers for a pinning mode.
 * Because the state lives in the object, loadCertificates must run before buildTrustManager for
 * any mode but DEFAULT_ANDROID.
 */
package org.kp.kpsecurity.certificates

import android.content.res.AssetManager
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.security.KeyStore
import java.security.PublicKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager
import org.kp.kpsecurity.AppConstants
import org.kp.kpsecurity.KPSecurityLog
import org.kp.kpsecurity.certificates.trust.X509TrustManagerFactory

object CertificateHelper {

    private const val TAG = "CertificateHelper"
    private const val CERTIFICATE_EXTENSION_CER = "cer"
    private const val CERTIFICATE_EXTENSION_DER = "der"

    /**
     * Null until the first loadCertificates call; buildTrustManager uses the null to detect that
     * loading never ran.
     */
    private var mCertPublicKeyList: ArrayList<PublicKey>? = null
    private var mCertList: ArrayList<X509Certificate>? = null

    @JvmStatic
    val certPublicKeyList: List<PublicKey>?
        get() = mCertPublicKeyList

    @JvmStatic
    val certList: List<X509Certificate>?
        get() = mCertList

    private var mKeyStore: KeyStore? = null

    /**
     * Loads certificates located in the asset folder to use in building a TrustManager
     *
     */
    @JvmStatic
    fun loadCertificates(assetManager: AssetManager) {

        val keyStoreType = KeyStore.getDefaultType()
        // Both lists are replaced rather than appended to, so a second call discards the
        // certificates from an earlier one.
        mCertPublicKeyList = ArrayList()
        mCertList = ArrayList()
        var inputStream: BufferedInputStream? = null
        try {
            var certificate: Certificate
            // Only the top level of the asset folder is listed, so files in subfolders are not
            // seen. A null listing throws here and is caught below.
            val certificateList = assetManager.list("")!!.toList()
            val factory = CertificateFactory.getInstance(AppConstants.CERTIFICATE_TYPE)
            mKeyStore = KeyStore.getInstance(keyStoreType)
            mKeyStore?.load(null, null)
            certificateList.forEach {
                if (isCertificate(it)) {
                    // The previous certificate's stream is closed before the next is opened, so at
                    // most one stays open; the last one is closed in finally.
                    inputStream?.close()
                    inputStream = BufferedInputStream(assetManager.open(it))
                    certificate = factory.generateCertificate(inputStream)
                    addPublicKey(certificate)
                    addCertificate(certificate)
                    mKeyStore?.setCertificateEntry(it, certificate)
                }
            }
        } catch (e: Exception) {
            // Any failure stops the loop and is only logged, so the lists keep whatever was parsed
            // before it and the caller is not told.
            KPSecurityLog.e(TAG, "Exception while loading certificate: " + KPSecurityLog.getStackTraceString(e))
        } finally {
            inputStream?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    KPSecurityLog.e(TAG, "Exception when trying to close the buffered input stream." + KPSecurityLog.getStackTraceString(e))
                }
            }
        }
    }

    /**
     * Builds a TrustManager based on the pinning mode
     *
     * @return TrustManager has been built
     */
    @JvmStatic
    fun buildTrustManager(pinningMode: PinningMode): X509TrustManager {
        // Only null is checked, so an asset folder with no certificates still passes, with empty
        // lists.
        if (PinningMode.DEFAULT_ANDROID != pinningMode) {
            if (mCertList == null || mCertPublicKeyList == null) {
                throw AssertionError("You must first call loadCertificates() if using certificate pinning")
            }
        }
        // The !! turns a null result from the factory into a NullPointerException.
        return X509TrustManagerFactory.createTrustManager(pinningMode)!!
    }

    /**
     * Adds public keys to list
     *
     * @param certificate Certificate
     */
    private fun addPublicKey(certificate: Certificate) {
        val x509certificate = certificate as X509Certificate
        mCertPublicKeyList!!.add(x509certificate.publicKey)
    }

    /**
     * Adds Certificate to list
     *
     * @param certificate Certificate
     */
    private fun addCertificate(certificate: Certificate) {
        val x509certificate = certificate as X509Certificate
        mCertList!!.add(x509certificate)
    }

    /**
     * Returns true if extension is of certificate
     *
     * @param filePath String
     * @return Boolean
     */
    private fun isCertificate(filePath: String): Boolean {
        val fileExtension = getFileExtension(filePath)
        // Case is ignored: "root.CER" and "ca.der" are accepted, while "README" (no dot, so an
        // empty extension) and "key.pem" are not.
        return fileExtension.equals(CERTIFICATE_EXTENSION_CER, ignoreCase = true) ||
                fileExtension.equals(CERTIFICATE_EXTENSION_DER, ignoreCase = true)
    }

    /**
     * Gets extension of name of file
     *
     * @param filePath String
     * @return String
     */
    private fun getFileExtension(filePath: String): String {
        val file = File(filePath)
        val fileName = file.name
        // The last dot decides: "a.b.der" gives "der", and a name ending in a dot gives an empty
        // extension.
        val index = fileName.lastIndexOf('.')
        return if (index == -1) "" else fileName.substring(index + 1)
    }
}
