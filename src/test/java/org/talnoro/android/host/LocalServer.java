/*
 * Starts or reuses the local stub back end for the tests and makes the JVM reach it the way the
 * device would. ensureStarted first probes /__health, and only when nothing answers and this JVM
 * has not already launched the server does it run the Python script and wait for the script's
 * "listening on" line. Once per JVM it then fetches the server's certificate and host-name list.
 * It builds a PKCS12 trust store holding the JDK's CA certificates plus that certificate and
 * points the javax.net.ssl properties at it. It also installs a ProxySelector that sends HTTPS for
 * the listed hosts through the server. The two static flags are read and written only inside the
 * synchronized ensureStarted.
 */
package org.talnoro.android.host;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The local back end (stubs/server/server.py), started once per JVM on the port the build wrote into
 * the app's assets (system property stub.port, 8089 by default). A server already answering on that
 * port (started by hand, see the README) is used as it is.
 */
public final class LocalServer {
    /**
     * Stays null when an already running server answered, so ensureStarted then probes /__health
     * again on each call.
     */
    private static Process process;
    /**
     * Set only after trustAndProxy returns, so if that throws, the next ensureStarted call tries
     * again.
     */
    private static boolean deviceSet;

    private LocalServer() {}

    public static int port() {
        // Integer.getInteger falls back to 8089 when the property is unset or not an integer.
        return Integer.getInteger("stub.port", 8089);
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public static synchronized void ensureStarted() {
        // The health probe runs only when this JVM has not started a process itself.
        if (process == null && !answers()) start();
        if (!deviceSet) {
            trustAndProxy();
            deviceSet = true;
        }
    }

    private static void start() {
        File script = new File("stubs/server/server.py");
        try {
            // Merging stderr into stdout lets one reader see both the start line and any later
            // error output.
            process = new ProcessBuilder("python3", script.getAbsolutePath(), "--port", String.valueOf(port()), "--quiet")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Blocks until the script prints its first line, or returns null if the script exits
            // first.
            String first = out.readLine();
            if (first == null || !first.startsWith("listening on")) {
                throw new IllegalStateException("local server did not start: " + first);
            }
            // Keeps draining the pipe, since a child process blocks once its output buffer fills
            // and nobody reads it.
            Thread pump = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) System.err.println("[server] " + line);
                } catch (IOException ignored) {
                    // the server ended
                }
            }, "local-server-output");
            // As a daemon, the pump never keeps the JVM alive by itself.
            pump.setDaemon(true);
            pump.start();
            // Only a server launched here is destroyed at JVM exit; a server started by hand keeps
            // running.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        } catch (IOException e) {
            throw new IllegalStateException("local server: " + e, e);
        }
    }

    /**
     * The device's side of the server's HTTPS: its certificate is trusted like a CA installed on the
     * device (a copy of the JVM's CA store with it added, named by javax.net.ssl.trustStore), and the
     * server is the HTTPS proxy for the fixed host names the app's code names (GET /__tls_names);
     * every other address goes as before.
     */
    private static void trustAndProxy() {
        try (InputStream in = new URL(url("/__cert")).openStream();
             InputStream names = new URL(url("/__tls_names")).openStream()) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            // Loading with nulls creates the empty store that entries can then be added to.
            store.load(null, null);
            // Copying the JDK's CAs keeps every other HTTPS host verifiable; if the file is
            // missing, the store trusts only the stub certificate.
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.isFile()) {
                KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
                try (InputStream cas = new FileInputStream(cacerts)) {
                    // With a null password the store loads without its integrity check.
                    jdk.load(cas, null);
                }
                for (String alias : Collections.list(jdk.aliases())) {
                    // Only trusted-certificate entries are copied; key entries are skipped.
                    if (jdk.isCertificateEntry(alias)) store.setCertificateEntry(alias, jdk.getCertificate(alias));
                }
            }
            byte[] pem = in.readAllBytes();
            store.setCertificateEntry("local-stub-server",
                    CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(pem)));
            // The properties below point at this file for the rest of the run, and it is removed
            // at exit.
            File file = File.createTempFile("stub-server-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, "changeit".toCharArray());
            }
            // These properties are read when the default SSL context is first built, so they only
            // take effect if no HTTPS connection has built it yet.
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            List<String> hosts = new ArrayList<>();
            // Every double-quoted token in the body counts as a host: a body of
            // ["api.example.org","*.cdn.example.org"] yields those two names.
            Matcher m = Pattern.compile("\"([^\"]+)\"").matcher(new String(names.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) hosts.add(m.group(1));
            // The previous default becomes the delegate, so addresses that do not match keep their
            // earlier routing.
            ProxySelector.setDefault(new ServerProxy(ProxySelector.getDefault(), hosts));
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("local server certificate: " + e, e);
        }
    }

    /** HTTPS to the server's host names goes through the server; everything else as the delegate says. */
    private static final class ServerProxy extends ProxySelector {
        private final ProxySelector delegate;
        private final List<String> hosts;
        /**
         * Built once, with the port as it stands when the selector is created.
         */
        private final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port()));

        ServerProxy(ProxySelector delegate, List<String> hosts) {
            this.delegate = delegate;
            this.hosts = hosts;
        }

        @Override
        public List<Proxy> select(URI uri) {
            // Hosts are lowercased for the comparison, but the listed names are compared as given.
            // A URI without a host becomes "" and matches no name.
            String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
            for (String name : hosts) {
                // "*.cdn.example.org" keeps ".cdn.example.org", so "a.cdn.example.org" matches but
                // "cdn.example.org" itself does not; other names need an exact match.
                boolean match = name.startsWith("*.") ? host.endsWith(name.substring(1)) : host.equals(name);
                // Only the https scheme is diverted; plain http to the same host falls through to
                // the delegate.
                if (match && "https".equalsIgnoreCase(uri.getScheme())) return Collections.singletonList(proxy);
            }
            // When there was no previous default selector, the connection goes direct.
            return delegate != null ? delegate.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            if (delegate != null) delegate.connectFailed(uri, sa, ioe);
        }
    }

    private static boolean answers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url("/__health")).openConnection();
            // Short timeouts keep the probe quick when nothing listens. A refused connection or
            // any other IOException counts as not answering, and so does any status other than
            // 200.
            c.setConnectTimeout(300);
            c.setReadTimeout(1000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
