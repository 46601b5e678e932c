/*
 * Builds the VVEnvironmentConfig objects for the shared video visit library. One path uses a VMS
 * environment entry fetched from a backend; the other uses the current app environment's own video
 * visit URL. Both take mEnvironment from the app environment's name.
 */
package org.talnoro.android.videovisit

import java.net.URL

import org.talnoro.android.Environment
import org.talnoro.android.GHApplication
import org.talnoro.android.model.videovisit.VMSEnvironment
import org.kp.consumer.android.ivvsharedlibrary.model.AdhocEnvironmentType
import org.kp.consumer.android.ivvsharedlibrary.model.VVEnvironmentConfig

class VideoVisitConfigUtil {
    companion object {
        /**
         * Captured once, when the companion object is first initialized.
         */
        val content = org.talnoro.android.model.content.Content.getLastLoadedContent()
        /**
         * This companion state is shared by every caller. It stays QA until the first
         * getEnvironmentConfig call and is then overwritten on each call.
         */
        private var type = AdhocEnvironmentType.QA

        fun getEnvironmentConfig(vmsEnvironment: VMSEnvironment): VVEnvironmentConfig {
            type = AdhocEnvMapperUtil.getAdhocEnv(GHApplication.getEnvironment())

            // URL() throws MalformedURLException if nativeConferenceURL is missing or malformed. A
            // null name or label falls back to the app environment name. The label "qa-rel"
            // becomes "qarel" only in the ESB label.
            val vvEnvironmentConfig = VVEnvironmentConfig(
                mEnvironment = GHApplication.getEnvironment().name,
                mBaseURL = URL(vmsEnvironment.nativeConferenceURL),
                mTitle = vmsEnvironment.vmsEnvironment ?: GHApplication.getEnvironment().name,
                mEnvLabel = vmsEnvironment.envlbl ?: GHApplication.getEnvironment().name,
                mEsbEnvLabel = (if (vmsEnvironment.envlbl == "qa-rel") "qarel" else vmsEnvironment.envlbl ?: GHApplication.getEnvironment().name)
            )

            return vvEnvironmentConfig
        }

        /**
         * The production config leaves both labels empty. URL() throws MalformedURLException if
         * the current environment's videoVisitUrl is malformed.
         */
        fun getProdEnvConfig(): VVEnvironmentConfig {
            val vvEnvironmentConfig = VVEnvironmentConfig(
                mEnvironment = GHApplication.getEnvironment().name,
                mBaseURL = URL(Environment.getCurrent().videoVisitUrl),
                mTitle = GHApplication.getEnvironment().name,
                mEnvLabel = "",
                mEsbEnvLabel = ""
            )

            return vvEnvironmentConfig
        }
    }
}
