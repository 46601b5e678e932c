/*
 * Process-wide singleton holding connection settings; each lateinit property must be assigned
 * before it is read.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

object PexipConfiguration {
    lateinit var hostURL: String
    lateinit var room: String
    lateinit var pin: String
}
