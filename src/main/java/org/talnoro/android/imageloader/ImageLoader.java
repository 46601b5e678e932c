package org.talnoro.android.imageloader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the bytes of web images and keeps them by address, so that a screen can reuse an image a
 * view has shown: the location detail saves the clinic photo its thumbnail loaded with the contact.
 */
public class ImageLoader {

    private static final Map<String, byte[]> imageCache = Collections.synchronizedMap(new HashMap<String, byte[]>());

    private ImageLoader() {
    }

    /** The images loaded so far, by address. */
    public static Map<String, byte[]> getImageCache() {
        return imageCache;
    }

    /** The bytes at imageUrl: the kept ones, else fetched and kept. */
    public static byte[] loadImageData(String imageUrl) throws IOException {
        byte[] data = imageCache.get(imageUrl);
        if (data != null) {
            return data;
        }
        HttpURLConnection c = (HttpURLConnection) new URL(imageUrl).openConnection();
        c.setConnectTimeout(10_000);
        c.setReadTimeout(10_000);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } finally {
            c.disconnect();
        }
        imageCache.put(imageUrl, data);
        return data;
    }
}
