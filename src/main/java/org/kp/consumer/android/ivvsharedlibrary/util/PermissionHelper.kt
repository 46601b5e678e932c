package org.kp.consumer.android.ivvsharedlibrary.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * The media permissions a video visit needs and which of them are not granted yet.
 */
object PermissionHelper {
    private val REQUIRED = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    fun missingPermissionsList(context: Context): Array<String> =
        REQUIRED.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()
}
