/*
 * Launches the update-user-ID activity. Constructing a controller registers it on DaggerWrapper,
 * and showUpdateUserID saves the handler and starts UpdateUserIdActivity with the user ID as the
 * "USER_ID" extra.
 */
package org.kp.mdk.kpconsumerauth.controller

import android.content.Context
import android.content.Intent
import org.kp.mdk.kpconsumerauth.di.DaggerWrapper
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdEnv
import org.kp.mdk.kpconsumerauth.model.UpdateUserIdHandler
import org.kp.mdk.kpconsumerauth.ui.UpdateUserIdActivity

class UpdateUserIdController(val context: Context, val clientInfo: ClientInfo, val accessToken: String, val environment: UpdateUserIdEnv, val userId: String) {
    var handler: UpdateUserIdHandler? = null

    init {
        // Each new instance replaces whatever DaggerWrapper held, so the most recently constructed
        // controller is the one registered.
        DaggerWrapper.updateUserIdController = this
    }

    fun showUpdateUserID(handler: UpdateUserIdHandler) {

        // The handler is stored on the instance before launch and stays readable through the
        // handler property.
        this.handler = handler
        val intent = Intent(context, UpdateUserIdActivity::class.java).apply {
            putExtra("USER_ID", userId)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as an application context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
