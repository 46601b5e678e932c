/*
 * Calls didJoinVV on the event handler held by VVSessionController; when no handler is set, the
 * call does nothing.
 */
package org.kp.consumer.android.ivvsharedlibrary.features

import org.kp.consumer.android.ivvsharedlibrary.controller.VVSessionController
import org.kp.consumer.android.ivvsharedlibrary.model.VVEventHandler

        internal fun notifyJoinedVideo() {
            val eventHandler: VVEventHandler? = VVSessionController.vvEventHandler
            eventHandler?.didJoinVV()
        }
