package org.kp.mdk.kpconsumerauth.model

import java.io.Serializable

/**
 * This data class represents audit log entity/
 * @param type one of the configured [AuditLogType]
 * @param user represents the user for which this log is to be audited.
 */
data class AuditLog(val type: AuditLogType, val user: User) : Serializable{
    /**
     * This enum defines audit log types
     */
    enum class AuditLogType {
        FINGERPRINT_ENABLED,
        DISABLE_FINGERPRINT,
        FINGERPRINT_SETUP_PWD_FAIL,
        FINGERPRINT_SCAN_FAILED,
        BIOMETRIC_SETUP_REQUESTED,
        SIGN_OFF,
        SIGN_ON_FINGERPRINT
    }

    /**
     * This enum defines audit log result codes
     */
    enum class AuditLogResultCode {
        S, // success
        F, // failure
        W // warning
    }

    /**
     * This a getter for audit log result code which will return back one of the configured [AuditLogResultCode]
     * value depending on audit [type].
     *
     * @return [AuditLogResultCode]
     */
    fun getAuditLogResultCode(): AuditLogResultCode {
        // This when has no else branch, so adding an AuditLogType will not compile until it is
        // mapped here. W is never returned.
        return when (type) {
            AuditLogType.FINGERPRINT_ENABLED,
            AuditLogType.DISABLE_FINGERPRINT,
            AuditLogType.BIOMETRIC_SETUP_REQUESTED,
            AuditLogType.SIGN_OFF,
            AuditLogType.SIGN_ON_FINGERPRINT -> AuditLogResultCode.S
            AuditLogType.FINGERPRINT_SETUP_PWD_FAIL,
            AuditLogType.FINGERPRINT_SCAN_FAILED -> AuditLogResultCode.F
        }
    }
}
