// Stand-in for the OneTrust SDK (com.onetrust.cmp:native-sdk, not served): the result callback of startSDK.
package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse otSuccessResponse);

    void onFailure(OTResponse otErrorResponse);
}
