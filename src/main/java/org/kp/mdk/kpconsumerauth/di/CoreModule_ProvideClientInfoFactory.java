/*
 * Exposes CoreModule.provideClientInfo as a Dagger Factory. get delegates to the static
 * provideClientInfo, which calls the module method each time and refuses a null result.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.model.ClientInfo;

public final class CoreModule_ProvideClientInfoFactory implements Factory<ClientInfo> {
  private final CoreModule module;

  public CoreModule_ProvideClientInfoFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ClientInfo get() {
    return provideClientInfo(module);
  }

  public static CoreModule_ProvideClientInfoFactory create(CoreModule module) {
    return new CoreModule_ProvideClientInfoFactory(module);
  }

  public static ClientInfo provideClientInfo(CoreModule instance) {
    // A null from the module becomes a NullPointerException here, so every ClientInfo handed out
    // is non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideClientInfo());
  }
}
