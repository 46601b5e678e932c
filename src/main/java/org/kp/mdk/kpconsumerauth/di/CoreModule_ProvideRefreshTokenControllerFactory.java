/*
 * Builds a RefreshTokenController from a device log that a provider supplies, and leaves
 * construction to the module's provideRefreshTokenController.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController;
import org.kp.mdk.log.KaiserDeviceLog;

public final class CoreModule_ProvideRefreshTokenControllerFactory implements Factory<RefreshTokenController> {
  private final CoreModule module;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public CoreModule_ProvideRefreshTokenControllerFactory(CoreModule module,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.module = module;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public RefreshTokenController get() {
    // The device log provider is queried on every call. This class caches nothing, so whether
    // callers share one controller depends on the module.
    return provideRefreshTokenController(module, deviceLogProvider.get());
  }

  public static CoreModule_ProvideRefreshTokenControllerFactory create(CoreModule module,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    return new CoreModule_ProvideRefreshTokenControllerFactory(module, deviceLogProvider);
  }

  public static RefreshTokenController provideRefreshTokenController(CoreModule instance,
      KaiserDeviceLog deviceLog) {
    // A null from the module becomes a NullPointerException rather than a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenController(deviceLog));
  }
}
