/*
 * Lets Dagger obtain the EnvironmentConfig from CoreModule.provideEnvConfig. get forwards to the
 * static helper, which can also be used without a factory instance.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig;

public final class CoreModule_ProvideEnvConfigFactory implements Factory<EnvironmentConfig> {
  private final CoreModule module;

  public CoreModule_ProvideEnvConfigFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public EnvironmentConfig get() {
    return provideEnvConfig(module);
  }

  public static CoreModule_ProvideEnvConfigFactory create(CoreModule module) {
    return new CoreModule_ProvideEnvConfigFactory(module);
  }

  public static EnvironmentConfig provideEnvConfig(CoreModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // dependents never see a null config.
    return Preconditions.checkNotNullFromProvides(instance.provideEnvConfig());
  }
}
