/*
 * Holds the library's Dagger MainComponent and the configuration used to build it. initialize
 * stores the caller's settings and always builds a new component, while getComponent builds one
 * only when none exists yet. If the environment or client settings are still unset, initComponent
 * fills them from SessionController. A build that still lacks a required value is reported as
 * MDKDeveloperRequest.
 */
package org.kp.mdk.kpconsumerauth.di

import android.content.Context

import androidx.fragment.app.FragmentActivity

import kotlin.UninitializedPropertyAccessException

import org.kp.mdk.kpconsumerauth.controller.ChangePassword
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.controller.UpdateUserIdController
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.EventHandler
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo
import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError
import org.kp.mdk.kpconsumerauth.util.MDKDeveloperRequest

object DaggerWrapper {
    private lateinit var context: Context
    private lateinit var envConfig : EnvironmentConfig
    private var eventHandler : EventHandler? = null
    private lateinit var clientInfo : ClientInfo
    private lateinit var oauthClientInfo : OAuthClientInfo
    private var optionalBusinessError: Array<OptionalBusinessError>? = null
    /**
     * Every initComponent call replaces this component, so singletons from an earlier component
     * are not shared with the new one.
     */
    internal lateinit var component: MainComponent
    private var activity: FragmentActivity? = null
    var updateUserIdController: UpdateUserIdController? = null
    var changePassword: ChangePassword? = null


    fun initialize(
        ctx: Context,
        eConfig: EnvironmentConfig,
        cInfo: ClientInfo,
        oAuthClientInfo: OAuthClientInfo,
        evHandler: EventHandler? = null,
        optBizErrors: Array<OptionalBusinessError>?
    ) {
        context = ctx
        envConfig = eConfig
        clientInfo = cInfo
        oauthClientInfo = oAuthClientInfo
        eventHandler = evHandler
        optionalBusinessError = optBizErrors

        initComponent(context)
    }

    private fun initComponent(context: Context) {
        try {
            // The fallback runs only when envConfig or clientInfo is unset, for example when
            // getComponent runs before initialize. The event handler and business errors are taken
            // from SessionController only if none were supplied.
            if (!isInitialized && SessionController.daggerInitRequirementsValid()) {
                envConfig = SessionController.mEnvironmentConfig
                clientInfo = SessionController.mClientInfo
                oauthClientInfo = SessionController.mOAuthClientInfo

                if (eventHandler == null)
                    eventHandler = SessionController.mEventHandler
                if (optionalBusinessError == null)
                    optionalBusinessError = SessionController.optionalBizErrors
            }
            // Reading an unset lateinit field here, such as context when getComponent came first,
            // throws UninitializedPropertyAccessException, which the catch below handles.
            component = DaggerMainComponent.builder().coreModule(
                CoreModule(
                    context,
                    envConfig,
                    clientInfo,
                    oauthClientInfo,
                    eventHandler,
                    optionalBusinessError
                )
            ).build()

            component.kPAnalytics.recordEvent("DaggerWrapper_initComponent() finished initialization")
        } catch (e: UninitializedPropertyAccessException) {
            // Reports the failure as a developer setup error rather than passing on the property
            // exception.
            throw MDKDeveloperRequest()
        }
    }

    fun getComponent(context: Context): MainComponent {
        if (!::component.isInitialized) {
            initComponent(context)
        }
        return component
    }

    /**
     * True once both envConfig and clientInfo are set. context and oauthClientInfo are not
     * checked.
     */
    internal val isInitialized:Boolean
    get() {
        return ::envConfig.isInitialized && ::clientInfo.isInitialized
    }
}
