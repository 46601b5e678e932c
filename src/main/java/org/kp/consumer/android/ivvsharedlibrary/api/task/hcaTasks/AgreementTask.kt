/*
 * Runs the agreement call as a VVBaseHttpTask, passing the access and identity tokens to
 * AgreementRequest and decoding the reply with AgreementResponseConverter.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task.hcaTasks

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.hcaRequests.AgreementRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.hcaResponses.AgreementResponseConverter
import org.kp.consumer.android.ivvsharedlibrary.api.task.VVBaseHttpTask

class AgreementTask(accessToken: String, identityToken: String): VVBaseHttpTask(
        AgreementRequest(accessToken,identityToken),
        AgreementResponseConverter())
