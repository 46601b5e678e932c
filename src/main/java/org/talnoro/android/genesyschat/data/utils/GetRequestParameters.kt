/*
 * Builds the header and parameter maps for seven chat operations, one function each, and every
 * function returns Pair(headers, params). The requestChat builder describes the member and device
 * from the given lob and requestType and the current SessionController session, and it also
 * records the user on GHApplication. The other six identify an existing chat by the alias,
 * secureKey and userId of an AsynchChatUIModel, and they authorize with GHApplication's chat
 * access token. Nothing is cached: every call builds new maps and reads the session and token at
 * that moment.
 */
package org.talnoro.android.genesyschat.data.utils

import org.talnoro.android.GHApplication
import org.talnoro.android.genesyschat.domain.model.AsynchChatUIModel
import org.talnoro.android.model.FileDetails
import org.talnoro.android.model.User
import org.kp.mdk.kpconsumerauth.controller.SessionController

/**
 * Stateless singleton, so the builders can be called from any thread or screen without setup,
 * though their results depend on GHApplication and SessionController at call time.
 */
object GetRequestParameters {

    // 'requestChat' parameters
    fun getAsynchChatParams(
        user: User?,
        lob: String?,
        requestType: String?
    ): Pair<Map<String, String>, Map<String, String>> {
        // Side effect before any map is built: the user is stored on GHApplication, and
        // RequestHeaderInterceptor reads GHApplication.getGenesysChatUser() to fill its
        // WPP_PROXY_RELATIONSHIP_ID cookie.
        GHApplication.setGenesysChatUser(user)
        // Unlike the six other builders, this one sends no Authorization header; the only entry is
        // the key "Header" with an empty value. In the params below, firstName and lastName fall
        // back to GenesysConstants.EMPTY when there is no session or no user.
        val headers: HashMap<String, String> = hashMapOf(
            Pair("Header", "")
        )
        // A null lob or requestType is sent as the text "null", because toString() on a null
        // receiver returns that. In the push device id JSON the guid is quoted as a string, and a
        // missing session puts null there.
        val params: HashMap<String, String> = hashMapOf(
            Pair("userData[GVP_LOB]", lob.toString()),
            Pair("userData[GVP_LANGUAGE]", "ENGLISH"),
            Pair("userData[WEB_REQUEST_TYPE]", requestType.toString()),
            Pair("userData[DEVICE_TYPE]", "KPWA MOBILE ANDROID"),
            Pair(
                "userData[WEB_KPORG_VERIFIED]",
                "Mobile Verified"
            ),
            Pair("userData[WEB_ORIGINAL_URL]", "Contact Us"),
            Pair("userData[TEST_ENVIRONMENT]", GenesysUtils.testEnvironment()),
            Pair("nickname", ""),
            Pair("firstName", SessionController.getSession()?.user?.firstName ?: GenesysConstants.EMPTY),
            Pair("lastName", SessionController.getSession()?.user?.lastName ?: GenesysConstants.EMPTY),
            Pair("userData[GCTI_Chat_AsyncMode]", "true"),
            Pair("userData[GCTI_GMS_NotifyRequestor]", "false"),
            Pair("userData[GCTI_GMS_PushIncludePayload]", "true"),
            Pair("userData[GCTI_Chat_PushSubscribe]", "true"),
            Pair("userData[GCTI_GMS_PushDeviceType]", "customhttp"),
            Pair(
                "userData[GCTI_GMS_PushDeviceId]",
                "{\"guid\":" + (SessionController.getSession()?.user?.guid?.let { "\"" + it + "\"" } ?: "null") + ",\"region\":\"WAS\",\"appLink\":\"CWDGenesys\",\"eventType\":\"KP CHAT\",\"eventCategory\":\"CHAT SERVICES\",\"eventSource\":\"KPC\",\"assigningOrganizationCode\":\"KP_EBIZ\", \"environmentDNP\":\"QA\"}"
            ),
            Pair("userData[operation]", "requestChat")
        )

        // Both maps are copied into new HashMaps and handed out under the read-only Map type.
        return Pair(HashMap(headers), HashMap(params))
    }

