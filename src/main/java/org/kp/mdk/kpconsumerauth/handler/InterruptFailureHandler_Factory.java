/*
 * Builds InterruptFailureHandler objects on demand by holding two providers and resolving them
 * only when get() is called. Each get() asks both providers for a value, then hands the values to
 * newInstance, which runs the handler's constructor. Nothing is cached here, so every get()
 * returns a new handler. The static create method and the public constructor give the same
 * factory.
 */
package org.kp.mdk.kpconsumerauth.handler;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError;
import org.kp.mdk.log.KaiserDeviceLog;

public final class InterruptFailureHandler_Factory implements Factory<InterruptFailureHandler> {
  private final Provider<OptionalBusinessError[]> optionalBizErrorsProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public InterruptFailureHandler_Factory(Provider<OptionalBusinessError[]> optionalBizErrorsProvider, Provider<KaiserDeviceLog> deviceLogProvider) {
    this.optionalBizErrorsProvider = optionalBizErrorsProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public InterruptFailureHandler get() {
    // Java evaluates arguments left to right, so the error-array provider is asked before the log
    // provider. An exception from either provider escapes get() and no handler is built.
    return newInstance(optionalBizErrorsProvider.get(), deviceLogProvider.get());
  }

  public static InterruptFailureHandler_Factory create(Provider<OptionalBusinessError[]> optionalBizErrorsProvider, Provider<KaiserDeviceLog> deviceLogProvider) {
    return new InterruptFailureHandler_Factory(optionalBizErrorsProvider, deviceLogProvider);
  }

  public static InterruptFailureHandler newInstance(OptionalBusinessError[] optionalBizErrors, KaiserDeviceLog deviceLog) {
    return new InterruptFailureHandler(optionalBizErrors, deviceLog);
  }
}
