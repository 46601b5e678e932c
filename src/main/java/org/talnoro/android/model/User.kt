/*
 * Holds a user's name and optional identifiers; toString gives the name, or "null" when absent.
 */
package org.talnoro.android.model

data class User(
        val name: String?,
        var relId: String? = null,
        var type: UserType? = null,
        var guid: String? = null,
        var mrn: String? = null) {

    override fun toString() = name.toString()
}
