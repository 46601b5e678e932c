/*
 * Models the response listing all symptoms: a data array of entries, each with an id, a symptom
 * name and a description, plus an API version string. Setters are private, so values arrive only
 * through deserialization. Both classes are Serializable with fixed serialVersionUIDs, so their
 * serialized form stays compatible while the fields stay the same.
 */
package org.talnoro.android.newhealthconcern

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @brief Response holding all symptoms
 */
class GetAllSymptoms : Serializable {

    @SerializedName("data")
     var data: List<Data>? = null
        private set

    @SerializedName("apiVer")
     var apiVer: String? = null
        private set

    class Data : Serializable {
        /**
         * The JSON key "uid" fills id, and "symptom" below fills symptoms.
         */
        @SerializedName("uid")
         var id: Long? = null
            private set

        @SerializedName("symptom")
         var symptoms: String? = null
            private set

        @SerializedName("description")
         var description: String? = null
            private set

        companion object {
            private const val serialVersionUID = -7426361084924141433L
        }
    }

    companion object {
        private const val serialVersionUID = 3058527011640529726L
    }
}
