/*
 * Builds an InterruptFailureHandler for Dagger from the CoreModule and a KaiserDeviceLog. get
 * resolves the log from its provider and passes it through the static helper to
 * CoreModule.provideFailureHandler.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.handler.InterruptFailureHandler;
import org.kp.mdk.log.KaiserDeviceLog;

public final class CoreModule_ProvideFailureHandlerFactory implements Factory<InterruptFailureHandler> {
  private final CoreModule module;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public CoreModule_ProvideFailureHandlerFactory(CoreModule module,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.module = module;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public InterruptFailureHandler get() {
    // The device log is resolved at each get, not when the factory is constructed, so create can
    // be called before the log provider can yield a value.
    return provideFailureHandler(module, deviceLogProvider.get());
  }

  public static CoreModule_ProvideFailureHandlerFactory create(CoreModule module,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    return new CoreModule_ProvideFailureHandlerFactory(module, deviceLogProvider);
  }

  public static InterruptFailureHandler provideFailureHandler(CoreModule instance,
      KaiserDeviceLog deviceLog) {
    // A null handler from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFailureHandler(deviceLog));
  }
}
