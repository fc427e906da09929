/*
 * Fills a BaseFragment's three service fields by calling get on one provider per field. With the
 * cached providers that DaggerDepsComponent passes in, every fragment receives the same three
 * service instances.
 */
package com.norvirex.solutran.fragment;

import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.networking.NetworkingService;
import com.norvirex.solutran.settings.SettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<NetworkingService> networkingServiceProvider;
  private final Provider<AuthService> authServiceProvider;
  private final Provider<SettingsManager> settingsManagerProvider;

  public BaseFragment_MembersInjector(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SettingsManager> settingsManagerProvider) {  
    this.networkingServiceProvider = networkingServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<NetworkingService> networkingServiceProvider,
      Provider<AuthService> authServiceProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new BaseFragment_MembersInjector(networkingServiceProvider, authServiceProvider, settingsManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null target is rejected before any provider is called, so no service is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay non-private and in this package.
    instance.networkingService = networkingServiceProvider.get();
    instance.authService = authServiceProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
  }

  /**
   * Each static helper sets one field without the null check in injectMembers. A null instance
   * fails with a NullPointerException only after the provider has already been called.
   */
  public static void injectNetworkingService(BaseFragment instance, Provider<NetworkingService> networkingServiceProvider) {
    instance.networkingService = networkingServiceProvider.get();
  }

  public static void injectAuthService(BaseFragment instance, Provider<AuthService> authServiceProvider) {
    instance.authService = authServiceProvider.get();
  }

  public static void injectSettingsManager(BaseFragment instance, Provider<SettingsManager> settingsManagerProvider) {
    instance.settingsManager = settingsManagerProvider.get();
  }
}
