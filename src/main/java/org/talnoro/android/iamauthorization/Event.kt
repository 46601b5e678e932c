package org.talnoro.android.iamauthorization

/**
 * A value handed through LiveData once: the sign-in library's event, whose content counts as handled
 * after the first read.
 */
typealias Event<T> = org.kp.mdk.kpconsumerauth.util.Event<T>
