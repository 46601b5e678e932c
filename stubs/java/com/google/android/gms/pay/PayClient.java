// Stand-in for play-services-pay's PayClient (not served): the Google Wallet client the web screens implement and ask.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.HasApiKey;
import com.google.android.gms.tasks.Task;

/** The members the app calls or overrides. */
public interface PayClient extends HasApiKey<Api.ApiOptions.NotRequiredOptions> {

    /** Whether the Wallet API can serve the given request type; 0 means available. */
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    void savePasses(String json, Activity activity, int requestCode);

    void savePassesJwt(String jwt, Activity activity, int requestCode);
}
