/*
 * Provides FragmentHelper instances to Dagger by calling CoreModule.provideFragmentHelper through
 * the static provideFragmentHelper each time get runs.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.FragmentHelper;

public final class CoreModule_ProvideFragmentHelperFactory implements Factory<FragmentHelper> {
  private final CoreModule module;

  public CoreModule_ProvideFragmentHelperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public FragmentHelper get() {
    return provideFragmentHelper(module);
  }

  public static CoreModule_ProvideFragmentHelperFactory create(CoreModule module) {
    return new CoreModule_ProvideFragmentHelperFactory(module);
  }

  public static FragmentHelper provideFragmentHelper(CoreModule instance) {
    // The null check makes a missing FragmentHelper surface here, as NullPointerException, instead
    // of in the code that injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentHelper());
  }
}
