/*
 * Sends a help request to a URL; HelpRequestCallback handles the reply.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

internal fun helpRequestCall(viewModel: VideoViewModel, url: String) {
    viewModel.remoteRepository.helpCall(
        url,
        HelpRequestCallback(viewModel)
    )
}
