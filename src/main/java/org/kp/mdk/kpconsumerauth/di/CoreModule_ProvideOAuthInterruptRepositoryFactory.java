/*
 * Builds an OAuthInterruptRepository by pulling seven dependencies from their providers and
 * handing them, along with the CoreModule, to the module's provideOAuthInterruptRepository method.
 * The instance get() does the provider lookups. The static provideOAuthInterruptRepository takes
 * the dependencies already resolved, and the static create is an alternative to the constructor.
 * The class keeps only the module and provider references, so every get() call asks the module
 * again.
 */
package org.kp.mdk.kpconsumerauth.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController;
import org.kp.mdk.kpconsumerauth.handler.InterruptFailureHandler;
import org.kp.mdk.kpconsumerauth.handler.InterruptSuccessHandler;
import org.kp.mdk.kpconsumerauth.model.ClientInfo;
import org.kp.mdk.kpconsumerauth.repository.OAuthInterruptRepository;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.kpconsumerauth.request.RequestFactory;

public final class CoreModule_ProvideOAuthInterruptRepositoryFactory implements Factory<OAuthInterruptRepository> {
  /**
   * Module whose provider method does the real construction; it is fixed for the life of this
   * factory.
   */
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ClientInfo> clientInfoProvider;

  private final Provider<KPRequestDecorator> decoratorProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  private final Provider<InterruptSuccessHandler> successHandlerProvider;

  private final Provider<InterruptFailureHandler> failureHandlerProvider;

  private final Provider<RefreshTokenController> refreshTokenControllerProvider;

  public CoreModule_ProvideOAuthInterruptRepositoryFactory(CoreModule module,
      Provider<Context> contextProvider, Provider<ClientInfo> clientInfoProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<InterruptSuccessHandler> successHandlerProvider,
      Provider<InterruptFailureHandler> failureHandlerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientInfoProvider = clientInfoProvider;
    this.decoratorProvider = decoratorProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.successHandlerProvider = successHandlerProvider;
    this.failureHandlerProvider = failureHandlerProvider;
    this.refreshTokenControllerProvider = refreshTokenControllerProvider;
  }

  @Override
  public OAuthInterruptRepository get() {
    // Java evaluates arguments left to right, so the providers are queried in order: context,
    // client info, decorator, request factory, success handler, failure handler, refresh token
    // controller. If one of them throws, the later ones are never queried. Every provider is asked
    // on each call, so any sharing of instances depends on those providers, not on this class.
    return provideOAuthInterruptRepository(
        module, contextProvider.get(), clientInfoProvider.get(), decoratorProvider.get(), requestFactoryProvider.get(), successHandlerProvider.get(), failureHandlerProvider.get(), refreshTokenControllerProvider.get());
  }

  public static CoreModule_ProvideOAuthInterruptRepositoryFactory create(CoreModule module,
      Provider<Context> contextProvider, Provider<ClientInfo> clientInfoProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<InterruptSuccessHandler> successHandlerProvider,
      Provider<InterruptFailureHandler> failureHandlerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider) {
    return new CoreModule_ProvideOAuthInterruptRepositoryFactory(module, contextProvider, clientInfoProvider, decoratorProvider, requestFactoryProvider, successHandlerProvider, failureHandlerProvider, refreshTokenControllerProvider);
  }

  public static OAuthInterruptRepository provideOAuthInterruptRepository(CoreModule instance,
      Context context, ClientInfo clientInfo, KPRequestDecorator decorator,
      RequestFactory requestFactory, InterruptSuccessHandler successHandler,
      InterruptFailureHandler failureHandler,
      RefreshTokenController refreshTokenController) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideOAuthInterruptRepository(context, clientInfo, decorator, requestFactory, successHandler, failureHandler, refreshTokenController));
  }
}
