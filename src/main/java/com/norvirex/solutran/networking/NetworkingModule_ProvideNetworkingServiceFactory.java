/*
 * Dagger factory that builds a NetworkingService by passing the AuthService from its provider to
 * NetworkingModule.provideNetworkingService; the constructor and create() only store the two
 * dependencies, and nothing is cached, so every get() calls the module again.
 */
package com.norvirex.solutran.networking;

import com.norvirex.solutran.auth.AuthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkingModule_ProvideNetworkingServiceFactory
    implements Factory<NetworkingService> {
  private final NetworkingModule module;

  private final Provider<AuthService> authServiceProvider;

  public NetworkingModule_ProvideNetworkingServiceFactory(
      NetworkingModule module, Provider<AuthService> authServiceProvider) {
    this.module = module;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public NetworkingService get() {
    // If the module returns null, checkNotNull throws with this message instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideNetworkingService(authServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NetworkingService> create(
      NetworkingModule module, Provider<AuthService> authServiceProvider) {
    return new NetworkingModule_ProvideNetworkingServiceFactory(module, authServiceProvider);
  }
}
