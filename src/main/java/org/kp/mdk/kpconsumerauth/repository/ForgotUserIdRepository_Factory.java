/*
 * Creates ForgotUserIdRepository objects from seven providers covering context, environment and
 * client configuration, request decoration, user-id error creation, general error building and
 * logging. Construction only stores the providers. get() asks each one for its value in parameter
 * order, then passes the results to newInstance, which invokes the repository constructor. Since
 * the factory holds no repository, each get() returns a fresh one wired to whatever the providers
 * return at that moment.
 */
package org.kp.mdk.kpconsumerauth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.model.ClientInfo;
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig;
import org.kp.mdk.kpconsumerauth.model.error.UserIdErrorFactory;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;
import org.kp.mdk.log.KaiserDeviceLog;

public final class ForgotUserIdRepository_Factory implements Factory<ForgotUserIdRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentConfig> envConfigProvider;

  private final Provider<ClientInfo> clientInfoProvider;

  private final Provider<KPRequestDecorator> decoratorProvider;

  /**
   * This repository takes two error sources, a UserIdErrorFactory and a NativeAuthErrorBuilder,
   * each through its own provider.
   */
  private final Provider<UserIdErrorFactory> userIdErrorFactoryProvider;

  private final Provider<NativeAuthErrorBuilder> errorBuilderProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public ForgotUserIdRepository_Factory(Provider<Context> contextProvider,
      Provider<EnvironmentConfig> envConfigProvider, Provider<ClientInfo> clientInfoProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<UserIdErrorFactory> userIdErrorFactoryProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.contextProvider = contextProvider;
    this.envConfigProvider = envConfigProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.decoratorProvider = decoratorProvider;
    this.userIdErrorFactoryProvider = userIdErrorFactoryProvider;
    this.errorBuilderProvider = errorBuilderProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public ForgotUserIdRepository get() {
    // Providers are queried left to right, from contextProvider to deviceLogProvider. An exception
    // from any of them ends the call before the constructor runs.
    return newInstance(contextProvider.get(), envConfigProvider.get(), clientInfoProvider.get(), decoratorProvider.get(), userIdErrorFactoryProvider.get(), errorBuilderProvider.get(), deviceLogProvider.get());
  }

  public static ForgotUserIdRepository_Factory create(Provider<Context> contextProvider,
      Provider<EnvironmentConfig> envConfigProvider, Provider<ClientInfo> clientInfoProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<UserIdErrorFactory> userIdErrorFactoryProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    // Behaves exactly like the public constructor, forwarding the seven providers unchanged.
    return new ForgotUserIdRepository_Factory(contextProvider, envConfigProvider, clientInfoProvider, decoratorProvider, userIdErrorFactoryProvider, errorBuilderProvider, deviceLogProvider);
  }

  public static ForgotUserIdRepository newInstance(Context context, EnvironmentConfig envConfig,
      ClientInfo clientInfo, KPRequestDecorator decorator,
      UserIdErrorFactory userIdErrorFactory, NativeAuthErrorBuilder errorBuilder,
      KaiserDeviceLog deviceLog) {
    // Because each parameter's type is distinct, a swapped argument is a compile error rather than
    // a wrong collaborator at runtime.
    return new ForgotUserIdRepository(context, envConfig, clientInfo, decorator, userIdErrorFactory, errorBuilder, deviceLog);
  }
}
