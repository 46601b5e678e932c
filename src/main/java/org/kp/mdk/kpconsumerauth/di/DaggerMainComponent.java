/*
 * Builds and hands out the dependency graph for the consumer-auth library, with every object
 * created from methods on a single CoreModule. A Builder takes an optional CoreModule, and
 * MainComponentImpl turns it into Provider fields during construction. Each getter then either
 * reads a memoized provider, which gives one shared instance per component, or calls module and
 * factory methods directly, which gives a new object on each call. The providers are set up in
 * initialize in dependency order, so a provider is always assigned before the factories that take
 * it are created.
 */
package org.kp.mdk.kpconsumerauth.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.kp.analytics.core.KPAnalytics;
import org.kp.mdk.kpconsumerauth.controller.AuthenticationInstructionController;
import org.kp.mdk.kpconsumerauth.controller.PreferenceController;
import org.kp.mdk.kpconsumerauth.controller.RefreshTokenController;
import org.kp.mdk.kpconsumerauth.controller.SessionController;
import org.kp.mdk.kpconsumerauth.handler.InterruptFailureHandler;
import org.kp.mdk.kpconsumerauth.handler.InterruptSuccessHandler;
import org.kp.mdk.kpconsumerauth.interrupt.InterruptController;
import org.kp.mdk.kpconsumerauth.model.ClientInfo;
import org.kp.mdk.kpconsumerauth.model.EnvironmentConfig;
import org.kp.mdk.kpconsumerauth.repository.AEMRepository;
import org.kp.mdk.kpconsumerauth.repository.AuditLogRepository;
import org.kp.mdk.kpconsumerauth.repository.AuthRepository;
import org.kp.mdk.kpconsumerauth.repository.ChangePasswordRepository;
import org.kp.mdk.kpconsumerauth.repository.ForgotUserIdRepository;
import org.kp.mdk.kpconsumerauth.repository.OAuthInterruptRepository;
import org.kp.mdk.kpconsumerauth.repository.SecretQuestionRepository;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator;
import org.kp.mdk.kpconsumerauth.request.KPRequestDecorator_Factory;
import org.kp.mdk.kpconsumerauth.request.RequestFactory;
import org.kp.mdk.kpconsumerauth.util.AuditLogHelper;
import org.kp.mdk.kpconsumerauth.util.Executor;
import org.kp.mdk.kpconsumerauth.util.FragmentHelper;
import org.kp.mdk.kpconsumerauth.util.LibUtil;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder;
import org.kp.mdk.kpconsumerauth.util.NativeAuthErrorBuilder_Factory;
import org.kp.mdk.kpconsumerauth.util.NetworkUtils;
import org.kp.mdk.kpconsumerauth.util.security.KeyStoreFactory;
import org.kp.mdk.kpconsumerauth.util.security.KpFullTrustManager;
import org.kp.mdk.kpconsumerauth.util.security.KpTrustManager;
import org.kp.mdk.kpconsumerauth.util.security.SecurityUtil;
import org.kp.mdk.kpconsumerauth.util.security.SecurityUtil_Factory;
import org.kp.mdk.log.KaiserDeviceLog;
import org.kp.mdk.log.KaiserLogComponentProvider;

/**
 * Holds only static entry points; the private constructor blocks instances.
 */
public final class DaggerMainComponent {
  private DaggerMainComponent() {}

  /**
   * Use this path when a caller needs to supply its own CoreModule; otherwise create() is
   * equivalent.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so it always uses a default no-argument CoreModule.
   */
  public static MainComponent create() {
    return new Builder().build();
  }

  /**
   * Collects the single module the graph needs; build can be called without setting it.
   */
  public static final class Builder {
    private CoreModule coreModule;

    private Builder() {}

    /**
     * Rejects a null module at once through Preconditions.checkNotNull, which throws instead of
     * leaving the field unset and silently falling back to the default in build.
     */
    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public MainComponent build() {
      // A module that was never set is replaced by a freshly constructed CoreModule, so build
      // never passes null to the component.
      if (coreModule == null) {
        this.coreModule = new CoreModule();
      }
      // Each build call makes a separate component, so memoized objects are shared within one
      // component but not across two built components.
      return new MainComponentImpl(coreModule);
    }
  }

  /**
   * Keeps one memoized instance per DoubleCheck-wrapped provider; every other binding is recreated
   * on each request.
   */
  private static final class MainComponentImpl implements MainComponent {
    /**
     * Kept for getters that call module and factory methods directly rather than going through a
     * Provider field.
     */
    private final CoreModule coreModule;

    private final MainComponentImpl mainComponentImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize, so every consumer in this component shares one
     * SharedPreferences instance.
     */
    private Provider<SharedPreferences> provideSharedPreferenceProvider;

