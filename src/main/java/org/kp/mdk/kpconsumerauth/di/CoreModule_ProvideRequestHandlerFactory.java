/*
 * Supplies the networking RequestHandler by delegating to the module's provideRequestHandler, with
 * no other inputs.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.kpnetworking.dispatcher.RequestHandler;

public final class CoreModule_ProvideRequestHandlerFactory implements Factory<RequestHandler> {
  private final CoreModule module;

  public CoreModule_ProvideRequestHandlerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public RequestHandler get() {
    return provideRequestHandler(module);
  }

  public static CoreModule_ProvideRequestHandlerFactory create(CoreModule module) {
    return new CoreModule_ProvideRequestHandlerFactory(module);
  }

  public static RequestHandler provideRequestHandler(CoreModule instance) {
    // A null from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestHandler());
  }
}
