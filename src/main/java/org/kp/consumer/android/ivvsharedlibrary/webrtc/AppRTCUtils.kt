package org.kp.consumer.android.ivvsharedlibrary.webrtc

/** AppRTCUtils provides helper functions for managing thread safety.  */
object AppRTCUtils {

	/**
	 * This throws even when JVM assertions are disabled, unlike assert.
	 */
	fun assertIsTrue (condition:Boolean) {
		if (!condition) {
			throw AssertionError("Expected condition to be true")
		}
	}

	fun getThreadInfo():String{
		return "@[name=" + Thread.currentThread().name + ", id=" + Thread.currentThread().id + "]"
	}
}
