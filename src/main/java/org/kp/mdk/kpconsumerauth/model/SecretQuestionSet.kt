/*
 * Group of secret questions parsed from a JSON array, ordered, compared and hashed by sequence
 * number alone.
 */
package org.kp.mdk.kpconsumerauth.model

import com.google.gson.JsonArray

class SecretQuestionSet : Comparable<SecretQuestionSet> {
    var sequenceNo: Int = 0
        private set
    /**
     * Starts at -1, and nothing in this class reads or changes it.
     */
    var selectedIndex = -1
    private var mQuestions: MutableList<SecretQuestion>? = ArrayList()

    val questionSet: List<SecretQuestion>?
        get() = mQuestions

    var seqNo: Int
        get() = sequenceNo
        set(seqNo) {
            sequenceNo = seqNo
        }

    /**
     * Replaces any earlier list with a fresh one and turns each array element, read as a
     * JsonObject, into a SecretQuestion, keeping array order.
     */
    fun parseJSON(questions: JsonArray) {
        mQuestions = ArrayList()
        val count = questions.size()
        for (i in 0 until count) {
            val question = questions[i]
            val q = SecretQuestion()
            q.parseJSON(question.asJsonObject)
            if (mQuestions != null)
                mQuestions!!.add(q)
        }
    }

    override operator fun compareTo(other: SecretQuestionSet): Int {

        return if (sequenceNo == other.sequenceNo) 0 else if (sequenceNo > other.sequenceNo) 1 else -1

    }

    /**
     * Sets are equal when their sequence numbers match, whatever questions they hold; hashCode
     * returns the class hash, so equal sets always share it.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SecretQuestionSet) {
            return false
        }

        val s = other as SecretQuestionSet?
        return this.sequenceNo == s!!.sequenceNo
    }

    override fun hashCode(): Int {
        return this.javaClass.hashCode()
    }

}
