/*
 * Lists the seven fixed categories that a User's type may take.
 */
package org.talnoro.android.model

enum class UserType {
    ADULT,
    ADULT_PROXY,
    TEEN_PROXY,
    BASIC_TEEN,
    CHILD_PROXY,
    VERIFIED_TEEN,
    EMANCIPATED_TEEN
}
