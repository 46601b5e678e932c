/*
 * Sends the video-visit network requests and turns each outcome into a callback. Each request
 * method builds a task (or uses one already assigned to its field), calls makeRequest, and
 * branches on the ResponseResult it returns: Success goes to onSuccess with the response cast to
 * the expected type, ServiceError and Failure go to onFailure. State carries across calls.
 * requestToken stores the room token and opens a server-sent-event stream, and
 * setUpConferenceRequest stores the setup response. The companion's vvConferenceToken also
 * supplies the token for several calls. So requestToken must succeed before makeCall, doAck,
 * sendNewCandidate or sendChatMessage send anything, and setUpConferenceRequest must succeed
 * before the appointment-based calls have data.
 */
package org.kp.consumer.android.ivvsharedlibrary.data.source

import com.here.oksse.OkSse
import com.here.oksse.ServerSentEvent
import okhttp3.Request
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.ConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.DialOutRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.GetParticipantsRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.JoinConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.LeaveConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.SendChatMessageModel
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
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseFailure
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
import org.kp.consumer.android.ivvsharedlibrary.api.task.AEMTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.AckTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.CallRequestTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.ConferenceManagerTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.DialOutTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.DisconnectTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.GetParticipantsTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.HelpTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.IVVRenewTokenTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.JoinConferenceTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.LeaveConferenceTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.NewCandidateTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.RefreshTokenTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.RequestTokenTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.SendChatMessageTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.SetUpConferenceTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.SurveyTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.AccessTokenTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.AdhocDeclineTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.AdhocDenyTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.AdhocJoinTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.AgreementTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.InviteURLTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.MemberIdentityTask
import org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks.TacContentTask
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.model.DialOut
import org.kp.consumer.android.ivvsharedlibrary.model.Room
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.webrtc.SessionDescription

/**
 * This is the repository for calls services making the actual service and responses call to the remote server.
 * The class also makes call to pexip during the video stream sending Ack, sending candidates, make call
 * , disconnect call etc
 *
 */
class RemoteDataSource(private val pexipScheme: String = HTTPS) : DataSource {

    /**
     * Each of these task fields starts null, and the matching request method builds a fresh task
     * in that case. When a field is set, the method calls makeRequest on that task instead, so the
     * arguments passed to the method are not handed to any task.
     */
    internal var inviteUrlTask: InviteURLTask? = null
    internal var accessTokenTask: AccessTokenTask? = null
    internal var memberIdentityTask: MemberIdentityTask? = null
    internal var agreementTask: AgreementTask? = null
    internal var adhocJoinTask: AdhocJoinTask? = null
    internal var adhocDenyTask: AdhocDenyTask? = null
    internal var adhocDeclineTask: AdhocDeclineTask? = null
    internal var tacContentTask: TacContentTask? = null
    internal var surveyTask: SurveyTask? = null
    /**
     * Holds the event stream opened by the latest successful requestToken, and stays null until
     * then. Each later success replaces the reference with a new stream.
     */
    var mServerSentEvent: ServerSentEvent? = null

    /**
     * Written only by a successful setUpConferenceRequest, and read back through
     * setupConferenceResponse. getParticipantsRequest, sendChatMessage and conferenceManagerCall
     * take their appointment, room and user data from it.
     */
    private var _setupConferenceResponse: SetupConferenceResponse? = null

    // Reads return the response stored by setUpConferenceRequest; the setter only writes the backing field.
    var setupConferenceResponse: SetupConferenceResponse? = null
        get() = _setupConferenceResponse

    /**
     * Token from the latest successful requestToken. makeCall, doAck and sendNewCandidate read it
     * directly, and sendChatMessage and pexipUpdatedToken read it through pexipToken. refreshToken
     * does not update it.
     */
    var _pexipToken: String? = null

    // Reads return the token obtained in requestToken; the setter only writes the backing field.
    var pexipToken: String? = null
        get() = _pexipToken

    /**
     * The else branch treats any other result as a Failure. A null result from makeRequest would
     * make that cast throw instead of reaching the callback, and the same holds in every method
     * below that uses this pattern.
     */
    override fun requestInviteURL(callback: DataSource.GetCallback<InviteURLResponse>) {
        val task = inviteUrlTask ?: InviteURLTask()
        when (val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> {
                callback.onSuccess(requestTokenResponse.response as InviteURLResponse)
            }
            is ResponseResult.ServiceError -> {
                callback.onFailure(requestTokenResponse)
            }
            else -> {
                callback.onFailure(requestTokenResponse as ResponseResult.Failure)
            }
        }
    }

