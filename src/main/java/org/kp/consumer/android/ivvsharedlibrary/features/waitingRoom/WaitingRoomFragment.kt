/*
 * Coordinates the waiting room through events on the activity-scoped VideoViewModel and
 * ParticipantsViewModel. The steps run in order: conference setup, an optional preferred-name
 * child screen whose leave event resumes the flow, the token request, then a single join once a
 * participant UUID arrives. An expiry event starts RefreshTokenService and a join event binds it.
 * The joinConferenceCallDone and refreshServiceStarted flags make these steps one-shot per
 * instance. Running-late checks loop through a main-thread Handler, and the camera preview uses
 * Camera2 on a TextureView. onDestroyView tears down the timer, polling, camera and dialogs.
 */
package org.kp.consumer.android.ivvsharedlibrary.features.waitingRoom

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.ViewModelFactory
import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.databinding.WaitingRoomFragmentBinding
import org.kp.consumer.android.ivvsharedlibrary.features.VideoViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.participants.ParticipantsViewModel
import org.kp.consumer.android.ivvsharedlibrary.features.preferredName.PreferredNameFragment
import org.kp.consumer.android.ivvsharedlibrary.model.AEMItem
import org.kp.consumer.android.ivvsharedlibrary.model.KPpreferences
import org.kp.consumer.android.ivvsharedlibrary.service.RefreshTokenService
import org.kp.consumer.android.ivvsharedlibrary.util.AEMUtil
import org.kp.consumer.android.ivvsharedlibrary.util.CustomBindingAdapter
import org.kp.consumer.android.ivvsharedlibrary.util.DialogUtils
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.Role

/**
 * The waiting room of a scheduled visit, shown by VideoFragment until the clinician (the
 * conference's chair) is in the call. On its first landing it sets the visit up, asks for the
 * preferred name when the visit wants it, then takes the conference token (which starts the call
 * in VideoFragment) and joins the visit, starting the token keep-alive service. It shows the
 * appointment and its clinicians, the participants in the room, the self camera, the waiting-room
 * content carousel, and polls whether the clinician is running late.
 */
class WaitingRoomFragment : Fragment() {

    /**
     * Set in onAttach, so it is available as a Context before onCreateView runs.
     */
    lateinit var activity: Activity
    lateinit var videoViewModel: VideoViewModel
    lateinit var participantViewModel: ParticipantsViewModel
    lateinit var aemUtil: AEMUtil
    private lateinit var binding: WaitingRoomFragmentBinding
    var token: String? = null
    private var containerId: Int? = null
    /**
     * True skips setUpConference and redraws the appointment from the already stored conference
     * response.
     */
    var isAlreadyLanded = false
    var hasNavigated = false
    /**
     * Set just before joinConference is called; afterwards it blocks both a second join and any
     * further token request.
     */
    var joinConferenceCallDone = false
    var dialog: AlertDialog? = null
    private var progressDialog: AlertDialog? = null
    var leaveListener: DialogUtils.DialogButtonClickListener? = null
    var aemCountDownTimer: CountDownTimer? = null
    var pause = false
    private var aemIndex = 0
    /**
     * Bound to the main looper, so checks run on the UI thread and all pending ones can be cleared
     * with one removeCallbacksAndMessages call.
     */
    private val prlHandler = Handler(Looper.getMainLooper())
    private val providerAdapter = WaitingRoomProviderAdapter()
    private val patientAdapter = WaitingRoomPatientAdapter()
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    /**
     * Identifies the latest open request. An onOpened that arrives for any other callback closes
     * its device instead of using it.
     */
    private var cameraCallback: CameraDevice.StateCallback? = null
    /**
     * Ensures this instance starts the refresh service at most once, and only an instance that
     * started it will bind or stop it.
     */
    private var refreshServiceStarted = false

