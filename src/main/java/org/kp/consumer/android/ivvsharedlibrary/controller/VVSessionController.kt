/*
 * Runs a video visit inside a host app's fragment container through one shared singleton.
 * initialize must run first: it stores the context, environment and client info in lateinit
 * fields, copies URLs and labels into RemoteDataSource and sets up the networking singleton. The
 * start methods then commit a welcome or video fragment into the given container and suspend on a
 * stored continuation until an activity is handed back. They then return a session wrapping the
 * conference token. endVV and userHasRequestedNewVideoVisit later find those fragments again by
 * tag through the same context.
 */
package org.kp.consumer.android.ivvsharedlibrary.controller

import android.app.Notification
import android.content.Context
import android.os.Build
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.data.source.RemoteDataSource
import org.kp.consumer.android.ivvsharedlibrary.error.VVError
import org.kp.consumer.android.ivvsharedlibrary.features.VideoFragment
import org.kp.consumer.android.ivvsharedlibrary.features.hcaInvite.HcaWelcomeFragment
import org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom.WaitingRoomFragment
import org.kp.consumer.android.ivvsharedlibrary.model.Success
import org.kp.consumer.android.ivvsharedlibrary.model.VVClientInfo
import org.kp.consumer.android.ivvsharedlibrary.model.VVCrashReportingLogHandler
import org.kp.consumer.android.ivvsharedlibrary.model.VVEnvironmentConfig
import org.kp.consumer.android.ivvsharedlibrary.model.VVEventHandler
import org.kp.consumer.android.ivvsharedlibrary.model.VVResult
import org.kp.consumer.android.ivvsharedlibrary.model.VVSession
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.LogVolume
import org.kp.consumer.android.ivvsharedlibrary.util.VVLogLevel
import org.kp.kpnetworking.dispatcher.RequestHandler
import org.kp.kpnetworking.dispatcher.RequestHandlerSingleton

object VVSessionController : DefaultVVSessionController {

    /**
     * Holds the activity that resumes the suspensions in the start methods.
     */
    private lateinit var activity: FragmentActivity
    /**
     * Set by initialize and reassigned by startVV. Every fragment lookup casts it to
     * FragmentActivity, so a context of any other kind throws ClassCastException at the first
     * start, end or request call.
     */
    private lateinit var mContext: Context
    private lateinit var mVVEnvironment: VVEnvironmentConfig
    private lateinit var mVVTenantInfo: VVClientInfo
    /**
     * Unset until a start method runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mVVNotification: Notification
    private var mVVCrashReportingLogHandler: VVCrashReportingLogHandler? = null
    var releaseVersion: String? = null
    var appName: String? = null
    var versionName: String? = null
    var appVersion: String? = null
    /**
     * Records the layout id passed to startAdhocVideoVisit and stays 0 until then.
     */
    var containerId: Int = 0
    private var mVVEventHandler: VVEventHandler? = null

    /**
     * Set only by startFragment, and endVV does nothing while it is null.
     */
    private var mVVConferenceToken: String? = null
    private var isVVHost: Boolean = false

    // Continuation suspended until the hosting activity is available
    private lateinit var waitForActivity: Continuation<FragmentActivity>

    const val TAG = "VVSessionController"

    val vvEventHandler: VVEventHandler?
        get() = mVVEventHandler

    val vvCrashReportingLogHandler: VVCrashReportingLogHandler?
        get() = mVVCrashReportingLogHandler

    /**
     * Requires initialize to have run, because mVVTenantInfo is lateinit.
     */
    fun getVVTenantInfo(): VVClientInfo = mVVTenantInfo

    /**
     * Shows the welcome fragment first. Once the stored continuation is resumed with an activity,
     * it continues into startVV as a non-host with the same invite token and notification.
     */
    override suspend fun startAdhocVideoVisit(layoutId: Int, inviteToken: String,
                                              notification: Notification): VVResult<VVSession, VVError> {
        mVVNotification = notification
        isVVHost = false
        activity = suspendCoroutine { continuation ->
            waitForActivity = continuation
            startHcaFragment(layoutId,inviteToken)
            // Assigned inside the block, which runs synchronously before the coroutine actually
            // suspends.
            containerId=layoutId
        }
        return startVV(layoutId, inviteToken, false, notification)

    }


