// SuspendLambda is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package org.kp.consumer.android.ivvsharedlibrary.features

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.SurveyRequestModel
import org.kp.consumer.android.ivvsharedlibrary.model.Survey

/**
 * Implements a two-argument suspend lambda by hand; running it sends the survey to the remote
 * repository without suspending.
 */
internal class SurveyRequestSendLambda(completion: Continuation<Any?>?, val viewModel: VideoViewModel, private val survey: Survey) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Stays 0 because the block never suspends; any other value means resume came before invoke.
     */
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>) : Any?{
        when (this.label) {
            0 -> {
                result.getOrThrow()
                // Fire-and-forget: the result reaches the view model only through
                // SurveyRequestCallback, not through this return value.
                viewModel.remoteRepository.sendSurvey(SurveyRequestModel(survey), SurveyRequestCallback(lambda = this))
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each start gets a fresh instance with the same view model and survey, so label begins at
        // 0.
        return SurveyRequestSendLambda(completion as Continuation<Any?>, viewModel, survey)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SurveyRequestSendLambda).invokeSuspend(Result.success(Unit))
    }
}
