/*
 * Callback interface with a single no-argument, no-result method, onInitFinished.
 */
package org.talnoro.android.locations;

public interface InitListener {

	void onInitFinished();

}
