/*
 * Supplies the Dagger object graph for the auth library. Values given to a constructor (context,
 * environment and client settings, an optional event handler and optional business errors) are
 * kept in fields and returned by providers. The other providers build controllers, repositories,
 * handlers, security helpers and loggers from those values and from each other. Providers marked
 * @Singleton give one instance per built component, and the rest create a new object on every
 * injection. On the interrupt path, the success and failure handlers and the shared
 * RefreshTokenController feed OAuthInterruptRepository, which then feeds InterruptController.
 */
package org.kp.mdk.kpconsumerauth.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder

import dagger.Module
import dagger.Provides

import java.util.concurrent.ScheduledThreadPoolExecutor

import javax.inject.Singleton

import org.kp.analytics.core.KPAnalytics
import org.kp.kpnetworking.dispatcher.RequestHandler
import org.kp.mdk.kpconsumerauth.controller.PreferenceController
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.handler.InterruptFailureHandler
import org.kp.mdk.kpconsumerauth.handler.InterruptSuccessHandler
import org.kp.mdk.kpconsumerauth.interrupt.InterruptController
import org.kp.mdk.kpconsumerauth.model.ClientInfo
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig
import org.kp.mdk.kpconsumerauth.model.EventHandler
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo
import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError
import org.kp.mdk.kpconsumerauth.model.error.UserIdErrorFactory
import org.kp.mdk.kpconsumerauth.repository.AuditLogRepository
import org.kp.mdk.kpconsumerauth.repository.ChangePasswordRepository
import org.kp.mdk.kpconsumerauth.repository.OAuthInterruptRepository
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator
import org.kp.mdk.kpconsumerauth.request.RequestFactory
import org.kp.mdk.kpconsumerauth.util.AuditLogHelper
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.ExecutorImpl
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.LibUtil
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.kpconsumerauth.util.security.KeyStoreFactory
import org.kp.mdk.kpconsumerauth.util.security.KpFullTrustManager
import org.kp.mdk.kpconsumerauth.util.security.KpTrustManager
import org.kp.mdk.log.EnabledLogLevel
import org.kp.mdk.log.KaiserAPILog
import org.kp.mdk.log.KaiserDeviceLog
import org.kp.mdk.log.KaiserLogComponentProvider
import org.kp.mdk.log.config.LogConfiguration

@Module
open class CoreModule {

    /**
     * Only the constructors set these fields. The no-argument constructor leaves every lateinit
     * field unset, and the context-only constructor leaves all but this one unset, so any provider
     * that reads an unset field throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var envConfig: EnvironmentConfig
    /**
     * Stays null unless the six-argument constructor receives a handler.
     */
    private var eventHandler: EventHandler? = null
    private lateinit var clientInfo: ClientInfo
    private lateinit var oauthClientInfo: OAuthClientInfo
    /**
     * Both interrupt handlers share this array, which stays null when the caller passes none.
     */
    private var optionalBusinessError: Array<OptionalBusinessError>? = null

    constructor()
    constructor(ctx: Context) {
        context = ctx
    }

    constructor(ctx: Context, eConfig: EnvironmentConfig, cInfo: ClientInfo, oClientInfo: OAuthClientInfo) {
        context = ctx
        envConfig = eConfig
        clientInfo = cInfo
        oauthClientInfo = oClientInfo
    }

    /**
     * This is the only constructor that sets every field, and DaggerWrapper builds the module
     * through it. evHandler has a default but optBizErrors does not, so callers must always pass
     * the business errors, even if the value is null.
     */
    constructor(
        ctx: Context,
        eConfig: EnvironmentConfig,
        cInfo: ClientInfo,
        oClientInfo: OAuthClientInfo,
        evHandler: EventHandler? = null,
        optBizErrors: Array<OptionalBusinessError>?
    ) {
        context = ctx
        envConfig = eConfig
        clientInfo = cInfo
        oauthClientInfo = oClientInfo
        eventHandler = evHandler
        optionalBusinessError = optBizErrors
    }

