/*
 * Makes the module's KeyStoreFactory injectable. get forwards to the static
 * provideKeyStoreFactory, which calls CoreModule.provideKeyStoreFactory each time and keeps no
 * reference to the result.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.security.KeyStoreFactory;

public final class CoreModule_ProvideKeyStoreFactoryFactory implements Factory<KeyStoreFactory> {
  private final CoreModule module;

  public CoreModule_ProvideKeyStoreFactoryFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public KeyStoreFactory get() {
    return provideKeyStoreFactory(module);
  }

  public static CoreModule_ProvideKeyStoreFactoryFactory create(CoreModule module) {
    return new CoreModule_ProvideKeyStoreFactoryFactory(module);
  }

  public static KeyStoreFactory provideKeyStoreFactory(CoreModule instance) {
    // A null KeyStoreFactory from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKeyStoreFactory());
  }
}
