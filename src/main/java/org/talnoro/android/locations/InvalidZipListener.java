/*
 * Callback interface with a single no-argument, no-result method, invalidZipInput.
 */
package org.talnoro.android.locations;

public interface InvalidZipListener {

	void invalidZipInput();

}
