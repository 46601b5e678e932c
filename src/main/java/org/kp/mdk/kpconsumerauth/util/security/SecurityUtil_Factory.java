/*
 * Builds SecurityUtil from three providers: each get() asks every provider once, then calls the
 * SecurityUtil constructor with the key store factory, the cert-checking trust manager and the
 * full trust manager, in that order. Whether those dependencies are shared between results depends
 * on the providers passed in.
 */
package org.kp.mdk.kpconsumerauth.util.security;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new SecurityUtil on every get() (as Dagger generates it for
 * SecurityUtil's @Inject constructor).
 */
public final class SecurityUtil_Factory implements Factory<SecurityUtil> {
  private final Provider<KeyStoreFactory> keyStoreFactoryProvider;

  private final Provider<KpTrustManager> trustManagerProvider;

  private final Provider<KpFullTrustManager> fullTrustManagerProvider;

  public SecurityUtil_Factory(Provider<KeyStoreFactory> keyStoreFactoryProvider,
      Provider<KpTrustManager> trustManagerProvider,
      Provider<KpFullTrustManager> fullTrustManagerProvider) {
    this.keyStoreFactoryProvider = keyStoreFactoryProvider;
    this.trustManagerProvider = trustManagerProvider;
    this.fullTrustManagerProvider = fullTrustManagerProvider;
  }

  @Override
  public SecurityUtil get() {
    // Providers are read at each get(), not when the factory is built, so nothing is resolved
    // before the first request.
    return newInstance(keyStoreFactoryProvider.get(), trustManagerProvider.get(), fullTrustManagerProvider.get());
  }

  public static SecurityUtil_Factory create(Provider<KeyStoreFactory> keyStoreFactoryProvider,
      Provider<KpTrustManager> trustManagerProvider,
      Provider<KpFullTrustManager> fullTrustManagerProvider) {
    return new SecurityUtil_Factory(keyStoreFactoryProvider, trustManagerProvider, fullTrustManagerProvider);
  }

  /**
   * Builds directly from dependencies the caller already holds, skipping the providers.
   */
  public static SecurityUtil newInstance(KeyStoreFactory keyStoreFactory, KpTrustManager trustManager,
      KpFullTrustManager fullTrustManager) {
    return new SecurityUtil(keyStoreFactory, trustManager, fullTrustManager);
  }
}
