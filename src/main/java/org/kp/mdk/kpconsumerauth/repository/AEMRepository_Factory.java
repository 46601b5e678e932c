/*
 * Creates AEMRepository instances from three providers: an Android Context, an error builder and a
 * networking RequestHandler. get() resolves all three in that order on each call and constructs a
 * new repository through newInstance. The factory keeps no repository between calls, and create is
 * a static alias for the constructor.
 */
package org.kp.mdk.kpconsumerauth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.kpnetworking.dispatcher.RequestHandler;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;

public final class AEMRepository_Factory implements Factory<AEMRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<NativeAuthErrorBuilder> errorBuilderProvider;

  private final Provider<RequestHandler> requestHandlerProvider;

  public AEMRepository_Factory(Provider<Context> contextProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<RequestHandler> requestHandlerProvider) {
    this.contextProvider = contextProvider;
    this.errorBuilderProvider = errorBuilderProvider;
    this.requestHandlerProvider = requestHandlerProvider;
  }

  @Override
  public AEMRepository get() {
    // Because nothing is memoised here, two get() calls produce two repositories, even if the
    // providers return the same Context and RequestHandler.
    return newInstance(contextProvider.get(), errorBuilderProvider.get(), requestHandlerProvider.get());
  }

  public static AEMRepository_Factory create(Provider<Context> contextProvider,
      Provider<NativeAuthErrorBuilder> errorBuilderProvider,
      Provider<RequestHandler> requestHandlerProvider) {
    return new AEMRepository_Factory(contextProvider, errorBuilderProvider, requestHandlerProvider);
  }

  public static AEMRepository newInstance(Context context, NativeAuthErrorBuilder errorBuilder,
      RequestHandler requestHandler) {
    // The positional order is context, error builder, request handler, matching the repository
    // constructor.
    return new AEMRepository(context, errorBuilder, requestHandler);
  }
}
