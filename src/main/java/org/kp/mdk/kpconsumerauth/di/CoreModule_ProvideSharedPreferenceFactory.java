/*
 * Supplies the SharedPreferences instance by delegating to the module's provideSharedPreference,
 * taking no other inputs.
 */
package org.kp.mdk.kpconsumerauth.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final CoreModule module;

  public CoreModule_ProvideSharedPreferenceFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreference(module);
  }

  public static CoreModule_ProvideSharedPreferenceFactory create(CoreModule module) {
    return new CoreModule_ProvideSharedPreferenceFactory(module);
  }

  public static SharedPreferences provideSharedPreference(CoreModule instance) {
    // A null from the module fails fast here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreference());
  }
}
