package org.kp.mdk.kpconsumerauth.model

/**
 * What a password field's end icon does when tapped: show or hide the password.
 */
enum class ChangePasswordEndIconsVisibility {
    SHOW, HIDE
}