    companion object {
        const val TAG = "WaitingRoomFragment"
        private const val TOKEN = "token"
        private const val CONTAINER_ID = "containerId"
        private const val IS_ALREADY_LANDED = "isAlreadyLanded"

        fun newInstance(token: String, containerId: Int, isAlreadyLanded: Boolean): WaitingRoomFragment {
            val fragment = WaitingRoomFragment()
            fragment.arguments = Bundle().apply {
                putString(TOKEN, token)
                putInt(CONTAINER_ID, containerId)
                putBoolean(IS_ALREADY_LANDED, isAlreadyLanded)
            }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the fragment is attached to a Context that is not an
        // Activity.
        activity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        token = arguments?.getString(TOKEN)
        // getInt returns 0 for a missing key, so containerId is null only when there are no
        // arguments at all.
        containerId = arguments?.getInt(CONTAINER_ID)
        isAlreadyLanded = arguments?.getBoolean(IS_ALREADY_LANDED) ?: false
        leaveListener = WaitingRoomLeaveListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WaitingRoomFragmentBinding.inflate(inflater, container, false)
        val factory = ViewModelFactory.getInstance(activity.application)
        videoViewModel = ViewModelProvider(requireActivity(), factory).get(VideoViewModel::class.java)
        participantViewModel = ViewModelProvider(requireActivity(), factory).get(ParticipantsViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VVSessionController.vvEventHandler?.trackPageName("IVVR-WaitingRoom", "IVVR")
        binding.waitingProviderList.layoutManager = LinearLayoutManager(context)
        binding.waitingProviderList.adapter = providerAdapter
        binding.waitingPatientList.layoutManager = LinearLayoutManager(context)
        binding.waitingPatientList.adapter = patientAdapter
        binding.waitingRoomLeave.setOnClickListener(WaitingRoomLeaveButtonListener(binding.waitingRoomLeave, this))

        videoViewModel.setUpConferenceResponse.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let {
                videoViewModel.conferenceResponse?.let { showAppointment(it) }
                if (videoViewModel.shouldGotoPreferredScreen()) {
                    showPreferredName()
                } else {
                    requestConferenceToken()
                }
            }
        })
        videoViewModel.leavePreferredNameEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let {
                // Removes the preferred-name child if it is still attached, then continues to the
                // token request it had deferred.
                childFragmentManager.findFragmentByTag(PreferredNameFragment.TAG)?.let { fragment ->
                    childFragmentManager.beginTransaction().remove(fragment).commit()
                }
                binding.preferredNameContainer.visibility = View.GONE
                requestConferenceToken()
            }
        })
        videoViewModel.participantUUID.observe(viewLifecycleOwner, Observer { uuid ->
            val conferenceToken = token
            // Joins only when both the UUID and the token are non-null and no join has happened
            // yet. The flag is set first, so a re-emitted UUID cannot join twice.
            if (uuid != null && conferenceToken != null && !joinConferenceCallDone) {
                joinConferenceCallDone = true
                videoViewModel.joinConference(
                    conferenceToken,
                    KPpreferences(videoViewModel.usersPreferredName ?: "", videoViewModel.usersPreferredNumber ?: "")
                )
                startProviderRunningLatePolling()
            }
        })
        videoViewModel.expiry.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { startRefreshService(it) }
        })
        videoViewModel.joinConferenceEvent.observe(viewLifecycleOwner, Observer { event ->
            if (event != null) bindRefreshService()
        })
        videoViewModel.aemEvent.observe(viewLifecycleOwner, WaitingRoomFragmentEventObserver(this))
        videoViewModel.providerRunningLateEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let {
                binding.prlAdditionalMsg.text = getString(R.string.kp_provider_running_late)
                binding.prlAdditionalMsg.visibility = View.VISIBLE
                // The notice stays visible and polling continues at the configured interval.
                scheduleProviderRunningLateCheck()
            }
        })
        videoViewModel.pollRunningLateEvent.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { keepPolling -> if (keepPolling) scheduleProviderRunningLateCheck() }
        })
        participantViewModel.participantsItemsObserbale.observe(viewLifecycleOwner, Observer { event ->
            event?.contentIfNotHandled?.let { participants ->
                patientAdapter.setData(participants.filter { it.vmrRole != "chair" })
            }
        })

        val conferenceToken = token
        // A first landing with a token runs setup. Otherwise, whether already landed or with a
        // null token, only the stored response is redrawn, and nothing is drawn if that is null
        // too.
        if (!isAlreadyLanded && conferenceToken != null) {
            Log.info(WaitingRoomSetupLog)
            videoViewModel.setUpConference(conferenceToken)
        } else {
            videoViewModel.conferenceResponse?.let { showAppointment(it) }
        }
        // Called after the view exists, so its TextureView lookup can succeed.
        openCamera()
    }

    private fun showAppointment(setup: SetupConferenceResponse) {
        Log.info(WaitingRoomAppointmentLog(setup))
        Log.info(WaitingRoomSignedInUserLog(setup))
        val appointment = setup.appointment
        binding.waitingTitle.text =
            getString(R.string.kp_waiting_room_title, appointment.providerList.joinToString { it.name })
        val role = setup.signedInUser.role
        CustomBindingAdapter.setDateTime(
            binding.waitingTimeText,
            role == Role.PATIENT.role || role == Role.MEMBER_PROXY.role,
            appointment.apptDateTime
        )
        providerAdapter.setData(appointment.providerList)
        val httpConfig = setup.webConfig.httpConfig
        // Content is requested only when the flag is true and the region list contains the
        // appointment's region; a null flag or null list counts as no.
        if (httpConfig.featureFlags.waitingRoomAEMContentData == true &&
            httpConfig.waitingRoomAEMContent?.regions?.contains(appointment.region) == true
        ) {
            videoViewModel.aemRequest(appointment.region)
        }
    }

    private fun showPreferredName() {
        binding.preferredNameContainer.visibility = View.VISIBLE
        childFragmentManager.beginTransaction()
            .replace(R.id.preferred_name_container, PreferredNameFragment.newInstance(), PreferredNameFragment.TAG)
            .commit()
    }

    /**
     * Takes the conference token; VideoFragment then makes the call and the token's participant
     * id lets this room join the visit.
     */
    private fun requestConferenceToken() {
        if (!joinConferenceCallDone) videoViewModel.pexipRequestToken()
    }

    private fun startRefreshService(expires: Long) {
        // A second call, from a later expiry, returns here without sending another start intent.
        if (refreshServiceStarted) return
        refreshServiceStarted = true
        val intent = Intent(activity, RefreshTokenService::class.java).apply {
            action = RefreshTokenService.Companion.ACTION.START_ACTION
            putExtra(RefreshTokenService.EXPIRES, expires)
        }
        activity.startService(intent)
    }

    /**
     * Once the call is joined, the running keep-alive service is bound: its messages (mute, hold,
     * bandwidth, private chat) go through the call's conference.
     */
    private fun bindRefreshService() {
        // A non-null refreshTokenService means the connection is already up, so binding again is
        // skipped.
        if (!refreshServiceStarted || videoViewModel.refreshTokenService != null) return
        activity.bindService(Intent(activity, RefreshTokenService::class.java), videoViewModel.connection, Context.BIND_AUTO_CREATE)
    }

    fun stopRefreshService() {
        val service = videoViewModel.refreshTokenService
        // Without a bound service, a STOP_ACTION intent is sent instead, but only if this instance
        // started the service.
        if (service == null) {
            Log.error(StopRefreshServiceNullLog)
            if (refreshServiceStarted) activity.startService(Intent(activity, RefreshTokenService::class.java).setAction(RefreshTokenService.Companion.ACTION.STOP_ACTION))
            return
        }
        service.stopSelfWithId()
        // unbindService throws IllegalArgumentException for a connection that is not registered;
        // that case is logged rather than crashing.
        try {
            activity.unbindService(videoViewModel.connection)
        } catch (e: Exception) {
            Log.error(StopRefreshServiceBoundLog(e))
        }
    }

    private fun startProviderRunningLatePolling() {
        // Polling runs only when the feature flag is true. prlStopped is reset so that an earlier
        // stop does not block the new loop.
        if (videoViewModel.conferenceResponse?.webConfig?.httpConfig?.featureFlags?.providerRunninglate == true) {
            videoViewModel.prlStopped = false
            checkProviderRunningLate()
        }
    }

    private fun scheduleProviderRunningLateCheck() {
        // The interval is in seconds: 30 gives a 30000 ms delay. A null interval ends the loop
        // here.
        val interval = videoViewModel.conferenceResponse?.webConfig?.httpConfig?.providerRunninglate?.interval ?: return
        if (!videoViewModel.prlStopped) {
            prlHandler.postDelayed(WaitingRoomFragmentRunnable { checkProviderRunningLate() }, interval * 1000)
        }
    }

    private fun checkProviderRunningLate() {
        Log.info(WaitingRoomPrlCheckLog)
        // Only the providerRunningLateEvent and pollRunningLateEvent observers schedule the next
        // check, so the loop advances one reply at a time.
        videoViewModel.conferenceManagerCall(videoViewModel.timeConferenceStarted)
    }

    fun stopPRLHandler() {
        // Setting the flag first means a check already in flight will not reschedule when its
        // reply arrives; the handler call drops every pending post.
        videoViewModel.prlStopped = true
        prlHandler.removeCallbacksAndMessages(null)
        Log.info(WaitingRoomPrlRemoveLog)
    }

    fun createCounter(interval: Long, aemList: List<AEMItem>) {
        // The old timer is cancelled so two timers never advance the carousel together. The new
        // one runs interval * 1000 ms, ticking each second, and is not started here.
        aemCountDownTimer?.cancel()
        aemCountDownTimer = WaitingRoomCounterTimer(this, interval, aemList, interval * 1000, 1000)
    }

    /**
     * Moves the carousel to the next item and starts that item's own time (or the given one).
     */
    fun goToNextAemIndex(interval: Long, aemList: List<AEMItem>) {
        // The empty-list check keeps the modulo below from dividing by zero; without a view, the
        // binding cannot be used.
        if (aemList.isEmpty() || view == null) return
        // Wraps around the list: with 3 items and current item 2, the next index is (2 + 1) % 3 =
        // 0.
        aemIndex = (binding.aemViewpager.currentItem + 1) % aemList.size
        binding.aemViewpager.currentItem = aemIndex
        // For example, an item timeInterval of "15" runs 15 s; a value that does not parse as a
        // number falls back to the given interval.
        val next = aemList[aemIndex].timeInterval.toLongOrNull() ?: interval
        createCounter(next, aemList)
        aemCountDownTimer?.start()
    }

    fun removeWaitingRoomFragment() {
        // Without a parent fragment, the safe calls make this a no-op.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    fun userRequestedNewVideoVisit() {
        videoViewModel.newConferenceRequest()
    }

    fun closeDialog() {
        dialog?.dismiss()
    }

    fun closeProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Shows the front camera (else the first one) in the self view while the room is showing.
     */
    fun openCamera() {
        Log.info(OpenCameraLog)
        // There is no preview without the self view or the CAMERA permission, and no permission
        // request is made here.
        val textureView = view?.findViewById<TextureView>(R.id.camera_self_view) ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Prefers a front-facing lens, then the first camera listed, and returns when the device
        // lists none.
        val cameraId = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: manager.cameraIdList.firstOrNull() ?: return
        if (!textureView.isAvailable) {
            // While the surface is not ready, this listener calls openCamera again once it is.
            // Returning true from onSurfaceTextureDestroyed lets the TextureView release the
            // SurfaceTexture itself.
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
            return
        }
        // An already open camera is not opened a second time.
        if (cameraDevice != null) return
        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(device: CameraDevice) {
                // A callback that is no longer current means closeCamera ran, or a newer open
                // replaced it, before this device arrived; the late device is closed.
                if (cameraCallback !== this) { device.close(); return }
                cameraDevice = device
                val surface = Surface(textureView.surfaceTexture)
                val request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }
                @Suppress("DEPRECATION")
                device.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        captureSession = session
                        session.setRepeatingRequest(request.build(), null, null)
                    }

                    override fun onConfigureFailed(session: CameraCaptureSession) {
                        Log.error { "camera preview could not be configured" }
                    }
                }, null)
            }

            // closeCamera also clears cameraCallback and the session, so a later openCamera can
            // start fresh.
            override fun onDisconnected(device: CameraDevice) { device.close(); closeCamera() }

            override fun onError(device: CameraDevice, error: Int) { device.close(); closeCamera() }
        }.also { cameraCallback = it }, null)
    }

    fun closeCamera() {
        Log.info(WaitingRoomCloseCameraLog)
        // Cleared first, so an open still pending will close its device when onOpened arrives.
        cameraCallback = null
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
    }

    override fun onDestroyView() {
        Log.info(WaitingRoomDestroyViewStartLog)
        // Stops the carousel timer, pending running-late checks, the camera and both dialogs
        // before the view goes away, so none of them reaches a destroyed view.
        aemCountDownTimer?.cancel()
        prlHandler.removeCallbacksAndMessages(null)
        closeCamera()
        closeDialog()
        closeProgressDialog()
        super.onDestroyView()
        Log.info(WaitingRoomDestroyViewEndLog)
    }
}
