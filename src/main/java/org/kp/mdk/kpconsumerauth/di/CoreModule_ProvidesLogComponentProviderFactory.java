/*
 * Supplies the log component provider, which the API log and device log factories take as their
 * input, by delegating to the module with no other dependencies.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.log.KaiserLogComponentProvider;

public final class CoreModule_ProvidesLogComponentProviderFactory implements Factory<KaiserLogComponentProvider> {
  private final CoreModule module;

  public CoreModule_ProvidesLogComponentProviderFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public KaiserLogComponentProvider get() {
    return providesLogComponentProvider(module);
  }

  public static CoreModule_ProvidesLogComponentProviderFactory create(CoreModule module) {
    return new CoreModule_ProvidesLogComponentProviderFactory(module);
  }

  public static KaiserLogComponentProvider providesLogComponentProvider(CoreModule instance) {
    // A null from the module raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providesLogComponentProvider());
  }
}
