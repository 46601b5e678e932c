/*
 * Builds an AdhocJoinRequest from the agreement details and both tokens, and pairs it with
 * AdhocJoinResponseConverter in a VVBaseHttpTask. The constructor arguments are not kept as
 * properties; they reach only the request built in the superclass call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AdhocJoinRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementDetailsModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocJoinResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

class AdhocJoinTask (agreementDetailsModel: AgreementDetailsModel,
                     accessToken: String,identityToken: String):VVBaseHttpTask (
        AdhocJoinRequest(agreementDetailsModel,accessToken,identityToken),
        AdhocJoinResponseConverter()
)
