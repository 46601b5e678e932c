package org.kp.kpnetworking.httpclients;

import okhttp3.Call;

/**
 * Told when a call has finished, so that the client stops tracking it.
 */
public interface RequestFinishedCallback {
    void onFinish(Call call);
}
