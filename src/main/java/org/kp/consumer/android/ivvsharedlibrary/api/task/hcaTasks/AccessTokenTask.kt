/*
 * Wraps an AccessTokenRequest that takes no inputs, paired with AccessTokenResponseConverter, in a
 * VVBaseHttpTask for the base task to run and decode.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AccessTokenRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AccessTokenResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

class AccessTokenTask : VVBaseHttpTask(AccessTokenRequest(), AccessTokenResponseConverter())
