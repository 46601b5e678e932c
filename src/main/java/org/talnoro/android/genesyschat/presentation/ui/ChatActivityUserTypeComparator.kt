/*
 * Orders users by their type field with compareValues, in which a null type sorts before any
 * non-null one.
 */
package org.talnoro.android.genesyschat.presentation.ui

import org.talnoro.android.model.User

class ChatActivityUserTypeComparator : Comparator<User> {
    override fun compare(a: User, b: User): Int = compareValues(a.type, b.type)
}
