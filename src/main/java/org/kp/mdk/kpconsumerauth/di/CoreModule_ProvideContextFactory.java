/*
 * Wraps CoreModule.provideContext in a Dagger Factory so an Android Context can be injected. Each
 * get calls through to the module, with nothing cached.
 */
package org.kp.mdk.kpconsumerauth.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideContextFactory implements Factory<Context> {
  private final CoreModule module;

  public CoreModule_ProvideContextFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static CoreModule_ProvideContextFactory create(CoreModule module) {
    return new CoreModule_ProvideContextFactory(module);
  }

  public static Context provideContext(CoreModule instance) {
    // A module that returns a null Context fails fast here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
