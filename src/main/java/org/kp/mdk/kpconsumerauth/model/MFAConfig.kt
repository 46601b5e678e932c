/*
 * Describes a serializable second-factor delivery choice with a target, an SMS or EMAIL type, and
 * an id.
 */
package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

data class MFAConfig(
    val target: String,
    val type: MFAType,
    val id: String
): Serializable {
    enum class MFAType: Serializable {
        SMS, EMAIL
    }

    /**
     * Unlike MFAConfig, this keeps type as a raw String and is not Serializable.
     */
    data class DeviceValuesFromJSon(
        val id: String,
        val type: String,
        val target: String,
        val usable: Boolean,
        val nickname: String,
        val defaultDevice: Boolean
    )
}
