/*
 * Extension properties on MainComponent forward each read to the component's matching getter, so
 * Kotlin callers can write component.libUtil instead of component.getLibUtil(). They store
 * nothing: every read calls the getter again and gets whatever the component provides at that
 * moment.
 */
package org.kp.mdk.kpconsumerauth.di

/**
 * The component's objects read as properties (component.libUtil), as the library's Kotlin code
 * reads them; MainComponent declares them as functions for Dagger.
 */
val MainComponent.authRepository get() = getAuthRepository()
val MainComponent.refreshTokenController get() = getRefreshTokenController()
val MainComponent.executor get() = getExecutor()
val MainComponent.networkUtils get() = getNetworkUtils()
val MainComponent.nativeAuthErrorBuilder get() = getNativeAuthErrorBuilder()
val MainComponent.aemRepository get() = getAEMRepository()
val MainComponent.interruptController get() = getInterruptController()
val MainComponent.authenticationInstructionController get() = getAuthenticationInstructionController()
val MainComponent.fragmentHelper get() = getFragmentHelper()
val MainComponent.sessionController get() = getSessionController()
val MainComponent.preferenceController get() = getPreferenceController()
val MainComponent.auditLogRepository get() = getAuditLogRepository()
val MainComponent.kaiserDeviceLog get() = getKaiserDeviceLog()
val MainComponent.auditLogHelper get() = getAuditLogHelper()
val MainComponent.kpAnalytics get() = getKPAnalytics()
/**
 * kpAnalytics and kPAnalytics both call getKPAnalytics, so either spelling reaches the same
 * provider.
 */
val MainComponent.kPAnalytics get() = getKPAnalytics()
val MainComponent.forgotUserIdRepository get() = getForgotUserIdRepository()
val MainComponent.libUtil get() = getLibUtil()
