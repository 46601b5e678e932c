/*
 * Supplies a SessionController by delegating to the module's provideSessionController, with no
 * other dependencies.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.controller.SessionController;

public final class CoreModule_ProvideSessionControllerFactory implements Factory<SessionController> {
  private final CoreModule module;

  public CoreModule_ProvideSessionControllerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public SessionController get() {
    return provideSessionController(module);
  }

  public static CoreModule_ProvideSessionControllerFactory create(CoreModule module) {
    return new CoreModule_ProvideSessionControllerFactory(module);
  }

  public static SessionController provideSessionController(CoreModule instance) {
    // A null from the module makes this throw a NullPointerException instead of returning a
    // missing controller.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionController());
  }
}
