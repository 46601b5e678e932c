/*
 * Reads everything from an InputStream into a String by copying it in 1024-byte chunks into an
 * in-memory buffer, and closes the input stream whether or not reading succeeded.
 */
package org.kp.kpnetworking.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    private FileUtils() {
    }

    public static String readTextFile(InputStream inputStream) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            // read returns -1 only at end of stream and may fill less than the whole buffer, so
            // only the first len bytes of each chunk are copied.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
        } catch (IOException e) {
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }

        // After an IOException the bytes read before it are still returned; the buffer is decoded
        // with the platform default charset.
        return outputStream.toString();

    }
}
