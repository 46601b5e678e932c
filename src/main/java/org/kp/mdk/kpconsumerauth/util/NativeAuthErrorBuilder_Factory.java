package org.kp.mdk.kpconsumerauth.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new NativeAuthErrorBuilder on every get() (as Dagger generates it
 * for NativeAuthErrorBuilder's @Inject constructor).
 */
public final class NativeAuthErrorBuilder_Factory implements Factory<NativeAuthErrorBuilder> {
  private final Provider<Context> contextProvider;

  public NativeAuthErrorBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NativeAuthErrorBuilder get() {
    return newInstance(contextProvider.get());
  }

  public static NativeAuthErrorBuilder_Factory create(Provider<Context> contextProvider) {
    return new NativeAuthErrorBuilder_Factory(contextProvider);
  }

  public static NativeAuthErrorBuilder newInstance(Context context) {
    return new NativeAuthErrorBuilder(context);
  }
}
