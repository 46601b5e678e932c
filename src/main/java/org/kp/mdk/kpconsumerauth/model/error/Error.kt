package org.kp.mdk.kpconsumerauth.model.error

/**
 * An error as shown to the user: a title and a description.
 */
open class Error(
    var title: String? = null,
    var errorDescription: String? = null
)
