/*
 * Builds AuthenticationInstructionController instances from six injected providers. The
 * constructor, or the static create, only stores the providers. Each get() call then pulls one
 * value from every provider and passes them to newInstance, which calls the controller's
 * constructor directly. newInstance can also be called on its own when the six dependencies are
 * already at hand.
 */
package org.kp.mdk.kpconsumerauth.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.repository.AuthRepository;
import org.kp.mdk.kpconsumerauth.util.Executor;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;
import org.kp.mdk.kpconsumerauth.util.NetworkUtils;
import org.kp.mdk.log.KaiserDeviceLog;

public final class AuthenticationInstructionController_Factory implements Factory<AuthenticationInstructionController> {
  /**
   * Providers are held instead of values, so the dependencies are resolved when get() runs, not
   * when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NativeAuthErrorBuilder> errorBuilderProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public AuthenticationInstructionController_Factory(Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider, Provider<Executor> executorProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.errorBuilderProvider = errorBuilderProvider;
    this.executorProvider = executorProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public AuthenticationInstructionController get() {
    // Each call builds a new controller. Java evaluates arguments left to right, so the providers
    // are queried from context through device log, and whether the returned dependencies are
    // shared between calls depends on those providers.
    return newInstance(contextProvider.get(), authRepositoryProvider.get(), errorBuilderProvider.get(), executorProvider.get(), networkUtilsProvider.get(), deviceLogProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static AuthenticationInstructionController_Factory create(
      Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider, Provider<Executor> executorProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    return new AuthenticationInstructionController_Factory(contextProvider, authRepositoryProvider, errorBuilderProvider, executorProvider, networkUtilsProvider, deviceLogProvider);
  }

  /**
   * Arguments are passed straight to the controller constructor in this order, so both signatures
   * must stay aligned.
   */
  public static AuthenticationInstructionController newInstance(Context context,
      AuthRepository authRepository, NativeAuthErrorBuilder errorBuilder, Executor executor,
      NetworkUtils networkUtils, KaiserDeviceLog deviceLog) {
    return new AuthenticationInstructionController(context, authRepository, errorBuilder, executor, networkUtils, deviceLog);
  }
}
