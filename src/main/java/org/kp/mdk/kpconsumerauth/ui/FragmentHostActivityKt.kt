@file:JvmName("FragmentHostActivityKt")

package org.kp.mdk.kpconsumerauth.ui

/**
 * Java callers see this top-level constant as FragmentHostActivityKt.ERRORTAG.
 */
const val ERRORTAG = "Invalid URI"
