// Stand-in for the OneTrust SDK (com.onetrust.cmp:native-sdk, not served): the outcome of a data download.
package com.onetrust.otpublishers.headless.Public.Response;

/**
 * Only holds and prints its four values; the OneTrust SDK class also offers getResponseType,
 * getResponseCode, getResponseMessage and getResponseData getters.
 */
public class OTResponse {
    private final String responseType;
    private final int responseCode;
    private final String responseMessage;
    private final String responseData;

    public OTResponse(String responseType, int responseCode, String responseMessage, String responseData) {
        this.responseType = responseType;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseData = responseData;
    }

    @Override
    public String toString() {
        return responseType + " " + responseCode + ": " + responseMessage + (responseData.isEmpty() ? "" : " " + responseData);
    }
}
