/*
 * Pairs one help question with its answer, both read by Gson as plain strings.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

import com.google.gson.annotations.SerializedName

data class HelpAnswers(
    @SerializedName("question")
    val question: String,
    @SerializedName("answer")
    val answer: String
)
