/*
 * Sends an audit log entry for the signed-in user on a background task. The session controller is
 * fetched from the Dagger component only if none was assigned, and the repository comes from the
 * component unless mockAuditLogRepository is set. Nothing is sent without a session and user, and
 * an exception raised before the task starts is logged, not rethrown.
 */
package org.kp.mdk.kpconsumerauth.util

import android.content.Context

import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.di.auditLogRepository
import org.kp.mdk.kpconsumerauth.di.kaiserDeviceLog
import org.kp.mdk.kpconsumerauth.di.libUtil
import org.kp.mdk.kpconsumerauth.di.sessionController
import org.kp.mdk.kpconsumerauth.model.AuditLog
import org.kp.mdk.kpconsumerauth.repository.AuditLogRepository

class AuditLogHelper {

    internal var mockAuditLogRepository: AuditLogRepository? = null

    internal lateinit var sessionController: SessionController

    internal var executor: Executor = ExecutorImpl()

    internal fun sendAuditLog(context: Context, auditLogType: AuditLog.AuditLogType)
    {
        try {
            // Keeps any controller assigned beforehand instead of replacing it.
            if (!(::sessionController.isInitialized)){
                val daggerComponent = DaggerWrapper.getComponent(context)
                sessionController = daggerComponent.sessionController
            }
            // Inside apply, this is the user, which is passed into AuditLog below.
            sessionController.session?.user?.apply {
                val session = sessionController.session
                executor.launchIO {
                    val auditLogRepository: AuditLogRepository =
                        mockAuditLogRepository ?:DaggerWrapper.getComponent(context).auditLogRepository
                    var (tag, timing) = DaggerWrapper.getComponent(context).libUtil.getTagAndTiming(context)
                    auditLogRepository.auditLogRequest(AuditLog(auditLogType, this),session?.accessToken,tag,timing)
                }
            }
        } catch (e:Exception){
           DaggerWrapper.getComponent(context).kaiserDeviceLog?.e(this::class.java.simpleName,"Something went wrong sending ${auditLogType.name} audit log")
        }
    }
}
