/*
 * Pairs an AEMRequest, built from the region and registration token, with an AEMResponseConverter
 * inside VVBaseHttpTask.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.AEMRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.AEMResponseConverter

class AEMTask(region: String, registrationToken: String) : VVBaseHttpTask(AEMRequest(region, registrationToken), AEMResponseConverter())
