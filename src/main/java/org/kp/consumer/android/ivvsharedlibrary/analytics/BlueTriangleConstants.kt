/*
 * Page names passed to trackPageName, along with TRAFFIC_SEGMENT_NAME, when AnalyticsUtil logs an
 * event; each one is sent as the literal string shown.
 */
package org.kp.consumer.android.ivvsharedlibrary.analytics

object BlueTriangleConstants {

    /**
     * Editing any of these values changes the page name reported for that event.
     */
    const val IVVR_PREFERENCES ="IVVR-Preferences"
    const val IVVR_MEDIA_DENIED ="IVVR-Media Denied"
    const val IVVR_MEETING_ENDED ="IVVR-Meeting Ended"
    const val IVVR_THANK_YOU ="IVVR-Thank You"
    const val IVVR_AUDIO_SDK_EVENTS ="IVVR-Audio SDK Events"
    const val IVVR_VIDEO_SDK_EVENTS ="IVVR-Video SDK Events"
    const val IVVR_MEDIA_STATISTICS ="IVVR-Media Statistics"
    const val IVVR_VIDEO_VISIT = "IVVR-Video Visit Room"
    const val IVVR_SURVEY ="IVVR-Survey"
    const val IVVR_WAITINGROOM ="IVVR-Waiting Room"

    /**
     * Traffic segment name "IVVR"
     */
    const val TRAFFIC_SEGMENT_NAME = "IVVR"

}
