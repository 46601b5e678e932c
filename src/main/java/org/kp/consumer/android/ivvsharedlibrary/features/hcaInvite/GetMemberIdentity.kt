/*
 * Fetches the member identity for an invite in viewModelScope, using the access token and invite
 * token, and routes the repository callback into live data. A response is posted to
 * _memberIdentityResponseLive. Both failure kinds pass the failure to
 * getMemberIdentityResponseFailure, clear that live data with null and hide the welcome screen.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.MemberIdentityResponse
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.util.Log

internal fun HcaViewModel.getMemberIdentity(accessToken: String, inviteToken: String) {
    viewModelScope.launch {
        repo.requestMemberIdentity(
            accessToken,
            inviteToken,
            object : DataSource.GetCallback<MemberIdentityResponse> {
                // Nothing is posted here, so observers keep whatever identity value they already
                // had.
                override fun onSuccess() {
                    Log.error({ "onSuccess called with no params : getMemberIdentity" })
                }

                override fun onSuccess(value: MemberIdentityResponse) {
                    Log.info({ "I AM SUCCEEDING MEMBER IDENTITY REQUEST" })
                    _memberIdentityResponseLive.postValue(value)
                }

                override fun onFailure(errrorCode: ResponseResult.Failure) {
                    Log.error({ "getMemberIdentity error code = ${errrorCode.responseFailure}" })
                    getMemberIdentityResponseFailure(errrorCode)
                    // Null is posted after the failure handler runs, so the identity is cleared
                    // even when an earlier request had succeeded.
                    _memberIdentityResponseLive.postValue(null)
                    _isWelcomeScreenShown.postValue(false)
                }

                override fun onFailure(value: ResponseResult.ServiceError) {
                    Log.error({ "getMemberIdentity service error code = ${value.error.errorDescription}" })
                    getMemberIdentityResponseFailure(value)
                    _memberIdentityResponseLive.postValue(null)
                    _isWelcomeScreenShown.postValue(false)
                }
            })
    }
}
