/*
 * Dagger factory that builds a KPRequestDecorator from a SecurityUtil provider. get pulls a
 * SecurityUtil from the provider on each call and hands it to newInstance, which calls the
 * constructor directly; create wraps a provider in a new factory.
 */
package org.kp.mdk.kpconsumerauth.request;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.util.security.SecurityUtil;

/**
 * Dagger factory that creates a new KPRequestDecorator on every get() (as Dagger generates it for
 * KPRequestDecorator's @Inject constructor).
 */
public final class KPRequestDecorator_Factory implements Factory<KPRequestDecorator> {
  private final Provider<SecurityUtil> securityUtilProvider;

  public KPRequestDecorator_Factory(Provider<SecurityUtil> securityUtilProvider) {
    this.securityUtilProvider = securityUtilProvider;
  }

  @Override
  public KPRequestDecorator get() {
    // Nothing is cached here; whether the SecurityUtil is shared depends on the provider passed
    // in.
    return newInstance(securityUtilProvider.get());
  }

  public static KPRequestDecorator_Factory create(Provider<SecurityUtil> securityUtilProvider) {
    return new KPRequestDecorator_Factory(securityUtilProvider);
  }

  public static KPRequestDecorator newInstance(SecurityUtil securityUtil) {
    return new KPRequestDecorator(securityUtil);
  }
}
