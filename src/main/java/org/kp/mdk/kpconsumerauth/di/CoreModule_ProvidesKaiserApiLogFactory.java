/*
 * Builds the API log from a log component provider. On each get() call the component is fetched
 * from its provider and passed to the module's providesKaiserApiLog. The static helper does the
 * same with an already resolved component.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.log.KaiserAPILog;
import org.kp.mdk.log.KaiserLogComponentProvider;

public final class CoreModule_ProvidesKaiserApiLogFactory implements Factory<KaiserAPILog> {
  private final CoreModule module;

  /**
   * Source of the log component that the module turns into an API log. It is queried on every
   * get().
   */
  private final Provider<KaiserLogComponentProvider> providerProvider;

  public CoreModule_ProvidesKaiserApiLogFactory(CoreModule module,
      Provider<KaiserLogComponentProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public KaiserAPILog get() {
    return providesKaiserApiLog(module, providerProvider.get());
  }

  public static CoreModule_ProvidesKaiserApiLogFactory create(CoreModule module,
      Provider<KaiserLogComponentProvider> providerProvider) {
    return new CoreModule_ProvidesKaiserApiLogFactory(module, providerProvider);
  }

  public static KaiserAPILog providesKaiserApiLog(CoreModule instance,
      KaiserLogComponentProvider provider) {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesKaiserApiLog(provider));
  }
}
