/*
 * Assembles an InterruptController for Dagger from the CoreModule and nine injected collaborators,
 * including the controllers for preferences, refresh tokens and sessions. The factory only stores
 * a Provider for each collaborator, and none is resolved until get runs. get then pulls one value
 * from every provider and passes all nine, in a fixed order, to
 * CoreModule.provideInterruptController through the static helper. That helper's null check keeps
 * a null controller out of the graph.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.controller.PreferenceController;
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController;
import org.kp.mdk.kpconsumerauth.controller.SessionController;
import org.kp.mdk.kpconsumerauth.interrupt.InterruptController;
import org.kp.mdk.kpconsumerauth.repository.OAuthInterruptRepository;
import org.kp.mdk.kpconsumerauth.util.Executor;
import org.kp.mdk.kpconsumerauth.util.FragmentHelper;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;
import org.kp.mdk.kpconsumerauth.util.NetworkUtils;
import org.kp.mdk.log.KaiserDeviceLog;

public final class CoreModule_ProvideInterruptControllerFactory implements Factory<InterruptController> {
  /**
   * This module's provideInterruptController is what actually constructs the controller; this
   * class only gathers its arguments.
   */
  private final CoreModule module;

  /**
   * Each Provider field below is queried once per get call. Whether a new controller receives
   * fresh or shared collaborators therefore depends on what each provider returns.
   */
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
   * Only stores references, resolving nothing, so the collaborators need not be obtainable yet
   * when the factory is created.
   */
  public CoreModule_ProvideInterruptControllerFactory(CoreModule module,
      Provider<Executor> executorProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<OAuthInterruptRepository> interruptRepositoryProvider,
      Provider<PreferenceController> preferenceControllerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<SessionController> sessionControllerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<KaiserDeviceLog> deviceLogProvider,
      Provider<FragmentHelper> fragmentHelperProvider) {
    this.module = module;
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
    // Providers are resolved left to right in argument order, starting with the executor and
    // ending with the fragment helper. If any provider throws, the build stops before the module
    // method runs.
    return provideInterruptController(module, executorProvider.get(), errorBuilderProvider.get(), interruptRepositoryProvider.get(), preferenceControllerProvider.get(), refreshTokenControllerProvider.get(), sessionControllerProvider.get(), networkUtilsProvider.get(), deviceLogProvider.get(), fragmentHelperProvider.get());
  }

  /**
   * A static entry point that forwards the same arguments, in the same order, to the constructor.
   */
  public static CoreModule_ProvideInterruptControllerFactory create(CoreModule module,
      Provider<Executor> executorProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<OAuthInterruptRepository> interruptRepositoryProvider,
      Provider<PreferenceController> preferenceControllerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<SessionController> sessionControllerProvider,
      Provider<NetworkUtils> networkUtilsProvider, Provider<KaiserDeviceLog> deviceLogProvider,
      Provider<FragmentHelper> fragmentHelperProvider) {
    return new CoreModule_ProvideInterruptControllerFactory(module, executorProvider, errorBuilderProvider, interruptRepositoryProvider, preferenceControllerProvider, refreshTokenControllerProvider, sessionControllerProvider, networkUtilsProvider, deviceLogProvider, fragmentHelperProvider);
  }

  /**
   * Can be called directly with already resolved collaborators, bypassing the providers entirely;
   * its parameter order mirrors the argument list in get.
   */
  public static InterruptController provideInterruptController(CoreModule instance,
      Executor executor, NativeAuthErrorBuilder errorBuilder,
      OAuthInterruptRepository interruptRepository,
      PreferenceController preferenceController,
      RefreshTokenController refreshTokenController, SessionController sessionController,
      NetworkUtils networkUtils, KaiserDeviceLog deviceLog, FragmentHelper fragmentHelper) {
    // Throws NullPointerException if the module returns null, so an InterruptController obtained
    // from this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideInterruptController(executor, errorBuilder, interruptRepository, preferenceController, refreshTokenController, sessionController, networkUtils, deviceLog, fragmentHelper));
  }
}
