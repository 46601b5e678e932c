/*
 * Declares the network operations the library relies on. These cover conference signalling
 * (tokens, candidates, calls, acknowledgement, disconnect), conference setup, join and leave,
 * help, surveys, chat, participant lookup and the HCA ad hoc invitation flow. No operation returns
 * a value. Each one reports through a GetCallback typed on its own response class, so callers must
 * get results from that callback.
 */
package org.kp.consumer.android.ivvsharedlibrary.data.source

import com.here.oksse.ServerSentEvent

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.JoinConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.LeaveConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.SurveyRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementDetailsModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.CallResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ConferenceManagerResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.DialOutResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.GetParticipantsResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.HelpResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.JoinConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.LeaveConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.RefreshTokenResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.RequestTokenResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AccessTokenResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDeclineResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDenyResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocJoinResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AgreementResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.InviteURLResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.MemberIdentityResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.TacContentResponse
import org.kp.consumer.android.ivvsharedlibrary.model.DialOut
import org.kp.consumer.android.ivvsharedlibrary.model.Room
import org.webrtc.SessionDescription

interface DataSource {


    /**
     * Besides the callback for the token reply, this takes an OkSSE ServerSentEvent.Listener, so
     * an implementation can route server-sent events for the room to the caller.
     */
    fun requestToken(room: Room, displayName:String, getCallback: GetCallback<RequestTokenResponse>,
                     serverSentEvent: ServerSentEvent.Listener)

    fun refreshToken(room: Room, token: String, getCallback: GetCallback<RefreshTokenResponse>)

    /**
     * The candidate, mid, uFrag and pwd values are passed as separate strings rather than one
     * object, and the reply is only a VVBaseResponse.
     */
    fun sendNewCandidate(room: Room, participantUUID: String, callUUID: String, candidate: String,
                         mid: String, uFrag: String, pwd: String, getCallback: GetCallback<VVBaseResponse>)

    fun disconnect(room: Room, participantUUID: String, token: String, callUUID: String, getCallback: GetCallback<VVBaseResponse>)

    /**
     * present is nullable with a default of false. A default declared in an interface cannot be
     * changed by an overriding implementation, so callers who omit it always pass false.
     */
    fun makeCall(room: Room, participantUUID: String, sdp: SessionDescription, present: Boolean? = false, getCallback: GetCallback<CallResponse>)

    fun doAck(room: Room, participantUUID: String, callUUID: String, getCallback: GetCallback<VVBaseResponse>)

    fun addDialOutRequest(dialOut: DialOut, getCallback: GetCallback<DialOutResponse>)

    fun aemRequest(region: String, getCallback: GetCallback<AEMResponse>)

    fun setUpConferenceRequest(token: String, getCallback: GetCallback<SetupConferenceResponse>)

    /**
     * joinConference and leaveConference each take a registration token separate from their
     * request model.
     */
    fun joinConference(joinConfRequestModel: JoinConferenceRequestModel, registrationToken: String, getCallback: GetCallback<JoinConferenceResponse>)

    fun leaveConference(leaveConferenceRequestModel: LeaveConferenceRequestModel, registrationToken:String, getCallback: GetCallback<LeaveConferenceResponse>)

    fun helpCall(url: String, getCallback: GetCallback<HelpResponse>)

    fun conferenceManagerCall(joinTime:String, getCallback: GetCallback<ConferenceManagerResponse>)

    fun sendSurvey(surveyRequestModel: SurveyRequestModel, getCallback: GetCallback<VVBaseResponse>)

    fun sendChatMessage(message: String,getCallback:GetCallback<VVBaseResponse>)

    /**
     * This is a nullable read-only property, so every caller must handle a null value.
     */
    val pexipUpdatedToken: String?

    fun getParticipantsRequest(uuid: String, time: String, source: String, event:String, getCallback: GetCallback<GetParticipantsResponse>)

    // IVV HCA Workflow
    fun requestAccessToken(getCallback: GetCallback<AccessTokenResponse>)

    /**
     * The three ad hoc calls (join, deny, decline) share one signature: agreement details plus
     * access and identity tokens. They differ only in the response type of their callback.
     */
    fun requestAdhocJoin(agreementDetailsModel: AgreementDetailsModel, accessToken:String, identityToken:String,getCallback: GetCallback<AdhocJoinResponse>)

    fun requestAdhocDeny(agreementDetailsModel: AgreementDetailsModel,accessToken: String, identityToken: String, getCallback: GetCallback<AdhocDenyResponse>)

    fun requestAdhocDecline(agreementDetailsModel: AgreementDetailsModel, accessToken:String, identityToken:String, getCallback: GetCallback<AdhocDeclineResponse>)

    /**
     * Agreement uses the same two tokens without agreement details. Member identity instead pairs
     * the access token with an invite token.
     */
    fun requestAgreement(accessToken: String,identityToken: String, getCallback: GetCallback<AgreementResponse>)

    fun requestInviteURL(getCallback: GetCallback<InviteURLResponse>)

    fun requestTacContent(language:String, getCallback: GetCallback<TacContentResponse>)

    fun requestMemberIdentity(accessToken: String,inviteToken:String, getCallback: GetCallback<MemberIdentityResponse>)


    fun ivvRenewToken(token: String, getCallback: GetCallback<VVBaseResponse>)

    /**
     * This is the callback contract for every operation above. Implementers must supply both
     * onSuccess overloads, because neither has a body. The two onFailure overloads default to
     * empty bodies, so failures are ignored unless an implementation overrides them.
     */
    interface GetCallback<T> {

        fun onSuccess(value: T)

        // This overload carries no value, and it must still be implemented alongside the one that
        // does.
        fun onSuccess()

        // The overload is chosen by the argument's static type. A value typed as
        // ResponseResult.ServiceError comes here, and one typed as ResponseResult.Failure goes to
        // the next method.
        fun onFailure(value: ResponseResult.ServiceError) {

        }

        fun onFailure(errrorCode: ResponseResult.Failure) {

        }
    }
}
