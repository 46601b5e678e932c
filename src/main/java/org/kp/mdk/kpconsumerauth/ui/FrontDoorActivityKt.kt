@file:JvmName("FrontDoorActivityKt")

package org.kp.mdk.kpconsumerauth.ui

/**
 * This is recorded as the analytics message when no front door config exists, and Java sees it as
 * FrontDoorActivityKt.NO_CONFIG.
 */
const val NO_CONFIG = "No configuration for fragment available"
