/*
 * Starts a MockWebServer over HTTPS whose leaf certificate is signed by a freshly generated
 * private root, then sends GET requests through RequestHandlers built in each PinningMode. The
 * pinned certificates are loaded from an AssetManager built on a temporary zip that holds a single
 * certificate file. A status of 0 means the handshake was refused, and 200 means it was trusted.
 * The second test builds the handler the way KPRequestDecorator does, with the device keystores
 * installed, and expects it to refuse this chain. Each request consumes one queued response, so
 * every GET enqueues its own.
 */
package org.kp.kpsecurity.certificates;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.security.cert.X509Certificate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kp.kpnetworking.dispatcher.RequestHandler;
import org.kp.kpnetworking.request.BaseRequestConfig;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.kpconsumerauth.util.security.KeyStoreFactory;
import org.kp.mdk.kpconsumerauth.util.security.KpFullTrustManager;
import org.kp.mdk.kpconsumerauth.util.security.KpTrustManager;
import org.kp.mdk.kpconsumerauth.util.security.SecurityUtil;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.talnoro.android.host.DeviceKeystores;

/**
 * The pinning modes of RequestHandlerBuilder.setCertificatePinning, against an HTTPS server whose
 * chain ends in a private root: pinned by certificate or by public key it is trusted, pinned to
 * another root or left to the platform's trust it is refused, as it is by the sign-in library's
 * handler (KPRequestDecorator).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertificatePinningTest {
    private final MockWebServer server = new MockWebServer();
    private HeldCertificate root;

    @Before
    public void setUp() throws Exception {
        // certificateAuthority(0) makes the root a CA that may sign leaves but no intermediate
        // CAs.
        root = new HeldCertificate.Builder().certificateAuthority(0).commonName("pinning test root").build();
        // The leaf names both "localhost" and that address's canonical host name, so hostname
        // verification passes whichever name server.url() puts in the URL.
        HeldCertificate leaf = new HeldCertificate.Builder().commonName("local server")
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName(InetAddress.getByName("localhost").getCanonicalHostName()).signedBy(root).build();
        // The server presents the leaf followed by the root; the false argument means it is not
        // tunnelling through a proxy.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(leaf, root.certificate()).build()
                .sslSocketFactory(), false);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void onlyThePinnedCertificateOrKeyIsTrusted() throws Exception {
        AssetManager pinned = assets(root.certificate());
        // A second, unrelated root gives pinning a certificate that does not match the server's
        // chain.
        AssetManager other = assets(new HeldCertificate.Builder().certificateAuthority(0).commonName("other root").build().certificate());

        assertEquals(200, get(PinningMode.CERTIFICATE, pinned));
        assertEquals(200, get(PinningMode.PUBLIC_KEY, pinned));
        assertEquals(0, get(PinningMode.CERTIFICATE, other));
        assertEquals(0, get(PinningMode.PUBLIC_KEY, other));
        // DEFAULT_ANDROID relies on the platform's trust, which does not include the private root
        // even when the assets hold it.
        assertEquals(0, get(PinningMode.DEFAULT_ANDROID, pinned));
    }

    @Test
    public void signInHandlerRefusesAChainThePlatformDoesNotTrust() {
        // The device's trust stores are installed so that the decorator's security setup has a
        // keystore to read; the private root is not among them, so the result is 0.
        DeviceKeystores.install();
        server.enqueue(new MockResponse().setBody("ok"));
        RequestHandler handler = new KPRequestDecorator(new SecurityUtil(new KeyStoreFactory(), new KpTrustManager(),
                new KpFullTrustManager())).decorateRequestHandler();
        assertEquals(0, handler.makeRequest(new BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.GET, server.url("/").toString()))
                .getHTTPStatusCode());
    }

    /** The status of a GET through a handler pinned in that mode to the certificates of those assets (0: refused). */
    private int get(PinningMode mode, AssetManager assets) {
        // The response is queued before the handler is built, so a handshake that succeeds always
        // finds a body to receive.
        server.enqueue(new MockResponse().setBody("ok"));
        RequestHandler handler = new RequestHandler.RequestHandlerBuilder().setCertificatePinning(mode, assets).build();
        return handler.makeRequest(new BaseRequestConfig(BaseRequestConfig.REQUEST_TYPE.GET, server.url("/").toString()))
                .getHTTPStatusCode();
    }

    /** An AssetManager whose assets hold one certificate file, as an app's assets would. */
    private static AssetManager assets(X509Certificate certificate) throws Exception {
        // The zip stands in for an APK, which is why the entry sits under "assets/". The
        // AssetManager constructor and addAssetPath are not public API, so both are reached
        // through reflection.
        File apk = File.createTempFile("pinned", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/pinned.cer"));
            out.write(certificate.getEncoded());
            out.closeEntry();
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
        return assets;
    }
}
