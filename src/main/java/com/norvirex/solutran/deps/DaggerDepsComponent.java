/*
 * Builds the object graph behind DepsComponent. A Builder collects four modules, the private
 * constructor wires one cached provider per service, and the inject methods pass the target to
 * member injectors that read those providers. Every service provider is wrapped in DoubleCheck, so
 * all injected targets share one Application, AuthService, NetworkingService and SettingsManager
 * for the life of this component. Callers go through builder(), set an AppModule and call build()
 * before any inject call.
 */
package com.norvirex.solutran.deps;

import android.app.Application;

import com.norvirex.solutran.activity.BaseActivity;
import com.norvirex.solutran.activity.BaseActivity_MembersInjector;
import com.norvirex.solutran.app.AppModule;
import com.norvirex.solutran.app.AppModule_ProvidesApplicationFactory;
import com.norvirex.solutran.auth.AuthModule;
import com.norvirex.solutran.auth.AuthModule_ProvidesAuthServiceFactory;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.fragment.BaseFragment;
import com.norvirex.solutran.fragment.BaseFragment_MembersInjector;
import com.norvirex.solutran.messaging.BnftFirebaseInstanceIDService;
import com.norvirex.solutran.messaging.BnftFirebaseInstanceIDService_MembersInjector;
import com.norvirex.solutran.networking.NetworkingModule;
import com.norvirex.solutran.networking.NetworkingModule_ProvideNetworkingServiceFactory;
import com.norvirex.solutran.networking.NetworkingService;
import com.norvirex.solutran.settings.SettingsManager;
import com.norvirex.solutran.settings.SettingsModule;
import com.norvirex.solutran.settings.SettingsModule_ProvidesSettingsManagerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDepsComponent implements DepsComponent {
  /**
   * Filled once in initialize and read by the member injectors on every inject call.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<AuthService> providesAuthServiceProvider;

  private Provider<NetworkingService> provideNetworkingServiceProvider;

  private Provider<SettingsManager> providesSettingsManagerProvider;

  /**
   * The injectors hold providers rather than instances, and DoubleCheck computes lazily, so each
   * service is created on the first inject that needs it.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<BnftFirebaseInstanceIDService> bnftFirebaseInstanceIDServiceMembersInjector;

  private DaggerDepsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory receives the provider fields it depends on. The
   * application provider must exist before the auth and settings providers, and the auth provider
   * before the networking provider; otherwise a factory would capture a still-null field.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));

    this.providesAuthServiceProvider =
        DoubleCheck.provider(
            AuthModule_ProvidesAuthServiceFactory.create(
                builder.authModule, providesApplicationProvider));

    // The dependency chain is Application, then AuthService, then NetworkingService, with
    // SettingsManager on a separate branch from Application.
    this.provideNetworkingServiceProvider =
        DoubleCheck.provider(
            NetworkingModule_ProvideNetworkingServiceFactory.create(
                builder.networkingModule, providesAuthServiceProvider));

    this.providesSettingsManagerProvider =
        DoubleCheck.provider(
            SettingsModule_ProvidesSettingsManagerFactory.create(
                builder.settingsModule, providesApplicationProvider));

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            provideNetworkingServiceProvider,
            providesAuthServiceProvider,
            providesSettingsManagerProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            provideNetworkingServiceProvider,
            providesAuthServiceProvider,
            providesSettingsManagerProvider);

    this.bnftFirebaseInstanceIDServiceMembersInjector =
        BnftFirebaseInstanceIDService_MembersInjector.create(provideNetworkingServiceProvider);
  }

  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    baseFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(BnftFirebaseInstanceIDService bnftFirebaseInstanceIDService) {
    bnftFirebaseInstanceIDServiceMembersInjector.injectMembers(bnftFirebaseInstanceIDService);
  }

  /**
   * appModule has no default and must be set. The other three modules fall back to instances made
   * with their no-argument constructors.
   */
  public static final class Builder {
    private NetworkingModule networkingModule;

    private AppModule appModule;

    private AuthModule authModule;

    private SettingsModule settingsModule;

    private Builder() {}

    /**
     * Example: builder().appModule(m).build() yields a component with default auth, networking and
     * settings modules. Omitting appModule throws IllegalStateException naming that module class.
     */
    public DepsComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (networkingModule == null) {
        this.networkingModule = new NetworkingModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      return new DaggerDepsComponent(this);
    }

    /**
     * Each setter rejects null through checkNotNull and returns the builder for chaining; calling
     * a setter twice keeps the last module.
     */
    public Builder networkingModule(NetworkingModule networkingModule) {
      this.networkingModule = Preconditions.checkNotNull(networkingModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }
  }
}
