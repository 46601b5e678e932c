/*
 * Pairs an InviteURLRequest, built with no arguments, with InviteURLResponseConverter inside a
 * VVBaseHttpTask for the base task to use.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.InviteURLRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.InviteURLResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

class InviteURLTask: VVBaseHttpTask(InviteURLRequest(),
        InviteURLResponseConverter())
