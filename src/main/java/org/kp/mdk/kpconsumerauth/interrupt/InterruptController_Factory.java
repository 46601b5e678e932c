/*
 * Assembles an InterruptController from ten collaborators that reach it through providers held in
 * the fields below. Construction stores only the providers, so none of the collaborators is
 * resolved until get() runs. get() then asks every provider for its value in constructor-parameter
 * order and passes the ten results to newInstance, which calls the controller's constructor. No
 * result is kept, so each get() builds a separate controller, and any repeated collaborators come
 * back as whatever the supplied providers return.
 */
package org.kp.mdk.kpconsumerauth.interrupt;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.controller.PreferenceController;
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController;
import org.kp.mdk.kpconsumerauth.controller.SessionController;
import org.kp.mdk.kpconsumerauth.repository.OAuthInterruptRepository;
import org.kp.mdk.kpconsumerauth.util.Executor;
import org.kp.mdk.kpconsumerauth.util.FragmentHelper;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;
import org.kp.mdk.kpconsumerauth.util.NetworkUtils;
import org.kp.mdk.log.KaiserDeviceLog;

public final class InterruptController_Factory implements Factory<InterruptController> {
  /**
   * Each field keeps the provider itself rather than its value, which defers resolving the
   * dependency to every get() call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<NativeAuthErrorBuilder> errorBuilderProvider;

  private final Provider<OAuthInterruptRepository> interruptRepositoryProvider;

  private final Provider<PreferenceController> preferenceControllerProvider;

  private final Provider<RefreshTokenController> refreshTokenControllerProvider;

  private final Provider<SessionController> sessionControllerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  private final Provider<FragmentHelper> fragmentHelperProvider;

  /**
   * The providers are stored as given, without checks. A null provider is only noticed when get()
   * dereferences it and throws NullPointerException.
   */
  public InterruptController_Factory(Provider<Context> contextProvider,
      Provider<Executor> executorProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<OAuthInterruptRepository> interruptRepositoryProvider,
      Provider<PreferenceController> preferenceControllerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<SessionController> sessionControllerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<KaiserDeviceLog> deviceLogProvider,
      Provider<FragmentHelper> fragmentHelperProvider) {
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.errorBuilderProvider = errorBuilderProvider;
    this.interruptRepositoryProvider = interruptRepositoryProvider;
    this.preferenceControllerProvider = preferenceControllerProvider;
    this.refreshTokenControllerProvider = refreshTokenControllerProvider;
    this.sessionControllerProvider = sessionControllerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.deviceLogProvider = deviceLogProvider;
    this.fragmentHelperProvider = fragmentHelperProvider;
  }

  @Override
  public InterruptController get() {
    // Arguments are evaluated left to right, so contextProvider is resolved first and
    // fragmentHelperProvider last. If, for example, the sixth provider throws, the first five have
    // already been asked for values and no controller is created.
    return newInstance(contextProvider.get(), executorProvider.get(), errorBuilderProvider.get(), interruptRepositoryProvider.get(), preferenceControllerProvider.get(), refreshTokenControllerProvider.get(), sessionControllerProvider.get(), networkUtilsProvider.get(), deviceLogProvider.get(), fragmentHelperProvider.get());
  }

  public static InterruptController_Factory create(Provider<Context> contextProvider,
      Provider<Executor> executorProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<OAuthInterruptRepository> interruptRepositoryProvider,
      Provider<PreferenceController> preferenceControllerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<SessionController> sessionControllerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<KaiserDeviceLog> deviceLogProvider,
      Provider<FragmentHelper> fragmentHelperProvider) {
    // Equivalent to calling the public constructor. It takes the providers in the same order and
    // just forwards them.
    return new InterruptController_Factory(contextProvider, executorProvider, errorBuilderProvider, interruptRepositoryProvider, preferenceControllerProvider, refreshTokenControllerProvider, sessionControllerProvider, networkUtilsProvider, deviceLogProvider, fragmentHelperProvider);
  }

  /**
   * Lets callers pass resolved collaborators directly, bypassing providers, as when wiring a
   * controller by hand.
   */
  public static InterruptController newInstance(Context context, Executor executor,
      NativeAuthErrorBuilder errorBuilder, OAuthInterruptRepository interruptRepository,
      PreferenceController preferenceController, RefreshTokenController refreshTokenController,
      SessionController sessionController, NetworkUtils networkUtils, KaiserDeviceLog deviceLog,
      FragmentHelper fragmentHelper) {
    // All ten parameters have distinct types, so passing them out of order fails to compile
    // instead of silently swapping collaborators.
    return new InterruptController(context, executor, errorBuilder, interruptRepository, preferenceController, refreshTokenController, sessionController, networkUtils, deviceLog, fragmentHelper);
  }
}
