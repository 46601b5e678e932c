package org.talnoro.android;

import org.talnoro.android.model.appUpdate.AppUpdateData;

/**
 * Called only with non-null AppUpdateData, after a config broadcast.
 */
public interface ConfigUpdateListener {
    /**
     * Called when config has been updated
     * @param data Configuration Data
     */
    void updateData(AppUpdateData data);
}
