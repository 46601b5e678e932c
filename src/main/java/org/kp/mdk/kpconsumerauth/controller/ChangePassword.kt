/*
 * Launches ChangePasswordActivity in a new task for either a plain change-password flow or a
 * temporary-password flow that also carries a username. Both public entry points go through
 * showChangeOrTemporaryPassword. It parks the caller's handler in the shared HandlerPool and
 * passes the client info, access token and environment as intent extras. The client info is first
 * copied with its custom URL handler set to null.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import android.content.Intent

import java.io.Serializable

import org.kp.mdk.kpconsumerauth.handler.HandlerPool
import org.kp.mdk.kpconsumerauth.model.ChangePasswordEnv
import org.kp.mdk.kpconsumerauth.model.ChangePasswordHandler
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.ui.ChangePasswordActivity

/**
 * <DL>
 * <DT><B>DESCRIPTION :</B></DT>
 * <DD><p> Controller that handles the Change password flows</p>
 * </DL>
 */
class ChangePassword (val context: Context,
                      val clientInfo: ClientInfo,
                      val accessToken: String?,
                      val environment: ChangePasswordEnv): Serializable
{
    fun showChangePassword(handler: ChangePasswordHandler)
    {
        showChangeOrTemporaryPassword(handler)
    }

    fun showTemporaryPassword(username: String?, handler: ChangePasswordHandler)
    {
        showChangeOrTemporaryPassword(handler, username)
    }

    internal fun showChangeOrTemporaryPassword(handler: ChangePasswordHandler, username: String? = null)
    {
        // The handler travels through HandlerPool rather than the intent, so a later call replaces
        // the handler of an earlier one.
        HandlerPool.changePasswordHandler = handler
        val intent = Intent(context, ChangePasswordActivity::class.java)
        val noUrlClientInfo = replaceCustomUrlHandlerWithNull(clientInfo)
        intent.putExtra("clientInfo", noUrlClientInfo as Serializable)
        intent.putExtra("accessToken", accessToken)
        intent.putExtra("changePasswordEnv", environment as Serializable)
        username?.let { intent.putExtra("username", it) }
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * The custom URL handler is not passed on to the activity.
     */
    internal fun replaceCustomUrlHandlerWithNull(clientInfo: ClientInfo): ClientInfo
    {
        return clientInfo.copy(customURLHandler = null)
    }
}
