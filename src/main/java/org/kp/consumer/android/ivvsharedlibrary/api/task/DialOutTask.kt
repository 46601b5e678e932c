/*
 * Combines a DialOutRequest, built from the dial-out model and registration token, with a
 * DialOutResponseConverter. VVBaseHttpTask receives the pair as its request and its converter.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.DialOutRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.DialOutRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.DialOutResponseConverter

class DialOutTask(dialOutRequestModel: DialOutRequestModel, registrationToken: String) :
        VVBaseHttpTask(DialOutRequest(dialOutRequestModel, registrationToken), DialOutResponseConverter())
