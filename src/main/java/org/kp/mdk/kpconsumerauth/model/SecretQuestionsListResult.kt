/*
 * Parses a JSON object whose keys "1", "2" and so on each hold a question array into a list of
 * SecretQuestionSet, doing so at construction.
 */
package org.kp.mdk.kpconsumerauth.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser

class SecretQuestionsListResult(json: String) {
    var questions: MutableList<SecretQuestionSet>? = ArrayList()
        private set

    init {

        parseJSON(json)
    }

    fun parseJSON(json: String) {


        val jsonObject = JsonParser().parse(json).asJsonObject
        var setElement: JsonElement?
        var setArray: JsonArray

        questions = ArrayList()

        // Walks keys from 1 up to MAX_ENTRIES (10) and stops at the first missing key, so keys 1,
        // 2 and 4 yield two sets; each set's seqNo is its key.
        var i = 1
        while (i <= MAX_ENTRIES) {

            setElement = jsonObject.get(i.toString())

            if (setElement == null)
                break
            else {
                val sqs = SecretQuestionSet()
                sqs.seqNo = i
                setArray = setElement.asJsonArray
                sqs.parseJSON(setArray)

                if (questions != null)
                    questions!!.add(sqs)
            }
            i++
        }

    }

    companion object {

        private val TAG = SecretQuestionsListResult::class.java.name

        private val MAX_ENTRIES = 10
    }
}
