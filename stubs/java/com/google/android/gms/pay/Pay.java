// Stand-in for play-services-pay's Pay (not served): a Wallet client on a device without Google Wallet.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Google Wallet is a payment service that this machine doesn't have: the client answers that the
 * API is not available, and saves no pass.
 */
public final class Pay {
    /** The Wallet API's status for "not available to this user or device". */
    private static final int NOT_ELIGIBLE = 2;

    private Pay() {}

    public static PayClient getClient(Activity activity) {
        return new PayClient() {
            @Override
            public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
                return Tasks.forResult(NOT_ELIGIBLE);
            }

            @Override
            public void savePasses(String json, Activity caller, int requestCode) {
                // no Wallet to save to
            }

            @Override
            public void savePassesJwt(String jwt, Activity caller, int requestCode) {
                // no Wallet to save to
            }

            @Override
            public ApiKey<Api.ApiOptions.NotRequiredOptions> getApiKey() {
                return null;
            }
        };
    }
}
