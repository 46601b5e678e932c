package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable
import java.net.URL

/**
 * Models an alert UI that shows a title, a message and an optional image.
 * The consuming client can customize the Alert UI with optional background color and corner radius.
 * @param message A localized message string + optional text for Accessibility support
 * @param url An optional URL.
 * @param backgroundColorRes An optional xml color resource that will be used as the color of the alert
 * @param cornerRadiusRes An optional dimension resource that will be used as a corner radius of the alert
 * @param title A localized alert title string + optional text for Accessibility support
 * @param image An optional image resource to be shown in the alert, + optional text for Accessibility support
 */
data class Alert(
    val message: LocalizableString?,
    val url: URL? = null,
    val backgroundColorRes: Int? = null,
    val cornerRadiusRes: Int? = null,
    val title: LocalizableString? = null,
    val image: AccessibleImage? = null
) : Serializable {

    /**
     * Legacy constructor. Each non-null string becomes a LocalizableString that uses the same text
     * for both arguments. A non-null imageRes becomes an AccessibleImage with no description. Null
     * arguments stay null in the primary properties.
     */
    @Deprecated("Use new Alert with additional parameters for localization and accessibility.")
    constructor(localizedMessage: String?, url: URL?,
        backgroundColorRes: Int?,
        cornerRadiusRes: Int?,
        titleText: String?, imageRes: Int?
    ) : this(
        if (localizedMessage != null) LocalizableString(localizedMessage, localizedMessage) else null,
        url,
        backgroundColorRes,
        cornerRadiusRes,
        if (titleText != null) LocalizableString(titleText, titleText) else null,
        if (imageRes != null) AccessibleImage(imageRes, null) else null
    )

}
