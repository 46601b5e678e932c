/*
 * Holds the view model and both tokens. When invoked, it asks the view model's repo for the
 * agreement, and a new GetUserAgreementCallback receives the result.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

internal class GetUserAgreementTask constructor(
    val viewModel: HcaViewModel,
    private val accessToken: String,
    private val identityToken: String,
) {

    operator fun invoke() {
        viewModel.repo.requestAgreement(accessToken, identityToken, GetUserAgreementCallback(this))
    }
}
