/*
 * Declares a single callback, onClick, taking no arguments and returning nothing, for implementers
 * to supply.
 */
package org.talnoro.android.utilities

interface onClickEvent {
    fun onClick()
}
