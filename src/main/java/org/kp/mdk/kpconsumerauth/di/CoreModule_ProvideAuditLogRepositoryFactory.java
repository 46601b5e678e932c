/*
 * Builds an AuditLogRepository for Dagger. get first resolves a ClientInfo from its provider, then
 * passes it to CoreModule.provideAuditLogRepository through the static helper. The helper can also
 * be called directly with an already resolved ClientInfo.
 */
package org.kp.mdk.kpconsumerauth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.mdk.kpconsumerauth.model.ClientInfo;
import org.kp.mdk.kpconsumerauth.repository.AuditLogRepository;

public final class CoreModule_ProvideAuditLogRepositoryFactory implements Factory<AuditLogRepository> {
  private final CoreModule module;

  private final Provider<ClientInfo> clientInfoProvider;

  public CoreModule_ProvideAuditLogRepositoryFactory(CoreModule module,
      Provider<ClientInfo> clientInfoProvider) {
    this.module = module;
    this.clientInfoProvider = clientInfoProvider;
  }

  @Override
  public AuditLogRepository get() {
    // ClientInfo is looked up again on every get call rather than captured when the factory is
    // constructed.
    return provideAuditLogRepository(module, clientInfoProvider.get());
  }

  public static CoreModule_ProvideAuditLogRepositoryFactory create(CoreModule module,
      Provider<ClientInfo> clientInfoProvider) {
    return new CoreModule_ProvideAuditLogRepositoryFactory(module, clientInfoProvider);
  }

  public static AuditLogRepository provideAuditLogRepository(CoreModule instance,
      ClientInfo clientInfo) {
    // A null repository from the module is rejected here with NullPointerException, so dependents
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuditLogRepository(clientInfo));
  }
}
