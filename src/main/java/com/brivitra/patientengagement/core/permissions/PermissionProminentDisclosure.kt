/*
 * Pairs each permission category with the permissions it covers and a localized explanation shown
 * before requesting them, filled in with the app display name from the component API provider.
 * getProminentDisclosure returns that text only until markProminentDisclosureAccepted stores a
 * per-constant flag in private shared preferences. Callers therefore show the text first, then
 * mark it accepted. getDisclosureForPermission finds the constant that covers a raw permission
 * string.
 */
package com.brivitra.patientengagement.core.permissions

import android.Manifest
import android.content.Context
import android.os.Build
import com.brivitra.patientengagement.core.R
import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI

enum class PermissionProminentDisclosure {
    LOCATION {
        override fun getPermissions(): Array<String> {
            // Only exactly API 29 includes background location; every other level returns just
            // fine and coarse.
            return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            } else {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }

        override fun getProminentDisclosureString(context: Context): String {
            // A missing MyChartRef component makes displayName null, and that null is still passed
            // as the format argument.
            val displayName = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.getAppDisplayName(context)

            return context.resources.getString(R.string.wp_permissions_prominent_disclosures_location, displayName)
        }
    },
    CAMERA {
        override fun getPermissions(): Array<String> {
            return arrayOf(Manifest.permission.CAMERA)
        }

        override fun getProminentDisclosureString(context: Context): String {
            val displayName = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.getAppDisplayName(context)

            return context.resources.getString(R.string.wp_permissions_prominent_disclosures_camera, displayName)
        }
    },
    MICROPHONE {
        override fun getPermissions(): Array<String> {
            return arrayOf(Manifest.permission.RECORD_AUDIO)
        }

        override fun getProminentDisclosureString(context: Context): String {
            val displayName = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.getAppDisplayName(context)

            return context.resources.getString(R.string.wp_permissions_prominent_disclosures_microphone, displayName)
        }
    },
    STORAGE {
        override fun getPermissions(): Array<String> {
            // Returned on every API level, unlike PermissionGroup.STORAGE, which is empty from Q.
            return arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        override fun getProminentDisclosureString(context: Context): String {
            val displayName = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.getAppDisplayName(context)

            return context.resources.getString(R.string.wp_permissions_prominent_disclosures_storage, displayName)
        }
    },
    PHONE {
        override fun getPermissions(): Array<String> {
            return arrayOf(Manifest.permission.CALL_PHONE)
        }

        override fun getProminentDisclosureString(context: Context): String {
            val displayName = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.getAppDisplayName(context)

            return context.resources.getString(R.string.wp_permissions_prominent_disclosures_call_phone, displayName)
        }
    },
    BLUETOOTH {
        override fun getPermissions(): Array<String> {
            // > R is the same as >= S: API 31 gets scan and connect, while API 30 gets only
            // BLUETOOTH. BLUETOOTH_ADMIN therefore maps to no disclosure at any level.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                arrayOf(Manifest.permission.BLUETOOTH)
            }
        }

        override fun getProminentDisclosureString(context: Context): String {
            val displayName = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.getAppDisplayName(context)

            return context.resources.getString(R.string.wp_permissions_prominent_disclosures_bluetooth, displayName)
        }
    },
    NOTIFICATION {
        override fun getPermissions(): Array<String> {
            // Empty below API 33, so POST_NOTIFICATIONS finds no disclosure there.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else arrayOf()
        }

        override fun getProminentDisclosureString(context: Context): String {
            val displayName = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI::class.java)?.getAppDisplayName(context)

            return context.resources.getString(R.string.wp_permissions_prominent_disclosures_notifications, displayName)
        }

    };

    /**
     * Computed on each call from the running SDK level, so the result can differ between devices.
     */
    abstract fun getPermissions(): Array<String>

    /**
     * Gets the prominent disclosure text for the prominent disclosure.
     */
    abstract fun getProminentDisclosureString(context: Context): String?

    /**
     * Gets the prominent disclosure text for this permission group, if it has not been seen yet. Otherwise, returns null.
     */
    fun getProminentDisclosure(context: Context): String? {
        // The flag key is the constant name after the prefix, e.g. CAMERA reads Group_CAMERA. An
        // absent key defaults to false, so the text is returned until acceptance is recorded.
        val seenPD = context.getSharedPreferences(PD_PREFS_KEY, Context.MODE_PRIVATE).getBoolean("$PD_PREFS_GROUP_KEY${this.toString()}", false)
        if (!seenPD) {
            return getProminentDisclosureString(context)
        }

        // Null signals that the disclosure was already accepted, not that there is no text.
        return null
    }

    /**
     * Mark this pd group as having been seen by the user.
     */
    fun markProminentDisclosureAccepted(context: Context) {
        val prefs = context.getSharedPreferences(PD_PREFS_KEY, Context.MODE_PRIVATE)
        val key = "$PD_PREFS_GROUP_KEY${this.toString()}"
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getProminentDisclosure already returns null.
        with(prefs.edit()) {
            putBoolean(key, true)
            apply()
        }
    }

    companion object {
        private const val PD_PREFS_KEY = ""
        private const val PD_PREFS_GROUP_KEY = "Group_"

        /**
         * Identify the permission group to which the provided permission string belongs.
         * @return The permission group for the given permission, if one is found, null otherwise
         */
        fun getDisclosureForPermission(permissionString: String): PermissionProminentDisclosure? {
            // Searches the constants in declaration order for an array containing the string. No
            // permission appears in two arrays, so at most one constant matches, and an unknown
            // string yields null. Example: BLUETOOTH_CONNECT gives BLUETOOTH on API 31 and null on
            // API 30.
            return values().find { it.getPermissions().contains(permissionString) }
        }
    }
}
