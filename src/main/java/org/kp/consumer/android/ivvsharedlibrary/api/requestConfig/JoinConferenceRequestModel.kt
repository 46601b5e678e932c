package org.kp.consumer.android.ivvsharedlibrary.api.requestConfig

import android.os.Build
import org.kp.consumer.android.ivvsharedlibrary.model.KPpreferences

/**
 * Body of the join request: this device's OS, the participant's conference id and the preferred
 * name and phone number the member entered.
 */
class JoinConferenceRequestModel(
    val pexipParticipantUUID: String,
    val preferences: KPpreferences,
    val osName: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE
)
