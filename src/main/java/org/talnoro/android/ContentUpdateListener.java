/*
 * Callback through which ContentHandler delivers the last loaded Content.
 */
package org.talnoro.android;

import org.talnoro.android.model.content.Content;

public interface ContentUpdateListener {
    void updateData(Content content);
}
