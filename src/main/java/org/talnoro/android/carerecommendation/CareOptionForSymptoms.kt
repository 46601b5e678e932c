/*
 * Gson model of a care-option response. The top level holds apiVer and a list of Datum. Each Datum
 * wraps a uid and a CareOptionEntity, which holds text fields, a CareType and a list of Action.
 * Setters are private, so outside code only reads values that Gson fills by reflection, and keys
 * missing from the JSON stay null. Every class is Serializable, so a parsed response can be stored
 * in a Bundle or Intent.
 */
package org.talnoro.android.carerecommendation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CareOptionForSymptoms: Serializable {

    @SerializedName("apiVer")
    var apiVer: String? = null
        private set
    @SerializedName("data")
    var data: List<Datum>? = null
        private set

    class Datum: Serializable {

        @SerializedName("careOptionEntity")
        var careOptionEntity: CareOptionEntity? = null
            private set
        @SerializedName("uid")
        var uid: Long? = null
            private set

    }

    class CareOptionEntity: Serializable {

        @SerializedName("action")
        var action: List<Action>? = null
            private set
        @SerializedName("careType")
        var careType: CareType? = null
            private set
        @SerializedName("description")
        var description: String? = null
            private set
        @SerializedName("details")
        var details: String? = null
            private set
        @SerializedName("iconType")
        var iconType: String? = null
            private set
        @SerializedName("title")
        var title: String? = null
            private set
        @SerializedName("uid")
        var uid: Long? = null
            private set

        @SerializedName("userMessage")
        @Expose
        var userMessage: String? = null
            private set


    }

    class Action: Serializable {

        @SerializedName("displayAs")
        var displayAs: String? = null
            private set

        @SerializedName("intent")
        var intent: String? = null
            private set

        @SerializedName("mobileScreen")
        var mobileScreen: String? = null
            private set
        @SerializedName("mobileType")
        var mobileType: String? = null
            private set
        @SerializedName("uid")
        var uid: Long? = null
            private set
        @SerializedName("url")
        var url: String? = null
            private set
        @SerializedName("value")
        var value: String? = null
            private set

    }

    class CareType: Serializable {

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("uid")
        var uid: Long? = null
            private set

    }

    companion object {
        /**
         * This keeps the serialized form of the outer class stable. The nested classes declare no
         * id, so theirs is computed from their structure.
         */
        private const val serialVersionUID = -243388105324611253L
    }
}