    // 'refreshChat' parameters
    fun getRefreshChatParams(asynchChatUIModel: AsynchChatUIModel, nextPosition: Int): Pair<Map<String, String>, HashMap<String, String>> {
        // The Authorization value is the raw result of getGenesysChatAccessToken(), read on every
        // call, with no "Bearer " prefix added here, unlike RequestHeaderInterceptor.
        val headers: HashMap<String, String> = hashMapOf(
            Pair(
                "Authorization",
                GHApplication.getGenesysChatAccessToken()
            )
        )

        // transcriptPosition is the caller's nextPosition as decimal text, so 12 becomes "12".
        val params: HashMap<String, String> = hashMapOf(
            Pair("alias", asynchChatUIModel.alias),
            Pair("secureKey", asynchChatUIModel.secureKey),
            Pair("userId", asynchChatUIModel.userId),
            Pair("transcriptPosition", nextPosition.toString())
        )

        // Only the headers are copied. The params map built above is returned as the same mutable
        // HashMap, so a caller may add entries to it before sending.
        return Pair(HashMap(headers), params)
    }

    // 'sendChat' parameters
    fun getSendChatParams(asynchChatUIModel: AsynchChatUIModel, message: String, nextPosition: Int): Pair<Map<String, String>, Map<String, String>> {
        val headers: HashMap<String, String> = hashMapOf(
            Pair(
                "Authorization",
                GHApplication.getGenesysChatAccessToken()
            )
        )

        // The message text goes in unchanged, messageType is always "text", and transcriptPosition
        // is formatted as in refreshChat.
        val params: HashMap<String, String> = hashMapOf(
            Pair("alias", asynchChatUIModel.alias),
            Pair("secureKey", asynchChatUIModel.secureKey),
            Pair("userId", asynchChatUIModel.userId),
            Pair("message", message),
            Pair("messageType", "text"),
            Pair("transcriptPosition", nextPosition.toString())
        )

        return Pair(HashMap(headers), HashMap(params))
    }

    // 'sendFile' parameters
    fun getSendFileParams(asynchChatUIModel: AsynchChatUIModel, fileDetails: FileDetails): Pair<Map<String, String>, Map<String, String>> {
        val headers: HashMap<String, String> = hashMapOf(
            Pair(
                "Authorization",
                GHApplication.getGenesysChatAccessToken()
            )
        )

        // Only the path string and name from FileDetails go into the map, not the file's bytes,
        // and no transcriptPosition is sent.
        val params: HashMap<String, String> = hashMapOf(
            Pair("alias", asynchChatUIModel.alias),
            Pair("secureKey", asynchChatUIModel.secureKey),
            Pair("userId", asynchChatUIModel.userId),
            Pair("fileUri", fileDetails.path),
            Pair("fileName", fileDetails.name)
        )

        return Pair(HashMap(headers), HashMap(params))
    }

    // 'downloadFile' parameters
    fun getDownloadFileParams(asynchChatUIModel: AsynchChatUIModel): Pair<Map<String, String>, Map<String, String>> {
        val headers: HashMap<String, String> = hashMapOf(
            Pair(
                "Authorization",
                GHApplication.getGenesysChatAccessToken()
            )
        )

        // downloadFile carries just the three chat identifiers, with no file name or position.
        val params: HashMap<String, String> = hashMapOf(
            Pair("alias", asynchChatUIModel.alias),
            Pair("secureKey", asynchChatUIModel.secureKey),
            Pair("userId", asynchChatUIModel.userId)
        )

        return Pair(HashMap(headers), HashMap(params))
    }

    // 'getFileLimit' parameters
    fun getFileLimitParams(asynchChatUIModel: AsynchChatUIModel): Pair<Map<String, String>, Map<String, String>> {
        val headers: HashMap<String, String> = hashMapOf(
            Pair(
                "Authorization",
                GHApplication.getGenesysChatAccessToken()
            )
        )

        // Same three identifiers as downloadFile, so the two differ only in the operation the
        // caller sends them to.
        val params: HashMap<String, String> = hashMapOf(
            Pair("alias", asynchChatUIModel.alias),
            Pair("secureKey", asynchChatUIModel.secureKey),
            Pair("userId", asynchChatUIModel.userId)
        )

        return Pair(HashMap(headers), HashMap(params))
    }

    // 'disconnect' parameters
    fun getDisconnectChatParams(asynchChatUIModel: AsynchChatUIModel): Pair<Map<String, String>, Map<String, String>> {
        val headers: HashMap<String, String> = hashMapOf(
            Pair(
                "Authorization",
                GHApplication.getGenesysChatAccessToken()
            )
        )

        // transcriptPosition is always "1" here, whatever position the chat has reached.
        val params: HashMap<String, String> = hashMapOf(
            Pair("alias", asynchChatUIModel.alias),
            Pair("secureKey", asynchChatUIModel.secureKey),
            Pair("userId", asynchChatUIModel.userId),
            Pair("transcriptPosition", "1")
        )

        return Pair(HashMap(headers), HashMap(params))
    }
}
