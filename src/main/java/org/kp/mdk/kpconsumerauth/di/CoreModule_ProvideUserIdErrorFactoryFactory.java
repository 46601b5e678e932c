/*
 * Supplies a UserIdErrorFactory by delegating to the module's provideUserIdErrorFactory, with no
 * other inputs.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.model.error.UserIdErrorFactory;

public final class CoreModule_ProvideUserIdErrorFactoryFactory implements Factory<UserIdErrorFactory> {
  private final CoreModule module;

  public CoreModule_ProvideUserIdErrorFactoryFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public UserIdErrorFactory get() {
    return provideUserIdErrorFactory(module);
  }

  public static CoreModule_ProvideUserIdErrorFactoryFactory create(CoreModule module) {
    return new CoreModule_ProvideUserIdErrorFactoryFactory(module);
  }

  public static UserIdErrorFactory provideUserIdErrorFactory(CoreModule instance) {
    // A null from the module is rejected with a NullPointerException, so callers always receive a
    // factory object.
    return Preconditions.checkNotNullFromProvides(instance.provideUserIdErrorFactory());
  }
}
