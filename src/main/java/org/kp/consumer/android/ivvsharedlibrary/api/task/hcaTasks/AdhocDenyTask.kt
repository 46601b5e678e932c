/*
 * Builds an AdhocDenyRequest from the agreement details and both tokens, and pairs it with
 * AdhocDenyResponseConverter in a VVBaseHttpTask. The constructor arguments are not kept as
 * properties; they reach only the request built in the superclass call.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AdhocDenyRequest
import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementDetailsModel
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AdhocDenyResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

 class AdhocDenyTask (agreementDetailsModel: AgreementDetailsModel,
                      accessToken: String,identityToken: String): VVBaseHttpTask (
         AdhocDenyRequest(agreementDetailsModel,accessToken,identityToken),
         AdhocDenyResponseConverter())
