/*
 * Pairs each guest-invite request with a sealed result type whose two subclasses carry either the
 * parsed response or the ResponseResult, so a `when` over a result can handle both branches and
 * the compiler can check it is exhaustive. The seven pairs share one shape and hold no state. The
 * string constants below are independent of these types.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDeclineResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDenyResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocJoinResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AgreementResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.InviteURLResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.MemberIdentityResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.TacContentResponse

/*
 * Outcomes of the guest-invite requests as Repository returns them to HcaViewModel: the response,
 * or the ResponseResult (service error or failure) that the request ended with.
 */

sealed class InviteURLResult
class InviteURLSuccess(val inviteURLResponse: InviteURLResponse) : InviteURLResult()
class InviteURLFailure(val responseResult: ResponseResult) : InviteURLResult()

sealed class GetMemberIdentityResult
/**
 * Despite its name, memberIdentityRequest holds the MemberIdentityResponse that the lookup
 * returned, not the request sent.
 */
class GetMemberIdentitySuccess(val memberIdentityRequest: MemberIdentityResponse) : GetMemberIdentityResult()
class GetMemberIdentityFailure(val responseResult: ResponseResult) : GetMemberIdentityResult()

sealed class GetTacContentResult
class GetTacContentSuccess(val tacContentResponse: TacContentResponse) : GetTacContentResult()
class GetTacContentFailure(val responseResult: ResponseResult) : GetTacContentResult()

sealed class AgreementResult
class AgreementSuccess(val agreementResponse: AgreementResponse) : AgreementResult()
class AgreementFailure(val responseResult: ResponseResult) : AgreementResult()

sealed class AdhocJoinResult
class AdhocJoinSuccess(val adhocJoinResponse: AdhocJoinResponse) : AdhocJoinResult()
class AdhocJoinFailure(val responseResult: ResponseResult) : AdhocJoinResult()

sealed class AdhocDenyResult
class AdhocDenySuccess(val adhocDenyResponse: AdhocDenyResponse) : AdhocDenyResult()
class AdhocDenyFailure(val responseResult: ResponseResult) : AdhocDenyResult()

sealed class AdhocDeclineResult
class AdhocDeclineSuccess(val adhocDeclineResponse: AdhocDeclineResponse) : AdhocDeclineResult()
class AdhocDeclineFailure(val responseResult: ResponseResult) : AdhocDeclineResult()

/*
 * Codes HcaViewModel reports to the host's failure listener, one per guest-invite step.
 */
const val HCA_INVITE_URL_ERROR = "HCA_INVITE_URL_ERROR"
/**
 * Each value is the same text as its constant's name, so a code received by the listener can be
 * matched against these constants by plain string equality.
 */
const val HCA_ACCESS_TOKEN_ERROR = "HCA_ACCESS_TOKEN_ERROR"
const val HCA_MEMBER_IDENTITY_ERROR = "HCA_MEMBER_IDENTITY_ERROR"
const val HCA_TERMS_AND_CONDITIONS_ERROR = "HCA_TERMS_AND_CONDITIONS_ERROR"
const val HCA_TERMS_AND_CONDITIONS_SUBMISSION_ERROR = "HCA_TERMS_AND_CONDITIONS_SUBMISSION_ERROR"
const val HCA_ADHOC_JOIN_ERROR = "HCA_ADHOC_JOIN_ERROR"
const val HCA_ADHOC_DENY_ERROR = "HCA_ADHOC_DENY_ERROR"
const val HCA_ADHOC_DECLINE_ERROR = "HCA_ADHOC_DECLINE_ERROR"
