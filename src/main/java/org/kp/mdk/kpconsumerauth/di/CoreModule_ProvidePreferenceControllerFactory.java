/*
 * Builds a PreferenceController from shared preferences and a device log. Both are fetched from
 * their providers on each get() call and passed to the module's providePreferenceController. The
 * static methods run the same construction with explicit arguments.
 */
package org.kp.mdk.kpconsumerauth.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.controller.PreferenceController;
import org.kp.mdk.log.KaiserDeviceLog;

public final class CoreModule_ProvidePreferenceControllerFactory implements Factory<PreferenceController> {
  private final CoreModule module;

  /**
   * Source of the SharedPreferences handed to the module on every get().
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<KaiserDeviceLog> deviceLogProvider;

  public CoreModule_ProvidePreferenceControllerFactory(CoreModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.deviceLogProvider = deviceLogProvider;
  }

  @Override
  public PreferenceController get() {
    // Shared preferences are fetched before the device log because arguments are evaluated left to
    // right, so a failure in the first provider means the second is never asked.
    return providePreferenceController(module, sharedPreferencesProvider.get(), deviceLogProvider.get());
  }

  public static CoreModule_ProvidePreferenceControllerFactory create(CoreModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<KaiserDeviceLog> deviceLogProvider) {
    return new CoreModule_ProvidePreferenceControllerFactory(module, sharedPreferencesProvider, deviceLogProvider);
  }

  public static PreferenceController providePreferenceController(CoreModule instance,
      SharedPreferences sharedPreferences, KaiserDeviceLog deviceLog) {
    // Throws a NullPointerException if the module returns null instead of a controller.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceController(sharedPreferences, deviceLog));
  }
}
