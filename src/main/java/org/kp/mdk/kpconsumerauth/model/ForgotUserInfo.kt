/*
 * Gathers birth date, record number, region and last name; all default to empty.
 */
package org.kp.mdk.kpconsumerauth.model

import java.net.URLEncoder

data class ForgotUserInfo(
    var dateOfBirth: String = "",
    var medicalRecordNumber: String = "",
    var regionCode: String = "",
    private var _lastName: String = ""
) {
    // Exposed URL-encoded; stored as given.
    var lastName: String
        get() {
            // Encoded on every read, so "O Neil" comes back as "O+Neil".
            return URLEncoder.encode(_lastName, "UTF-8")
        }
        set(value) {
            _lastName = value
        }
}
