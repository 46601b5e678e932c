/*
 * Lists three possible outcomes for a video visit URL: valid, an error code, or invalid.
 */
package org.talnoro.android.videovisit

enum class VVUrlStatus {
    VALID_URL,
    ERROR_CODE,
    INVALID_URL
}
