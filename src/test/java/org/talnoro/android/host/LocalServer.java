package org.talnoro.android.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The local back end (stubs/server/server.py), started once per JVM on the port the build wrote into
 * the app's assets (system property stub.port, 8089 by default). A server already answering on that
 * port (started by hand, see the README) is used as it is.
 */
public final class LocalServer {
    private static Process process;

    private LocalServer() {}

    public static int port() {
        return Integer.getInteger("stub.port", 8089);
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public static synchronized void ensureStarted() {
        if (process != null || answers()) return;
        File script = new File("stubs/server/server.py");
        try {
            process = new ProcessBuilder("python3", script.getAbsolutePath(), "--port", String.valueOf(port()), "--quiet")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String first = out.readLine();
            if (first == null || !first.startsWith("listening on")) {
                throw new IllegalStateException("local server did not start: " + first);
            }
            Thread pump = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) System.err.println("[server] " + line);
                } catch (IOException ignored) {
                    // the server ended
                }
            }, "local-server-output");
            pump.setDaemon(true);
            pump.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        } catch (IOException e) {
            throw new IllegalStateException("local server: " + e, e);
        }
    }

    private static boolean answers() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url("/__health")).openConnection();
            c.setConnectTimeout(300);
            c.setReadTimeout(1000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }
}
