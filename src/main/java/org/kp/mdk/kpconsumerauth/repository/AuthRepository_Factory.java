/*
 * Builds AuthRepository objects from seven dependencies: context, environment config, client info,
 * OAuth client info, error builder, request decorator and network utilities. The factory stores
 * one provider per dependency. Each get() resolves them in that order and passes the values to
 * newInstance, which calls the repository constructor once. Nothing is cached, so the lifetime of
 * each dependency depends only on the provider supplied for it.
 */
package org.kp.mdk.kpconsumerauth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.model.ClientInfo;
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig;
import org.kp.mdk.kpconsumerauth.model.OAuthClientInfo;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;
import org.kp.mdk.kpconsumerauth.util.NetworkUtils;

public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentConfig> envConfigProvider;

  private final Provider<ClientInfo> clientInfoProvider;

  /**
   * ClientInfo and OAuthClientInfo are separate types with separate providers, so each can be
   * configured independently when the factory is created.
   */
  private final Provider<OAuthClientInfo> oAuthClientInfoProvider;

  private final Provider<NativeAuthErrorBuilder> errorBuilderProvider;

  private final Provider<KPRequestDecorator> decoratorProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Providers are stored without null checks, so a missing one surfaces as NullPointerException on
   * the first get() rather than here.
   */
  public AuthRepository_Factory(Provider<Context> contextProvider,
      Provider<EnvironmentConfig> envConfigProvider, Provider<ClientInfo> clientInfoProvider,
      Provider<OAuthClientInfo> oAuthClientInfoProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.contextProvider = contextProvider;
    this.envConfigProvider = envConfigProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.oAuthClientInfoProvider = oAuthClientInfoProvider;
    this.errorBuilderProvider = errorBuilderProvider;
    this.decoratorProvider = decoratorProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public AuthRepository get() {
    // Resolution is left to right. A failure in, say, decoratorProvider happens after the first
    // five providers have already been queried, and no repository is returned.
    return newInstance(contextProvider.get(), envConfigProvider.get(), clientInfoProvider.get(), oAuthClientInfoProvider.get(), errorBuilderProvider.get(), decoratorProvider.get(), networkUtilsProvider.get());
  }

  public static AuthRepository_Factory create(Provider<Context> contextProvider,
      Provider<EnvironmentConfig> envConfigProvider, Provider<ClientInfo> clientInfoProvider,
      Provider<OAuthClientInfo> oAuthClientInfoProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new AuthRepository_Factory(contextProvider, envConfigProvider, clientInfoProvider, oAuthClientInfoProvider, errorBuilderProvider, decoratorProvider, networkUtilsProvider);
  }

  public static AuthRepository newInstance(Context context, EnvironmentConfig envConfig,
      ClientInfo clientInfo, OAuthClientInfo oAuthClientInfo,
      NativeAuthErrorBuilder errorBuilder, KPRequestDecorator decorator,
      NetworkUtils networkUtils) {
    // Every parameter has its own type, so reordering arguments here fails to compile instead of
    // miswiring the repository.
    return new AuthRepository(context, envConfig, clientInfo, oAuthClientInfo, errorBuilder, decorator, networkUtils);
  }
}
