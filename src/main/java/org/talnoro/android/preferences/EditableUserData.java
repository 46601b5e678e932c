package org.talnoro.android.preferences;

/**
 * A settings screen whose edits are saved on request.
 */
public interface EditableUserData {
    boolean hasChangedData();

    void saveUserChanges();
}
