/*
 * Feeds the module's Executor into Dagger's graph. get calls the static provideExecutor, which
 * invokes CoreModule.provideExecutor on every request.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.Executor;

public final class CoreModule_ProvideExecutorFactory implements Factory<Executor> {
  private final CoreModule module;

  public CoreModule_ProvideExecutorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Executor get() {
    return provideExecutor(module);
  }

  public static CoreModule_ProvideExecutorFactory create(CoreModule module) {
    return new CoreModule_ProvideExecutorFactory(module);
  }

  public static Executor provideExecutor(CoreModule instance) {
    // A null from the module raises NullPointerException here rather than at the executor's first
    // use.
    return Preconditions.checkNotNullFromProvides(instance.provideExecutor());
  }
}
