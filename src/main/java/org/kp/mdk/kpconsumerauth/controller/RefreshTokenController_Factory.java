/*
 * Builds RefreshTokenController instances. The providers for a Context and a device log are stored
 * by the constructor or by create, and each get() resolves both and passes them to newInstance.
 */
package org.kp.mdk.kpconsumerauth.controller;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.log.KaiserDeviceLog;

public final class RefreshTokenController_Factory implements Factory<RefreshTokenController> {
  private final Provider<Context> contextProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public RefreshTokenController_Factory(Provider<Context> contextProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.contextProvider = contextProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public RefreshTokenController get() {
    // Each call yields a distinct controller; the Context is fetched before the device log.
    return newInstance(contextProvider.get(), deviceLogProvider.get());
  }

  public static RefreshTokenController_Factory create(Provider<Context> contextProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    return new RefreshTokenController_Factory(contextProvider, deviceLogProvider);
  }

  /**
   * Builds the controller directly, without providers, when both values are already available.
   */
  public static RefreshTokenController newInstance(Context context, KaiserDeviceLog deviceLog) {
    return new RefreshTokenController(context, deviceLog);
  }
}
