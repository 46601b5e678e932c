package org.kp.consumer.android.ivvsharedlibrary.features

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.MutableLiveData
import org.kp.consumer.android.ivvsharedlibrary.Event
import org.kp.consumer.android.ivvsharedlibrary.R
import org.kp.consumer.android.ivvsharedlibrary.model.PacketLoss
import org.kp.consumer.android.ivvsharedlibrary.util.Log
import org.kp.consumer.android.ivvsharedlibrary.util.Resolution
import org.kp.consumer.android.ivvsharedlibrary.webrtc.AppRTCClient
import org.kp.consumer.android.ivvsharedlibrary.webrtc.PeerConnectionClient
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription

class VideoFragment : BaseFragment(),
    PeerConnectionClient.PeerConnectionEvents,
    AppRTCClient.SignalingEvents,IVideoFragment {

    private val showExpireMessageObservable = MutableLiveData<Event<Unit>>()

    private var connectionparam: PeerConnectionClient.PeerConnectionParameters? = null
    private var sendBandwidthRunnable: Runnable? = null
    private var sendBandwidthHandler: Handler? = null
    override fun onConnected() {
        Log.info({ "onConnected" })
        closeProgress()
        TODO("not implemented")
    }

    override fun onChannelError(description: String?) {
        TODO("not implemented")
    }

    override fun onChannelClose() {
        TODO("not implemented")
    }

    override fun onCallRequest(sdp: SessionDescription?) {
        Log.info({ "onCallRequest" })
        // Stored even when null, which replaces any earlier offer.
        mSDP = sdp
        if (sdp != null) {
            viewModel.callRequest(mSDP!!,true)
        } else {
            Log.error({ "sdp is null" })
        }
    }

    override fun changeSelfNetworkVisibility(visibility:Int){
        // Shows the warning only when the indicator becomes visible, the flag is armed, and
        // neither the survey nor the thanks alert is on screen.
        if ((visibility == View.VISIBLE && shouldSendBandwidthMessage) &&
            (!viewModel.insideTheSurvey && !isThanksAlertShown)) {
            showSnack(
                getString(R.string.kp_unstable_network),
                R.color.kp_red
            )
            // Cleared before sending so that repeated visibility changes show the snack and start
            // the handler only once until the flag is set again.
            shouldSendBandwidthMessage = false
            sendLowbandwidthMessage(true)
            startSendBandwidthHandler()

        }
    }

    override fun sendLowbandwidthMessage(value: Boolean) {

        // Nothing is sent or cancelled unless the region's packet-loss config has
        // enableNotifyOtherUsers set to true.
        if(viewModel.conferenceResponse?.webConfig?.httpConfig?.packetLoss?.enableNotifyOtherUsers as Boolean){
            if(value) {
                sendLowBandwidthMessageService()
            }else{
                stopSendBandwidthView()
            }
        }
    }

    override var peerConnectionClient: PeerConnectionClient? = null
    private lateinit var viewModel : VideoViewModel
    private var isFailed = false
    private var expireMessage: String? = null
    private var mSDP : SessionDescription ? = null
    internal lateinit var token : String
    private var isThanksAlertShown = false
    override fun getPacketLostDescription(): PacketLoss? {

        return viewModel.conferenceResponse?.webConfig?.httpConfig?.packetLoss
    }

    private var shouldSendBandwidthMessage = false

    override fun onLocalDescription(sdp: SessionDescription?) {

        // A bitrate of zero or less logs nothing. Only a missing value is logged as an error.
        val bitrateKbps = if (connectionparam != null) connectionparam!!.videoMaxBitrate else null
        if (bitrateKbps != null && bitrateKbps > 0) {
            Log.info({ "Set video maximum bitrate: ${getConnectionparam()?.videoMaxBitrate}" })
        } else if(bitrateKbps == null) {
            Log.error({ "bitrate is null" })
        }
    }

    override fun sendNewCandidate(sdp: SessionDescription, candidate: IceCandidate) {
        viewModel.sendNewCandidateRequest(sdp, candidate)
    }

    override fun sendMidQueue() {
        // Priority-queue candidates are sent only once a local SDP exists. Otherwise the call is
        // logged and skipped.
        val localSdp = peerConnectionClient?.localSdp
        localSdp?.let {
            viewModel.sendPriorityQueueCandidates(it)
        } ?: Log.error({ "peerConnectionClient localSdp is null" })
    }


    /**
     * Only an explicit true for the region enables FHD. A null region or a missing entry returns
     * false.
     */
    override fun shouldAppendFHD():Boolean{
        val region : String? = viewModel.conferenceResponse?.appointment?.region
        val appendFHD =  viewModel.conferenceResponse?.webConfig?.httpConfig?.sdpedit?.get(region)
        if(appendFHD == true){
            return true
        }
        return false
    }

    /**
     * A region with no vvBandwidth entry falls back to "HD". Any other stored value, such as "SD",
     * maps to FHD rather than HD.
     */
    override fun getInitalCallBandwidth(): Resolution{
        val region : String? = viewModel.conferenceResponse?.appointment?.region
        var vvBandwidth =  viewModel.conferenceResponse?.webConfig?.httpConfig?.vvBandwidth?.get(region)
        if(vvBandwidth == null){
            vvBandwidth = "HD"
        }
        if(vvBandwidth == "HD"){
            return Resolution.HD
        }else{
            return Resolution.FHD
        }
    }

    override fun onRemoteIceCandidate(candidate: IceCandidate?) {
        TODO("not implemented")
    }
    override fun onRemoteIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        TODO("not implemented")
    }

    override fun onPeerConnectionError(description: String?) {
        Log.info({ "onPeerConnectionError: $description" })
    }

    override fun onPeerConnectionClosed() {
        Log.info({ "onPeerConnectionClosed" })
    }
    override fun onConnectedToRoom(params: AppRTCClient.SignalingParameters?) {
        TODO("not implemented")
    }
    override fun onIceCandidate(candidate: IceCandidate?) {
        candidate?.let { peerConnectionClient?.addRemoteIceCandidate(it) }
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        candidates?.let{peerConnectionClient?.removeRemoteIceCandidates(it)}
    }

    override fun onDisconnected() {
        Log.info({ "onDisconnected" })
        TODO("not implemented")
    }

    /**
     * isFailed and the drop message are recorded even when the alert is held back for the survey
     * or thanks alert. postValue lets this run off the main thread.
     */
    override fun onIceDisconnected() {
        Log.info({ "onIceDisconnected" })
        isFailed = true
        expireMessage = resources.getString(R.string.kp_drop_alert)
        if(!isThanksAlertShown && !viewModel.insideTheSurvey) {
            showExpireMessageObservable.postValue(Event(Unit))
        }
    }

    /**
     * The ack is requested before isFailed is cleared, so a reconnect after a drop resets the
     * failure state.
     */
    override fun onIceConnected() {
        Log.info({ "onIceConnected" })
        viewModel.ackRequest()
        isFailed = false
    }

    override fun onRemoteDescription(sdp: SessionDescription?) {
        TODO("not implemented")
    }

    fun stopSendBandwidthView(){
        // This only cancels posts that are still pending. It does nothing if the handler was never
        // created.
        sendBandwidthHandler?.removeCallbacks(sendBandwidthRunnable)
    }
    companion object {

        lateinit var TAG: String
        lateinit var TOKEN_TAG: String
        lateinit var IS_HOST: String
        lateinit var IS_ALREADY_LANDED: String
        var INITIAL_FADE_OUT_TIME_IN_MILLI_SECS: Long = 0
        var FADE_OUT_TIME_IN_MILLI_SECS: Long = 0
        lateinit var CHAT_TAG: String
        lateinit var HELP_TAG: String
        lateinit var PARTICIPANTS_TAG: String
        lateinit var WAITING_ROOM_FRAGMENT: String
        lateinit var DIALOUT_TAG: String
        lateinit var FIVE_STAR_TAG: String
        lateinit var CONTAINER_ID: String
        lateinit var HELP_ANSWER: String
        lateinit var PARTICIPANT_WAITLIST_CHECK: String
        lateinit var PARTICIPANTS_INTENT_DATA : String

        /**
         * TOKEN_TAG and CONTAINER_ID are lateinit, so they must be assigned before this is called,
         * or reading them throws UninitializedPropertyAccessException.
         */
        fun newInstance(token:String,containterId:Int): VideoFragment {
            val fragment = VideoFragment()
            fragment.arguments = Bundle().apply {
                putString(TOKEN_TAG, token)
                putInt(CONTAINER_ID,containterId)
            }
            return fragment
        }

        var REQUEST_PERMISSIONS_CODE_CAMERA = 1

    }
}
