/*
 * Dagger component built from CoreModule that hands out the library's repositories, controllers
 * and utilities through plain getters. Code that is not itself injected can fetch them this way,
 * as InterruptFailureHandler does with DaggerWrapper.getComponent(...).getLibUtil(). Bindings that
 * CoreModule scopes as @Singleton are created once per component instance and shared by every
 * getter call. Unscoped bindings yield a new object on each call. Dagger generates the
 * implementation, so a getter whose type has no binding fails the build.
 */
package org.kp.mdk.kpconsumerauth.di

import android.content.SharedPreferences

import dagger.Component

import javax.inject.Singleton

import org.kp.analytics.core.KPAnalytics
import org.kp.mdk.kpconsumerauth.controller.AuthenticationInstructionController
import org.kp.mdk.kpconsumerauth.controller.PreferenceController
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController
import org.kp.mdk.kpconsumerauth.controller.SessionController
import org.kp.mdk.kpconsumerauth.interrupt.InterruptController
import org.kp.mdk.kpconsumerauth.repository.AEMRepository
import org.kp.mdk.kpconsumerauth.repository.AuditLogRepository
import org.kp.mdk.kpconsumerauth.repository.AuthRepository
import org.kp.mdk.kpconsumerauth.repository.ChangePasswordRepository
import org.kp.mdk.kpconsumerauth.repository.ForgotUserIdRepository
import org.kp.mdk.kpconsumerauth.repository.OAuthInterruptRepository
import org.kp.mdk.kpconsumerauth.repository.SecretQuestionRepository
import org.kp.mdk.kpconsumerauth.util.AuditLogHelper
import org.kp.mdk.kpconsumerauth.util.Executor
import org.kp.mdk.kpconsumerauth.util.FragmentHelper
import org.kp.mdk.kpconsumerauth.util.LibUtil
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder
import org.kp.mdk.kpconsumerauth.util.NetworkUtils
import org.kp.mdk.log.KaiserDeviceLog

@Component(modules = [CoreModule::class])
@Singleton
interface MainComponent {
    fun getAuthRepository(): AuthRepository
    fun getRefreshTokenController(): RefreshTokenController
    fun getExecutor(): Executor
    fun getSharedPreference(): SharedPreferences
    fun getNetworkUtils(): NetworkUtils
    fun getNativeAuthErrorBuilder(): NativeAuthErrorBuilder
    fun getAEMRepository(): AEMRepository
    fun getOAuthInterruptRepository(): OAuthInterruptRepository
    fun getInterruptController(): InterruptController
    fun getAuthenticationInstructionController(): AuthenticationInstructionController
    fun getFragmentHelper(): FragmentHelper
    fun getSessionController(): SessionController
    fun getPreferenceController(): PreferenceController
    fun getAuditLogRepository(): AuditLogRepository
    fun getKaiserDeviceLog(): KaiserDeviceLog
    fun getSecretQuestionRepository(): SecretQuestionRepository
    fun getAuditLogHelper(): AuditLogHelper
    /**
     * Returns the KPAnalytics companion object rather than an instance, so callers reach its
     * members through whatever object the module binds for that type.
     */
    fun getKPAnalytics(): KPAnalytics.Companion
    fun getChangePasswordRepository(): ChangePasswordRepository
    fun getForgotUserIdRepository(): ForgotUserIdRepository
    fun getLibUtil(): LibUtil
}
