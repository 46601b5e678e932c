package org.talnoro.android.genesyschat.data.utils

/**
 * What a use case's flow emits for one call: Loading first, then Success with the data or Error
 * with a message (an HTTP status code as text, or the failure's message).
 */
sealed class Resource<T>(val data: T? = null, val message: String? = null) {
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class Success<T>(data: T) : Resource<T>(data)
    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)
}
