/*
 * Dagger factory for SettingsManager: get asks the provider for the Application, passes it to the
 * module's providesSettingsManager and throws a NullPointerException with the given message if the
 * module returns null. The factory itself calls the module again on every get; create only wraps
 * the module and provider.
 */
package com.norvirex.solutran.settings;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSettingsManagerFactory implements Factory<SettingsManager> {
  private final SettingsModule module;
  private final Provider<Application> applicationProvider;

  public SettingsModule_ProvidesSettingsManagerFactory(
      SettingsModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingsManager get() {  
    return Preconditions.checkNotNull(
        module.providesSettingsManager(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsManager> create(
      SettingsModule module, Provider<Application> applicationProvider) {  
    return new SettingsModule_ProvidesSettingsManagerFactory(module, applicationProvider);
  }
}
