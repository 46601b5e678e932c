/*
 * Builds the device log from a log component provider fetched on each get() call, and delegates
 * construction to the module's providesKaiserDeviceLog.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.log.KaiserDeviceLog;
import org.kp.mdk.log.KaiserLogComponentProvider;

public final class CoreModule_ProvidesKaiserDeviceLogFactory implements Factory<KaiserDeviceLog> {
  private final CoreModule module;

  private final Provider<KaiserLogComponentProvider> providerProvider;

  public CoreModule_ProvidesKaiserDeviceLogFactory(CoreModule module,
      Provider<KaiserLogComponentProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public KaiserDeviceLog get() {
    // The component provider is queried every time, and nothing is cached in this class.
    return providesKaiserDeviceLog(module, providerProvider.get());
  }

  public static CoreModule_ProvidesKaiserDeviceLogFactory create(CoreModule module,
      Provider<KaiserLogComponentProvider> providerProvider) {
    return new CoreModule_ProvidesKaiserDeviceLogFactory(module, providerProvider);
  }

  public static KaiserDeviceLog providesKaiserDeviceLog(CoreModule instance,
      KaiserLogComponentProvider provider) {
    // There is no null check here, so a null device log from the module is returned to the caller
    // as is.
    return instance.providesKaiserDeviceLog(provider);
  }
}
