/*
 * Builds an AdhocDeclineRequest from the agreement details and both tokens, and pairs it with
 * AdhocDeclineResponseConverter in a VVBaseHttpTask. The constructor arguments are not kept as
 * properties; they reach only the request built in the superclass call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AdhocDeclineRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementDetailsModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDeclineResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

class AdhocDeclineTask(agreementDetailsModel: AgreementDetailsModel,
                       accessToken: String, identityToken: String) : VVBaseHttpTask(
        AdhocDeclineRequest(agreementDetailsModel, accessToken, identityToken),
        AdhocDeclineResponseConverter())
