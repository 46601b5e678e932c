/*
 * Lists user roles, each with the string that is sent for it.
 */
package org.talnoro.android

enum class UserRoleType(val sendType: String?) {
    teenProxy("teenProxy"),
    teen("teen"),
    adultProxy("adultProxy"),
    childProxy("childProxy"),
    adult("adult")
}
