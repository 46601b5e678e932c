/*
 * Repository implements DataSource by passing each request straight to the RemoteDataSource it
 * wraps, and a companion object keeps one shared instance between getInstance and destroyInstance.
 * Callback-style callers use the overrides directly, and the data source invokes their callbacks.
 * The lower part turns the guest-invite requests into suspending functions: await hands a one-shot
 * callback to a request method and resumes the coroutine with a success or failure object.
 * getTacContent stores the last terms response, and answeredAgreement reads it to build the adhoc
 * join and decline bodies, so the terms should be fetched before either of those calls.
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
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AdhocDeclineFailure
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AdhocDeclineSuccess
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AdhocDenyFailure
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AdhocDenySuccess
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AdhocJoinFailure
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AdhocJoinSuccess
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AgreementFailure
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.AgreementSuccess
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.GetMemberIdentityFailure
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.GetMemberIdentitySuccess
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.GetTacContentFailure
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.GetTacContentSuccess
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.InviteURLFailure
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.InviteURLSuccess
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kp.consumer.android.ivvsharedlibrary.model.DialOut
import org.kp.consumer.android.ivvsharedlibrary.model.Room
import org.webrtc.SessionDescription

/**
 * Every DataSource override forwards its arguments unchanged to dataSource and adds no caching,
 * retry or mapping. Results, errors and the thread a callback runs on are therefore whatever
 * RemoteDataSource produces.
 */
class Repository(private val dataSource: RemoteDataSource) : DataSource {

    /**
     * Returns the wrapped instance itself, so a caller holding it can reach RemoteDataSource
     * members that are not part of DataSource.
     */
    fun getDataSource(): RemoteDataSource {
        return dataSource
    }

    companion object {

        /**
         * This is null before the first getInstance call and after destroyInstance, and otherwise
         * holds the repository every getInstance call returns.
         */
        private var INSTANCE: Repository? = null

        @JvmStatic
        fun getInstance(remoteDataSource: RemoteDataSource): Repository {
            // The first read skips the lock when an instance already exists. The second read
            // inside the lock stops two racing threads from each building one. The argument only
            // matters on creation: after getInstance(a), a later getInstance(b) still returns the
            // repository built on a.
            return INSTANCE ?: synchronized(Repository::class.java) {
                INSTANCE ?: Repository(remoteDataSource)
                    .apply { INSTANCE = this }
            }
        }

        @JvmStatic
        fun destroyInstance() {
            // Clearing lets the next getInstance build a fresh Repository around whatever data
            // source it is passed. References already handed out keep pointing at the old one.
            INSTANCE = null
        }
    }

    override fun requestInviteURL(callback: DataSource.GetCallback<InviteURLResponse>) {
        dataSource.requestInviteURL(callback)
    }

    override fun requestAccessToken(callback: DataSource.GetCallback<AccessTokenResponse>) {
        dataSource.requestAccessToken(callback)
    }

    override fun requestMemberIdentity(
        accessToken: String,
        inviteToken: String,
        callback: DataSource.GetCallback<MemberIdentityResponse>
    ) {
        dataSource.requestMemberIdentity(accessToken, inviteToken, callback)
    }

    override fun requestAgreement(
        accessToken: String,
        identityToken: String,
        callback: DataSource.GetCallback<AgreementResponse>
    ) {
        dataSource.requestAgreement(accessToken, identityToken, callback)
    }

    /**
     * The AgreementDetailsModel carries the terms the guest answered. The suspending wrappers
     * below build it from the stored terms response, except for deny, which passes a model of its
     * own.
     */
    override fun requestAdhocJoin(
        agreementDetailsModel: AgreementDetailsModel,
        accessToken: String,
        identityToken: String,
        callback: DataSource.GetCallback<AdhocJoinResponse>
    ) {
        dataSource.requestAdhocJoin(agreementDetailsModel, accessToken, identityToken, callback)
    }

    override fun requestAdhocDeny(
        agreementDetailsModel: AgreementDetailsModel,
        accessToken: String,
        identityToken: String,
        callback: DataSource.GetCallback<AdhocDenyResponse>
    ) {
        dataSource.requestAdhocDeny(agreementDetailsModel, accessToken, identityToken, callback)
    }

    override fun requestAdhocDecline(
        agreementDetailsModel: AgreementDetailsModel,
        accessToken: String,
        identityToken: String,
        callback: DataSource.GetCallback<AdhocDeclineResponse>
    ) {
        dataSource.requestAdhocDecline(agreementDetailsModel, accessToken, identityToken, callback)
    }

