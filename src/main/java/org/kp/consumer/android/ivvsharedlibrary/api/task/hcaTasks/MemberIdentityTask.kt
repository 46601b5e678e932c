/*
 * Builds a MemberIdentityRequest from an access token and an invite token and hands it, with
 * MemberIdentityResponseConverter, to VVBaseHttpTask. The tokens are not stored on the task
 * itself.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.MemberIdentityRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.MemberIdentityResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

class MemberIdentityTask (accessToken: String,inviteToken: String): VVBaseHttpTask (
        MemberIdentityRequest(accessToken,inviteToken),
        MemberIdentityResponseConverter())
