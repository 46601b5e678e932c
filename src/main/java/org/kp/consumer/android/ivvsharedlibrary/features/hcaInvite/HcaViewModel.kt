/*
 * Drives a guest invite flow. Each request method launches a coroutine on dispatcherIO, awaits the
 * matching Repository call, and on success notifies VVSessionController.vvEventHandler and posts
 * the response to a LiveData for screens to observe. On failure it sends an error code to the
 * handler's failure listener and passes a ResponseResult to one of two helpers, which post an
 * error event and a dialog close event. A successful invite URL request writes the gateway base
 * path into shared static fields on the request types and on RemoteDataSource. Screen taps post
 * Boolean choices through small setters, and private one-shot flags let some signals fire only
 * once.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AdhocDeclineRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AdhocDenyRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AdhocJoinRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.MemberIdentityRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDeclineResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDenyResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocJoinResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AgreementResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.InviteURLResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.MemberIdentityResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.TacContentResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * The repo supplies the network calls, each returning a success or failure wrapper that the
 * request methods branch on. dispatcherIO is the context every request coroutine is launched with,
 * so the caller chooses where the network work runs.
 */
class HcaViewModel(internal val repo: Repository,
                   private val dispatcherIO: CoroutineDispatcher) : ViewModel() {
    val TAG: String = "HcaViewModel"

    /**
     * Fetches the invite configuration. It is the only request that routes its failures through
     * inviteUrlResponseFailure rather than getMemberIdentityResponseFailure.
     */
    fun inviteURLRequest() {
        viewModelScope.launch(dispatcherIO) {
            Log.api({ "=========== START INVITE URL REQUEST ============" }, true)
            Log.log(TAG, { "Start Invite URL" })

            val inviteURLResponseResult = repo.inviteURLRequest()

            when (inviteURLResponseResult) {
                is InviteURLSuccess ->
                    try {
                        Log.log(TAG, { "Invite URL success: ${inviteURLResponseResult.inviteURLResponse}" })
                        Log.api({ "=========== INVITE URL SUCCESS ============" }, true)
                        // The handler is notified, then appendInviteURL stores the base paths, and
                        // only then is the response posted, so any observer reacting to
                        // inviteURLResponseLive already sees the updated static URLs.
                        VVSessionController.vvEventHandler?.onURLRequestSuccess()
                        appendInviteURL(inviteURLResponseResult.inviteURLResponse)
                        _inviteURLResponseLive.postValue(inviteURLResponseResult.inviteURLResponse)
                    } catch (ex: Exception) {
                        // Any exception thrown by the handler callback or appendInviteURL is
                        // caught here and reported as HCA_INVITE_URL_ERROR with a generic
                        // IvvApiError, so the coroutine does not end with an uncaught exception.
                        Log.e(TAG, Exception("Invite URL Failure: $ex"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_INVITE_URL_ERROR)
                        inviteUrlResponseFailure(ResponseResult.IvvApiError())
                    }

                is InviteURLFailure ->
                    try {
                        Log.e(TAG, Exception("Invite URL Failure"))
                        // A failed invite URL call is reported to the listener as
                        // HCA_ACCESS_TOKEN_ERROR, not HCA_INVITE_URL_ERROR, and the repository's
                        // own ResponseResult is forwarded so the error observer receives the
                        // specific failure.
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ACCESS_TOKEN_ERROR)
                        inviteUrlResponseFailure(inviteURLResponseResult.responseResult)
                    } catch (ex: Exception) {
                        // Reached only if reporting the failure itself throws; the same code is
                        // sent again and a generic IvvApiError replaces the repository result.
                        Log.log(TAG, { "Invite URL Failure: $ex" })
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ACCESS_TOKEN_ERROR)
                        inviteUrlResponseFailure(ResponseResult.IvvApiError())
                    }
            }
        }
    }

    /**
     * Looks up the member identity for the given access and invite tokens. On success, the
     * response carried in the memberIdentityRequest field is posted to memberIdentityResponseLive.
     */
    fun getMemberIdentity(accessToken: String, inviteToken: String) {
        viewModelScope.launch(dispatcherIO) {
            Log.api({ "=========== START MEMBER IDENTITY REQUEST ============" }, true)
            Log.log(TAG, { "Start getting member identity..." })

            val memberIdentityResponseResult = repo.getMemberIdentityRequest(accessToken, inviteToken)

            when (memberIdentityResponseResult) {
                is GetMemberIdentitySuccess ->
                    try {
                        Log.log(TAG, { "Get member identity success: ${memberIdentityResponseResult.memberIdentityRequest}" })
                        Log.api({ "=========== MEMBER IDENTITY SUCCESS ============" }, true)
                        VVSessionController.vvEventHandler?.onIdentityRequestSuccess()
                        _memberIdentityResponseLive.postValue(memberIdentityResponseResult.memberIdentityRequest)
                    } catch (ex: Exception) {
                        Log.e(TAG, Exception("Get member identity failure: $ex"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_MEMBER_IDENTITY_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }

                is GetMemberIdentityFailure ->
                    try {
                        Log.e(TAG, Exception("Get member identity failure"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_MEMBER_IDENTITY_ERROR)
                        // Goes through the one-shot helper: the first failure posts an error
                        // event, while a later one only posts false and clears
                        // memberIdentityResponseLive.
                        getMemberIdentityResponseFailure(memberIdentityResponseResult.responseResult)
                    } catch (ex: Exception) {
                        Log.log(TAG, { "Get member identity failure: $ex" })
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_MEMBER_IDENTITY_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }
            }
        }
    }


    /**
     * Defaults to the device locale's language code, so an English locale sends "en" to the
     * repository.
     */
    fun getTacContent(language: String = Locale.getDefault().language) {
        viewModelScope.launch(dispatcherIO) {
            Log.api({ "=========== START TERMS AND CONDITION REQUEST ============" }, true)
            Log.log(TAG, { "Get TAC Content" })
            val tacResult = repo.getTacContent(language)

            when (tacResult) {
                is GetTacContentSuccess ->
                    try {
                        Log.log(TAG, { "Get TAC Content success: ${tacResult.tacContentResponse}" })
                        Log.api({ "=========== TERMS AND CONDITION SUCCESS ============" }, true)
                        VVSessionController.vvEventHandler?.onTermsAndConditionSuccess()
                        _tacContentResponseLive.postValue(tacResult.tacContentResponse)
                    } catch (ex: Exception) {
                        Log.e(TAG, Exception("Get TAC Content failure: $ex"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_TERMS_AND_CONDITIONS_ERROR)
                        // Terms-and-conditions failures share getMemberIdentityResponseFailure and
                        // its single flag with the identity, agreement, join, deny and decline
                        // requests. If any of those has already failed, a failure here posts no
                        // error event and instead clears memberIdentityResponseLive.
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }

                is GetTacContentFailure ->
                    try {
                        Log.e(TAG, Exception("TermsandConditionsRequest failure"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_TERMS_AND_CONDITIONS_ERROR)
                        getMemberIdentityResponseFailure(tacResult.responseResult)
                    } catch (ex: Exception) {
                        Log.log(TAG, { "TermsandConditionsRequest failure: $ex" })
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_TERMS_AND_CONDITIONS_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }
            }
        }
    }


    /**
     * Submits the member's acceptance of the terms, identified by the access and identity tokens.
     * Success calls onTermsAndConditionSubmission and posts the AgreementResponse.
     */
    fun getUserAgreement(accessToken: String, identityToken: String) {
        viewModelScope.launch(dispatcherIO) {
            Log.api({ "=========== START TAC ACCEPTED REQUEST ============" }, true)
            Log.log(TAG, { "Get User Agreement" })

            val userAgreementResponseResult = repo.getUserAgreementRequest(accessToken, identityToken)

            when (userAgreementResponseResult) {
                is AgreementSuccess ->
                    try {
                        Log.log(TAG, { "User agreement success: ${userAgreementResponseResult.agreementResponse}" })
                        Log.api({ "=========== TAC ACCEPTED SUCCESS ============" }, true)
                        VVSessionController.vvEventHandler?.onTermsAndConditionSubmission()
                        _agreementResponseLive.postValue(userAgreementResponseResult.agreementResponse)
                    } catch (ex: Exception) {
                        Log.e(TAG, Exception("User agreement failure: $ex"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_TERMS_AND_CONDITIONS_SUBMISSION_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }

                is AgreementFailure ->
                    try {
                        Log.e(TAG, Exception("User agreement failure"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_TERMS_AND_CONDITIONS_SUBMISSION_ERROR)
                        getMemberIdentityResponseFailure(userAgreementResponseResult.responseResult)
                    } catch (ex: Exception) {
                        Log.log(TAG, { "Get member identity failure: $ex" })
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_TERMS_AND_CONDITIONS_SUBMISSION_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }
            }
        }
    }

    /**
     * Requests the ad hoc join. The AdhocJoinResponse posted on success is the value that
     * startAdhocVVWithConferenceToken later reads its conferenceToken from.
     */
    fun getConferenceToken(accessToken: String, identityToken: String) {
        viewModelScope.launch(dispatcherIO) {
            Log.api({ "=========== START ADHOC JOIN ============" }, true)
            Log.log(TAG, { "Get Conference Token" })

            var conferenceResponse = repo.getConferenceTokenRequest(accessToken, identityToken)

            when (conferenceResponse) {
                is AdhocJoinSuccess ->
                    try {
                        Log.log(TAG, { "Adhoc join success" })
                        Log.api({ "=========== ADHOC JOIN SUCCESS ============" }, true)
                        VVSessionController.vvEventHandler?.onAdhocJoinSuccess()

                        // This posts the whole join response. The conference token is not
                        // extracted here; it is read from the LiveData's current value when the
                        // visit starts.
                        _adhocJoinResponseLive.postValue(conferenceResponse.adhocJoinResponse)
                    } catch (ex: Exception) {
                        Log.e(TAG, Exception("Get adhoc join failure: $ex"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_JOIN_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }

                is AdhocJoinFailure ->
                    try {
                        Log.e(TAG, Exception("AdhoJoin failure"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_JOIN_ERROR)
                        getMemberIdentityResponseFailure(conferenceResponse.responseResult)
                    } catch (ex: Exception) {
                        Log.log(TAG, { "AdhoJoin failure: $ex" })
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_JOIN_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }
            }
        }
    }

    /**
     * Reports that the member rejected the shown identity. Success calls onAdhocDenySuccess and
     * posts the deny response; failures are reported as HCA_ADHOC_DENY_ERROR.
     */
    fun deniedIdentity(accessToken: String, identityToken: String) {
        viewModelScope.launch(dispatcherIO) {
            Log.api({ "=========== START ADHOC DENY ============" }, true)
            Log.log(TAG, { "Adhoc deny" })

            val adhocDenyResponse = repo.adhocDenyRequest(accessToken, identityToken)

            when (adhocDenyResponse) {
                is AdhocDenySuccess ->
                    try {
                        Log.log(TAG, { "Adhoc deny Success: ${adhocDenyResponse.adhocDenyResponse}" })
                        Log.api({ "=========== ADHOC DENY SUCCESS ============" }, true)
                        VVSessionController.vvEventHandler?.onAdhocDenySuccess()
                        _adhocDenyResponseLive.postValue(adhocDenyResponse.adhocDenyResponse)
                    } catch (ex: Exception) {
                        Log.e(TAG, Exception("Adhoc Deny failure: $ex"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_DENY_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }

                is AdhocDenyFailure ->
                    try {
                        Log.e(TAG, Exception("Adhoc Deny Failure"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_DENY_ERROR)
                        getMemberIdentityResponseFailure(adhocDenyResponse.responseResult)
                    } catch (ex: Exception) {
                        Log.log(TAG, { "Adhoc Deny Failure: $ex" })
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_DENY_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }
            }
        }
    }

    /**
     * Reports that the member declined the terms. Success calls onAdhocDeclineSuccess and posts
     * the decline response; failures are reported as HCA_ADHOC_DECLINE_ERROR.
     */
    fun declinedTAC(accessToken: String, identityToken: String) {
        viewModelScope.launch(dispatcherIO) {
            Log.log(TAG, { "tac decline" })
            Log.api({ "=========== START TAC DECLINED LOG  ============" }, true)

            val adhocDeclinedResponse = repo.adhocDeclineRequest(accessToken, identityToken)
            when (adhocDeclinedResponse) {
                is AdhocDeclineSuccess ->
                    try {
                        Log.log(TAG, { "Adhoc Decline Success: ${adhocDeclinedResponse.adhocDeclineResponse}" })
                        VVSessionController.vvEventHandler?.onAdhocDeclineSuccess()
                        _adhocDeclineResponseLive.postValue(adhocDeclinedResponse.adhocDeclineResponse)
                    } catch (ex: Exception) {
                        Log.e(TAG, Exception("Adhoc Decline failure: $ex"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_DECLINE_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }

                is AdhocDeclineFailure ->
                    try {
                        Log.e(TAG, Exception("Adhoc Decline Failure"))
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_DECLINE_ERROR)
                        getMemberIdentityResponseFailure(adhocDeclinedResponse.responseResult)
                    } catch (ex: Exception) {
                        Log.log(TAG, { "Adhoc Decline Failure: $ex" })
                        VVSessionController.vvEventHandler?._eventHandlerfailureListener?.onFailure(HCA_ADHOC_DECLINE_ERROR)
                        getMemberIdentityResponseFailure(ResponseResult.IvvApiError())
                    }
            }
        }
    }

    /**
     * Copies the gateway's guestmgmtbff base path into the static inviteURL of five request types
     * and its envlbl into RemoteDataSource.esbEnvlbl. The safe-call chain yields null if config,
     * services, kpApiGateway or basePaths is null, and that null overwrites whatever those fields
     * held before.
     */
    fun appendInviteURL(value: InviteURLResponse) {
        MemberIdentityRequest.inviteURL = value.config?.services?.kpApiGateway?.basePaths?.guestmgmtbff
        AgreementRequest.inviteURL = value.config?.services?.kpApiGateway?.basePaths?.guestmgmtbff
        AdhocJoinRequest.inviteURL = value.config?.services?.kpApiGateway?.basePaths?.guestmgmtbff
        AdhocDenyRequest.inviteURL = value.config?.services?.kpApiGateway?.basePaths?.guestmgmtbff
        AdhocDeclineRequest.inviteURL = value.config?.services?.kpApiGateway?.basePaths?.guestmgmtbff
        RemoteDataSource.esbEnvlbl = value.config?.services?.kpApiGateway?.envlbl
    }

    /**
     * Backing MutableLiveData fields that are public vals can be posted to from outside the class.
     * The paired getter exposes a read-only LiveData view of the same object.
     */
    val _inviteURLResponseLive = MutableLiveData<InviteURLResponse>()
    val inviteURLResponseLive: LiveData<InviteURLResponse> get() = _inviteURLResponseLive

    /**
     * Posted true by tacAccepted and false by tacClose; it is never reset otherwise.
     */
    val _isTacConfirmed = MutableLiveData<Boolean>()
    val isTacConfirmed: LiveData<Boolean> get() = _isTacConfirmed

    /**
     * Holds the member's answer on the identity screen: true from identityAccepted, false from
     * identityDeclined.
     */
    private val _identityAcceptance = MutableLiveData<Boolean>()
    val identityAcceptance: LiveData<Boolean> get() = _identityAcceptance

    /**
     * postValue can be called from any thread; observers get the value later on the main thread,
     * and only the last of several quick posts may be delivered.
     */
    fun identityAccepted() = _identityAcceptance.postValue(true)
    fun identityDeclined() = _identityAcceptance.postValue(false)

    fun tacAccepted() {
        Log.step({ "User is to tap \"ACCEPT\" on the Terms and Conditions screen" })
        _isTacConfirmed.postValue(true)
    }

    fun tacClose() {
        Log.step({ "onClose()" })
        _isTacConfirmed.postValue(false)
    }

    // Read once at construction, before any invite URL response has been posted
    val testURL: String = _inviteURLResponseLive.value?.config?.services?.kpApiGateway?.basePaths?.guestmgmtbff.toString()

    /**
     * Holds the answer to the decline confirmation alert: true from declineScreenYes, false from
     * declineScreenNo.
     */
    val _isDeclineFragAccepted = MutableLiveData<Boolean>()
    val isDeclineFragAccepted: LiveData<Boolean> get() = _isDeclineFragAccepted

    /**
     * Holds the choice on the not-you screen: true from notYouScreenJoin, false from
     * notYouScreenClose.
     */
    val _isNotYouFragAccepted = MutableLiveData<Boolean>()
    val isNotYouFragAccepted: LiveData<Boolean> get() = _isNotYouFragAccepted

    fun declineScreenYes() {
        Log.step({ "Tap the \"ACCEPT\" button on the alert named \"Are You Sure You Want To Decline?\"" })
        _isDeclineFragAccepted.postValue(true)
    }

    fun declineScreenNo() {
        Log.step({ "Tap the \"DECLINE\" button on the alert named \"Are You Sure You Want To Decline?\"" })
        _isDeclineFragAccepted.postValue(false)
    }

    fun notYouScreenJoin() {
        Log.step({ "User is to tap \"JOIN\" on the Are You Not You? screen" })
        _isNotYouFragAccepted.postValue(true)
    }

    fun notYouScreenClose() {
        Log.step({ "User is to tap \"CLOSE\" on the Are You Not You? screen" })
        _isNotYouFragAccepted.postValue(false)
    }

    /**
     * Close-button flags for the decline and not-you screens, set only through the four one-line
     * setters below.
     */
    private val _isDeclineClosePressed = MutableLiveData<Boolean>()
    val isDeclineClosePressed: LiveData<Boolean> get() = _isDeclineClosePressed

    private val _isNotYouClosePressed = MutableLiveData<Boolean>()
    val isNotYouClosePressed: LiveData<Boolean> get() = _isNotYouClosePressed

    fun declineClosePressed() = _isDeclineClosePressed.postValue(true)
    fun declineCloseNotPressed() = _isDeclineClosePressed.postValue(false)
    fun notYouClosePressed() = _isNotYouClosePressed.postValue(true)
    fun notYouCloseNotPressed() = _isNotYouClosePressed.postValue(false)


    private val _accessTokenResponseLive = MutableLiveData<Boolean>()
    val accessTokenResponseLive: LiveData<Boolean> get() = _accessTokenResponseLive

    /**
     * Each response LiveData here is posted only by its matching request method on success.
     * getMemberIdentityResponseFailure can also post null into memberIdentityResponseLive.
     */
    val _agreementResponseLive = MutableLiveData<AgreementResponse>()
    val agreementResponseLive: LiveData<AgreementResponse> get() = _agreementResponseLive

    val _memberIdentityResponseLive = MutableLiveData<MemberIdentityResponse>()
    val memberIdentityResponseLive: LiveData<MemberIdentityResponse> get() = _memberIdentityResponseLive

    val _adhocJoinResponseLive = MutableLiveData<AdhocJoinResponse>()
    val adhocJoinResponseLive: LiveData<AdhocJoinResponse> get() = _adhocJoinResponseLive

    val _adhocDenyResponseLive = MutableLiveData<AdhocDenyResponse>()
    val adhocDenyResponseLive: LiveData<AdhocDenyResponse> get() = _adhocDenyResponseLive

    val _adhocDeclineResponseLive = MutableLiveData<AdhocDeclineResponse>()
    val adhocDeclineResponseLive: LiveData<AdhocDeclineResponse> get() = _adhocDeclineResponseLive

    val _tacContentResponseLive = MutableLiveData<TacContentResponse>()
    val tacContentResponseLive: LiveData<TacContentResponse> get() = _tacContentResponseLive

    /**
     * Both this flag and _isAdhocVVStartedFromDeclineTAC are posted true together by
     * startAdhocVVWithConferenceToken, whichever screen started the visit.
     */
    internal val _isAdhocVVStartedFromTAC = MutableLiveData<Boolean>()
    val isAdhocVVStartedFromTAC: LiveData<Boolean> get() = _isAdhocVVStartedFromTAC

    internal val _isAdhocVVStartedFromDeclineTAC = MutableLiveData<Boolean>()
    val isAdhocVVStartedFromDeclineTAC: LiveData<Boolean> get() = _isAdhocVVStartedFromDeclineTAC

    /**
     * These two internal flags are not posted in this class; internal visibility lets other
     * classes in the module set them.
     */
    internal val _isWelcomeScreenShown = MutableLiveData<Boolean>()
    val isWelcomeScreenShown: LiveData<Boolean> get() = _isWelcomeScreenShown

    internal val _isInviteURLAppended = MutableLiveData<Boolean>()
    val isInviteURLAppended: LiveData<Boolean> get() = _isInviteURLAppended

    /**
     * Posted true on the first adhocVVCounter call and false on every later call.
     */
    private val _isAcceptedRequestCounter = MutableLiveData<Boolean>()
    val isAcceptedRequestCounter: LiveData<Boolean> get() = _isAcceptedRequestCounter

    /**
     * Posted true on the first getMemberIdentityResponseFailure call and false on every later
     * call.
     */
    private val _isMemberIdentityAvailableCounter = MutableLiveData<Boolean>()
    val isMemberIdentityAvailableCounter: LiveData<Boolean> get() = _isMemberIdentityAvailableCounter

    /**
     * Both failure helpers post a new Event here together with a new dialog close Event. Each
     * failure that passes their checks therefore yields one error event and one close event.
     */
    internal val _errorMessage = MutableLiveData<Event<ResponseResult>>()
    val errorMesssage: LiveData<Event<ResponseResult>> get() = _errorMessage

    internal val _dialogCloseEvent = MutableLiveData<Event<Unit>>()
    val diloagCloseEvent: LiveData<Event<Unit>> get() = _dialogCloseEvent

    private val _didTacContentAppear = MutableLiveData<Boolean>()
    val didTacContentAppear: LiveData<Boolean> get() = _didTacContentAppear

    private val _didBaseURLCallSucceed = MutableLiveData<String>()
    val didBaseURLCallSucceed: LiveData<String> get() = _didBaseURLCallSucceed

    var counter = 1

    /**
     * One-shot flags: each starts true, is cleared on first use and is never set back, so "first
     * call only" holds for the ViewModel's whole lifetime.
     */
    private var hasNotRunAdhocVV = true
    private var hasNotGottenMemberIdentity = true
    private var hasNotRunRequest = true

    // Own scope on the main dispatcher; requests switch to dispatcherIO
    private val viewModelJob: CompletableJob = Job()
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * This private viewModelScope is a member, so it shadows the androidx viewModelScope
     * extension. Its request coroutines are children of viewModelJob, because launch(dispatcherIO)
     * keeps the parent Job. Cancelling that job is what stops in-flight requests from posting
     * after the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Has no one-shot guard, so every invite URL failure posts both an error event and a dialog
     * close event.
     */
    fun inviteUrlResponseFailure(value: ResponseResult) {
        _errorMessage.postValue(Event(value))
        _dialogCloseEvent.postValue(Event(Unit))
    }

    // Only the first failure is reported to the user; later ones just clear the identity response
    fun getMemberIdentityResponseFailure(value: ResponseResult) {
        // Trace: the first failure from any of six request methods clears the flag, posts true,
        // and posts the error and close events. A second failure, for example a join failure after
        // an identity failure, takes the else branch and posts false plus a null member identity
        // response.
        if (hasNotGottenMemberIdentity) {
            hasNotGottenMemberIdentity = false
            _isMemberIdentityAvailableCounter.postValue(true)
            _errorMessage.postValue(Event(value))
            _dialogCloseEvent.postValue(Event(Unit))
        } else {
            _isMemberIdentityAvailableCounter.postValue(false)
            _memberIdentityResponseLive.postValue(null)
        }
    }

    /**
     * Launched without a dispatcher, so it runs on Dispatchers.Main from the scope. It reads the
     * current value of _adhocJoinResponseLive, and postValue delivers later, so it must be called
     * once the join response is visible. If that value or its conferenceToken is null, the !!
     * throws inside this coroutine.
     */
    fun startAdhocVVWithConferenceToken() {
        viewModelScope.launch {
            RemoteDataSource.vvConferenceToken = _adhocJoinResponseLive.value?.conferenceToken
            // The token is stored in RemoteDataSource.vvConferenceToken first, and that stored
            // value is what is passed to startFragment, together with
            // VVSessionController.containerId and false.
            VVSessionController.startFragment(VVSessionController.containerId, RemoteDataSource.vvConferenceToken!!, false)

            _isAdhocVVStartedFromTAC.postValue(true)
            _isAdhocVVStartedFromDeclineTAC.postValue(true)
        }
    }

    /**
     * Tells observers whether this is the first request; calls 1, 2 and 3 post true, false and
     * false.
     */
    fun adhocVVCounter() {
        if (hasNotRunAdhocVV) {
            hasNotRunAdhocVV = false
            _isAcceptedRequestCounter.postValue(true)
        } else {
            _isAcceptedRequestCounter.postValue(false)
        }
    }

    /**
     * Calls vvEventHandler's onError only on the first call; every later call does nothing.
     */
    fun errorCounter() {
        if (hasNotRunRequest) {
            hasNotRunRequest = false
            VVSessionController.vvEventHandler?.onError()
        }

    }
}
