/*
 * Pairs a HelpRequest for the given URL with a HelpResponseConverter in VVBaseHttpTask.
 */
package org.kp.consumer.android.ivvsharedlibrary.api.task

import org.kp.consumer.android.ivvsharedlibrary.api.requestConfig.HelpRequest
import org.kp.consumer.android.ivvsharedlibrary.api.response.HelpResponseConverter

class HelpTask(url: String) : VVBaseHttpTask(HelpRequest(url), HelpResponseConverter())
