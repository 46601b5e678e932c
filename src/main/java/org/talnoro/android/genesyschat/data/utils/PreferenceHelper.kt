/*
 * Gives access to the default or a named private SharedPreferences file and adds extension helpers
 * for it. editMe runs edits on one Editor and applies them, and both the type property and the
 * clearValues setter write through it. The extensions are members of this object, so they are only
 * usable within its scope or through an import.
 */
package org.talnoro.android.genesyschat.data.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object PreferenceHelper {

    /**
     * Key under which the type property is read and written.
     */
    val ACTIVE_GENESYS_CHSNNEL = ""

    fun defaultPreference(context: Context) : SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    fun customPreference(context: Context, name:String) : SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * apply() updates memory at once and writes to disk in the background, without reporting a
     * write failure to the caller.
     */
    inline fun SharedPreferences.editMe(operation: (SharedPreferences.Editor) -> Unit) {
        val editMe = edit()
        operation(editMe)
        editMe.apply()
    }

    /**
     * Reads back "" when nothing is stored under the key.
     */
    var SharedPreferences.type : String?
        get() = getString(ACTIVE_GENESYS_CHSNNEL, "")
        set(value) {
            editMe {
                it.putString(ACTIVE_GENESYS_CHSNNEL, value)
            }
        }

    /**
     * The getter returns an empty lambda and the setter ignores the assigned value, so any
     * assignment wipes every key in this preferences file.
     */
    var SharedPreferences.clearValues
        get() = {  }
        set(value) {
            editMe {
                it.clear()
            }
        }

    /**
     * Picks the typed putter by runtime type, so Pair("count", 3) goes to putInt. Double, Set or
     * any other type throws IllegalStateException. Nothing is applied here; call it inside editMe.
     */
    fun SharedPreferences.Editor.put(pair: Pair<String, Any>) {
        val key = pair.first
        val value = pair.second
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> error("Only primitive types can be stored in SharedPreferences")
        }
    }
}
