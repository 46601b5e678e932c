/*
 * Holds a required error code plus an optional title, description, sign-on service response
 * headers and status code, and a User.
 */
package org.kp.analytics.util

import org.kp.mdk.kpconsumerauth.model.User

data class KPAnalyticsError(
    var code: String,
    var title: String? = null,
    var description: String? = null,
    var ciamSignOnServiceHeaders: Map<String, List<String>>? = null,
    var ciamSignOnServiceStatusCode: Int? = null,
    var user: User? = null
)
