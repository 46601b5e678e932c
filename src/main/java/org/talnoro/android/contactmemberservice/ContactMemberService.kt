/*
 * Top-level Gson model of the member service response, holding apiVer and a list of
 * MemberServiceData entries.
 */
package org.talnoro.android.contactmemberservice

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContactMemberService {

    @SerializedName("apiVer")
    @Expose
    var apiVer: String? = null
        private set

    @SerializedName("data")
    @Expose
    var data: List<MemberServiceData>? = null
        private set

}