    private Provider<KaiserLogComponentProvider> providesLogComponentProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() calls the module method again with a log component
     * from its provider.
     */
    private Provider<KaiserDeviceLog> providesKaiserDeviceLogProvider;

    private Provider<PreferenceController> providePreferenceControllerProvider;

    private Provider<SessionController> provideSessionControllerProvider;

    private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ClientInfo> provideClientInfoProvider;

    private Provider<LibUtil> provideLibUtilProvider;

    private Provider<SecurityUtil> securityUtilProvider;

    private Provider<KPRequestDecorator> kPRequestDecoratorProvider;

    private Provider<RequestFactory> provideRequestFactoryProvider;

    private Provider<InterruptSuccessHandler> provideSuccessHandlerProvider;

    private Provider<InterruptFailureHandler> provideFailureHandlerProvider;

    private Provider<OAuthInterruptRepository> provideOAuthInterruptRepositoryProvider;

    private Provider<FragmentHelper> provideFragmentHelperProvider;

    private Provider<Executor> provideExecutorProvider;

    private Provider<NetworkUtils> provideNetworkUtilsProvider;

    private Provider<KeyStoreFactory> provideKeyStoreFactoryProvider;

    private Provider<KpTrustManager> provideKpTrustManagerProvider;

    private Provider<KpFullTrustManager> provideKpFullTrustManagerProvider;

    private Provider<NativeAuthErrorBuilder> nativeAuthErrorBuilderProvider;

    private Provider<InterruptController> provideInterruptControllerProvider;

    private Provider<AuditLogHelper> provideAuditLogHelperProvider;

    private Provider<EnvironmentConfig> provideEnvConfigProvider;

    private Provider<KPAnalytics.Companion> provideKPAnalyticsProvider;

    /**
     * The module has to be stored before initialize runs, because the direct-call getters and
     * helper methods read this field instead of the providers.
     */
    private MainComponentImpl(CoreModule coreModuleParam) {
      this.coreModule = coreModuleParam;
      initialize(coreModuleParam);
    }

    /**
     * Builds a new SecurityUtil on every call from three direct module calls, for example once per
     * repository created by the getters below.
     */
    private SecurityUtil securityUtil() {
      return new SecurityUtil(CoreModule_ProvideKeyStoreFactoryFactory.provideKeyStoreFactory(coreModule), CoreModule_ProvideKpTrustManagerFactory.provideKpTrustManager(coreModule), CoreModule_ProvideKpFullTrustManagerFactory.provideKpFullTrustManager(coreModule));
    }

    /**
     * Gives each caller its own decorator over a fresh SecurityUtil, unlike
     * kPRequestDecoratorProvider, which feeds only the memoized OAuth interrupt repository.
     */
    private KPRequestDecorator kPRequestDecorator() {
      return new KPRequestDecorator(securityUtil());
    }

