/*
 * Supplies an array of OptionalBusinessError by delegating to the module's
 * provideOptionalBusinessError, with no other inputs.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;

import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError;

public final class CoreModule_ProvideOptionalBusinessErrorFactory implements Factory<OptionalBusinessError[]> {
  private final CoreModule module;

  public CoreModule_ProvideOptionalBusinessErrorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public OptionalBusinessError[] get() {
    return provideOptionalBusinessError(module);
  }

  public static CoreModule_ProvideOptionalBusinessErrorFactory create(CoreModule module) {
    return new CoreModule_ProvideOptionalBusinessErrorFactory(module);
  }

  public static OptionalBusinessError[] provideOptionalBusinessError(CoreModule instance) {
    // There is no null check here, so whatever the module returns, null included, reaches the
    // caller unchanged.
    return instance.provideOptionalBusinessError();
  }
}
