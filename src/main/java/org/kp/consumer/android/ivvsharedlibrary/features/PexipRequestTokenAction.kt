/*
 * Requests a Pexip token for the conference room under a display name built from the user's names,
 * or logs an error when there is no conference response.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.util.Log

class PexipRequestTokenAction constructor(val viewModel: VideoViewModel) {

    operator fun invoke() {
        viewModel._conferenceResponse?.let {

            // Use the preferred name plus the last initial of the signed-in user's name
            var userDisplayName = it.signedInUser.name
            if (!viewModel.usersPreferredName.isNullOrBlank()) {
                userDisplayName = viewModel.usersPreferredName.toString()

                val nameList = it.signedInUser.name.split(" ")
                // Trailing or doubled spaces leave empty parts, so the last non-empty word is
                // used: "Ann Lee " gives "Lee".
                val markName = nameList.lastOrNull { part -> part.isNotEmpty() }.orEmpty()

                val markInitial = markName.firstOrNull()
                // The initial is added only if the first word is not the literal (XXX) and has no
                // @, so preferred "Annie" with "Ann Lee" becomes "Annie L.".
                if (markInitial != null && nameList[0] != "(XXX)" && !nameList[0].contains("@")) {
                    userDisplayName = "$userDisplayName $markInitial."
                }
            }

            viewModel.remoteRepository.requestToken(
                it.room,
                userDisplayName,
                PexipRequestTokenCallback(this),
                viewModel.serverEventListener
            )
        } ?: Log.error(PexipRequestTokenNullLog("Conference response is null or blank"))
    }
}
