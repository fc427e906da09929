/*
 * Injects a NetworkingService into a BnftFirebaseInstanceIDService by assigning its
 * networkingService field from a provider.
 */
package com.norvirex.solutran.messaging;

import com.norvirex.solutran.networking.NetworkingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BnftFirebaseInstanceIDService_MembersInjector implements MembersInjector<BnftFirebaseInstanceIDService> {
  private final Provider<NetworkingService> networkingServiceProvider;

  public BnftFirebaseInstanceIDService_MembersInjector(Provider<NetworkingService> networkingServiceProvider) {
    // The provider is stored rather than read, so get is called again on each injection.
    this.networkingServiceProvider = networkingServiceProvider;
  }

  public static MembersInjector<BnftFirebaseInstanceIDService> create(Provider<NetworkingService> networkingServiceProvider) {
    return new BnftFirebaseInstanceIDService_MembersInjector(networkingServiceProvider);
  }

  @Override
  public void injectMembers(final BnftFirebaseInstanceIDService instance) {
    // A null instance is rejected with a clear message before any assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.networkingService = networkingServiceProvider.get();
  }

  /**
   * Static form of the same assignment that takes the provider directly and does not check the
   * instance for null.
   */
  public static void injectNetworkingService(BnftFirebaseInstanceIDService instance, Provider<NetworkingService> networkingServiceProvider) {
    instance.networkingService = networkingServiceProvider.get();
  }
}
