package org.kp.consumer.android.ivvsharedlibrary.model

/**
 * Holds either a Success value of type A or a Failure value of type B. Each operation acts on one
 * side and passes the other through unchanged.
 */
sealed class VVResult<out A, out B> {

    /** * * @param mapping Maps the [Success] to new value
     * @return [Success] object containing Mapped value
     */
    abstract fun <C> map(mapping: (A) -> C): VVResult<C, B>

    /**
     * * @param mapping Maps the [Failure] to new value
     * @return [Failure] object containing Mapped value
     */
    abstract fun <C> mapFailure(mapping: (B) -> C): VVResult<A, C>

    /**
     * Use this function to map new [VVResult] object.
     * @param mapping Maps the [Success] to new [VVResult]
     * @return Mapped [VVResult]
     */
    abstract fun <C> flatMap(mapping: (A) -> VVResult<C, @UnsafeVariance B>): VVResult<C, B>

    /**
     * Use this function to map new [VVResult] object.
     * @param mapping Maps the [Failure] to new [VVResult]
     * @return Mapped [VVResult]
     */
    abstract fun <C> flatMapFailure(mapping: (B) -> VVResult<@UnsafeVariance A, C>): VVResult<A, C>

    /**
     * Use this to map new value if it has failed
     * @param function Maps the [Failure] to [Success] value
     * @return [Success] value
     */
    abstract fun orElse(function: (B) -> @UnsafeVariance A): A

    /**
     * Use this to assign default value.
     * @param other Default [Success] value, returned on [Failure]
     */
    abstract fun orElse(other: @UnsafeVariance A): A

    /**
     * Represents a [VVResult] result with success value.
     */
    data class Success<out A, out B>(val value: A) : VVResult<A, B>() {
        override fun <C> map(mapping: (A) -> C): VVResult<C, B> {
            return Success(mapping(value))
        }

        /**
         * A Success never calls a failure mapping; only the failure type parameter changes.
         */
        override fun <C> mapFailure(mapping: (B) -> C): VVResult<A, C> {
            return Success(value)
        }

        /**
         * The mapping's result is returned as is, so a Success may become a Failure here.
         */
        override fun <C> flatMap(mapping: (A) -> VVResult<C, @UnsafeVariance B>): VVResult<C, B> {
            return mapping(value)
        }

        override fun <C> flatMapFailure(mapping: (B) -> VVResult<@UnsafeVariance A, C>): VVResult<A, C> {
            return Success(value)
        }

        override fun orElse(function: (B) -> @UnsafeVariance A): A {
            return value
        }

        override fun orElse(other: @UnsafeVariance A): A {
            return value
        }
    }

    /**
     * Represents a [VVResult] result with failure value.
     */
    data class Failure<out A, out B>(val value: B) : VVResult<A, B>() {
        /**
         * A Failure never calls a success mapping; only the success type parameter changes.
         */
        override fun <C> map(mapping: (A) -> C): VVResult<C, B> {
            return Failure(value)
        }

        override fun <C> mapFailure(mapping: (B) -> C): VVResult<A, C> {
            return Failure(mapping(value))
        }

        override fun <C> flatMap(mapping: (A) -> VVResult<C, @UnsafeVariance B>): VVResult<C, B> {
            return Failure(value)
        }

        /**
         * The mapping's result is returned as is, so a Failure may recover into a Success here.
         */
        override fun <C> flatMapFailure(mapping: (B) -> VVResult<@UnsafeVariance A, C>): VVResult<A, C> {
            return mapping(value)
        }

        /**
         * The fallback runs only on Failure, so its side effects never happen on Success.
         */
        override fun orElse(function: (B) -> @UnsafeVariance A): A {
            return function(value)
        }

        override fun orElse(other: @UnsafeVariance A): A {
            return other
        }
    }
}
