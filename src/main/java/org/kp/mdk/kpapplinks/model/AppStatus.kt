package org.kp.mdk.kpapplinks.model

/**
 * Whether the linked app is on the device, as the last installation check found.
 */
enum class AppStatus {
    INSTALLED,
    NOTINSTALLED
}
