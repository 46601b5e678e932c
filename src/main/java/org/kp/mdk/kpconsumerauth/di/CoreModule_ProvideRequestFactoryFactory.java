/*
 * Supplies a RequestFactory from the module's provideRequestFactory, taking no other inputs.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.request.RequestFactory;

public final class CoreModule_ProvideRequestFactoryFactory implements Factory<RequestFactory> {
  private final CoreModule module;

  public CoreModule_ProvideRequestFactoryFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public RequestFactory get() {
    return provideRequestFactory(module);
  }

  public static CoreModule_ProvideRequestFactoryFactory create(CoreModule module) {
    return new CoreModule_ProvideRequestFactoryFactory(module);
  }

  public static RequestFactory provideRequestFactory(CoreModule instance) {
    // A null from the module is rejected with a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestFactory());
  }
}
