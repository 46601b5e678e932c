/*
 * POSTs a device profile to the authentication flow URL for flowId, using the submitDeviceProfile
 * Content-Type to mark that flow step. The profile is a fixed JSON literal, so every instance
 * sends the same body whatever device runs the app. Only the flow ID and tag change the request.
 */
package org.kp.mdk.kpconsumerauth.request

import org.kp.kpnetworking.request.BaseRequestConfig
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig

class DeviceProfileRequest(environmentConfig: EnvironmentConfig,
                           clientInfo: ClientInfo,
                           flowId: String,
                           uniqueRequestTag: String?):
        StandardRequest(BaseRequestConfig.REQUEST_TYPE.POST,
                clientInfo,
                environmentConfig.oAuthApiURL + "/pf-ws/authn/flows/$flowId",
                uniqueRequestTag) {
    init {
        addHeader("X-XSRF-Header", "test")
        // The Content-Type names the flow step; the URL is the same one used by the other flow
        // requests.
        addHeader("Content-Type", "application/vnd.pingidentity.submitDeviceProfile+json")
        // Nothing in this body is read from the device or the constructor arguments. User agent,
        // language, screen sizes, timezone and the other fields are string constants, so changing
        // what is reported means editing this literal. The literal must stay valid JSON, with its
        // quotes escaped and its arrays and braces balanced, because it is sent as written.
        setBody("{\n" +
                "    \"deviceProfile\": {\n" +
                "        \"userAgent\": \"Mozilla/5.0 (Macintosh; Intel Mac OS X 10.14; rv:82.0) Gecko/20100101 Firefox/82.0\",\n" +
                "        \"language\": \"en-CA\",\n" +
                "        \"colorDepth\": 24,\n" +
                "        \"deviceMemory\": null,\n" +
                "        \"hardwareConcurrency\": 12,\n" +
                "        \"screenResolution\": [\n" +
                "            3440,\n" +
                "            1440\n" +
                "        ],\n" +
                "        \"availableScreenResolution\": [\n" +
                "            3440,\n" +
                "            1417\n" +
                "        ],\n" +
                "        \"timezoneOffset\": 480,\n" +
                "        \"timezone\": \"America/Los_Angeles\",\n" +
                "        \"sessionStorage\": true,\n" +
                "        \"localStorage\": true,\n" +
                "        \"indexedDb\": true,\n" +
                "        \"addBehaviour\": false,\n" +
                "        \"openDatabase\": false,\n" +
                "        \"cpuClass\": null,\n" +
                "        \"platform\": \"MacIntel\",\n" +
                "        \"plugins\": [],\n" +
                "        \"adBlock\": false,\n" +
                "        \"hasLiedLanguages\": false,\n" +
                "        \"hasLiedResolution\": false,\n" +
                "        \"hasLiedOs\": false,\n" +
                "        \"hasLiedBrowser\": false,\n" +
                "        \"touchSupport\": [\n" +
                "            \"0\",\n" +
                "            \"false\",\n" +
                "            \"false\"\n" +
                "        ],\n" +
                "        \"audio\": \"35.7383295930922\"\n" +
                "    }\n" +
                "}")
    }
}
