/*
 * Holds the settings for a sign-in front door screen: its alerts, image and background resources,
 * title text and colour, extra buttons, biometric auto sign-in flag, OAuth session handler and
 * sign-in button corner radius. Three secondary constructors map older or differently named call
 * shapes onto the primary constructor. Each of them fills in the values it does not take. Because
 * the class is Serializable, serializing it succeeds only if every non-null field value, including
 * list elements and the handler, is itself serializable.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

/**
 * Every property is nullable and only biometricsAutoSignInVal has a default (false). Callers must
 * pass the other ten, even if they pass null. The generated equals, hashCode, toString and copy
 * use exactly these eleven properties.
 */
data class FrontDoorConfig(
    val alertList: List<Alert>?,
    val imageRes: Int?,
    val imageAccessibilityLabel: String?,
    val backgroundRes: Int?,
    val displayLogo: Boolean?,
    val titleText: String?,
    val titleTextColorRes: Int?,
    val additionalButtons: List<ButtonConfig>?,
    val biometricsAutoSignInVal: Boolean? = false,
    val completionHandlerOAuth: OAuthSessionHandler?,
    val signInButtonCornerRadius: Int?
) : Serializable {
    /**
     * The client app's names for the same settings. This front door has no create-account or
     * corner button and one theme, so shouldShowCreateAccountButton, topRightCornerUrlLength,
     * cornerButtonConfig and forceTheme have nothing to set; a register button comes in buttons.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        alerts: List<Alert>?, backgroundImage: Int?, appName: String?, appNameTextColor: Int?,
        shouldShowCreateAccountButton: Boolean, topRightCornerUrlLength: Int?, cornerButtonConfig: ButtonConfig?,
        buttons: List<ButtonConfig>?, centeredItemLogoVisibility: Boolean?, sessionEventHandler: OAuthSessionHandler?,
        forceTheme: Int?
    ) : this(
        alerts, backgroundImage, null, null, centeredItemLogoVisibility, appName, appNameTextColor, buttons,
        false, sessionEventHandler, null
    )

    /**
     * Takes one non-null Alert and wraps it with listOf into a one-element alertList. The other
     * ten values pass through in the same order.
     */
    @Deprecated("Use new FrontDoorConfig that allows for multiple alerts.")
    constructor(
        alert: Alert, imageRes: Int?, imageAccessibilityLabel: String?, backgroundRes: Int?, displayLogo: Boolean?,
        titleText: String?, titleTextColorRes: Int?, additionalButtons: List<ButtonConfig>?,
        biometricsAutoSignInVal: Boolean? = false, completionHandlerOAuth: OAuthSessionHandler?,
        signInButtonCornerRadius: Int?
    )
            : this(
        listOf(alert), imageRes, imageAccessibilityLabel, backgroundRes, displayLogo, titleText,
        titleTextColorRes, additionalButtons, biometricsAutoSignInVal, completionHandlerOAuth, signInButtonCornerRadius
    )

    /**
     * Also wraps the single alert into a one-element list. Its twelfth parameter, of type
     * OAMAndOAuthSessionHandler, sits between the OAuth handler and the corner radius. This makes
     * positional calls with twelve arguments select this form.
     */
    @Deprecated("Use new FrontDoorConfig without Deprecated OAMAndOAuthSessionHandler")
    constructor(
        alert: Alert,
        imageRes: Int?,
        imageAccessibilityLabel: String?,
        backgroundRes: Int?,
        displayLogo: Boolean?,
        titleText: String?,
        titleTextColorRes: Int?,
        additionalButtons: List<ButtonConfig>?,
        biometricsAutoSignInVal: Boolean? = false,
        completionHandlerOAuth: OAuthSessionHandler?,
        completionHandlerOauthAndOAM: OAMAndOAuthSessionHandler?,
        signInButtonCornerRadius: Int?
    ) : this(
        listOf(alert),
        imageRes,
        imageAccessibilityLabel,
        backgroundRes,
        displayLogo,
        titleText,
        titleTextColorRes,
        additionalButtons,
        biometricsAutoSignInVal,
        completionHandlerOAuth,
        signInButtonCornerRadius
    )
}