    @Provides
    @Singleton
    open fun provideSharedPreference(): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE. Because this provider is a singleton, every consumer in
        // one component shares the same preferences instance.
        return context.getSharedPreferences("kpconsumerauth", 0)
    }

    @Provides
    @Singleton
    open fun providePreferenceController(
        sharedPreferences: SharedPreferences,
        deviceLog: KaiserDeviceLog?
    ): PreferenceController {
        return PreferenceController(sharedPreferences, deviceLog)
    }

    @Provides
    @Singleton
    open fun provideSessionController(): SessionController {
        // Returns the SessionController object itself rather than building a new instance.
        return SessionController
    }

    /**
     * These accessors expose the constructor values to the graph. Each throws
     * UninitializedPropertyAccessException if the module was built without that value, and
     * DaggerWrapper turns that exception into MDKDeveloperRequest.
     */
    @Provides
    fun provideContext(): Context = context

    @Provides
    fun provideEnvConfig() = envConfig

    @Provides
    fun provideClientInfo()= clientInfo

    @Provides
    fun provideOauthClientInfo() = oauthClientInfo

    @Provides
    fun provideEventHandler() = eventHandler

    @Provides
    fun provideOptionalBusinessError() = optionalBusinessError

    /**
     * This provider is unscoped, so each injection gets a separate pool with a core size of one
     * thread.
     */
    @Provides
    fun provideScheduledThreadPoolExecutor() = ScheduledThreadPoolExecutor(1)

    /**
     * Both interrupt handlers receive the same optional business errors held by this module, and a
     * new handler is created for each injection.
     */
    @Provides
    fun provideSuccessHandler() = InterruptSuccessHandler(optionalBusinessError)

    @Provides
    fun provideFailureHandler(deviceLog: KaiserDeviceLog?) = InterruptFailureHandler(optionalBusinessError, deviceLog)

    @Provides
    fun provideRequestHandler(): RequestHandler {
        // The builder is passed with its defaults untouched, and a new RequestHandler is created
        // for each injection.
        val requestHandlerBuilder = RequestHandler.RequestHandlerBuilder()

        return RequestHandler(requestHandlerBuilder)
    }

    @Provides
    fun provideRequestFactory() = RequestFactory()

    @Provides
    fun provideUserIdErrorFactory() = UserIdErrorFactory()

    @Provides
    fun provideKeyStoreFactory() = KeyStoreFactory()

    @Provides
    fun provideKpTrustManager() = KpTrustManager()

    @Provides
    fun provideKpFullTrustManager() = KpFullTrustManager()

    /**
     * Because of singleton scope, the interrupt repository and InterruptController from this
     * component hold the same RefreshTokenController.
     */
    @Provides
    @Singleton
    fun provideRefreshTokenController(deviceLog: KaiserDeviceLog?) = RefreshTokenController(context, deviceLog)

    @Provides
    @Singleton
    fun provideFragmentHelper(): FragmentHelper {
        return FragmentHelper()
    }

    @Provides
    @Singleton
    fun provideOAuthInterruptRepository(
        context: Context,
        clientInfo: ClientInfo,
        decorator: KPRequestDecorator,
        requestFactory: RequestFactory,
        successHandler: InterruptSuccessHandler,
        failureHandler: InterruptFailureHandler,
        refreshTokenController: RefreshTokenController
    ): OAuthInterruptRepository {
        return OAuthInterruptRepository(
            context,
            clientInfo,
            decorator,
            requestFactory,
            successHandler,
            failureHandler,
            refreshTokenController
        )
    }

    /**
     * Takes the environment config from SessionController's mEnvironmentConfig rather than from
     * this module's envConfig field. A new repository is created for each injection.
     */
    @Provides
    fun provideAuditLogRepository(clientInfo: ClientInfo): AuditLogRepository =
        AuditLogRepository(provideSessionController().mEnvironmentConfig, clientInfo)

    /**
     * The context comes from the module field, while every other dependency comes from the graph.
     */
    @Provides
    @Singleton
    open fun provideInterruptController(
        executor: Executor,
        errorBuilder: NativeAuthErrorBuilder,
        interruptRepository: OAuthInterruptRepository,
        preferenceController: PreferenceController,
        refreshTokenController: RefreshTokenController,
        sessionController: SessionController,
        networkUtils: NetworkUtils,
        deviceLog: KaiserDeviceLog?,
        fragmentHelper: FragmentHelper
    ): InterruptController {
        return InterruptController(
            context,
            executor,
            errorBuilder,
            interruptRepository,
            preferenceController,
            refreshTokenController,
            sessionController,
            networkUtils,
            deviceLog,
            fragmentHelper
        )
    }

    @Provides
    @Singleton
    open fun provideAuditLogHelper(): AuditLogHelper = AuditLogHelper()

    @Provides
    open fun provideChangePasswordRepository(decorator: KPRequestDecorator, deviceLog: KaiserDeviceLog?) =
        ChangePasswordRepository(context, decorator, deviceLog)

    /**
     * Binds the Executor interface to ExecutorImpl, with one instance per component.
     */
    @Provides
    @Singleton
    open fun provideExecutor(): Executor = ExecutorImpl()

    private fun setupDynatrace(mContext: Context, clientInfo: ClientInfo?) {
        try {
            clientInfo?.dynatraceInfo?.let { dynatraceInfo ->
                val config =
                    DynatraceConfigurationBuilder(dynatraceInfo.applicationId, dynatraceInfo.url)
                        .withCrashReporting(true)
                        .withDebugLogging(dynatraceInfo.debugLevelDebugging ?: false)
                        .withUserOptIn(dynatraceInfo.userOptIn ?: false)
                        .buildConfiguration()
                Dynatrace.startup(mContext, config)
            } ?: run {
                val config =
                    DynatraceConfigurationBuilder(
                        SessionController.dynatraceApplicationID,
                        SessionController.dynatraceURL
                    )
                        .withDebugLogging(true)
                        .withCrashReporting(true)
                        .buildConfiguration()
                Dynatrace.startup(mContext, config)
            }

        } catch (e: Exception) {
            Log.e(CoreModule::class.simpleName, "Unable to start Dynatrace")
        }
    }

    @Singleton
    @Provides
    open fun provideKPAnalytics(
        mContext: Context,
        mEnvironmentConfig: EnvironmentConfig,
        clientInfo: ClientInfo
    ): KPAnalytics.Companion {
        // Copies the client's Dynatrace settings into the model's DynatraceInfo type, or uses null
        // when the client supplied none.
        val info: org.kp.mdk.kpconsumerauth.model.DynatraceInfo? = clientInfo.dynatraceInfo?.let { dynatraceInfo ->
                org.kp.mdk.kpconsumerauth.model.DynatraceInfo(
                    dynatraceInfo.applicationId,
                    dynatraceInfo.url,
                    dynatraceInfo.debugLevelDebugging,
                    dynatraceInfo.userOptIn
                )
            }
        // When sharedInstance is null, both calls are skipped but the companion is still returned.
        // Because this provider is a singleton, configuration and startup run once per component,
        // with isProd() telling the providers whether the environment is production.
        KPAnalytics.sharedInstance?.configureProviders(info)
        KPAnalytics.sharedInstance?.startProviders(mContext, mEnvironmentConfig.isProd())
        return KPAnalytics
    }

    @Provides
    open fun providesLogComponentProvider() = KaiserLogComponentProvider

    /**
     * Returns null instead of throwing when no logger can be obtained, so consumers take
     * KaiserDeviceLog? and must handle a missing log.
     */
    @Provides
    open fun providesKaiserDeviceLog(provider: KaiserLogComponentProvider) : KaiserDeviceLog? {
        var log : KaiserDeviceLog? = null
        try {
            return KaiserLogComponentProvider.getKaiserDeviceLog()
        } catch (e: java.lang.IllegalStateException) {
            // The logger has not been set up yet, so initialise it here
            try {
                // The cast needs the module's context to be an Application. Any other context
                // throws ClassCastException, which the inner catch absorbs, so the result stays
                // null.
                KaiserLogComponentProvider.init(
                    context as Application,
                    LogConfiguration(EnabledLogLevel.VERBOSE)
                )
                log = KaiserLogComponentProvider.getKaiserDeviceLog()
            } catch (e: Exception) {
            }
        }
        return log
    }

    /**
     * Unlike the device logger, this provider attempts no initialisation fallback.
     */
    @Provides
    open fun providesKaiserApiLog(provider: KaiserLogComponentProvider) : KaiserAPILog {
        return KaiserLogComponentProvider.getKaiserAPILog()
    }

    @Provides
    open fun provideNetworkUtils() : NetworkUtils {
        // Unscoped, so each injection gets a new NetworkUtils bound to the module's context.
        return NetworkUtils(context)
    }

    @Provides
    @Singleton
    open fun provideLibUtil() : LibUtil {
        // Returns the LibUtil object itself, not a new instance.
        return LibUtil
    }
}
