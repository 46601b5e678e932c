/*
 * Serializable holder for one secret question, filled from a Gson JsonObject using the key names
 * kept in JsonMap.
 */
package org.kp.mdk.kpconsumerauth.model

import com.google.gson.JsonObject

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.util.LocaleUtils

class SecretQuestion : Serializable {

    var questionId: String? = null
    var groupId: String? = null
    var questionText: String? = null
    var answerText: String? = null
    interface JsonMap {
        companion object {
            val QUESTION_ID = "questionId"
            val GROUP_ID = "groupId"
            val QUESTION_TEXT = "text"
            val ANSWER_TEXT = "answer"
            val QUESTION_TEXT_SPANISH = "textSp"
            val SECRET_QUESTIONS = "secretQuestions"
        }
    }
    /**
     * Reads id and group as strings, then takes the text from the English or Spanish key according
     * to LocaleUtils.appLanguage; for any other language the text stays unchanged, and answerText
     * is never set here.
     */
    fun parseJSON(question: JsonObject) {
        questionId = question[JsonMap.QUESTION_ID].asString
        groupId = question[JsonMap.GROUP_ID].asString
        if (LocaleUtils.appLanguage == "en")
            questionText = question[JsonMap.QUESTION_TEXT].asString
        else if (LocaleUtils.appLanguage == "es")
            questionText = question[JsonMap.QUESTION_TEXT_SPANISH].asString
    }
}