    /**
     * Order matters here: a factory keeps the Provider reference it is given at create time, so
     * passing a field before it is assigned would store null and fail on first get().
     */
    private void initialize(final CoreModule coreModuleParam) {this.provideSharedPreferenceProvider = DoubleCheck.provider(CoreModule_ProvideSharedPreferenceFactory.create(coreModuleParam));
      this.providesLogComponentProvider = CoreModule_ProvidesLogComponentProviderFactory.create(coreModuleParam);
      // Depends on providesLogComponentProvider from the previous line, which is why that line
      // must come first.
      this.providesKaiserDeviceLogProvider = CoreModule_ProvidesKaiserDeviceLogFactory.create(coreModuleParam, providesLogComponentProvider);
      // The memoized preference controller holds the shared SharedPreferences but receives a
      // device log from an unscoped provider.
      this.providePreferenceControllerProvider = DoubleCheck.provider(CoreModule_ProvidePreferenceControllerFactory.create(coreModuleParam, provideSharedPreferenceProvider, providesKaiserDeviceLogProvider));
      this.provideSessionControllerProvider = DoubleCheck.provider(CoreModule_ProvideSessionControllerFactory.create(coreModuleParam));
      this.provideRefreshTokenControllerProvider = DoubleCheck.provider(CoreModule_ProvideRefreshTokenControllerFactory.create(coreModuleParam, providesKaiserDeviceLogProvider));
      this.provideContextProvider = CoreModule_ProvideContextFactory.create(coreModuleParam);
      this.provideClientInfoProvider = CoreModule_ProvideClientInfoFactory.create(coreModuleParam);
      this.provideLibUtilProvider = DoubleCheck.provider(CoreModule_ProvideLibUtilFactory.create(coreModuleParam));
      this.provideKeyStoreFactoryProvider = CoreModule_ProvideKeyStoreFactoryFactory.create(coreModuleParam);
      this.provideKpTrustManagerProvider = CoreModule_ProvideKpTrustManagerFactory.create(coreModuleParam);
      this.provideKpFullTrustManagerProvider = CoreModule_ProvideKpFullTrustManagerFactory.create(coreModuleParam);
      // Composes the three unscoped security providers, so each get() yields a new SecurityUtil
      // with newly provided parts.
      this.securityUtilProvider = SecurityUtil_Factory.create(provideKeyStoreFactoryProvider, provideKpTrustManagerProvider, provideKpFullTrustManagerProvider);
      this.kPRequestDecoratorProvider = KPRequestDecorator_Factory.create(securityUtilProvider);
      this.provideRequestFactoryProvider = CoreModule_ProvideRequestFactoryFactory.create(coreModuleParam);
      this.provideSuccessHandlerProvider = CoreModule_ProvideSuccessHandlerFactory.create(coreModuleParam);
      this.provideFailureHandlerProvider = CoreModule_ProvideFailureHandlerFactory.create(coreModuleParam, providesKaiserDeviceLogProvider);
      // The OAuth interrupt repository is built only once, on its first get(), and keeps the
      // RefreshTokenController singleton along with one decorator and one set of handlers taken at
      // that time.
      this.provideOAuthInterruptRepositoryProvider = DoubleCheck.provider(CoreModule_ProvideOAuthInterruptRepositoryFactory.create(coreModuleParam, provideContextProvider, provideClientInfoProvider, kPRequestDecoratorProvider, provideRequestFactoryProvider, provideSuccessHandlerProvider, provideFailureHandlerProvider, provideRefreshTokenControllerProvider));
      this.provideFragmentHelperProvider = DoubleCheck.provider(CoreModule_ProvideFragmentHelperFactory.create(coreModuleParam));
      this.provideExecutorProvider = DoubleCheck.provider(CoreModule_ProvideExecutorFactory.create(coreModuleParam));
      // Unscoped, so each consumer of this provider receives a new NativeAuthErrorBuilder bound to
      // the module's context.
      this.nativeAuthErrorBuilderProvider = NativeAuthErrorBuilder_Factory.create(provideContextProvider);
      this.provideNetworkUtilsProvider = CoreModule_ProvideNetworkUtilsFactory.create(coreModuleParam);
      // The first get() of the interrupt controller also creates, if they do not exist yet, the
      // shared executor, OAuth repository, preference, refresh-token, session and fragment-helper
      // instances. Later getters then return those same objects. For example,
      // getRefreshTokenController() and the controller's refresh dependency are the same instance.
      this.provideInterruptControllerProvider = DoubleCheck.provider(CoreModule_ProvideInterruptControllerFactory.create(coreModuleParam, provideExecutorProvider, nativeAuthErrorBuilderProvider, provideOAuthInterruptRepositoryProvider, providePreferenceControllerProvider, provideRefreshTokenControllerProvider, provideSessionControllerProvider, provideNetworkUtilsProvider, providesKaiserDeviceLogProvider, provideFragmentHelperProvider));
      this.provideAuditLogHelperProvider = DoubleCheck.provider(CoreModule_ProvideAuditLogHelperFactory.create(coreModuleParam));
      this.provideEnvConfigProvider = CoreModule_ProvideEnvConfigFactory.create(coreModuleParam);
      // The analytics companion is memoized, so context, environment config and client info are
      // read from the module only once, on the first request.
      this.provideKPAnalyticsProvider = DoubleCheck.provider(CoreModule_ProvideKPAnalyticsFactory.create(coreModuleParam, provideContextProvider, provideEnvConfigProvider, provideClientInfoProvider));
    }

    @Override
    public SharedPreferences getSharedPreference() {
      // Returns the same instance on every call for this component.
      return provideSharedPreferenceProvider.get();
    }

    @Override
    public PreferenceController getPreferenceController() {
      return providePreferenceControllerProvider.get();
    }

    @Override
    public SessionController getSessionController() {
      return provideSessionControllerProvider.get();
    }

    @Override
    public ForgotUserIdRepository getForgotUserIdRepository() {
      // Builds a new repository on every call, along with a new decorator, error builder and
      // device log, so callers should not expect state to carry over between calls.
      return new ForgotUserIdRepository(CoreModule_ProvideContextFactory.provideContext(coreModule), CoreModule_ProvideEnvConfigFactory.provideEnvConfig(coreModule), CoreModule_ProvideClientInfoFactory.provideClientInfo(coreModule), kPRequestDecorator(), CoreModule_ProvideUserIdErrorFactoryFactory.provideUserIdErrorFactory(coreModule), getNativeAuthErrorBuilder(), getKaiserDeviceLog());
    }

