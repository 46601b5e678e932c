/*
 * Exposes CoreModule.provideKpTrustManager as a Dagger Factory. Each get calls the module again
 * through the static helper, with nothing cached.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.security.KpTrustManager;

public final class CoreModule_ProvideKpTrustManagerFactory implements Factory<KpTrustManager> {
  private final CoreModule module;

  public CoreModule_ProvideKpTrustManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public KpTrustManager get() {
    return provideKpTrustManager(module);
  }

  public static CoreModule_ProvideKpTrustManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideKpTrustManagerFactory(module);
  }

  public static KpTrustManager provideKpTrustManager(CoreModule instance) {
    // The module must not return null; a null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideKpTrustManager());
  }
}
