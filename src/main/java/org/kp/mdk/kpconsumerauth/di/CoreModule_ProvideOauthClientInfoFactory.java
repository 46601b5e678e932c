/*
 * Supplies the OAuthClientInfo by delegating to the module's provideOauthClientInfo. It takes no
 * other inputs, so get() and the static helper do the same work.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo;

public final class CoreModule_ProvideOauthClientInfoFactory implements Factory<OAuthClientInfo> {
  private final CoreModule module;

  public CoreModule_ProvideOauthClientInfoFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public OAuthClientInfo get() {
    return provideOauthClientInfo(module);
  }

  public static CoreModule_ProvideOauthClientInfoFactory create(CoreModule module) {
    return new CoreModule_ProvideOauthClientInfoFactory(module);
  }

  public static OAuthClientInfo provideOauthClientInfo(CoreModule instance) {
    // A null from the module raises a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideOauthClientInfo());
  }
}
