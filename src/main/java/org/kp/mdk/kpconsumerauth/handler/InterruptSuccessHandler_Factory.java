/*
 * Builds InterruptSuccessHandler objects from a single provider of the optional business error
 * array. Each get() reads the provider again and constructs a new handler through newInstance, so
 * an array the provider returns later reaches only handlers built after it.
 */
package org.kp.mdk.kpconsumerauth.handler;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.model.OptionalBusinessError;

public final class InterruptSuccessHandler_Factory implements Factory<InterruptSuccessHandler> {
  private final Provider<OptionalBusinessError[]> optionalBizErrorsProvider;

  public InterruptSuccessHandler_Factory(Provider<OptionalBusinessError[]> optionalBizErrorsProvider) {
    this.optionalBizErrorsProvider = optionalBizErrorsProvider;
  }

  @Override
  public InterruptSuccessHandler get() {
    return newInstance(optionalBizErrorsProvider.get());
  }

  public static InterruptSuccessHandler_Factory create(Provider<OptionalBusinessError[]> optionalBizErrorsProvider) {
    return new InterruptSuccessHandler_Factory(optionalBizErrorsProvider);
  }

  public static InterruptSuccessHandler newInstance(OptionalBusinessError[] optionalBizErrors) {
    // Takes an already resolved array, so code or tests can build a handler without wrapping the
    // array in a provider.
    return new InterruptSuccessHandler(optionalBizErrors);
  }
}
