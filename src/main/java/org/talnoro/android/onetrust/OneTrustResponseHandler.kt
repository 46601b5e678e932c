/*
 * Callback contract for OneTrustHandler's SDK start result, success or failure.
 */
package org.talnoro.android.onetrust

interface OneTrustResponseHandler {
    fun onSuccess(otSuccessResponse: KPOTResponse)
    fun onFailure(otErrorResponse: KPOTResponse)
}