    override fun requestTacContent(
        language: String,
        callback: DataSource.GetCallback<TacContentResponse>
    ) {
        dataSource.requestTacContent(language, callback)
    }


    override fun setUpConferenceRequest(
        token: String,
        callback: DataSource.GetCallback<SetupConferenceResponse>
    ) {
        dataSource.setUpConferenceRequest(token, callback)
    }

    /**
     * The ServerSentEvent listener is handed on with the callback, so server-sent events opened
     * for this token request reach the caller's listener rather than this class.
     */
    override fun requestToken(
        room: Room,
        displayName: String,
        callback: DataSource.GetCallback<RequestTokenResponse>,
        mServerEventListener: ServerSentEvent.Listener
    ) {
        dataSource.requestToken(room, displayName, callback, mServerEventListener)
    }

    override fun refreshToken(
        room: Room,
        token: String, callback: DataSource.GetCallback<RefreshTokenResponse>
    ) {
        dataSource.refreshToken(room, token, callback)
    }

    /**
     * present is nullable and passed through as is, so any default for null is decided by the data
     * source.
     */
    override fun makeCall(
        room: Room,
        participantUUID: String,
        sdp: SessionDescription,
        present: Boolean?,
        callback: DataSource.GetCallback<CallResponse>
    ) {
        dataSource.makeCall(room, participantUUID, sdp, present, callback)
    }

    override fun addDialOutRequest(dialOut: DialOut, callback: DataSource.GetCallback<DialOutResponse>) {
        dataSource.addDialOutRequest(dialOut, callback)
    }

    override fun aemRequest(region: String, callback: DataSource.GetCallback<AEMResponse>) {
        dataSource.aemRequest(region, callback)
    }

    override fun doAck(
        room: Room, participantUUID: String,
        callUUID: String, callback: DataSource.GetCallback<VVBaseResponse>
    ) {
        dataSource.doAck(room, participantUUID, callUUID, callback)
    }

    /**
     * These are the ICE candidate fields for one WebRTC call (candidate line, media id, username
     * fragment and password). They are forwarded in the same order the DataSource signature
     * declares.
     */
    override fun sendNewCandidate(
        room: Room, participantUUID: String, callUUID: String, candidate: String,
        mid: String, uFrag: String, pwd: String, callback: DataSource.GetCallback<VVBaseResponse>
    ) {
        dataSource.sendNewCandidate(
            room,
            participantUUID,
            callUUID,
            candidate,
            mid,
            uFrag,
            pwd,
            callback
        )
    }

    override fun getParticipantsRequest(
        uuid: String,
        time: String,
        source: String,
        event: String,
        callback: DataSource.GetCallback<GetParticipantsResponse>
    ) {
        dataSource.getParticipantsRequest(uuid, time, source, event, callback)
    }

    override fun joinConference(
        joinConfRequestModel: JoinConferenceRequestModel,
        registrationToken: String,
        callback: DataSource.GetCallback<JoinConferenceResponse>
    ) {
        dataSource.joinConference(joinConfRequestModel, registrationToken, callback)
    }

    override fun leaveConference(
        leaveConferenceRequestModel: LeaveConferenceRequestModel,
        registrationToken: String,
        callback: DataSource.GetCallback<LeaveConferenceResponse>
    ) {
        dataSource.leaveConference(leaveConferenceRequestModel, registrationToken, callback)
    }

    override fun sendChatMessage(
        message: String,
        callback: DataSource.GetCallback<VVBaseResponse>
    ) {
        dataSource.sendChatMessage(message, callback)
    }

    override fun ivvRenewToken(token: String, callback: DataSource.GetCallback<VVBaseResponse>) {
        dataSource.ivvRenewToken(token, callback)
    }

    override fun disconnect(
        room: Room, participantUUID: String,
        token: String, callUUID: String, callback: DataSource.GetCallback<VVBaseResponse>
    ) {
        dataSource.disconnect(room, participantUUID, token, callUUID, callback)
    }

    /**
     * The token is read from the data source on every access, never cached here. It therefore
     * reflects whatever the data source last stored, and is null when it holds none.
     */
    override val pexipUpdatedToken: String? get() {
        return dataSource.pexipUpdatedToken
    }

    override fun sendSurvey(
        surveyRequestModel: SurveyRequestModel,
        callback: DataSource.GetCallback<VVBaseResponse>
    ) {
        dataSource.sendSurvey(surveyRequestModel, callback)
    }

