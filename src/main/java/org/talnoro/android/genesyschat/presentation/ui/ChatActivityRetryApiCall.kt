/*
 * Suspending retry loop that calls the named API and waits one timeout per attempt until the
 * shared counter reaches the limit.
 */
package org.talnoro.android.genesyschat.presentation.ui

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun ChatActivity.retryApiCall(counter: Ref.IntRef, apiCall: String) {
    // The counter is a shared Ref, so the caller sees its progress. A counter already at or above
    // the limit makes no call at all.
    while (counter.element < RETRY_ERROR_DIALOG_SHOW) {
        callAPI(apiCall)
        delay(timeout)
        counter.element += 1
    }
}