    /**
     * Same mapping as requestInviteURL. A task assigned to accessTokenTask is reused across calls
     * rather than rebuilt.
     */
    override fun requestAccessToken(callback: DataSource.GetCallback<AccessTokenResponse>) {
        val task = accessTokenTask ?: AccessTokenTask()
        when (val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as AccessTokenResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * The access and invite tokens only reach a task built here. If memberIdentityTask is set,
     * that task is used with whatever it was built with.
     */
    override fun requestMemberIdentity(accessToken: String, inviteToken: String, callback: DataSource.GetCallback<MemberIdentityResponse>) {
        val task = memberIdentityTask ?: MemberIdentityTask(accessToken, inviteToken)
        when (val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as MemberIdentityResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * As with requestMemberIdentity, accessToken and identityToken are used only when
     * agreementTask is null.
     */
    override fun requestAgreement(accessToken: String, identityToken: String, callback: DataSource.GetCallback<AgreementResponse>) {
        val task = agreementTask ?: AgreementTask(accessToken, identityToken)
        when(val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as AgreementResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * The agreement details and both tokens go into a new AdhocJoinTask only when adhocJoinTask is
     * null.
     */
    override fun requestAdhocJoin(agreementDetailsModel: AgreementDetailsModel, accessToken: String, identityToken: String, callback: DataSource.GetCallback<AdhocJoinResponse>) {
        val task = adhocJoinTask ?: AdhocJoinTask(agreementDetailsModel, accessToken, identityToken)
        when(val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as AdhocJoinResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * Same construction rule as requestAdhocJoin, with the deny task and response type.
     */
    override fun requestAdhocDeny(agreementDetailsModel: AgreementDetailsModel, accessToken: String, identityToken: String, callback: DataSource.GetCallback<AdhocDenyResponse>) {
        val task = adhocDenyTask ?: AdhocDenyTask(agreementDetailsModel, accessToken, identityToken)
        when(val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as AdhocDenyResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * Same construction rule as requestAdhocJoin, with the decline task and response type.
     */
    override fun requestAdhocDecline(agreementDetailsModel: AgreementDetailsModel, accessToken: String, identityToken: String, callback: DataSource.GetCallback<AdhocDeclineResponse>) {
        val task = adhocDeclineTask ?: AdhocDeclineTask(agreementDetailsModel, accessToken, identityToken)
        when(val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as AdhocDeclineResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * Builds TacContentTask with no arguments when tacContentTask is null.
     */
    override fun requestTacContent(language: String, callback: DataSource.GetCallback<TacContentResponse>) {
        val task = tacContentTask ?: TacContentTask()
        when(val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as TacContentResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * To Request a token, where callback will return a 200 with a token OR unsuccessful.
     *
     * @param room     the current room that I am wanting to request a token for
     * @param callback the callback to run if we get a successful 200 response, token and sse subscription
     */
    override fun requestToken(room: Room, displayName: String, callback: DataSource.GetCallback<RequestTokenResponse>, mServerSentEventListener: ServerSentEvent.Listener) {
        when (val requestTokenResponse: ResponseResult? = RequestTokenTask(pexipScheme + room.pexipNode,
                room.alias, displayName, room.pin).makeRequest()) {
            is ResponseResult.Success -> {
                val set = requestTokenResponse.response as RequestTokenResponse
                // onSuccess runs before _pexipToken is updated and before the stream is opened.
                // Code inside the callback still sees the previous token and mServerSentEvent.
                callback.onSuccess(set)
                val token = set.token
                _pexipToken = set.token
                val sse_url: String = pexipScheme + room.pexipNode + "/api/client/v2/conferences/" + room.alias + "/events" + "?token=" + token
                val request = Request.Builder().url(sse_url).build()
                val okSse = OkSse()
                // The caller's listener receives the stream's events. The stream handle is kept in
                // mServerSentEvent.
                mServerSentEvent = okSse.newServerSentEvent(request, mServerSentEventListener)
            }
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * To refresh token, uses username and pin to generate a request again
     *
     * @param room     the current room that we are requesting a refresh for
     * @param token    the pexip token to refresh
     * @param callback the callback to run indicating 200 or error
     */
    override fun refreshToken(room: Room, token: String, callback: DataSource.GetCallback<RefreshTokenResponse>) {
        Log.info({ "refreshing token" })
        // The refreshed token comes back only through the callback. This class keeps using the
        // token stored by requestToken.
        when (val requestTokenResponse: ResponseResult? = RefreshTokenTask(pexipScheme + room.pexipNode, room.alias, room.pin, token).makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as RefreshTokenResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * To do a setup conference request
     *
     * @param token    the token to set up the conference with
     * @param callback the callback indicating 200 with the set of data
     */
    override fun setUpConferenceRequest(token: String, callback: DataSource.GetCallback<SetupConferenceResponse>) {
        when(val requestTokenResponse: ResponseResult? = SetUpConferenceTask(token).makeRequest()) {
            is ResponseResult.Success -> {
                val setUpConferenceResponse = requestTokenResponse.response as SetupConferenceResponse
                Log.info({ "setup: $setUpConferenceResponse" })
                // Stored before the callback runs, so code in onSuccess can already read
                // setupConferenceResponse.
                _setupConferenceResponse = setUpConferenceResponse
                callback.onSuccess(setUpConferenceResponse)
            }
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    override fun addDialOutRequest(dialOut: DialOut, callback: DataSource.GetCallback<DialOutResponse>) {
        // The task exists only when the companion's vvConferenceToken is non-null. Otherwise
        // makeRequest is never called, the when falls to the else branch, and the callback is not
        // invoked.
        val dialOutTask: DialOutTask? = vvConferenceToken?.let { DialOutTask(DialOutRequestModel(dialOut), it)
        }
        // The Failure branch is matched explicitly here, so a null result, either no task or a
        // null from makeRequest, gets no callback instead of a failed cast.
        when (val dialOutResponse: ResponseResult? = dialOutTask?.makeRequest()) {
            is ResponseResult.Success -> {
                Log.error({ "dial out success" })
                val addDialoutResponse: DialOutResponse = dialOutResponse.response as DialOutResponse
                callback.onSuccess(addDialoutResponse)
                Log.error({ addDialoutResponse.toString() })
            }
            is ResponseResult.ServiceError -> {
                Log.error({ "dial out service error" })
                callback.onFailure(dialOutResponse)
            }
            is ResponseResult.Failure -> {
                val responseFailure: ResponseFailure? = dialOutResponse.responseFailure
                callback.onFailure(dialOutResponse)
                Log.error({ responseFailure.toString() })
            }
            else -> null
        }
    }

    /**
     * Call the AEMTask to request the AEM content for a region
     *
     * @param region   the region to request the content for
     * @param callback the callback indicating 200 along with the [AEMResponse]
     */
    override fun aemRequest(region: String, callback: DataSource.GetCallback<AEMResponse>) {
        // AEMTask is built only when vvConferenceToken is set. Otherwise no request is made and a
        // failure is reported.
        val aemTask = vvConferenceToken?.let {
            AEMTask(region, it)
        }
        // This is null either when there was no conference token or when makeRequest itself
        // returned null. Both cases land in the null branch below.
        val aemRequest: ResponseResult? = aemTask?.makeRequest()
        when (aemRequest) {
            is ResponseResult.Success -> callback.onSuccess(aemRequest.response as AEMResponse)
            is ResponseResult.ServiceError -> callback.onFailure(aemRequest)
            // The null branch sits before else, so a null result never reaches the Failure cast.
            // The failure message names only the missing-token case.
            null -> callback.onFailure(ResponseResult.Failure(ResponseFailure("", "No conference token")))
            else -> callback.onFailure(aemRequest as ResponseResult.Failure)
        }
    }

    /**
     * Call the CallRequestTask to request call call_uuid making the call to the pexip server with the specific participant id
     *
     * @param room            is the current room to make the cal in
     * @param participantUUID the participant id to make the call
     * @param sdp             the current local offer
     * @param callback        the callback returning a 200 with a response [CallResponse]
     */
    override fun makeCall(room: Room, participantUUID: String, sdp: SessionDescription, present: Boolean?, callback: DataSource.GetCallback<CallResponse>) {
        // The property is copied into a local so it can be smart-cast to non-null, since a mutable
        // var cannot be. If no token is stored yet, nothing is sent and the callback is not
        // called.
        val token = _pexipToken
        if (token != null) {
            when(val callRequest: ResponseResult? = CallRequestTask(pexipScheme + room.pexipNode, room.alias,
                    participantUUID, token, sdp, present).makeRequest()) {
                is ResponseResult.Success -> {
                    callback.onSuccess(callRequest.response as CallResponse)
                }
                is ResponseResult.ServiceError -> callback.onFailure(callRequest)
                else -> callback.onFailure(callRequest as ResponseResult.Failure)
            }
        }
    }

    /**
     * To send an ack to the pexip making the ACK request
     *
     * @param room            the current room that the ack request is to be made in
     * @param participantUUID the participant id making the ack request on
     * @param callUUID        the call_uuid the ack request to be made in
     * @param callback        the call back with 200 OR failure
     */
    override fun doAck(room: Room, participantUUID: String, callUUID: String, callback: DataSource.GetCallback<VVBaseResponse>) {
        val token = _pexipToken
        if (token != null) {
            // On success the callback gets no response object. Only the outcome matters to
            // callers. As in makeCall, a null stored token means no request and no callback.
            when(val ackRequest: ResponseResult? = AckTask(pexipScheme + room.pexipNode, room.alias, participantUUID, token, callUUID).makeRequest()) {
                is ResponseResult.Success -> callback.onSuccess()
                is ResponseResult.ServiceError -> callback.onFailure(ackRequest)
                else -> callback.onFailure(ackRequest as ResponseResult.Failure)
            }
        }
    }

    /**
     * Send a new candidate in the room while making a call
     *
     * @param room            the current room making a new candidate request to
     * @param participantUUID the participant id making a new candidate request to
     * @param callUUID        the call_uuid making the new candidate request to
     * @param candidate       the incoming candidate string
     * @param mid             the incoming mid string
     * @param uFrag           the incoming UFrag string
     * @param pwd             the incoming pwd string
     * @param callback        the callback with 200 or failure
     */
    override fun sendNewCandidate(room: Room, participantUUID: String, callUUID: String, candidate: String, mid: String, uFrag: String, pwd: String, callback: DataSource.GetCallback<VVBaseResponse>) {
        val token = _pexipToken
        if (token != null) {
            // Carries all four ICE fields (candidate, mid, uFrag, pwd) for one call, identified by
            // participantUUID and callUUID. It has the same stored-token requirement as makeCall.
            when(val candidateRequest: ResponseResult? = NewCandidateTask(pexipScheme + room.pexipNode, room.alias, participantUUID, token, callUUID, candidate, mid, uFrag, pwd).makeRequest()) {
                is ResponseResult.Success -> callback.onSuccess()
                is ResponseResult.ServiceError -> callback.onFailure(candidateRequest)
                else -> callback.onFailure(candidateRequest as ResponseResult.Failure)
            }
        }
    }

    /**
     * To disconnect an ongoing call in the room
     *
     * @param room            the current room making the disconnect request on
     * @param participantUUID the participant ID making the disconnect request on
     * @param callUUID        the call_uuid to disconnect the call in
     * @param callback        the callback with 200 or failure
     */
    override fun disconnect(room: Room, participantUUID: String, token: String, callUUID: String, callback: DataSource.GetCallback<VVBaseResponse>) {
        // Unlike makeCall, doAck and sendNewCandidate, this uses the token passed in, not the
        // stored one, so it works even when _pexipToken is null.
        when(val disconnectRequest: ResponseResult? = DisconnectTask(pexipScheme + room.pexipNode, room.pin, room.alias, participantUUID,
                token, callUUID).makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess()
            is ResponseResult.ServiceError -> callback.onFailure(disconnectRequest)
            else -> callback.onFailure(disconnectRequest as ResponseResult.Failure)
        }
    }

     /**
      * Authenticates with the caller's registrationToken and does not depend on any state held by
      * this class.
      */
     override fun joinConference(joinConfRequestModel: JoinConferenceRequestModel, registrationToken: String, callback: DataSource.GetCallback<JoinConferenceResponse>) {
        val request: ResponseResult? =  JoinConferenceTask(joinConfRequestModel, registrationToken).makeRequest()
        when (request) {
            is ResponseResult.Success -> {
                callback.onSuccess(request.response as JoinConferenceResponse)
            }
            is ResponseResult.ServiceError -> callback.onFailure(request)
            else -> callback.onFailure(request as ResponseResult.Failure)
        }
    }

     /**
      * Mirrors joinConference with the leave model and response type.
      */
     override fun leaveConference(leaveConferenceRequestModel: LeaveConferenceRequestModel, registrationToken: String, callback: DataSource.GetCallback<LeaveConferenceResponse>) {
        val request: ResponseResult? = LeaveConferenceTask(leaveConferenceRequestModel, registrationToken).makeRequest()
        when (request) {
            is ResponseResult.Success -> {
                callback.onSuccess(request.response as LeaveConferenceResponse)
            }
            is ResponseResult.ServiceError -> callback.onFailure(request)
            else -> callback.onFailure(request as ResponseResult.Failure)
        }
    }

    override fun getParticipantsRequest(uuid: String, time: String, source: String, event: String, callback: DataSource.GetCallback<GetParticipantsResponse>) {
        // Every appointment field is null when setUpConferenceRequest has not succeeded.
        val appointment = setupConferenceResponse?.appointment
        val visittype = appointment?.visitType
        val region = appointment?.region
        val meetingRoomNumber = appointment?.meetingRoomNumber
        // Calling toString on a null room number or region yields the text "null". visitType is
        // passed as it is, so it may be null.
        val requestModel = GetParticipantsRequestModel(meetingRoomNumber.toString(), region.toString(), visittype, uuid, time, source, event)
        // Like the values above, a missing conference token becomes the text "null" rather than
        // stopping the request.
        val tokenStr = vvConferenceToken.toString()
        val request: ResponseResult? = GetParticipantsTask(requestModel, tokenStr).makeRequest()
        // Failure is matched explicitly, so a null result produces no callback instead of a cast
        // exception.
        when (request) {
            is ResponseResult.Success -> {
                callback.onSuccess(request.response as GetParticipantsResponse)
            }
            is ResponseResult.ServiceError -> callback.onFailure(request)
            is ResponseResult.Failure -> callback.onFailure(request)
            else -> null
        }
    }

    /**
     * Needs both a stored setup response, for the room, and a stored token from requestToken. If
     * either is missing, nothing is sent and the callback is not called.
     */
    override fun sendChatMessage(message: String, callback: DataSource.GetCallback<VVBaseResponse>) {
        val sendChatMessageModel = SendChatMessageModel(message)
        val room = setupConferenceResponse?.room
        if (room != null) {
            val pexipToken = pexipToken
            if (pexipToken != null) {
                // The room's node, alias and pin come from the setup response, not from a Room
                // passed by the caller.
                val request: ResponseResult? = SendChatMessageTask(sendChatMessageModel, pexipScheme + room.pexipNode, room.alias, room.pin, pexipToken).makeRequest()
                when (request) {
                    is ResponseResult.Success -> {
                        callback.onSuccess()
                    }
                    is ResponseResult.ServiceError -> callback.onFailure(request)
                    else -> callback.onFailure(request as ResponseResult.Failure)
                }
            }
        }
    }

    override fun ivvRenewToken(token: String, callback: DataSource.GetCallback<VVBaseResponse>) {
        // An empty or null conference token only logs an error. No request is made and the
        // callback is not invoked.
        if (vvConferenceToken.isNullOrEmpty()) {
            Log.error({ "ConferenceToken is coming null or blank" })
        } else {
            val request: ResponseResult? = IVVRenewTokenTask(vvConferenceToken.toString()).makeRequest()
            when (request) {
                is ResponseResult.Success -> {
                    // The response is passed to onSuccess without a cast to a specific type.
                    callback.onSuccess(request.response)
                }
                is ResponseResult.ServiceError -> callback.onFailure(request)
                else -> callback.onFailure(request as ResponseResult.Failure)
            }
        }
    }

    /**
     * Calling toString on a null stored token returns the text "null", so this getter never
     * returns null.
     */
    override val pexipUpdatedToken: String
        get() = pexipToken.toString()

    override fun sendSurvey(surveyRequestModel: SurveyRequestModel, callback: DataSource.GetCallback<VVBaseResponse>) {
        // A new SurveyTask carries the given model only when surveyTask is null.
        val task = surveyTask ?: SurveyTask(surveyRequestModel)
        when(val requestTokenResponse: ResponseResult? = task.makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    /**
     * The caller supplies the full URL, and HelpTask requests it as given.
     */
    override fun helpCall(url: String, callback: DataSource.GetCallback<HelpResponse>) {
        when(val requestTokenResponse: ResponseResult? = HelpTask(url).makeRequest()) {
            is ResponseResult.Success -> callback.onSuccess(requestTokenResponse.response as HelpResponse)
            is ResponseResult.ServiceError -> callback.onFailure(requestTokenResponse)
            else -> callback.onFailure(requestTokenResponse as ResponseResult.Failure)
        }
    }

    override fun conferenceManagerCall(joinTime: String, callback: DataSource.GetCallback<ConferenceManagerResponse>) {
        // Nothing is sent, and no callback is made, until a setup response with an appointment is
        // stored.
        if (setupConferenceResponse?.appointment != null) {
            val meetingRoomNumber = setupConferenceResponse?.appointment?.meetingRoomNumber
            val visitType = setupConferenceResponse?.appointment?.visitType
            val region = setupConferenceResponse?.appointment?.region
            val role = setupConferenceResponse?.signedInUser?.role
            // All four values must be non-blank. This check also smart-casts them to non-null
            // Strings for the request model. Any null or blank value logs and skips the call.
            if (meetingRoomNumber.isNullOrBlank() || visitType.isNullOrBlank() || region.isNullOrBlank() || role.isNullOrBlank()) {
                Log.error({ "Data is coming null or blank" })
            } else {
                // The request always carries the fixed status "RUNNING_LATE". joinTime is the only
                // value taken from the caller.
                val conferenceRequestModel = ConferenceRequestModel(meetingRoomNumber, visitType, region, joinTime, role, "RUNNING_LATE")
                // The region goes both into the model and directly to the task, alongside the
                // conference token. A null token would be sent as the text "null".
                val request: ResponseResult? = ConferenceManagerTask(conferenceRequestModel, region, vvConferenceToken.toString()).makeRequest()
                when (request) {
                    is ResponseResult.Success -> callback.onSuccess(request.response as ConferenceManagerResponse)
                    is ResponseResult.ServiceError -> callback.onFailure(request)
                    else -> callback.onFailure(request as ResponseResult.Failure)
                }
            }
        }
    }

    /**
     * Holds the process-wide instance and settings shared by every RemoteDataSource, including the
     * conference token read by several request methods.
     */
    companion object {
        const val HTTPS = "https://"
        val TAG: String = RemoteDataSource::class.java.simpleName

        /**
         * Volatile makes a write to instance on one thread visible to the unsynchronized first
         * read in getInstance on another.
         */
        @Volatile
        private var instance: RemoteDataSource? = null

        /**
         * Double-checked locking: the first null check skips the lock once an instance exists, and
         * the second, inside the lock, stops two threads from each creating one. pexipScheme only
         * matters on the call that creates the instance, and later arguments are ignored.
         */
        fun getInstance(pexipScheme: String? = HTTPS): RemoteDataSource {
            return instance ?: synchronized(RemoteDataSource::class.java) {
                // A null pexipScheme becomes the text "null" through toString and is then used as
                // the scheme prefix.
                instance ?: RemoteDataSource(pexipScheme.toString()).also { instance = it }
            }
        }

        /**
         * After this clears the instance, the next getInstance builds a new one with the scheme it
         * is given. Any state held by the old instance, such as tokens and the setup response,
         * does not carry over.
         */
        @JvmStatic
        fun destroyInstance() {
            instance = null
        }

        var baseurl: String? = null

        var envlbl: String? = null

        var esbEnvlbl: String? = null

        /**
         * Read by addDialOutRequest, aemRequest, getParticipantsRequest, ivvRenewToken and
         * conferenceManagerCall. It must be set before those calls will send a request.
         */
        var vvConferenceToken: String? = null

        /**
         * Keeps its initial value until setGusetAndTacFlowUrl runs.
         */
        var guestFlowUrl: String = ""

        var tacUrl: String = ""

        /**
         * Both URLs follow the same rule. When the environment string is empty the base host is
         * used; otherwise "-" plus the environment string is inserted right after "videovisit".
         * For example, an environment "qa" gives a host starting "videovisit-qa".
         */
        fun setGusetAndTacFlowUrl() {
            guestFlowUrl = when {
                VVSessionController.environmentString.equals("") -> {
                    "https://videovisit.clinic.example/healthcareanywhere/care/guest/application/context?workflow=guestFlow"
                }
                else -> {
                    "https://videovisit" + "-" + VVSessionController.environmentString + ".clinic.example" + "/healthcareanywhere/care/guest/application/context?workflow=guestFlow"
                }
            }
            // Chosen by the same environment test as guestFlowUrl, so both always point at the
            // same environment.
            tacUrl = when {
                VVSessionController.environmentString.equals("") -> {
                    "https://videovisit.clinic.example/healthcareanywhere/nativeportal/content/care"
                }
                else -> {
                    "https://videovisit" + "-" + VVSessionController.environmentString + ".clinic.example" + "/healthcareanywhere/nativeportal/content/care"
                }
            }
        }
    }
}
