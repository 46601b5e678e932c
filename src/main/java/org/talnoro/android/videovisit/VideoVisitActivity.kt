/*
 * Hosts a video visit started from a deep link. onCreate classifies the incoming URL with
 * TokenExtractorUtil and shows an error alert for bad links. For a good link it extracts a token
 * and either starts the visit at once with the production config, or first asks the user to pick a
 * base environment and then a VMS environment. startVideoVisit initializes VVSessionController
 * with handlers that feed page timings to a Timer and crash data to Crashlytics, keeps the screen
 * on and starts a repeating WPAPIIdleTimer reset, then launches startVV or startAdhocVideoVisit in
 * uiScope. Every exit path (link errors, environment failures, the SDK's didEndVV and onError)
 * ends in cleanUpAfterVV, which stops the reset loop, clears runningIntent and finishes the
 * activity.
 */
package org.talnoro.android.videovisit

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bluetriangle.analytics.Timer
import com.bluetriangle.analytics.Tracker

import epic.mychart.android.library.api.classes.WPAPIIdleTimer
import epic.mychart.android.library.api.classes.WPAPIPersonManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import org.talnoro.android.GHApplication
import org.talnoro.android.R
import org.talnoro.android.iamauthorization.OAuthLoginActivity
import org.talnoro.android.model.videovisit.VMSEnvironment
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.model.AdhocEnvironmentType
import org.kp.consumer.android.ivvsharedlibrary.model.VVClientInfo
import org.kp.consumer.android.ivvsharedlibrary.model.VVCrashReportingLogHandler
import org.kp.consumer.android.ivvsharedlibrary.model.VVEnvironmentConfig
import org.kp.consumer.android.ivvsharedlibrary.model.VVEventHandler

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import timber.log.Timber

