/*
 * Loads the list of secret questions for a given environment and client and wraps it in a Result
 * of SecretQuestionsListResult or AuthError. Unlike the other repositories, it calls an injected
 * RequestHandler directly rather than going through a decorator. Every failure, including a null
 * response, a blank body or a parse exception, ends as the same generic system error.
 */
package org.kp.mdk.kpconsumerauth.repository

import android.content.Context
import javax.inject.Inject
import org.kp.kpnetworking.response.Response
import org.kp.kpnetworking.dispatcher.RequestHandler
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.kpAnalytics
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.Err
import org.kp.mdk.kpconsumerauth.model.Result
import org.kp.mdk.kpconsumerauth.model.SecretQuestionsListResult
import org.kp.mdk.kpconsumerauth.model.Success
import org.kp.mdk.kpconsumerauth.model.error.AuthError
import org.kp.mdk.kpconsumerauth.request.SecretQuestionRequest
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder

open class SecretQuestionRepository @Inject constructor(
    private val context: Context,
    private val errorBuilder: NativeAuthErrorBuilder,
    private val requestHandler: RequestHandler
) {
    open fun getSecretQuestions(environmentConfig: EnvironmentConfig, clientInfo: ClientInfo):
            Result<SecretQuestionsListResult, AuthError> {
        val (uniqueRequestTag, webRequestTiming) =
            DaggerWrapper.getComponent(context).libUtil.getTagAndTiming(context)

        webRequestTiming?.startWebRequestTiming()

        val response =
            requestHandler.makeRequest(
                SecretQuestionRequest(environmentConfig, clientInfo, uniqueRequestTag)
            ) ?: Response(null, 500)

        // Success needs both a successful response and a non-blank body. For example, a successful
        // reply whose body is three spaces still gives a generic system error, while tracing below
        // records it as successful.
        val success = response.wasSuccessful() && !response.response.isNullOrBlank()

        webRequestTiming?.apply {
            // The tracing URL is derived by replacing every occurrence of "interrupt" in
            // interruptURL, so a path ending in /interrupt is traced as /secretquestions.
            DaggerWrapper.getComponent(context).kpAnalytics.stopDynatraceRequestTracing(
                webRequestTiming,
                environmentConfig.interruptURL.replace("interrupt", "secretquestions"),
                response.httpStatusCode, response.wasSuccessful()
            )
        }

        return when (success) {
            true ->
                try {
                    // Any exception thrown while building the result from the body is turned into
                    // the generic system error instead of reaching the caller.
                    Success(SecretQuestionsListResult(response.response))
                } catch (ex: Exception) {
                    val systemError = errorBuilder.generateGenericSystemError()
                    Err(systemError)
                }
            false -> {
                val systemError = errorBuilder.generateGenericSystemError()
                Err(systemError)
            }
        }
    }
}
