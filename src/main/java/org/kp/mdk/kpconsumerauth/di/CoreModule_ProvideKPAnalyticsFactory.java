/*
 * Supplies the KPAnalytics.Companion object to Dagger. get resolves a Context, an
 * EnvironmentConfig and a ClientInfo from their providers and passes them to
 * CoreModule.provideKPAnalytics through the static helper. The module method is invoked on every
 * get, with values freshly taken from the providers.
 */
package org.kp.mdk.kpconsumerauth.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.analytics.core.KPAnalytics;
import org.kp.mdk.kpconsumerauth.model.ClientInfo;
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig;

public final class CoreModule_ProvideKPAnalyticsFactory implements Factory<KPAnalytics.Companion> {
  private final CoreModule module;

  private final Provider<Context> mContextProvider;

  private final Provider<EnvironmentConfig> mEnvironmentConfigProvider;

  private final Provider<ClientInfo> clientInfoProvider;

  public CoreModule_ProvideKPAnalyticsFactory(CoreModule module,
      Provider<Context> mContextProvider,
      Provider<EnvironmentConfig> mEnvironmentConfigProvider,
      Provider<ClientInfo> clientInfoProvider) {
    this.module = module;
    this.mContextProvider = mContextProvider;
    this.mEnvironmentConfigProvider = mEnvironmentConfigProvider;
    this.clientInfoProvider = clientInfoProvider;
  }

  @Override
  public KPAnalytics.Companion get() {
    // Arguments are resolved in the order Context, EnvironmentConfig, ClientInfo before the module
    // is called; if any provider throws, the module method is never reached.
    return provideKPAnalytics(module, mContextProvider.get(), mEnvironmentConfigProvider.get(), clientInfoProvider.get());
  }

  public static CoreModule_ProvideKPAnalyticsFactory create(CoreModule module,
      Provider<Context> mContextProvider,
      Provider<EnvironmentConfig> mEnvironmentConfigProvider,
      Provider<ClientInfo> clientInfoProvider) {
    return new CoreModule_ProvideKPAnalyticsFactory(module, mContextProvider, mEnvironmentConfigProvider, clientInfoProvider);
  }

  public static KPAnalytics.Companion provideKPAnalytics(CoreModule instance, Context mContext,
      EnvironmentConfig mEnvironmentConfig, ClientInfo clientInfo) {
    // The returned Companion must be non-null, or checkNotNullFromProvides throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKPAnalytics(mContext, mEnvironmentConfig, clientInfo));
  }
}
