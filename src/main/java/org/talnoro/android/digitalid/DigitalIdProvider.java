/*
 * A FileProvider whose openFile only forwards to the base class, so content URIs are opened
 * exactly as FileProvider does.
 */
package org.talnoro.android.digitalid;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import java.io.FileNotFoundException;

public class DigitalIdProvider extends FileProvider {

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        return super.openFile(uri, mode);
    }
}
