/*
 * Maps each tracked field to the attribute key string it is reported under, such as CV and CN keys
 * or plain names. toString returns that key, so string templates and concatenation yield the key
 * rather than the constant name.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

enum class BlueTrinagleEnums(var attribute: String) {

    csid("CSID"),
    region("CV1"),
    visitType("CV2"),
    participantRole("CV3"),
    participantId("CV4"),
    browserCompatibility("CV5"),
    browserPermisionIsMediaDenied("CV6"),
    browserPermisionIsSpeakerDenied("CV7"),
    browserPermisionDeviceName("CV8"),
    errorDescription("CV9"),
    nuid("CV10"),
    pexipParticipantUUID("CV11"),
    pageurl("url"),
    os("os"),
    browser("browser"),
    browserVersion("browserVersion"),
    userAgent("userAgent"),
    device("device"),
    audioRXcodec("CV12"),
    audioTXcodec("CV13"),
    pexipSDKevent("CV14"),
    pexipSDKdata("CV15"),
    videoRXcodec("CV16"),
    videoTXcodec("CV17"),
    surveryRating("CN1"),
    audioRXbitrate("CN2"),
    audioRXpacketloss("CN3"),
    audioTXbitrate("CN4"),
    audioTXpacketloss("CN5"),
    surveyConcernAudio("CN6"),
    surveyConcernVideo("CN7"),
    surveyConcernEaseOfUse("CN8"),
    devicecheckSpeaker("CN9"),
    devicecheckVideo("CN10"),
    devicecheckMike("CN11"),
    videoRXbitrate("CN12"),
    videoRXpacketloss("CN13"),
    videoTXbitrate("CN14"),
    videoTXpacketloss("CN15"),
    preferredName("CN16"),
    phoneNumber("CN18");


    override fun toString(): String {

        // Keys are set for each constant and not derived from its position, so reordering the
        // constants keeps them. Because attribute is a var, reassigning it changes the key
        // everywhere the constant is used.
        return attribute
    }

}
