/*
 * Creates the library's ViewModels from one Repository, inside a factory that is built on first
 * use and then reused. create checks the requested class against six ViewModel types in a fixed
 * order. It passes the repository to each one and the IO dispatcher to the three that take one,
 * and throws IllegalArgumentException for any other class. getInstance uses double-checked locking
 * on the volatile INSTANCE so that threads racing on the first call end up with a single factory.
 * destroyInstance clears it, so the next getInstance calls Injection again and builds a new
 * factory.
 */
package org.kp.consumer.android.ivvsharedlibrary

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.features.VideoViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.chat.ChatViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.dialout.DialoutViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom.WaitingRoomViewModel

/**
 * Factory for ViewModels
 */
class ViewModelFactory private constructor(
    private val tasksRepository: Repository
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Passed unchanged to VideoViewModel, DialoutViewModel and HcaViewModel.
     */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        with(modelClass) {
            // isAssignableFrom is true when modelClass is the listed class or one of its
            // supertypes, so the first matching branch wins; asking for ViewModel itself returns a
            // VideoViewModel.
            when {
                isAssignableFrom(VideoViewModel::class.java) ->
                    VideoViewModel(tasksRepository, dispatcher)
                isAssignableFrom(ParticipantsViewModel::class.java) ->
                    ParticipantsViewModel(tasksRepository)
                isAssignableFrom(DialoutViewModel::class.java) ->
                    DialoutViewModel(tasksRepository, dispatcher)
                isAssignableFrom(ChatViewModel::class.java) ->
                    ChatViewModel(tasksRepository)
                isAssignableFrom(WaitingRoomViewModel::class.java) ->
                    WaitingRoomViewModel(tasksRepository)
                isAssignableFrom(HcaViewModel::class.java) ->
                    HcaViewModel(tasksRepository, dispatcher)
                else ->
                    throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        } as T

    companion object {

        @Volatile
        private var INSTANCE: ViewModelFactory? = null

        fun getInstance(application: Application) =
            INSTANCE
                ?: synchronized(ViewModelFactory::class.java) {
                    // Read again inside the lock because another thread may have set it while this
                    // one waited.
                    INSTANCE
                        ?: ViewModelFactory(
                            Injection.provideTasksRepository(application.applicationContext)
                        ).also { INSTANCE = it }
                }


        fun destroyInstance() {
            INSTANCE = null
        }
    }
}
