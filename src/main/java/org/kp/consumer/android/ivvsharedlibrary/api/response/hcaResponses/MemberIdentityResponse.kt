/*
 * Holds a parsed member identity reply: a meeting number, the attendee and invitation models, a
 * token string, and the nullable errors list that VVBaseResponse requires. Gson fills each field
 * from the JSON key named in its @SerializedName.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses

import com.google.gson.annotations.SerializedName
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseError
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.model.Attendee
import org.kp.consumer.android.ivvsharedlibrary.model.Invitation

/**
 * The errors field is nullable, so a reply with no errors key leaves it null.
 */
data class MemberIdentityResponse(@SerializedName(value = "meetingId") val meetingId: Int,
                                  @SerializedName(value = "attendee") val attendee: Attendee,
                                  @SerializedName(value = "invitation") val invitation: Invitation,
                                  @SerializedName(value = "token") val token: String,
                                  override val errors: List<ResponseError>?) : VVBaseResponse
