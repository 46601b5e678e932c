/*
 * Fixed log text for a token success that carries no response.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal object PexipRequestTokenSuccessLog:()-> String {
    override fun invoke() = "onSuccess called with no param: PexipRequestToken"
}
