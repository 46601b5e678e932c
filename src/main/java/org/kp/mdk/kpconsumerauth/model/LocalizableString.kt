/*
 * Holds one text in English and Spanish; both values are required and non-null.
 */
package org.kp.mdk.kpconsumerauth.model

data class LocalizableString(
    val englishString: String,
    val spanishString: String
)
