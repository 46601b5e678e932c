/*
 * Pairs a title with an OptionName and a nullable header flag that defaults to false.
 */
package org.kp.mdk.kpconsumerauth.model

data class DeveloperOption(
    val title: String,
    val type: OptionName,
    val header: Boolean? = false
)
