package org.kp.mdk.kpconsumerauth.model

// A failed result holding an error value of type B.
data class Err<A, B>(val value: B) : Result<A, B>() {
    /**
     * Success mappings never run on a failure; the same error value is carried through under the
     * new success type.
     */
    override fun <C> map(mapping: (A) -> C): Result<C, B> =
        Err(value)

    override suspend fun <C> mapSuspending(mapping: suspend (A) -> C): Result<C, B> =
        Err(value)

    override fun <C> mapFailure(mapping: (B) -> C): Result<A, C> =
        Err(mapping(value))

    override suspend fun <C> mapFailureSuspending(mapping: suspend (B) -> C): Result<A, C> =
        Err(mapping(value))
}
