@file:JvmName("KPDynatraceProviderKt")

package org.kp.analytics.providers

/**
 * Beacon URL and app id pairs used only when the provider has no DynatraceInfo.
 */
const val DYNATRACE_NON_PROD_URL: String =
    "https://dynatrace-beacon.example:443/mbeacon/<DYNATRACE_NON_PROD_BEACON_ID>"
const val DYNATRACE_NON_PROD_KEY: String = "<DYNATRACE_NON_PROD_APP_ID>"

const val DYNATRACE_PROD_KEY: String = "<DYNATRACE_PROD_APP_ID>"
const val DYNATRACE_PROD_URL: String =
    "https://dynatrace-beacon.example:443/mbeacon/<DYNATRACE_PROD_BEACON_ID>"
