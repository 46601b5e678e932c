/*
 * Holds store URI prefixes; appending an app id gives its listing.
 */
package org.kp.mdk.kpapplinks.utilities

const val URISTRING = "market://details?id="
const val URISTRINGPLAYSTORE = "https://play.google.com/store/apps/details?id="
