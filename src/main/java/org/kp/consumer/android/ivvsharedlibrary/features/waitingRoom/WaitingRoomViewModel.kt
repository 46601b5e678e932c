package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import androidx.lifecycle.ViewModel
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository

/** This is a placeholder for the ViewModel for the WaitingRoomFragment*/
@Suppress("UnusedPrivateMember")
class WaitingRoomViewModel(private val tasksRepository: Repository) : ViewModel() {

}
