/*
 * Assembles OAuthInterruptRepository objects from a context, client info, request decorator,
 * request factory, success and failure interrupt handlers, and a refresh token controller. The two
 * handler types are the ones built by InterruptSuccessHandler_Factory and
 * InterruptFailureHandler_Factory. get() resolves all seven providers in order and constructs one
 * repository through newInstance. Because the success and failure handlers come through providers,
 * a get() on this factory also triggers get() on each handler provider, so the repository receives
 * handlers the same way the code that uses it would receive them.
 */
package org.kp.mdk.kpconsumerauth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController;
import org.kp.mdk.kpconsumerauth.handler.InterruptFailureHandler;
import org.kp.mdk.kpconsumerauth.handler.InterruptSuccessHandler;
import org.kp.mdk.kpconsumerauth.model.ClientInfo;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.kpconsumerauth.request.RequestFactory;

public final class OAuthInterruptRepository_Factory implements Factory<OAuthInterruptRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ClientInfo> clientInfoProvider;

  private final Provider<KPRequestDecorator> decoratorProvider;

  private final Provider<RequestFactory> requestFactoryProvider;

  /**
   * Success and failure handlers are held as separate providers, so the two outcomes can be
   * supplied and replaced independently.
   */
  private final Provider<InterruptSuccessHandler> successHandlerProvider;

  private final Provider<InterruptFailureHandler> failureHandlerProvider;

  private final Provider<RefreshTokenController> refreshTokenControllerProvider;

  public OAuthInterruptRepository_Factory(Provider<Context> contextProvider,
      Provider<ClientInfo> clientInfoProvider, Provider<KPRequestDecorator> decoratorProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<InterruptSuccessHandler> successHandlerProvider,
      Provider<InterruptFailureHandler> failureHandlerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider) {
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
    // Resolution order follows the argument list: the handlers are asked for after the request
    // factory and before the refresh token controller. A throwing provider stops the build with no
    // repository produced.
    return newInstance(contextProvider.get(), clientInfoProvider.get(), decoratorProvider.get(), requestFactoryProvider.get(), successHandlerProvider.get(), failureHandlerProvider.get(), refreshTokenControllerProvider.get());
  }

  public static OAuthInterruptRepository_Factory create(Provider<Context> contextProvider,
      Provider<ClientInfo> clientInfoProvider, Provider<KPRequestDecorator> decoratorProvider,
      Provider<RequestFactory> requestFactoryProvider,
      Provider<InterruptSuccessHandler> successHandlerProvider,
      Provider<InterruptFailureHandler> failureHandlerProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider) {
    return new OAuthInterruptRepository_Factory(contextProvider, clientInfoProvider, decoratorProvider, requestFactoryProvider, successHandlerProvider, failureHandlerProvider, refreshTokenControllerProvider);
  }

  public static OAuthInterruptRepository newInstance(Context context, ClientInfo clientInfo,
      KPRequestDecorator decorator, RequestFactory requestFactory,
      InterruptSuccessHandler successHandler, InterruptFailureHandler failureHandler,
      RefreshTokenController refreshTokenController) {
    // The seven parameter types are all different, so the compiler rejects arguments given in the
    // wrong order.
    return new OAuthInterruptRepository(context, clientInfo, decorator, requestFactory, successHandler, failureHandler, refreshTokenController);
  }
}
