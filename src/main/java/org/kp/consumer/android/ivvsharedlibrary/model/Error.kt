/*
 * Failure branch of VVResult: success-side operations skip their mapping and pass the error value
 * through unchanged, while failure-side operations apply their mapping to it.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

/**
 * Represents an error result with value of type B
 */
data class Error<out A, out B>(val value: B) : VVResult<A, B>(){

    override fun <C> map(mapping: (A) -> C): VVResult<C, B> {
        return Error(value)
    }

    override fun <C> flatMap(mapping: (A) -> VVResult<C, @UnsafeVariance B>): VVResult<C, B> {
        return Error(value)
    }

    override fun <C> mapFailure(mapping: (B) -> C): VVResult<A, C> {
        return Error(mapping(value))
    }

    /**
     * The mapping's result replaces this one outright, so it may turn the failure into a success.
     */
    override fun <C> flatMapFailure(mapping: (B) -> VVResult<@UnsafeVariance A, C>): VVResult<A, C> {
        return mapping(value)
    }

    /**
     * Recovers by building a success-type value from the error.
     */
    override fun orElse(function: (B) -> @UnsafeVariance A): A {
        return function(value)
    }

    /**
     * Discards the error and returns the given fallback.
     */
    override fun orElse(other: @UnsafeVariance A): A {
        return other
    }
}
