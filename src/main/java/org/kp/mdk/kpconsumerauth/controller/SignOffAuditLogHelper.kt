/*
 * Sends a SIGN_OFF audit log with the shared context through the audit log helper that
 * SessionController provides.
 */
package org.kp.mdk.kpconsumerauth.controller

import org.kp.mdk.kpconsumerauth.model.AuditLog

internal fun signOffAuditLogHelper() {
    SessionController.getInitializedAuditLogHelper().sendAuditLog(
        SessionController.mContext,
        AuditLog.AuditLogType.SIGN_OFF
    )
}
