/*
 * Produces ChangePasswordRepository instances from providers of a Context, a request decorator and
 * a device log. Each get() resolves the three providers in that order and builds a new repository
 * through newInstance, with nothing retained between calls.
 */
package org.kp.mdk.kpconsumerauth.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.log.KaiserDeviceLog;

public final class ChangePasswordRepository_Factory implements Factory<ChangePasswordRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<KPRequestDecorator> decoratorProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public ChangePasswordRepository_Factory(Provider<Context> contextProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.contextProvider = contextProvider;
    this.decoratorProvider = decoratorProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public ChangePasswordRepository get() {
    // A new repository is built on every call, so callers that need one shared instance must keep
    // the result themselves or supply a caching provider upstream.
    return newInstance(contextProvider.get(), decoratorProvider.get(), deviceLogProvider.get());
  }

  public static ChangePasswordRepository_Factory create(Provider<Context> contextProvider,
      Provider<KPRequestDecorator> decoratorProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    return new ChangePasswordRepository_Factory(contextProvider, decoratorProvider, deviceLogProvider);
  }

  public static ChangePasswordRepository newInstance(Context context,
      KPRequestDecorator decorator, KaiserDeviceLog deviceLog) {
    // The argument order context, decorator, log mirrors the constructor.
    return new ChangePasswordRepository(context, decorator, deviceLog);
  }
}
