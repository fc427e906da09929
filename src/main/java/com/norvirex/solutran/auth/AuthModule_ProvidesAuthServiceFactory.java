/*
 * Each get pulls the Application from its provider and asks AuthModule for a service, which builds
 * a new instance every time; create is the static entry point that constructs this factory.
 */
package com.norvirex.solutran.auth;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvidesAuthServiceFactory implements Factory<AuthService> {
  private final AuthModule module;

  private final Provider<Application> applicationProvider;

  public AuthModule_ProvidesAuthServiceFactory(
      AuthModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AuthService get() {
    // A null result becomes a NullPointerException with this message instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(
        module.providesAuthService(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthService> create(
      AuthModule module, Provider<Application> applicationProvider) {
    return new AuthModule_ProvidesAuthServiceFactory(module, applicationProvider);
  }
}
