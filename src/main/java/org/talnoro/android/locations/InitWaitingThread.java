/*
 * Thread subclass that holds its InitListener only through a WeakReference, so the thread does not
 * keep the listener reachable.
 */
package org.talnoro.android.locations;

import java.lang.ref.WeakReference;

public class InitWaitingThread extends Thread {
	
	
	public final WeakReference<InitListener> listener;
	
	protected InitWaitingThread( InitListener listener ) {
		this.listener = new WeakReference<InitListener>( listener );
	}
	
}