    override fun helpCall(url: String, getCallback: DataSource.GetCallback<HelpResponse>) {
        dataSource.helpCall(url, getCallback)
    }

    override fun conferenceManagerCall(
        joinTime: String,
        callback: DataSource.GetCallback<ConferenceManagerResponse>
    ) {
        dataSource.conferenceManagerCall(joinTime, callback)
    }


    /*
     * The guest-invite requests in the suspending form HcaViewModel calls: each sends the request
     * above and returns its outcome as a result object. The terms and conditions last received are
     * the ones the adhoc join and decline answer.
     */
    private var tacContentResponse: TacContentResponse? = null

    /**
     * suspendCoroutine parks the caller until send's request invokes one of the callback methods.
     * Each path resumes with the result of success or failure, so R is always returned and never
     * thrown. A continuation may resume only once, so a second callback call would throw
     * IllegalStateException. If no callback arrives, the coroutine stays suspended.
     */
    private suspend fun <T, R> await(
        success: (T) -> R,
        failure: (ResponseResult) -> R,
        send: (DataSource.GetCallback<T>) -> Unit
    ): R = suspendCoroutine { continuation ->
        send(object : DataSource.GetCallback<T> {
            override fun onSuccess(value: T) = continuation.resume(success(value))
            // A bare onSuccess brings no value of type T, so it is reported through the failure
            // builder as an IvvApiError. Both onFailure overloads pass their error object on to
            // that builder unchanged.
            override fun onSuccess() = continuation.resume(failure(ResponseResult.IvvApiError()))
            override fun onFailure(value: ResponseResult.ServiceError) = continuation.resume(failure(value))
            override fun onFailure(errrorCode: ResponseResult.Failure) = continuation.resume(failure(errrorCode))
        })
    }

    /**
     * Fields fall back to empty strings when no terms have been received. For example, calling the
     * adhoc join before any getTacContent success sends an empty body and an empty version.
     */
    private fun answeredAgreement() = AgreementDetailsModel(
        tncGuestFlowBody = tacContentResponse?.tncGuestFlowBody ?: "",
        tncGuestFlowVersion = tacContentResponse?.tncGuestFlowVersion ?: ""
    )

    /**
     * Constructor references act as the success and failure builders, so each call returns either
     * InviteURLSuccess or InviteURLFailure.
     */
    suspend fun inviteURLRequest() = await(::InviteURLSuccess, ::InviteURLFailure) { requestInviteURL(it) }

    suspend fun getMemberIdentityRequest(accessToken: String, inviteToken: String) =
        await(::GetMemberIdentitySuccess, ::GetMemberIdentityFailure) { requestMemberIdentity(accessToken, inviteToken, it) }

    /**
     * Only a successful response overwrites tacContentResponse, and it is stored before it is
     * wrapped. A failure leaves the previous terms in place, so a later join or decline would
     * answer those older terms.
     */
    suspend fun getTacContent(language: String) =
        await({ response: TacContentResponse -> tacContentResponse = response; GetTacContentSuccess(response) },
            ::GetTacContentFailure) { requestTacContent(language, it) }

    suspend fun getUserAgreementRequest(accessToken: String, identityToken: String) =
        await(::AgreementSuccess, ::AgreementFailure) { requestAgreement(accessToken, identityToken, it) }

    /**
     * This sends the adhoc join built from the stored terms, and its result wraps an
     * AdhocJoinResponse as AdhocJoinSuccess or AdhocJoinFailure.
     */
    suspend fun getConferenceTokenRequest(accessToken: String, identityToken: String) =
        await(::AdhocJoinSuccess, ::AdhocJoinFailure) { requestAdhocJoin(answeredAgreement(), accessToken, identityToken, it) }

    suspend fun adhocDenyRequest(accessToken: String, identityToken: String) =
        await(::AdhocDenySuccess, ::AdhocDenyFailure) {
            // Deny ignores the stored terms and always sends a model built from null and
            // empty-string arguments. It therefore does not depend on getTacContent having run.
            requestAdhocDeny(AgreementDetailsModel(null, "", "", null), accessToken, identityToken, it)
        }

    /**
     * Decline, like join, answers with the stored terms. It should follow a successful
     * getTacContent to send non-empty values.
     */
    suspend fun adhocDeclineRequest(accessToken: String, identityToken: String) =
        await(::AdhocDeclineSuccess, ::AdhocDeclineFailure) { requestAdhocDecline(answeredAgreement(), accessToken, identityToken, it) }
}
