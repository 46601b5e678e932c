/*
 * Sends analytics events through the session controller's vvEventHandler, using the conference
 * response and participant UUID stored by the setters as shared state. Each log method sets a page
 * name under the IVVR traffic segment, adds string or int fields, then calls submitLogEvents.
 * Every handler call is null-safe, so nothing is sent while vvEventHandler is null. setDetails and
 * setParticipantID need to run before logging; otherwise the common fields go out as empty
 * strings.
 */
package org.kp.consumer.android.ivvsharedlibrary.analytics

import org.kp.consumer.android.ivvsharedlibrary.api.response.SetupConferenceResponse
import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController.vvEventHandler
import org.kp.consumer.android.ivvsharedlibrary.util.BlueTrinagleEnums

object AnalyticsUtil {

    /**
     * Stays null until setDetails is called; only setCommonFields reads it.
     */
    private var conferenceDetails: SetupConferenceResponse? = null
    private var participantUUID: String? = null

    fun setDetails(conferenceResponse: SetupConferenceResponse)
    {
        conferenceDetails=conferenceResponse;
    }

    fun setParticipantID(participantID:String) {
        participantUUID = participantID;
    }
    fun setCommonFields(){
        // The csid value joins patient region and appointment id with an underscore, e.g. region R
        // and id 7 give R_7; any missing part becomes empty, so with no details set only the
        // underscore is sent.
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.csid.toString(), "${conferenceDetails?.appointment?.patient?.region?:""}_${conferenceDetails?.appointment?.id?:""}")
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.region.toString(), "${conferenceDetails?.appointment?.patient?.region?:""}")
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.visitType.toString(), "${conferenceDetails?.appointment?.visitType?:""}")
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.participantRole.toString(), "${conferenceDetails?.signedInUser?.role?:""}")
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.participantId.toString(), "${conferenceDetails?.signedInUser?.registerId?:""}")
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.nuid.toString(), "${conferenceDetails?.signedInUser?.id?:""}")
        // This value comes from setParticipantID rather than the conference response.
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.pexipParticipantUUID.toString(), "${participantUUID?:""}")

    }

    fun logMediaDeniedEvent() {
        vvEventHandler?.trackPageName(BlueTriangleConstants.IVVR_MEDIA_DENIED, BlueTriangleConstants.TRAFFIC_SEGMENT_NAME)
        setCommonFields()
        vvEventHandler?.submitLogEvents()
    }

    fun logMeetingEndedEvent() {
        vvEventHandler?.trackPageName(BlueTriangleConstants.IVVR_MEETING_ENDED,BlueTriangleConstants.TRAFFIC_SEGMENT_NAME)
        setCommonFields()
        vvEventHandler?.submitLogEvents()
    }

    fun logThankyouEvent() {
        vvEventHandler?.trackPageName(BlueTriangleConstants.IVVR_THANK_YOU,BlueTriangleConstants.TRAFFIC_SEGMENT_NAME)
        setCommonFields()
        vvEventHandler?.submitLogEvents()
    }

    /**
     * isAudioEvent selects the audio or video SDK page name, and reason is sent through toString
     * only when it is not null.
     */
    fun logSDKEvent(isAudioEvent: Boolean, eventName:String, reason: Any?) {
        if (isAudioEvent) vvEventHandler?.trackPageName(BlueTriangleConstants.IVVR_AUDIO_SDK_EVENTS,BlueTriangleConstants.TRAFFIC_SEGMENT_NAME)
        else vvEventHandler?.trackPageName(BlueTriangleConstants.IVVR_VIDEO_SDK_EVENTS,BlueTriangleConstants.TRAFFIC_SEGMENT_NAME)
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.pexipSDKevent.toString(), eventName)
        reason?.let { vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.pexipSDKdata.toString(), it.toString()) }
        vvEventHandler?.submitLogEvents()
    }

    /**
     * The keys are used as field names exactly as given, and no common fields are added; empty
     * maps still submit an event carrying only the page name.
     */
    fun logMediaStatisticsEvent(stringMap: HashMap<String, String>, intMap: HashMap<String, Int>) {
        vvEventHandler?.trackPageName(BlueTriangleConstants.IVVR_MEDIA_STATISTICS, BlueTriangleConstants.TRAFFIC_SEGMENT_NAME)
        stringMap.forEach { (key,value) -> vvEventHandler?.trackEventsWithString(key,value) }
        intMap.forEach { (key,value) -> vvEventHandler?.trackEventsWithInt(key,value) }
        vvEventHandler?.submitLogEvents()
    }

    fun logVideoVisitEvent() {
        vvEventHandler?.trackPageName(BlueTriangleConstants.IVVR_VIDEO_VISIT, BlueTriangleConstants.TRAFFIC_SEGMENT_NAME)
        setCommonFields()
        // Both permission fields are always sent as the string false, whatever state this object
        // holds.
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.browserPermisionIsMediaDenied.toString(), "false")
        vvEventHandler?.trackEventsWithString(BlueTrinagleEnums.browserPermisionIsSpeakerDenied.toString(), "false")
        vvEventHandler?.submitLogEvents()
    }
}
