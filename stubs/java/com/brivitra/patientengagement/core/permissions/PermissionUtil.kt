// Stand-in for the MyChart SDK core (not served): asking for runtime permissions, with the disclosure of why first.
package com.brivitra.patientengagement.core.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

class PermissionUtil {
    companion object {
        /** Asks for the group's permissions that are not granted yet (none: nothing is asked). */
        fun requestPermission(context: Context, group: PermissionGroup, launcher: ActivityResultLauncher<Array<String>>) {
            val missing = group.getPermissions().filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            launcher.launch(missing.toTypedArray())
        }

        /** Tells the user why the permissions are needed, then calls completed. */
        fun showProminentDisclosures(activity: Activity, permissions: Array<String>, onlyMissing: Boolean, completed: IOnProminentDisclosuresCompleted) {
            val asked = if (onlyMissing) permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            } else permissions.toList()
            val messages = PermissionProminentDisclosure.values()
                .filter { d -> d.getPermissions().any { it in asked } }
                .map { it.getProminentDisclosureString(activity) }
            if (messages.isEmpty()) {
                completed.onCompleted()
                return
            }
            AlertDialog.Builder(activity)
                .setMessage(messages.joinToString("\n\n"))
                .setPositiveButton(android.R.string.ok) { _, _ -> completed.onCompleted() }
                .setCancelable(false)
                .show()
        }
    }
}
