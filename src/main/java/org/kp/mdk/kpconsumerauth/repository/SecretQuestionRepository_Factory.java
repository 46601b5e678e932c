/*
 * Creates SecretQuestionRepository instances from providers of a Context, an error builder and a
 * networking RequestHandler. Each get() resolves the providers in that order and constructs a new
 * repository through newInstance. The factory retains nothing between calls, so sharing a
 * repository is up to the caller or the provider setup.
 */
package org.kp.mdk.kpconsumerauth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.kpnetworking.dispatcher.RequestHandler;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;

public final class SecretQuestionRepository_Factory implements Factory<SecretQuestionRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<NativeAuthErrorBuilder> errorBuilderProvider;

  private final Provider<RequestHandler> requestHandlerProvider;

  /**
   * Providers are stored unchecked, so a null one only fails when get() calls it.
   */
  public SecretQuestionRepository_Factory(Provider<Context> contextProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<RequestHandler> requestHandlerProvider) {
    this.contextProvider = contextProvider;
    this.errorBuilderProvider = errorBuilderProvider;
    this.requestHandlerProvider = requestHandlerProvider;
  }

  @Override
  public SecretQuestionRepository get() {
    // Two get() calls give two repositories even when the providers hand back the same context and
    // request handler.
    return newInstance(contextProvider.get(), errorBuilderProvider.get(), requestHandlerProvider.get());
  }

  public static SecretQuestionRepository_Factory create(Provider<Context> contextProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<RequestHandler> requestHandlerProvider) {
    return new SecretQuestionRepository_Factory(contextProvider, errorBuilderProvider, requestHandlerProvider);
  }

  public static SecretQuestionRepository newInstance(Context context,
      NativeAuthErrorBuilder errorBuilder, RequestHandler requestHandler) {
    // Callers with resolved values can use this directly, skipping the providers entirely.
    return new SecretQuestionRepository(context, errorBuilder, requestHandler);
  }
}
