/*
 * Success branch of Result; map and mapSuspending wrap the function's output on the held value in
 * a new Success.
 */
package org.kp.mdk.kpconsumerauth.model

data class Success<A, B>(val value: A) : Result<A, B>() {
    override fun <C> map(mapping: (A) -> C): Result<C, B> {
        return Success(mapping(value))
    }

    override suspend fun <C> mapSuspending(mapping: suspend (A) -> C): Result<C, B> {
        return Success(mapping(value))
    }

    /**
     * Never calls mapping; only the failure type parameter changes.
     */
    override fun <C> mapFailure(mapping: (B) -> C): Result<A, C> {
        return Success(value)
    }

    override suspend fun <C> mapFailureSuspending(mapping: suspend (B) -> C): Result<A, C> {
        return Success(value)
    }
}
