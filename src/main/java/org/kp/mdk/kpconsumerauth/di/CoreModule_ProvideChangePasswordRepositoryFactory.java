/*
 * Supplies a ChangePasswordRepository to Dagger. get pulls a KPRequestDecorator and then a
 * KaiserDeviceLog from their providers, and hands both to
 * CoreModule.provideChangePasswordRepository through the static helper. The static create and
 * provide methods let callers build the factory, or the value itself, without an existing
 * instance.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.repository.ChangePasswordRepository;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.log.KaiserDeviceLog;

public final class CoreModule_ProvideChangePasswordRepositoryFactory implements Factory<ChangePasswordRepository> {
  private final CoreModule module;

  private final Provider<KPRequestDecorator> decoratorProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public CoreModule_ProvideChangePasswordRepositoryFactory(CoreModule module,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.module = module;
    this.decoratorProvider = decoratorProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public ChangePasswordRepository get() {
    // Both providers are queried on every get, so each repository is built from whatever instances
    // the providers return at that moment. The decorator is resolved before the log, following
    // Java's left-to-right argument order.
    return provideChangePasswordRepository(module, decoratorProvider.get(), deviceLogProvider.get());
  }

  public static CoreModule_ProvideChangePasswordRepositoryFactory create(CoreModule module,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    return new CoreModule_ProvideChangePasswordRepositoryFactory(module, decoratorProvider, deviceLogProvider);
  }

  public static ChangePasswordRepository provideChangePasswordRepository(CoreModule instance,
      KPRequestDecorator decorator, KaiserDeviceLog deviceLog) {
    // A null repository from the module fails here with NullPointerException instead of reaching
    // injection targets.
    return Preconditions.checkNotNullFromProvides(instance.provideChangePasswordRepository(decorator, deviceLog));
  }
}
