/*
 * Supplies AuditLogHelper instances to Dagger by delegating each get call to the held CoreModule's
 * provideAuditLogHelper. That method runs anew on every request, since this factory stores no
 * result.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.kp.mdk.kpconsumerauth.util.AuditLogHelper;

public final class CoreModule_ProvideAuditLogHelperFactory implements Factory<AuditLogHelper> {
  private final CoreModule module;

  public CoreModule_ProvideAuditLogHelperFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public AuditLogHelper get() {
    return provideAuditLogHelper(module);
  }

  public static CoreModule_ProvideAuditLogHelperFactory create(CoreModule module) {
    return new CoreModule_ProvideAuditLogHelperFactory(module);
  }

  public static AuditLogHelper provideAuditLogHelper(CoreModule instance) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAuditLogHelper());
  }
}
