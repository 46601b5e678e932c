/*
 * Provides NetworkUtils to Dagger by calling CoreModule.provideNetworkUtils on each get, through
 * the static provideNetworkUtils helper.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.NetworkUtils;

public final class CoreModule_ProvideNetworkUtilsFactory implements Factory<NetworkUtils> {
  private final CoreModule module;

  public CoreModule_ProvideNetworkUtilsFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public NetworkUtils get() {
    return provideNetworkUtils(module);
  }

  public static CoreModule_ProvideNetworkUtilsFactory create(CoreModule module) {
    return new CoreModule_ProvideNetworkUtilsFactory(module);
  }

  public static NetworkUtils provideNetworkUtils(CoreModule instance) {
    // A null from the module is rejected here with NullPointerException, so injected NetworkUtils
    // are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkUtils());
  }
}
