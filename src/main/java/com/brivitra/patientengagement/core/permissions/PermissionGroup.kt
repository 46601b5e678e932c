/*
 * Maps each permission group to the Android permission strings to request, picked from
 * Build.VERSION.SDK_INT on every getPermissions call. Some groups yield an empty array on certain
 * API levels, so callers must handle having nothing to request. Below Q, the storage, camera and
 * video-visit groups add WRITE_EXTERNAL_STORAGE.
 */
package com.brivitra.patientengagement.core.permissions

import android.Manifest
import android.os.Build

enum class PermissionGroup {
	STORAGE {
		override fun getPermissions(): Array<String> {
			// From Q on, this group asks for nothing, so a request built from it is empty.
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				arrayOf()
			} else {
				arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
		}
	},
	PHONE {
		override fun getPermissions(): Array<String> {
			return arrayOf(Manifest.permission.CALL_PHONE)
		}
	},
	CAMERA {
		override fun getPermissions(): Array<String> {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				arrayOf(Manifest.permission.CAMERA)
			} else {
				arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
		}
	},
	VIDEO_VISIT {
		override fun getPermissions(): Array<String> {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
			} else {
				arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
		}
	},
	APPROXIMATE_LOCATION {
		override fun getPermissions(): Array<String> {
			return arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
		}
	},
	LOCATION {
		override fun getPermissions(): Array<String> {
			return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
		}
	},
	BACKGROUND_LOCATION {
		override fun getPermissions(): Array<String> {
			// ACCESS_BACKGROUND_LOCATION only exists from Q, so earlier releases get an empty
			// array.
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
			} else {
				arrayOf()
			}
		}
	},
	APPOINTMENT_ARRIVAL_LOCATION {
		override fun getPermissions(): Array<String> {
			// This is equality, not >=: only API 29 adds background location, while API 28 or 30
			// get just fine and coarse.
			return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
				arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
			} else {
				arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
			}
		}
	},
	BLUETOOTH_ALL {
		override fun getPermissions(): Array<String> {
			// From S (API 31) up, the new scan and connect permissions are returned together with
			// the legacy BLUETOOTH and BLUETOOTH_ADMIN.
			return when(Build.VERSION.SDK_INT) {
				 in Build.VERSION_CODES.S..Int.MAX_VALUE -> arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
				else -> arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
			}
		}
	},
	BLUETOOTH {
		override fun getPermissions(): Array<String> {
			// Always two entries: BLUETOOTH_SCAN and BLUETOOTH_CONNECT on API 31, BLUETOOTH and
			// BLUETOOTH_ADMIN on API 30.
			val scanPerm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
				Manifest.permission.BLUETOOTH_SCAN
			else
				Manifest.permission.BLUETOOTH
			val connectPerm = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
				Manifest.permission.BLUETOOTH_CONNECT
			else
				Manifest.permission.BLUETOOTH_ADMIN
			return arrayOf(
				scanPerm,
				connectPerm
			)
		}
	},
	NOTIFICATION {
		override fun getPermissions(): Array<String> {
			// POST_NOTIFICATIONS is a runtime permission only from API 33, so below that the array
			// is empty.
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else arrayOf()
		}
	};

	abstract fun getPermissions(): Array<String>
}
