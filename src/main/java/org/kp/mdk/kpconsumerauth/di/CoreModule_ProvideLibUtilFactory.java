/*
 * Routes Dagger requests for LibUtil to CoreModule.provideLibUtil. get and the static helper do
 * the same work, except that the helper takes the module as an argument.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.LibUtil;

public final class CoreModule_ProvideLibUtilFactory implements Factory<LibUtil> {
  private final CoreModule module;

  public CoreModule_ProvideLibUtilFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public LibUtil get() {
    return provideLibUtil(module);
  }

  public static CoreModule_ProvideLibUtilFactory create(CoreModule module) {
    return new CoreModule_ProvideLibUtilFactory(module);
  }

  public static LibUtil provideLibUtil(CoreModule instance) {
    // A null LibUtil from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLibUtil());
  }
}
