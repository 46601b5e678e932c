/*
 * Success case of VVResult holding one value: the map functions act on that value, failure-side
 * operations rebuild an equal Success, and orElse returns the value.
 */
package org.kp.consumer.android.ivvsharedlibrary.model

data class Success<out A, out B>(val value: A) : VVResult<A, B>() {
    override fun <C> map(mapping: (A) -> C): VVResult<C, B> =
        Success(mapping(value))

    override fun <C> flatMap(mapping: (A) -> VVResult<C, @UnsafeVariance B>): VVResult<C, @UnsafeVariance B> =
        mapping(value)

    /**
     * The mapping is never called and only the failure type changes; for example, Success(1) stays
     * Success(1).
     */
    override fun <C> mapFailure(mapping: (B) -> C): VVResult<A, C> =
        Success(value)

    override fun <C> flatMapFailure(mapping: (B) -> VVResult<@UnsafeVariance A, C>): VVResult<@UnsafeVariance A, C> =
        Success(value)

    override fun orElse(other: @UnsafeVariance A): A =
        value

    override fun orElse(function: (B) -> @UnsafeVariance A): A =
        value
}
