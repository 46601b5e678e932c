package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

/**
 * Models all the elements needed to customize a button UI
 * @param localizedTitle the title to be applied to the button
 * @param onClicked the lambda to be invoked on button click
 * @param secondaryButtonCornerRadius the nullable corner radius in pixels to be applied to the button
 * @param borderWidth an optional border width to be applied to an outlined button
 */
data class ButtonConfig(val localizedTitle: String,
                        val onClicked: () -> Unit,
                        val secondaryButtonCornerRadius: Int?,
                        val borderWidth: Int?) : Serializable
