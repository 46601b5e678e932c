/*
 * Translates the app's environment type into the video library's adhoc environment. Because when
 * is used as an expression, every Environment.Type needs a branch here.
 */
package org.talnoro.android.videovisit

import org.talnoro.android.Environment
import org.kp.consumer.android.ivvsharedlibrary.model.AdhocEnvironmentType

internal object AdhocEnvMapperUtil {
    fun getAdhocEnv(env: Environment.Type): AdhocEnvironmentType {
        return when(env) {
            Environment.Type.DEV -> AdhocEnvironmentType.DEV
            Environment.Type.QA -> AdhocEnvironmentType.QA
            Environment.Type.PROD -> AdhocEnvironmentType.PROD
            // PRODTEST reuses the PROD target and UIT reuses QA, so the library only ever receives
            // three values.
            Environment.Type.PRODTEST -> AdhocEnvironmentType.PROD
            Environment.Type.UIT -> AdhocEnvironmentType.QA
        }
    }
}
