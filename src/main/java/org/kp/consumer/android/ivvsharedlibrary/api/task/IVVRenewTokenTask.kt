/*
 * Wraps an IVVRenewTokenRequest, built from the registration token alone, together with a
 * GenericConverter in VVBaseHttpTask.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.IVVRenewTokenRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.GenericConverter

class IVVRenewTokenTask(registrationToken: String) : VVBaseHttpTask(IVVRenewTokenRequest(registrationToken), GenericConverter())