    @Override
    public AEMRepository getAEMRepository() {
      return new AEMRepository(CoreModule_ProvideContextFactory.provideContext(coreModule), getNativeAuthErrorBuilder(), CoreModule_ProvideRequestHandlerFactory.provideRequestHandler(coreModule));
    }

    @Override
    public AuthRepository getAuthRepository() {
      // A new AuthRepository per call; getAuthenticationInstructionController relies on this and
      // builds its own repository each time.
      return new AuthRepository(CoreModule_ProvideContextFactory.provideContext(coreModule), CoreModule_ProvideEnvConfigFactory.provideEnvConfig(coreModule), CoreModule_ProvideClientInfoFactory.provideClientInfo(coreModule), CoreModule_ProvideOauthClientInfoFactory.provideOauthClientInfo(coreModule), getNativeAuthErrorBuilder(), kPRequestDecorator(), CoreModule_ProvideNetworkUtilsFactory.provideNetworkUtils(coreModule));
    }

    @Override
    public RefreshTokenController getRefreshTokenController() {
      // Returns the same controller that the OAuth interrupt repository and the interrupt
      // controller received.
      return provideRefreshTokenControllerProvider.get();
    }

    @Override
    public OAuthInterruptRepository getOAuthInterruptRepository() {
      return provideOAuthInterruptRepositoryProvider.get();
    }

    @Override
    public FragmentHelper getFragmentHelper() {
      return provideFragmentHelperProvider.get();
    }

    @Override
    public AuditLogRepository getAuditLogRepository() {
      // Delegates construction to the module method, which receives client info read from the
      // module on this same call.
      return CoreModule_ProvideAuditLogRepositoryFactory.provideAuditLogRepository(coreModule, CoreModule_ProvideClientInfoFactory.provideClientInfo(coreModule));
    }

    @Override
    public InterruptController getInterruptController() {
      return provideInterruptControllerProvider.get();
    }

    @Override
    public AuditLogHelper getAuditLogHelper() {
      return provideAuditLogHelperProvider.get();
    }

    @Override
    public KPAnalytics.Companion getKPAnalytics() {
      return provideKPAnalyticsProvider.get();
    }

    @Override
    public ChangePasswordRepository getChangePasswordRepository() {
      // Each call passes a new decorator and a new device log to the module method.
      return CoreModule_ProvideChangePasswordRepositoryFactory.provideChangePasswordRepository(coreModule, kPRequestDecorator(), getKaiserDeviceLog());
    }

    @Override
    public AuthenticationInstructionController getAuthenticationInstructionController(
        ) {
      // Shares the memoized executor but builds a fresh AuthRepository, error builder and log on
      // each call.
      return new AuthenticationInstructionController(CoreModule_ProvideContextFactory.provideContext(coreModule), getAuthRepository(), getNativeAuthErrorBuilder(), provideExecutorProvider.get(), CoreModule_ProvideNetworkUtilsFactory.provideNetworkUtils(coreModule), getKaiserDeviceLog());
    }

    @Override
    public NativeAuthErrorBuilder getNativeAuthErrorBuilder() {
      // Not cached: two calls give two separate builders that use the same module context.
      return new NativeAuthErrorBuilder(CoreModule_ProvideContextFactory.provideContext(coreModule));
    }

    @Override
    public Executor getExecutor() {
      // Returns the executor shared with the interrupt controller and with every
      // AuthenticationInstructionController.
      return provideExecutorProvider.get();
    }

    @Override
    public SecretQuestionRepository getSecretQuestionRepository() {
      return new SecretQuestionRepository(CoreModule_ProvideContextFactory.provideContext(coreModule), getNativeAuthErrorBuilder(), CoreModule_ProvideRequestHandlerFactory.provideRequestHandler(coreModule));
    }

    @Override
    public NetworkUtils getNetworkUtils() {
      // Calls the module directly and does not go through provideNetworkUtilsProvider.
      return CoreModule_ProvideNetworkUtilsFactory.provideNetworkUtils(coreModule);
    }

    @Override
    public KaiserDeviceLog getKaiserDeviceLog() {
      // Calls the module directly each time, which is the same path the unscoped log provider
      // takes, so no log instance is cached here.
      return coreModule.providesKaiserDeviceLog(CoreModule_ProvidesLogComponentProviderFactory.providesLogComponentProvider(coreModule));
    }

    @Override
    public LibUtil getLibUtil() {
      // LibUtil is memoized, so every caller in this component sees one instance.
      return provideLibUtilProvider.get();
    }
  }
}
