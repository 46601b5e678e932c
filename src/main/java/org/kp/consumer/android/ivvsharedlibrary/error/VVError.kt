/*
 * Holds an error's code, title and description, each mutable and defaulting to null.
 */
package org.kp.consumer.android.ivvsharedlibrary.error

data class VVError(
    var code: String? = null,
    var title: String? = null,
    var description: String? = null
)