    override suspend fun startVV(
        layoutId: Int, vvConferenceToken: String,
        isHost: Boolean, notification: Notification
    ): VVResult<VVSession, VVError> {
        // The token is placed in RemoteDataSource before the video fragment is created and
        // committed.
        RemoteDataSource.vvConferenceToken=vvConferenceToken
        isVVHost = isHost
        mVVNotification = notification
        // Suspends a second time, replacing the stored continuation, until activityReady delivers
        // the activity the fragment was committed to. activityReady must be called once for each
        // suspension, because resuming the same continuation twice throws IllegalStateException.
        activity = suspendCoroutine { continuation ->
            waitForActivity = continuation
            startFragment(layoutId, vvConferenceToken, isHost)
            // Resumes right away with mContext, so this suspension returns at once with the same
            // context rather than waiting for the fragment to attach.
            activityReady(mContext as FragmentActivity)
        }
        mContext = activity
        // startVVWith resumes this continuation synchronously, so every path shown here returns
        // Success wrapping a session for the token.
        return suspendCoroutine { continuation ->
            startVVWith(vvConferenceToken, isHost, continuation)
        }

    }

    override suspend fun endVV() {

        mVVConferenceToken?.let {

            Log.info({"endvv ran"})
            // The VideoFragment must be attached under its tag; if it is missing, endVV does
            // nothing.
            val fragment = ((mContext as FragmentActivity).supportFragmentManager.findFragmentByTag(
                VideoFragment.TAG
            ) as? VideoFragment) ?: return@let

            // requireView throws IllegalStateException if the fragment's view has not been created
            // yet or has already been destroyed.
            val linearlayout = fragment.requireView().findViewById<FrameLayout>(R.id.work_fragment_layout)



            // Visibility 0 is View.VISIBLE. When the work layout is showing, or the fragment is in
            // its survey, the user leaves the conference. Otherwise the call is stopped with the
            // stored token.
            if (linearlayout.visibility == 0 || fragment.isInSurvey()) {

                fragment.leaveConference()
            }else
            {
                fragment.stopVideoCall(it)
            }

        }

    }

    /**
     * Forwards the request to the first tagged fragment found, checking the welcome, waiting room
     * and video fragments in that order. If none is attached, nothing happens.
     */
    override suspend fun userHasRequestedNewVideoVisit() {
        val fragment =
            ((mContext as FragmentActivity).supportFragmentManager.findFragmentByTag(HcaWelcomeFragment.TAG))
        fragment?.let {
            fragment as HcaWelcomeFragment
            fragment.userRequestedNewVideoVisit()
            return
        }

        val waitingFragment =
            ((mContext as FragmentActivity).supportFragmentManager.findFragmentByTag(WaitingRoomFragment.TAG))
        waitingFragment?.let {
            waitingFragment as WaitingRoomFragment
            waitingFragment.userRequestedNewVideoVisit()
            return
        }

        val videoFragment =
            ((mContext as FragmentActivity).supportFragmentManager.findFragmentByTag(VideoFragment.TAG))
        videoFragment?.let {
            videoFragment as VideoFragment
            videoFragment.userRequestedNewVideoVisit()
            return
        }
    }

    override suspend fun getVVBandwidth(): Int {
        TODO("not implemented")
    }

    override suspend fun setLogLevel(logLevel: VVLogLevel) {
        // Maps each VVLogLevel value one to one onto the LogVolume of the same level on the shared
        // Log instance.
        when (logLevel) {
            VVLogLevel.debug -> Log.instance.currentVolume = (LogVolume.Debug)
            VVLogLevel.info -> Log.instance.currentVolume = (LogVolume.Info)
            VVLogLevel.majorInfo -> Log.instance.currentVolume = (LogVolume.MajorInfo)
            VVLogLevel.task -> Log.instance.currentVolume = (LogVolume.Task)
            VVLogLevel.warning -> Log.instance.currentVolume = (LogVolume.Warning)
            VVLogLevel.error -> Log.instance.currentVolume = (LogVolume.Error)
        }
    }

