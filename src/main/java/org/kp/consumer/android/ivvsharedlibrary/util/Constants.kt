/*
 * Holds internal string constants for the library: a custom-message label, an https error text and
 * scheme name, several event names, yes/no flags, short role or mode labels and a test failure
 * message. It also holds one public constant, AEMExample, a sample campaign JSON string. That JSON
 * has a timeInterval, a title, and campaignItems and otherContent arrays. Each item carries seq,
 * msgBody, title, mediaType, mediaPath and itemType, and some items also nest a subTitles array of
 * the same shape. Every comparison against these values is an exact, case-sensitive string match.
 */
package org.kp.consumer.android.ivvsharedlibrary.util

/**
 * The trailing colon is part of the value, so any comparison or concatenation with this constant
 * includes that colon.
 */
internal const val KP_CUSTOM_MESSAGE = "KPCustomMessage:"
/**
 * The error text pairs with HTTPS below, which holds only the lower-case scheme name with no
 * "://", so a scheme check must compare against that bare form.
 */
internal const val MUST_BE_HTTPS = "URL must be set with a secure ('https') protocol"
/**
 * The value is "PRIVATE_CHAT" without the "EVENT_" prefix the name suggests, while the next
 * constant's value keeps it; a raw event string must be matched against the value, not the name.
 */
internal const val EVENT_PRIVATE_CHAT = "PRIVATE_CHAT"
internal const val EVENT_MODERATOR_CHANGED = "EVENT_MODERATOR_CHANGED"
internal const val HTTPS = "https"
/**
 * These three names differ from the strings they hold: BANDWIDTH_MESSAGE is "EVENT_PACKET_LOSS",
 * PAUSE_MESSAGE is "EVENT_ON_HOLD" and MUTE_MESSAGE is "EVENT_MUTE_AUDIO".
 */
internal const val BANDWIDTH_MESSAGE = "EVENT_PACKET_LOSS"
internal const val PAUSE_MESSAGE = "EVENT_ON_HOLD"
internal const val MUTE_MESSAGE = "EVENT_MUTE_AUDIO"
/**
 * Both flags are upper case, so a lower-case "yes" compared with == does not match YES.
 */
internal const val YES = "YES"
internal const val NO = "NO"
internal const val VICC = "VICC"
/**
 * The name has four letters but the value is the three letters "SCA", so a search for the string
 * "SCAL" finds no match.
 */
internal const val SCAL = "SCA"
internal const val HCA = "HCA"
/**
 * Case differs between these labels: GUEST is title case, CHAIR lower case and INTERPRETER upper
 * case. setName compares a participant's name to INTERPRETER with ==, so only the exact text
 * "INTERPRETER" matches.
 */
internal const val GUEST = "Guest"
internal const val CHAIR = "chair"
internal const val INTERPRETER = "INTERPRETER"
/**
 * Being internal, this message is visible only inside this module, even though it sits in main
 * sources.
 */
internal const val TEST_SHOULD_HAVE_THROWN_EXEPTION = "Test should have thrown exception"

/*
* sample campaign json string
* */
const val AEMExample = "" +
        "{\"timeInterval\":\"60\"," +
        "\"title\":\"campaign\"," +
        "\"campaignItems\":[{\"seq\":\"1.0\"," +
        "\"msgBody\":\"Get Yor flu Shots July 0 through 20, go to health.example and siign-up now\"," +
        "\"title\":\"Fight the Flu!\"," +
        "\"mediaType\":\"IMAGE\"," +
        "\"mediaPath\":\"/content/dam/videovisit/asset.jpg\"," +
        "\"itemType\":\"MAIN-TITLE\"}," +
        "{\"seq\":\"2.0\"," +
        "\"msgBody\":\"Get your first COVID-19 vaccine dose by July 9\"," +
        "\"title\":\"Get vaccinated at Example Health\"," +
        "\"mediaType\":\"IMAGE\"," +
        "\"mediaPath\":\"/content/dam/videovisit/asset.jpg\"," +
        "\"itemType\":\"MAIN-TITLE\"}," +
        "{\"seq\":\"1.0\"," +
        "\"msgBody\":\"The deadline to enter our ImmUNITY Sweepstakes is July 20, 2021 and you can register at health.example\"," +
        "\"title\":\"Get Sweptakes Details\"," +
        "\"mediaType\":\"\"," +
        "\"mediaPath\":\"\"," +
        "\"itemType\":\"SUB-TITLE\"}," +
        "{\"seq\":\"1.0\"," +
        "\"msgBody\":\"Get Vaxxed for COVID by July 19, 2021 and win 1 of 1000 rewards!\"," +
        "\"subTitles\":[{\"seq\":\"1.0\"," +
        "\"msgBody\":\"The deadline to enter our ImmUNITY Sweepstakes is July 20, 2021 and you can register at health.example\"," +
        "\"title\":\"Get Sweptakes Details\"," +
        "\"mediaType\":\"\"," +
        "\"mediaPath\":\"\"," +
        "\"itemType\":\"SUB-TITLE\"}," +
        "{\"seq\":\"2.0\"," +
        "\"msgBody\":\"You could win one of many exciting experiences or trips to share with family or friends\"," +
        "\"title\":\"Thrive your way\"," +
        "\"mediaType\":\"IMAGE\"," +
        "\"mediaPath\":\"/content/dam/videovisit/asset.jpg\"," +
        "\"itemType\":\"SUB-TITLE\"}]," +
        "\"title\":\"ImmUNITY Sweepstakes\"," +
        "\"mediaType\":\"IMAGE\"," +
        "\"mediaPath\":\"/content/dam/videovisit/asset.jpg\"," +
        "\"itemType\":\"MAIN-TITLE\"}," +
        "{\"seq\":\"2.0\"," +
        "\"msgBody\":\"You could win one of many exciting experiences or trips to share with family or friends\"," +
        "\"title\":\"Thrive your way\"," +
        "\"mediaType\":\"IMAGE\"," +
        "\"mediaPath\":\"/content/dam/videovisit/asset.jpg\"," +
        "\"itemType\":\"SUB-TITLE\"}]," +
        "\"otherContent\":[{\"seq\":\"1.0\"," +
        "\"msgBody\":\"Get Vaxxed for COVID by July 19, 2021 and win 1 of 1000 rewards!\"," +
        "\"subTitles\":[{\"seq\":\"1.0\"," +
        "\"msgBody\":\"The deadline to enter our ImmUNITY Sweepstakes is July 20, 2021 and you can register at health.example\"," +
        "\"title\":\"Get Sweptakes Details\"," +
        "\"mediaType\":\"\"," +
        "\"mediaPath\":\"\"," +
        "\"itemType\":\"SUB-TITLE\"}," +
        "{\"seq\":\"2.0\"," +
        "\"msgBody\":\"You could win one of many exciting experiences or trips to share with family or friends\"," +
        "\"title\":\"Thrive your way\"," +
        "\"mediaType\":\"IMAGE\"," +
        "\"mediaPath\":\"/content/dam/videovisit/asset.jpg\"," +
        "\"itemType\":\"SUB-TITLE\"}]," +
        "\"title\":\"ImmUNITY Sweepstakes\"," +
        "\"mediaType\":\"IMAGE\"," +
        "\"mediaPath\":\"/content/dam/videovisit/asset.jpg\"," +
        "\"itemType\":\"MAIN-TITLE\"}]}"
