/*
 * Wraps a ConferenceManagerRequest in VVBaseHttpTask together with a
 * ConferenceManagerResponseConverter. The request is built from the conference model, the region
 * and the registration token, in the order the constructor receives them.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.ConferenceManagerRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.ConferenceRequestModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.ConferenceManagerResponseConverter

class ConferenceManagerTask(conferenceRequestModel: ConferenceRequestModel, region: String, registrationToken: String) :
        VVBaseHttpTask(ConferenceManagerRequest(conferenceRequestModel, region, registrationToken),
                ConferenceManagerResponseConverter())
