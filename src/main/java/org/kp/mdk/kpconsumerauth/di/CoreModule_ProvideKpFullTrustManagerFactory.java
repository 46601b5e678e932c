/*
 * Hands KpFullTrustManager instances to Dagger by delegating every get to
 * CoreModule.provideKpFullTrustManager. The delegation goes through a static helper that can also
 * be used without a factory instance.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.security.KpFullTrustManager;

public final class CoreModule_ProvideKpFullTrustManagerFactory implements Factory<KpFullTrustManager> {
  private final CoreModule module;

  public CoreModule_ProvideKpFullTrustManagerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public KpFullTrustManager get() {
    return provideKpFullTrustManager(module);
  }

  public static CoreModule_ProvideKpFullTrustManagerFactory create(CoreModule module) {
    return new CoreModule_ProvideKpFullTrustManagerFactory(module);
  }

  public static KpFullTrustManager provideKpFullTrustManager(CoreModule instance) {
    // checkNotNullFromProvides turns a null return from the module into NullPointerException, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideKpFullTrustManager());
  }
}
