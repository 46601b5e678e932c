/*
 * Keeps one process-wide mutable user list, shared through a nested singleton object.
 */
package org.talnoro.android.model

class UserManager {

    object Singleton {
        var usersList: MutableList<User> = mutableListOf()
    }

}
