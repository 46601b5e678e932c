/*
 * Forwards Dagger requests for an EventHandler to CoreModule.provideEventHandler and returns its
 * result unchanged.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;

import org.kp.mdk.kpconsumerauth.model.EventHandler;

public final class CoreModule_ProvideEventHandlerFactory implements Factory<EventHandler> {
  private final CoreModule module;

  public CoreModule_ProvideEventHandlerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public EventHandler get() {
    return provideEventHandler(module);
  }

  public static CoreModule_ProvideEventHandlerFactory create(CoreModule module) {
    return new CoreModule_ProvideEventHandlerFactory(module);
  }

  // The handler is nullable, so no null check here.
  public static EventHandler provideEventHandler(CoreModule instance) {
    // Unlike the other CoreModule factories here, a null result passes straight through, so every
    // consumer of EventHandler must handle its absence.
    return instance.provideEventHandler();
  }
}
