/*
 * Keeps a video-visit session's tokens alive from a started and bound Android service. A start
 * intent posts the session notification, marks the service connected and clears both handlers'
 * queues. It then schedules a pexip-token refresh 30 seconds later and, when the setup response
 * gives an interval, a conference-token renewal 20 seconds before that interval ends. Each timer
 * runs on the main looper and launches a repository call on the IO-backed coroutine scope, and the
 * success callbacks schedule the next run. Unbinding, stop intents and stopSelfWithId cancel
 * notifications and clear both queues, and sendMessage relays custom event strings as chat
 * messages.
 */
package org.kp.consumer.android.ivvsharedlibrary.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.kp.consumer.android.ivvsharedlibrary.Injection
import org.kp.consumer.android.ivvsharedlibrary.api.response.RefreshTokenResponse
import org.kp.consumer.android.ivvsharedlibrary.api.response.ResponseResult
import org.kp.consumer.android.ivvsharedlibrary.api.response.VVBaseResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.data.source.DataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.data.source.Repository
import org.kp.consumer.android.ivvsharedlibrary.util.Log

/**
 * RefreshTokenService extends Service
 */

@Suppress("PrivatePropertyName")
class RefreshTokenService : Service(), CoroutineScope,
    IRefreshTokenService {

    companion object {
        const val NOTIFICATION_ID_FOREGROUND_SERVICE = 8466503
        /**
         * Default expiry used when the start intent has no EXPIRES extra; divided by REFRESH_TIME
         * it gives a retry limit of 4.
         */
        private const val REFRESH_TOKEN_EXPIRE = 120L
        /**
         * Seconds between a successful refresh and the next one, and also the divisor that turns
         * an expiry into a retry limit.
         */
        private const val REFRESH_TIME = 30
        /**
         * Action of the local broadcast sent when a refresh ends in a ServiceError, with
         * ERROR_DESC carrying the description.
         */
        const val REFRESH_ERROR = "refresh_error"
        const val ERROR_DESC = "error_desc"
        const val EXPIRES = "expires"

        var NAME = "USER_PREFERRED_NAME"
        /**
         * Passed to getSystemService, so it must equal the platform's notification service name
         * for the cast to NotificationManager to hold.
         */
        const val name = "notification"
        /**
         * onStartCommand compares intent actions against START_ACTION and STOP_ACTION; any other
         * action, MAIN_ACTION included, takes the stop-everything branch.
         */
        object ACTION {
            val MAIN_ACTION = "action.main"
            val START_ACTION = "action.start"
            val STOP_ACTION = "action.stop"
        }

        object STATE_SERVICE {
            const val CONNECTED = 10
            const val NOT_CONNECTED = 0
        }
    }

    private var stateService = STATE_SERVICE.NOT_CONNECTED
    /**
     * Parent job of every coroutine this service launches, so cancelling it cancels in-flight
     * repository calls.
     */
    var job: CompletableJob = Job()

    /**
     * Launches run on Dispatchers.IO, so the callbacks that post to the handlers below may run off
     * the main thread; Handler.postDelayed allows that.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    private val TAG = "RefreshTokenService"
    /**
     * Holds the id of the latest start request so stopSelfWithId stops the service only if no
     * newer start arrived.
     */
    private var startID: Int = -1

    /**
     * Separate handlers for refresh and renewal, both bound to the main looper, so their runnables
     * run on the main thread and only launch the network work.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())
    private val mRenewTokenHandler = Handler(Looper.getMainLooper())

    /**
     * Retry limit for refresh failures of type Failure, set by reset from the token expiry.
     */
    var refreshLimit = 0L

    var taskRepository: Repository = Injection.provideTasksRepository(this)

    var refreshCount = 1


    /**
     * Binder
     */
    private val binder = LocalBinder()

    /**
     * onBind methods
     * @param intent [Intent]
     * @return [IBinder]
     *
     */

    override fun onBind(intent: Intent): IBinder? {
        // Returns the same LocalBinder for every client.
        return binder
    }

    /**
     * onUnbind methods
     * @param intent [Intent]
     * @return [Boolean]
     *
     */

    override fun onUnbind(intent: Intent?): Boolean {
        // Unbinding tears the session down: notifications go, the service stops and pending timers
        // are dropped so no refresh fires afterwards.
        cancelForegroundNotification()
        stopForeground(true)
        stopSelf()
        removeHandlers()
        return super.onUnbind(intent)
    }


    /**
     * Every branch returns START_NOT_STICKY, so the system won't recreate the service with a null
     * intent after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startID = startId
        return when {
            null == intent -> {
                stopForeground(true)
                stopSelf()
                Service.START_NOT_STICKY
            }

            intent.action == ACTION.START_ACTION -> {
                Log.info { "Received user starts foreground intent" }

                sendForegroundNotification()
                connect()
                val expires = intent.getLongExtra(EXPIRES, REFRESH_TOKEN_EXPIRE)
                Log.info { expires.toString() }
                // Clearing queues first keeps a repeated START_ACTION from stacking duplicate
                // refresh and renew timers.
                removeHandlers()
                // Example: expires 300 gives refreshLimit 300 / 30 = 10 and restarts the retry
                // count at 1.
                reset(expires)
                refresh()

                /**
                 * to fetch interval for renewToken call
                 */
                val interval =
                    RemoteDataSource.getInstance().setupConferenceResponse?.webConfig?.httpConfig?.renewToken?.internval
                Log.info { "renewToken time :$interval" }
                // Without an interval in the setup response no renewal timer is scheduled.
                interval?.toLong()?.let {
                    ivvRenewToken(it)
                }
                Service.START_NOT_STICKY
            }
            intent.action == ACTION.STOP_ACTION -> {
                Log.info { "refresh token service stopped" }
                cancelForegroundNotification()
                stopSelf()
                removeHandlers()
                Service.START_NOT_STICKY
            }

            else -> {
                cancelForegroundNotification()
                stopForeground(true)
                stopSelf()
                removeHandlers()
                Service.START_NOT_STICKY
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        stateService =
            STATE_SERVICE.NOT_CONNECTED
    }

    override fun onDestroy() {
        stateService =
            STATE_SERVICE.NOT_CONNECTED
        launch {
            this@RefreshTokenService.job.cancelAndJoin()
        }
        super.onDestroy()
    }

    /**
     * Lets in-process clients reach this instance directly after binding.
     */
    inner class LocalBinder : Binder() {
        val service: RefreshTokenService
            get() = this@RefreshTokenService
    }

    private val notificationManager: NotificationManager
        get() = getSystemService(name) as NotificationManager

    /**
     * Posts VVSessionController's notification under the fixed ID through notify; startForeground
     * is not called.
     */
    fun sendForegroundNotification() {
        val mBuilder = VVSessionController.mVVNotification
        /**
         * notificationId is a unique int for each notification that you must define
         */
        notificationManager.notify(NOTIFICATION_ID_FOREGROUND_SERVICE, mBuilder)
    }

    /**
     * cancelAll removes every notification this app posted, not only
     * NOTIFICATION_ID_FOREGROUND_SERVICE.
     */
    fun cancelForegroundNotification() {
        notificationManager.cancelAll()
    }


    override val state: Int
        get() = stateService

    /**
     * Unlike onUnbind, this passes startID so the stop is ignored if a newer start request came
     * in.
     */
    override fun stopSelfWithId() {
        cancelForegroundNotification()
        removeHandlers()
        stopForeground(true)
        stopSelf(startID)
    }

    /**
     * Event messages share the form KPCustomMessage:EVENT:value and go out through sendMessage.
     */
    override fun sendPauseMessage(name: String) {
        sendMessage("KPCustomMessage:EVENT_ON_HOLD:$name")
    }

    override fun sendMuteMessage() {
        sendMessage("KPCustomMessage:EVENT_MUTE_AUDIO:false")
    }


    override fun sendUnMuteMessage() {
        sendMessage("KPCustomMessage:EVENT_MUTE_AUDIO:true")
    }

    override fun sendBandwidthMessage(name: String) {
        sendMessage("KPCustomMessage:EVENT_PACKET_LOSS:$name")
    }

    /**
     * The receiver is wrapped in [@ and @] inside the PRIVATE_CHAT event name, ahead of the
     * message text.
     */
    override fun sendPrivateChatMessage(receiver: String, msg: String) {
        sendMessage("KPCustomMessage:PRIVATE_CHAT[@$receiver@]:$msg")
    }


    /**
     * Runnables to refresh and renew token
     * */
    private val mRefreshTokenRunnable: () -> Unit = {
        Log.info { "Refreshing User tokens..." }
        refreshCall(taskRepository)
    }

    private val mRenewTokenRunnable: () -> Unit = {
        Log.info { "Renew token tokens..." }
        renewTokenCall()
    }

    /**
     * Renews the conference token; on success the next renewal is scheduled
     * with the interval fetched from setupConferenceResponse
     */
    fun renewTokenCall() {

        // Reads the conference token held by RemoteDataSource; without it the renewal chain ends
        // because nothing reschedules.
        val token = RemoteDataSource.vvConferenceToken
        if (token == null) {
            Log.error { "pexipToken is null" }

            return
        }

        launch {
            taskRepository.ivvRenewToken(token, object : DataSource.GetCallback<VVBaseResponse> {
                override fun onSuccess(value: VVBaseResponse) {
                    Log.info { "renewTokenCall on success" }
                }

                // Only the no-argument onSuccess schedules the next renewal; the value-carrying
                // one just logs.
                override fun onSuccess() {
                    val interval =
                        RemoteDataSource.getInstance().setupConferenceResponse?.webConfig?.httpConfig?.renewToken?.internval
                    interval?.toLong()?.let {
                        ivvRenewToken(it)
                    }
                }

                // Failures fall back to the callback's defaults and schedule nothing, so renewals
                // stop here.
                override fun onFailure(errrorCode: ResponseResult.Failure) {
                    super.onFailure(errrorCode)
                }


                override fun onFailure(value: ResponseResult.ServiceError) {
                    super.onFailure(value)
                }
            })
        }
    }

    fun refresh() {
        // Fixed 30 000 ms delay regardless of the token's actual expiry.
        mMainHandler.postDelayed(
            mRefreshTokenRunnable,
            (REFRESH_TIME * 1000).toLong()
        )
    }

    /**
     * Fires 20 seconds before the interval ends; example: an interval of 60 gives (60 - 20) * 1000
     * = 40 000 ms.
     */
    fun ivvRenewToken(value: Long) {
        mRenewTokenHandler.postDelayed(
                mRenewTokenRunnable,
                (value - 20) * 1000)
    }

    fun connect() {
        stateService = STATE_SERVICE.CONNECTED
    }

    /**
     * Integer division, so 100 / 30 gives a limit of 3 and an expiry under 30 gives 0, which
     * allows no retries.
     */
    fun reset(expires: Long) {
        refreshCount = 1
        refreshLimit = expires / REFRESH_TIME
    }


    /**
     * Fire-and-forget: the outcome is only logged and never reported to the caller.
     */
    fun sendMessage(eventName: String) {

        Log.info { "sendMessage: $eventName" }
        launch {
         taskRepository.sendChatMessage(eventName, object: DataSource.GetCallback<VVBaseResponse> {
             override fun onSuccess(value: VVBaseResponse) {
                 Log.info{ "sendMessage success" }
             }
             override fun onFailure(value: ResponseResult.ServiceError) {
                 super.onFailure(value)
             }

             override fun onFailure(errrorCode: ResponseResult.Failure) {
                 super.onFailure(errrorCode)
             }

             override fun onSuccess() {
                 Log.info { "sendMessage success" }
             }
         })
         }
    }

    fun removeHandlers() {
        // Passing null removes every pending runnable and message from each handler.
        mRenewTokenHandler.removeCallbacksAndMessages(null)
        mMainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * refresh token call works to refresh pexip token
     * @param repository [Repository]
     * @return [Unit]
     *
     */
    fun refreshCall(repository: Repository) {

        // Both the room and the pexip token are required; if either is missing the refresh chain
        // ends because nothing reschedules.
        val room =
            repository.getDataSource().setupConferenceResponse?.room
        if (room == null) {
            Log.error { "setupConferenceResponse room is null" }
            return
        }

        val pexipToken = repository.getDataSource()._pexipToken

        if (pexipToken == null) {
            Log.error { "pexipToken is null" }
            return
        }

        launch {
            repository.refreshToken(room, pexipToken, object :
                DataSource.GetCallback<RefreshTokenResponse> {
                override fun onSuccess(value: RefreshTokenResponse) {
                    Log.majorInfo { "refreshCall onSuccess" }
                    // Stores the new token in the shared RemoteDataSource so the next refreshCall
                    // reads it through getDataSource.
                    RemoteDataSource.getInstance()._pexipToken = value.token
                    // The new expiry restarts the retry count and recomputes the limit before the
                    // next run is scheduled.
                    reset(value.get_expires())
                    refresh()
                }

                override fun onSuccess() {
                    Log.majorInfo { "refreshCall onSuccess with no params" }
                }

                override fun onFailure(value: ResponseResult.ServiceError) {
                    super.onFailure(value)
                    Log.error { "refreshToken error : ${value.error.errorDescription}" }
                    // ServiceError is not retried; listeners of REFRESH_ERROR receive the
                    // description instead.
                    val intent = Intent(REFRESH_ERROR)
                    intent.putExtra(ERROR_DESC, value.error.errorDescription as String)
                    LocalBroadcastManager.getInstance(this@RefreshTokenService).sendBroadcast(
                        intent
                    )
                }

                override fun onFailure(errrorCode: ResponseResult.Failure) {
                    super.onFailure(errrorCode)
                    // Example: refreshLimit 4 retries while refreshCount is 1, 2 and 3, which
                    // gives three retries before the chain stops.
                    if( refreshCount < refreshLimit) {
                        refresh()
                        refreshCount += 1
                    }
                     Log.error { "refreshToken errorCode : ${errrorCode.responseFailure}" }
                }
            })
        }
    }
}
