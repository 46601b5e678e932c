/*
 * Builds log text from the signed-in user's name and role joined by "--". For example, name X and
 * role Y give "X--Y".
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse

class WaitingRoomSignedInUserLog(
    private val setup: SetupConferenceResponse
) : () -> String {
    override fun invoke(): String =
        setup.signedInUser.name + "--" + setup.signedInUser.role
}
