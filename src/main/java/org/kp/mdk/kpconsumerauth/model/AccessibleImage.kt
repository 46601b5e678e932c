package org.kp.mdk.kpconsumerauth.model

/**
 * Models a regular image resource and an optional image description.
 */
data class AccessibleImage(val imageRes: Int, val imageDescription: String?)