    override suspend fun sendMessage(message: Any): Int {
        TODO("not implemented")
    }

    fun initialize(
        context: Context,
        vvEnvironmentConfig: VVEnvironmentConfig,
        vvClientInfo: VVClientInfo,
        vvEventHandler: VVEventHandler?,
        vvCrashReportingLogHandler: VVCrashReportingLogHandler? = null
    )
            : DefaultVVSessionController {

        // apply runs on the object itself, so every assignment targets the singleton's fields, and
        // the same instance is returned as the interface.
        this.apply {

            mContext = context
            mVVEnvironment = vvEnvironmentConfig
            mVVTenantInfo = vvClientInfo
            mVVEventHandler = vvEventHandler
            mVVCrashReportingLogHandler = vvCrashReportingLogHandler

            appName = mVVTenantInfo.appName
            appVersion = mVVTenantInfo.appVersion
            // Records the device's Android release string.
            releaseVersion = Build.VERSION.RELEASE
            versionName = "10.7.0"
            mVVCrashReportingLogHandler?.crashReportingCustomValue(
                "VideoVisit_version",
                "10.7.0"
            )

            // The lambda captures the handler passed to this call, not the field. Log messages
            // routed here go to that handler's crashReportingLog, and nowhere when it is null.
            Log.setCrashlyticsMessage {
                vvCrashReportingLogHandler?.crashReportingLog(
                    it
                )
            }

            Log.info({ "envLable  " + mVVEnvironment.envLabel })
            Log.info({ "esbEnvLabel  " + mVVEnvironment.esbEnvLabel })
            Log.info({ "environment  " + mVVEnvironment.environment })

            RemoteDataSource.baseurl = mVVEnvironment.baseURL
            RemoteDataSource.envlbl = mVVEnvironment.envLabel

            // The environment label is reported as a crash custom value only when it is non-null.
            RemoteDataSource.envlbl?.let {
                mVVCrashReportingLogHandler?.crashReportingCustomValue(
                    "VideoVisit_env",
                    it
                )
            }

            RemoteDataSource.esbEnvlbl = mVVEnvironment.esbEnvLabel
            // Runs after the base URL and both labels have been copied into RemoteDataSource.
            RemoteDataSource.setGusetAndTacFlowUrl()


            // Builds the shared request handler with cookie support turned on.
            RequestHandlerSingleton.init(
                RequestHandler.RequestHandlerBuilder()
                    .apply { supportCookies(true) }
            )

        }

        return this

    }

    /**
     * Replaces whatever the container holds and tags the fragment, so
     * userHasRequestedNewVideoVisit can find it again.
     */
    private fun startHcaFragment(containerId: Int, inviteToken: String) {
        ((mContext as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(
                containerId,
                HcaWelcomeFragment.newInstance(inviteToken,containerId),
                HcaWelcomeFragment.TAG
            )
            .commit())
    }

    /**
     * Stores the token that endVV checks, then replaces the container contents with a
     * VideoFragment under its tag. commit schedules the transaction rather than running it at
     * once.
     */
    fun startFragment(containerId: Int, vvConferenceToken: String, isHost: Boolean) {
        mVVConferenceToken = vvConferenceToken
        (mContext as FragmentActivity).supportFragmentManager.beginTransaction()
            .replace(
                containerId,
                VideoFragment.newInstance(vvConferenceToken, containerId),
                VideoFragment.TAG
            )
            .commit()

    }

    private fun startVVWith(
        vvConferenceToken: String,
        isHost: Boolean,
        cont: Continuation<VVResult<VVSession, VVError>>
    ) {
        val vvSessionResult = VVSession(
            vvConferenceToken
        )
        // Resumes synchronously with no error branch.
        cont.resume(Success(vvSessionResult
        ))
    }


    private fun activityReady(activity: FragmentActivity) {
        waitForActivity.resume(activity)
    }

    /**
     * Throws UninitializedPropertyAccessException if read before initialize.
     */
    val environmentString: String
        get() = mVVEnvironment.environment

}
