/*
 * Fills BaseActivity's three injected fields, networkingService, authService and settingsManager,
 * from the Provider for each. injectMembers sets all three in one call and rejects a null
 * activity, while the static inject methods each set a single field and do no null check.
 */
package com.norvirex.solutran.activity;

import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.networking.NetworkingService;
import com.norvirex.solutran.settings.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are kept rather than values; each injection calls get(), so whether activities share
   * an instance depends on how each provider is bound.
   */
  private final Provider<NetworkingService> networkingServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.networkingServiceProvider = networkingServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new BaseActivity_MembersInjector(
        networkingServiceProvider, authServiceProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null activity fails fast with a clear message instead of a NullPointerException at the
    // first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The three fields are assigned in a fixed order, one get() call per provider for each
    // injected activity.
    instance.networkingService = networkingServiceProvider.get();
    instance.authService = authServiceProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
  }

  /**
   * Sets only networkingService and leaves the other two fields as they were.
   */
  public static void injectNetworkingService(
      BaseActivity instance, Provider<NetworkingService> networkingServiceProvider) {
    instance.networkingService = networkingServiceProvider.get();
  }

  public static void injectAuthService(
      BaseActivity instance, Provider<AuthService> authServiceProvider) {
    instance.authService = authServiceProvider.get();
  }

  public static void injectSettingsManager(
      BaseActivity instance, Provider<SettingsManager> settingsManagerProvider) {
    instance.settingsManager = settingsManagerProvider.get();
  }
}
