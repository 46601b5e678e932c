package org.talnoro.android.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Closing a file descriptor (robolectric.properties installs it): the framework's close of a
 * ParcelFileDescriptor (or a stream of its own) ends in IoBridge, which under Robolectric takes the
 * descriptor's number out of the JDK's FileDescriptor by reflection that Java 17 refuses. Here the
 * descriptor is closed as the JVM closes one, with the file or stream that opened it.
 */
@Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
public class HostFileDescriptors {
    @Implementation
    protected static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
        if (fd != null && fd.valid()) new FileInputStream(fd).close();
    }
}
