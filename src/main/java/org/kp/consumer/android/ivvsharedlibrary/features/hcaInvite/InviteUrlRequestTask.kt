/*
 * When invoked, it asks the view model's repo for the invite URL and passes a new
 * InviteUrlRequestCallback to receive the result.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite

internal class InviteUrlRequestTask constructor(val viewModel: HcaViewModel) {

    operator fun invoke() {
        viewModel.repo.requestInviteURL(InviteUrlRequestCallback(this))
    }
}
