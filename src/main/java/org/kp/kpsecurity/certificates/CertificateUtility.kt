/*
 * Creates TLS contexts and socket factories from supplied trust managers, and opens a TLS socket
 * to a URL's host to get its session. It also offers stream and hostname helpers. The companion
 * keeps one shared SSLSocket. buildSslSocketSession closes any earlier socket and stores the new
 * one; closeSession closes the stored one, so it needs a prior build call. Trust decisions come
 * from X509TrustManagerFactory for the chosen pinning mode.
 */
package org.kp.kpsecurity.certificates

import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import org.kp.kpsecurity.AppConstants
import org.kp.kpsecurity.KPSecurityLog
import org.kp.kpsecurity.certificates.trust.X509TrustManagerFactory

class CertificateUtility private constructor() {

    /**
     * Uses the default key managers and random source. Returns null when TLS is unavailable or the
     * trust managers are rejected.
     */
    fun getPinnedSSLFactory(trustManagers: Array<TrustManager>?): SSLSocketFactory? {
        var sslSocketFactory: SSLSocketFactory? = null
        try {
            val sslContext = SSLContext.getInstance(AppConstants.SSL_TYPE)
            sslContext.init(null, trustManagers, null)
            sslSocketFactory = sslContext.socketFactory
        } catch (e: NoSuchAlgorithmException) {
            KPSecurityLog.e(TAG, e.toString())
        } catch (e: KeyManagementException) {
            KPSecurityLog.e(TAG, e.toString())
        }
        return sslSocketFactory
    }

    companion object {

        private const val TAG = "CertificateUtility"

        private var mSslSocket: SSLSocket? = null

        /**
         * Builds an SSL context from the given trust managers
         */
        @JvmStatic
        fun buildSSLContext(wrappedTrustManagers: Array<TrustManager>?): SSLContext? {
            var sslContext: SSLContext? = null
            try {
                // Unlike getPinnedSSLFactory, this catches every exception, not just the two
                // checked ones.
                sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, wrappedTrustManagers, null)
            } catch (e: Exception) {
                KPSecurityLog.i(TAG, "Exception while building Trust Manager: " + KPSecurityLog.getStackTraceString(e))
            }

            return sslContext
        }

        /**
         * Builds an SSL socket session to the host of the given URL on port 443
         *
         * @param url   URL
         * @param pinningMode PinningMode
         * @throws UnknownHostException KeyManagementException NoSuchAlgorithmException IOException
         */
        @JvmStatic
        fun buildSslSocketSession(url: URL, pinningMode: PinningMode?): SSLSession {
            val sslContext = SSLContext.getInstance(AppConstants.SSL_TYPE)
            // This trust manager is the only one installed, so it alone checks the handshake.
            val mTrustManager =  X509TrustManagerFactory.createTrustManager(pinningMode)

            sslContext.init(null, arrayOf<TrustManager?>(mTrustManager), null)
            val socketFactory = sslContext.socketFactory
            // Closing the earlier socket first keeps at most one stored socket open at a time.
            mSslSocket?.close()
            mSslSocket = socketFactory.createSocket(getHostName(url), 443) as SSLSocket

            // Reading the session starts the handshake if needed, and that is where the trust
            // manager runs its checks.
            return mSslSocket!!.session
        }

        /**
         * Closes the sslSession.
         */
        @JvmStatic
        fun closeSession() {
            // Throws NullPointerException if no session was ever built.
            mSslSocket!!.close()
        }


        /**
         * Reads input stream and returns the result as a String
         *
         * @param inputStream InputStream
         * @return String
         */
        @JvmStatic
        fun copyInputStreamToString(inputStream: InputStream?): String {

            val stringWriter = StringBuilder()
            try {
                val charBuffer = CharArray(1024)
                // Decodes UTF-8 in chunks of up to 1024 chars until read returns a negative count
                // at the end of the stream. The stream is not closed here, so the caller keeps
                // ownership of it.
                val inputStreamReader = InputStreamReader(inputStream, "UTF-8")
                var i: Int
                while (true) {
                    i = inputStreamReader.read(charBuffer, 0, 1024)
                    if (i < 0) break
                    stringWriter.append(charBuffer, 0, i)
                }
            } catch (e: Exception) {
                KPSecurityLog.i(TAG, "Exception while copying input stream to out put stream: " + KPSecurityLog.getStackTraceString(e))
            }

            return stringWriter.toString()
        }

        /**
         * Returns the hostname only removing the "www." if it is the prefix
         *
         * @param url URL
         * @return String
         */
        @JvmStatic
        fun getHostName(url: URL): String? {
            var hostName: String? = null
            try {

                hostName = url.host
                // Remove www. if it is the prefix
                if (hostName != null) {
                    if (hostName.startsWith("www.")) {
                        hostName = hostName.substring(4)
                    }
                }
            } catch (e: Exception) {
                KPSecurityLog.i(TAG, "Exception while extracting hostname: " + KPSecurityLog.getStackTraceString(e))
            }

            return hostName
        }
    }

}
