package org.kp.mdk.kpconsumerauth.model

/**
 * The three password fields of the change password screen, each with its show/hide icon.
 */
enum class ChangePasswordEndIconsType {
    ORIGINAL, NEW, RETYPE
}