class VideoVisitActivity : AppCompatActivity() {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera prompt raised
     * in onResume.
     */
    private val MY_CAMERA_REQUEST_CODE = 100
    private var tracker: Tracker? = null
    /**
     * Parent job of uiScope; cancelling it in onDestroy cancels every coroutine launched from this
     * activity, including pending SDK start and end calls.
     */
    private val activityJob: CompletableJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + activityJob)
    private val foregroundChannelID = "foreground_channel_id"
    private var notificationManager: NotificationManager? = null
    /**
     * The one alert this activity tracks; code that shows a new alert dismisses the stored one
     * first, and cleanUpAfterVV dismisses whatever is left.
     */
    var dialog: Dialog? = null
    /**
     * Replaced on each trackPageName call, so the event callbacks only ever end, submit or add
     * fields to the latest page's timer.
     */
    private var timer: Timer? = null
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * 240 * 1000 = 240000 ms, so the idle timer is reset every four minutes while a visit runs.
     */
    private val RESET_LOGOUT_TIMER_DELAY = (240 * 1000).toLong()
    /**
     * Data URI string of the deep link being served, or empty when no visit is running;
     * onNewIntent compares new links against it.
     */
    private var runningIntent = ""

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("New intent triggered")

        // A different link, or any link after cleanUpAfterVV emptied runningIntent, tells the SDK
        // a new visit was requested, while redelivery of the same URI is ignored. A null intent or
        // null data also compares unequal, so it triggers the request too.
        if (intent?.data?.toString() != runningIntent) {
            uiScope.launch {
                VVSessionController.userHasRequestedNewVideoVisit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the prompt comes back each time the user returns while the
        // permission is still missing.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), MY_CAMERA_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_CAMERA_REQUEST_CODE) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_visit)

        // Picks the Tracker site identifier by build type. The result is stored in tracker.
        tracker = if (GHApplication.isDevelopmentBuild()) {
            Tracker.init(applicationContext, "YOUR_BTT_SITE_ID_PREPROD", null)
        } else {
            Tracker.init(applicationContext, "YOUR_BTT_SITE_ID_PROD", null)
        }

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Process the deep link url.
        val urlResponse: UrlInfo = TokenExtractorUtil.isVideoVisitUrl(intent.data)

        // INVALID_URL and ERROR_CODE end onCreate after showing an alert whose button runs
        // cleanUpAfterVV; every other status goes on to token extraction.
        when (urlResponse.urlStatus) {
            VVUrlStatus.INVALID_URL -> {
                // Invalid url status. Display alert
                showInvalidUrlError()
                return
            }
            VVUrlStatus.ERROR_CODE -> {
                // Valid url with error code. Display alert with error code
                dialog?.dismiss()
                // The alert's click handler finishes the screen through cleanUpAfterVV, the same
                // as the invalid-link alert.
                dialog = VVAlertUtil.showVVErrorCodeAlert(
                    this, urlResponse.errorCode, false
                ) { _, _ -> cleanUpAfterVV() }
                return
            }
            else -> {
                // A valid status that comes without deepLinkURLs is still handled as an invalid
                // link.
                urlResponse.deepLinkURLs ?: run {
                    showInvalidUrlError()
                    return
                }
                // Valid url, start VV.
                // Extract Token.
                runningIntent = intent.data.toString()

                // runningIntent is already set at this point; if the token turns out empty, it is
                // cleared again only when the error alert's button runs cleanUpAfterVV.
                val tokenInfo = TokenExtractorUtil.extractTokenFromURL(intent.data, urlResponse.deepLinkURLs)
                if (tokenInfo.token.isEmpty()) {
                    // Empty token received, display alert.
                    showInvalidUrlError()
                    return
                }

                val videoVisitClientInfo = videoVisitClientInfo
                // Only PROD goes straight to startVideoVisit; every other mapped environment first
                // shows the environment pickers.
                val adhocEnvironmentType = AdhocEnvMapperUtil.getAdhocEnv(GHApplication.getEnvironment())

                if (adhocEnvironmentType != AdhocEnvironmentType.PROD) {
                    displayBaseEnvSelector(tokenInfo, videoVisitClientInfo)
                } else {
                    startVideoVisit(videoVisitClientInfo, tokenInfo, VideoVisitConfigUtil.getProdEnvConfig())
                }
            }
        }
    }

    override fun onBackPressed() {
        val builder = AlertDialog.Builder(
            this
        )
        builder.setMessage(R.string.VideoVisit_back_button_press_dialogue_message)
            .setCancelable(false)
            .setPositiveButton(
                "Yes"
            ) { _, _ ->
                // End the video visit
                uiScope.launch {
                    VVSessionController.endVV()
                }
            }
            .setNegativeButton(
                "No"
            ) { dialog1, _ ->
                //  Action for 'NO' Button
                dialog1.dismiss()
            }


        val alert = builder.create()
        // Title for AlertDialog
        alert.setTitle(R.string.VideoVisit_back_button_press_dialogue_title)

        alert.show()

        // change color of the buttons
        alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.kpblue))
        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(this, R.color.kpblue))
    }

    /**
     * Displays the environment select dialog.
     */
    private fun displayBaseEnvSelector(
        tokenInfo: TokenInfo, videoVisitClientInfo: VVClientInfo
    ) {
        // The spinner stays visible through both pickers. It is hidden when the VMS choice is made
        // or when either list comes back empty.
        val progressBar = findViewById<ProgressBar>(R.id.pb_esb_env_fetch_progress_bar)
        progressBar.visibility = View.VISIBLE

        // Read synchronously; an empty list ends the screen through showEnvError before any dialog
        // is built.
        val baseEnvironments: List<BaseEnvironment> = VVEnvsUtil.getBaseEnvs()
        if (baseEnvironments.isEmpty()) {
            // No base environment exists. Show error and clean up
            progressBar.visibility = View.GONE
            showEnvError()
        } else {
            val envSelectDialogBuilder =
                AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            // Add the environment list to dialog
            val items = baseEnvironments.map { it.label }
            val adapter =
                ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, items)
            // Picking an item chains to the second picker, and because the dialog is not
            // cancelable the user must pick. For example, tapping the second row gives which = 1,
            // which selects baseEnvironments[1], because items keeps the same order.
            envSelectDialogBuilder.setAdapter(adapter) { dialog, which ->
                val selectedEnv = baseEnvironments[which]
                displayVMSEnvSelector(selectedEnv, tokenInfo, videoVisitClientInfo)
            }
            envSelectDialogBuilder.setCancelable(false)
            envSelectDialogBuilder.show()
        }
    }

    private fun displayVMSEnvSelector(
        baseEnv: BaseEnvironment, tokenInfo: TokenInfo, videoVisitClientInfo: VVClientInfo
    ) {
        uiScope.launch {
            // getVmsEnvLabels delivers the list through a callback, and an empty list is how it
            // reports failure.
            VVEnvsUtil.getVmsEnvLabels(baseEnv) { vmsEnvs: List<VMSEnvironment> ->
                if (vmsEnvs.isEmpty()) {
                    // Get VMS environment list failed. Show error and clean up
                    val progressBar =
                        findViewById<ProgressBar>(R.id.pb_esb_env_fetch_progress_bar)
                    progressBar.visibility = View.GONE
                    showEnvError()
                } else {
                    val envSelectDialogBuilder = AlertDialog.Builder(
                        this@VideoVisitActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert
                    )

                    // Labels come from name.toString() and keep the order of vmsEnvs, so which
                    // indexes straight back into it.
                    val items: List<String> = vmsEnvs.map { it.name.toString() }
                    val adapter: ListAdapter = ArrayAdapter(
                        this@VideoVisitActivity,
                        android.R.layout.simple_dropdown_item_1line,
                        items
                    )
                    envSelectDialogBuilder.setAdapter(adapter) { dialog, which ->
                        val selectedVMSEnv = vmsEnvs[which]
                        // Builds the SDK config from the chosen VMS environment; on this path it
                        // takes the place of the production config.
                        val debugEnvConfig: VVEnvironmentConfig =
                            VideoVisitConfigUtil.getEnvironmentConfig(selectedVMSEnv)
                        val progressBar =
                            findViewById<ProgressBar>(R.id.pb_esb_env_fetch_progress_bar)
                        progressBar.visibility = View.GONE
                        startVideoVisit(videoVisitClientInfo, tokenInfo, debugEnvConfig)
                    }
                    envSelectDialogBuilder.setCancelable(false)
                    envSelectDialogBuilder.show()
                }
            }
        }
    }

    /**
     * Starts the video visit, by initializing VV SDK, and calling
     * [VVSessionController.startVV] or [VVSessionController.startAdhocVideoVisit] with the token.
     *
     * @param videoVisitClientInfo - Client information.
     * @param tokenInfo            - Token information.
     * @param debugEnvConfig       - Debug environment configuration information.
     */
    internal fun startVideoVisit(
        videoVisitClientInfo: VVClientInfo, tokenInfo: TokenInfo, debugEnvConfig: VVEnvironmentConfig
    ) {
        // Must run before startVV or startAdhocVideoVisit, both of which are launched further down
        // in this method.
        VVSessionController.initialize(
            this,
            debugEnvConfig,
            videoVisitClientInfo,
            object : VVEventHandler {
                override fun submitLogEvents() {
                    // Ends and submits the timer only while it is running; a null or stopped timer
                    // is left alone.
                    timer?.takeIf { it.isRunning }?.apply {
                        timer?.end()
                        timer?.submit()
                    }
                }

                override fun trackEventsWithInt(key: String, intVal: Int) {
                    timer?.setField(key, intVal)
                }

                override fun trackEventsWithString(key: String, strVal: String) {
                    timer?.setField(key, strVal)
                }

                override fun trackPageName(pageName: String, traffic: String) {
                    Timber.d("Page starts : $pageName")
                    // A fresh Timer is made for each page and replaces the previous one; the old
                    // one is not submitted here.
                    timer = Timer()
                    timer?.setPageName(pageName)
                    timer?.setTrafficSegmentName(traffic)
                    timer?.takeIf { !it.isRunning }?.let { timer?.start() }
                }

                override fun didEndVV() {
                    // The final page timing is submitted before cleanUpAfterVV finishes the
                    // activity.
                    timer?.end()?.submit()
                    Timber.d("event : didEndVV")
                    cleanUpAfterVV()
                }

                override fun didJoinVV() {
                    Timber.d("event : didJoinVV")
                }

                override fun lowBandwidth() {
                    Timber.d("event : lowBandwidth")
                }

                override fun onError() {
                    Timber.d("event : onError")
                    // An SDK error leaves the screen the same way as a normal end of the visit.
                    cleanUpAfterVV()
                }

                override fun onSessionStarted() {
                    Timber.d("event : onSessionStarted")
                }

                override fun willEndVV() {
                    Timber.d("event : willEndVV")
                }

                override fun willJoinVV() {
                    Timber.d("event : willJoinVV")
                }
            },
            object : VVCrashReportingLogHandler {
                override fun crashReportingCustomValue(key: String, value: String) {
                    // The crash-reporting callbacks map one-to-one onto Crashlytics custom keys,
                    // log lines and non-fatal exceptions.
                    FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                }

                override fun crashReportingLog(msg: String) {
                    FirebaseCrashlytics.getInstance().log(msg)
                }

                override fun crashReportingRecordNonFatal(exception: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception)
                }
            })

        // The screen stays on for the whole visit; cleanUpAfterVV clears this flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Prevent logging out of MyChart
        WPAPIIdleTimer.resetTimer()
        // After the immediate reset above, the loop resets the idle timer again every
        // RESET_LOGOUT_TIMER_DELAY until it is stopped.
        startHandlerToPreventMyChartLogout()
        // Start VV

        if (tokenInfo.isFromMyChart) {
            // Tokens with isFromMyChart go to startVV; all others go to startAdhocVideoVisit. Both
            // build the foreground notification inside the coroutine and render into
            // videoLayoutID.
            uiScope.launch {
                val token = tokenInfo.token
                val notification = prepareNotification()
                VVSessionController.startVV(
                    R.id.videoLayoutID,
                    token,
                    false,
                    notification
                )
            }
        } else {
            uiScope.launch {
                val token = tokenInfo.token
                val notification = prepareNotification()
                VVSessionController.startAdhocVideoVisit(
                    R.id.videoLayoutID,
                    token,
                    notification
                )
            }
        }
    }

    private fun showInvalidUrlError() {
        // Pressing the button leaves the screen through cleanUpAfterVV, which finishes the
        // activity or opens OAuthLoginActivity.
        val alertOnClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ ->
            // Clean up and go back to previous screen
            cleanUpAfterVV()
        }
        dialog?.dismiss()
        dialog = VVAlertUtil.showOKErrorAlert(
            this,
            "2131886733",
            null,
            false,
            alertOnClickListener
        )
    }

    /**
     * Called when no environment can be listed. The toast is shown and cleanup runs right away,
     * without waiting for the user to respond.
     */
    internal fun showEnvError() {
        Toast.makeText(this, R.string.VideoVisit_invalid_env_selection_message, Toast.LENGTH_SHORT)
            .show()
        cleanUpAfterVV()
    }

    /**
     * Callers include SDK event callbacks, so the view and window changes below are posted with
     * runOnUiThread. The reset loop is stopped and runningIntent cleared on the calling thread
     * first.
     */
    internal fun cleanUpAfterVV() {
        stopMyChartLogoutPreventionHandler()
        runningIntent = ""

        this.runOnUiThread {
            // Close any open alerts on screen
            dialog?.dismiss()
            supportActionBar?.show()
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // If the current person is already present, just finish this activity.
            // else, redirect to OAuthLoginActivity
            val currentPerson = WPAPIPersonManager.getCurrentPerson()
            // A current person with a non-null name means the activity simply closes; otherwise
            // OAuthLoginActivity is started before this activity finishes.
            if (currentPerson?.name != null) {
                finish()
            } else {
                startActivity(Intent(this, OAuthLoginActivity::class.java))
                finish()
            }
        }

    }

    /**
     * Start a handler that will periodically reset the idle timer to prevent logout from MyChart.
     */
    private fun startHandlerToPreventMyChartLogout() {
        // Handler() binds to the current thread's Looper, which is the main thread on the onCreate
        // and dialog-click paths that reach startVideoVisit.
        handler = Handler()
        // The runnable reposts itself after each reset, so it forms a loop. For example, a visit
        // started at t = 0 resets the timer at 240 s, 480 s and so on, until
        // removeCallbacksAndMessages drops the pending post.
        runnable = Runnable {
            WPAPIIdleTimer.resetTimer()

            if (runnable != null && handler != null) {
                handler!!.postDelayed(runnable!!, RESET_LOGOUT_TIMER_DELAY)
            }
        }

        if (runnable != null && handler != null) {
            handler!!.postDelayed(runnable!!, RESET_LOGOUT_TIMER_DELAY)
        }
    }

    /**
     * Stop the handler that prevents logout from MyChart.
     */
    private fun stopMyChartLogoutPreventionHandler() {
        // removeCallbacksAndMessages(null) drops every pending post on this handler, which ends
        // the loop; handler and runnable stay assigned. Before any visit has started, handler is
        // null and nothing happens.
        if (handler != null && runnable != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the reset loop even when the activity is destroyed without going through
        // cleanUpAfterVV.
        stopMyChartLogoutPreventionHandler()
        activityJob.cancel()
    }

    /**
     * Method to prepare notification
     *
     * @return A notification that can be used to start VV
     */
    internal fun prepareNotification(): Notification {
        // Create the NotificationChannel if it does not exist yet

        if (notificationManager?.getNotificationChannel(foregroundChannelID) == null) {
            // Runs only when no channel with foregroundChannelID exists yet, so later visits reuse
            // the first channel and its settings.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(foregroundChannelID, "notification", importance)
            channel.enableVibration(false)
            notificationManager?.createNotificationChannel(channel)
        }

        // Tapping the notification targets VideoVisitActivity with an intent that has no data URI.
        val intent = Intent(this, VideoVisitActivity::class.java)
        // The flag depends on the API level: FLAG_MUTABLE from Android 12 (S) on, and
        // FLAG_IMMUTABLE below it. Both use request code 0.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Built on the foreground channel with the pending intent above, the small status icon and
        // the kpblue color.
        return NotificationUtil.getNotificationBuilder(
            this, foregroundChannelID, true, true, pendingIntent!!, 1,
            R.drawable.ic_stat_notification_icon_above_lolipop,
            ContextCompat.getColor(this, R.color.kpblue)
        ).build()
    }

    /**
     * Recomputed on every access. The version string is longVersionCode turned into text, so 1234
     * gives "1234", and the name is the resource name of app_name in package:type/entry form, not
     * its displayed text.
     */
    private val videoVisitClientInfo: VVClientInfo
        get() {
            val info: PackageInfo = packageManager.getPackageInfo(packageName, 0)

            val sb = StringBuilder()
            sb.append("")
            sb.append(info.longVersionCode)

            return VVClientInfo(
                resources.getResourceName(R.string.app_name), sb.toString()
            )
        }

    companion object {
        val TAG = "VideoVisitActivity"
    }
}
