package org.talnoro.android;

/**
 * The change flag resets on each call, so a repeat call reports false until the data changes
 * again.
 */
public interface EditableData {
	/**
	 * Returns whether or not the data stored by this object has changed.
	 * @return Whether the data has changed since the last call to this method.
	 */
	boolean hasChangedData();
}
