/*
 * Builds TLS sockets from a TLSv1.2 SSLContext set up with the supplied trust manager, then widens
 * each new socket's enabled protocols to everything that socket supports. Every createSocket
 * overload passes its arguments unchanged to the context's own socket factory and sends the result
 * through one shared helper. Cipher-suite queries are answered by the same context factory.
 * Because sslContext is an internal var built during construction, replacing it changes the
 * sockets and cipher lists of every later call.
 */
package org.kp.mdk.kpconsumerauth.util.security

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

class CustomSSLSocketFactory @Throws(
        NoSuchAlgorithmException::class,
        KeyManagementException::class,
        KeyStoreException::class,
        UnrecoverableKeyException::class
) constructor(truststore: KeyStore?, tm: TrustManager?)
    : SSLSocketFactory() {

    private val tag = javaClass.simpleName
    /**
     * The context is created for TLSv1.2, but each socket's enabled set is later replaced by its
     * supported set, so a handshake may use any version the platform supports.
     */
    internal var sslContext: SSLContext =
            SSLContext.getInstance("TLSv1.2").apply {
                // No key managers are given, so no client certificate is offered; the null random
                // source leaves the choice to the provider.
                init(null, arrayOf(tm), null)
            }

    override fun getDefaultCipherSuites(): Array<String> = sslContext.socketFactory.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = sslContext.socketFactory.supportedCipherSuites

    @Throws(IOException::class)
    override fun createSocket(socket: Socket,
                              host: String,
                              port: Int,
                              autoClose: Boolean): Socket {
        // Layers TLS over an already connected socket; with autoClose set, closing the TLS socket
        // also closes the underlying one.
        return enableAllSupportedProtocols(sslContext.socketFactory.createSocket(socket, host, port, autoClose))
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket {
        // The socket is unconnected, and its protocols are widened before the caller connects, so
        // the change applies to the first handshake.
        return enableAllSupportedProtocols(sslContext.socketFactory.createSocket())
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return enableAllSupportedProtocols(sslContext.socketFactory.createSocket(host, port))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String,
                              port: Int,
                              localHost: InetAddress,
                              localPort: Int): Socket {
        return enableAllSupportedProtocols(sslContext.socketFactory.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress,
                              port: Int): Socket {
        return enableAllSupportedProtocols(sslContext.socketFactory.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress,
                              port: Int,
                              localAddress: InetAddress,
                              localPort: Int): Socket {
        return enableAllSupportedProtocols(sslContext
                .socketFactory.createSocket(address, port, localAddress, localPort))
    }

    /**
     * Only SSLSocket instances are changed; any other socket is returned as is. For example, a
     * socket supporting TLSv1.2 and TLSv1.3 ends with both enabled.
     */
    private fun enableAllSupportedProtocols(socket: Socket): Socket {
        if (socket is SSLSocket) {
            val sslSocket: SSLSocket = socket
            sslSocket.enabledProtocols = sslSocket.supportedProtocols
        }
        return socket
    }
}
