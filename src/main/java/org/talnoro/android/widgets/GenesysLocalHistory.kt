/*
 * Holds one chat history record, where every field, including monitored and nextPosition, is
 * optional text.
 */
package org.talnoro.android.widgets

data class GenesysLocalHistory(
    val alias: String?,
    val chatEnded: String?,
    val statusCode: String?,
    val secureKey: String?,
    val userId: String?,
    val chatOrigin: String?,
    val chatId: String?,
    val chatIntent: String?,
    val memberId: String?,
    val monitored: String?,
    val nextPosition: String?
)
