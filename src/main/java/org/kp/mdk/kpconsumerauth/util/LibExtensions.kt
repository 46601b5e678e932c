/*
 * Version-aware wrappers that use the API 33 (TIRAMISU) overloads of Bundle.getSerializable and
 * PackageManager.getPackageInfo, falling back to the deprecated calls on older releases.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * On older releases, a stored value of another type gives null through the safe cast.
 */
internal inline fun <reified T : Serializable> Bundle.KPCAGetSerializable(key: String): T? {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(key, T::class.java)
  else @Suppress("DEPRECATION") getSerializable(key) as? T
}

/**
 * On TIRAMISU and above, the Int flags are widened to Long for PackageInfoFlags.
 */
internal fun PackageManager.libGetPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo = if (Build.VERSION.SDK_INT
  >= Build.VERSION_CODES.TIRAMISU
) getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
else @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
