/*
 * Builds the RequestHandler used to send these requests. Certificate pinning uses SecurityUtil's
 * trust manager and socket factory, cookies are enabled, and redirects are turned off.
 */
package org.kp.mdk.kpconsumerauth.request

import javax.inject.Inject
import javax.net.ssl.X509TrustManager

import org.kp.kpnetworking.dispatcher.RequestHandler
import org.kp.mdk.kpconsumerauth.util.security.SecurityUtil

class KPRequestDecorator @Inject constructor(private val securityUtil: SecurityUtil) {
    fun decorateRequestHandler(): RequestHandler {

        val builder = RequestHandler.RequestHandlerBuilder()
        // as? yields null for a trust manager of another type.
        builder.setCustomCertificatePinning(securityUtil.getCertCheckingTrustManager() as? X509TrustManager, securityUtil.getKPSSLSocketFactory(true))
        builder.supportCookies(true)
        // With redirects off, a 3xx response and its Location header come back to the caller as
        // they are.
        builder.followRedirects(false)
        builder.followSslRedirects(false)

        return RequestHandler(builder)
    }
}
