/*
 * Fixed log text for an agreement success that arrives without a response.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

internal object GetUserAgreementSuccessMessage : () -> String {
    override fun invoke(): String = "onSuccess called with no params : getUserAgreement"
}
