/*
 * Supplies a ScheduledThreadPoolExecutor from the module's provideScheduledThreadPoolExecutor. The
 * factory holds no executor itself, so each get() asks the module again.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class CoreModule_ProvideScheduledThreadPoolExecutorFactory implements Factory<ScheduledThreadPoolExecutor> {
  private final CoreModule module;

  public CoreModule_ProvideScheduledThreadPoolExecutorFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ScheduledThreadPoolExecutor get() {
    return provideScheduledThreadPoolExecutor(module);
  }

  public static CoreModule_ProvideScheduledThreadPoolExecutorFactory create(CoreModule module) {
    return new CoreModule_ProvideScheduledThreadPoolExecutorFactory(module);
  }

  public static ScheduledThreadPoolExecutor provideScheduledThreadPoolExecutor(CoreModule instance) {
    // Whether repeated calls share one thread pool depends on the module. This line only
    // guarantees the result is not null, and it throws NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(instance.provideScheduledThreadPoolExecutor());
  }
}
