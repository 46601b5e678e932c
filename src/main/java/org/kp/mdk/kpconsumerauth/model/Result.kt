package org.kp.mdk.kpconsumerauth.model

/**
 * Holds either a success value of type A or a failure value of type B.
 */
sealed class Result<A, B> {
    /**
     * map and mapSuspending change only the success side. The mapFailure variants change only the
     * failure side.
     */
    abstract fun <C> map(mapping: (A) -> C): Result<C, B>
    abstract suspend fun <C> mapSuspending(mapping: suspend (A) -> C): Result<C, B>
    abstract fun <C> mapFailure(mapping: (B) -> C): Result<A, C>
    abstract suspend fun <C> mapFailureSuspending(mapping: suspend (B) -> C): Result<A, C>
}
