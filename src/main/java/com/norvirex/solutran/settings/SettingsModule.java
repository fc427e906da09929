/*
 * Dagger module that supplies one SettingsManager per component, built from the injected
 * Application.
 */
package com.norvirex.solutran.settings;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class SettingsModule {
    @Provides
    @Singleton
    SettingsManager providesSettingsManager(Application application) {
        return new SettingsManager(application);
    }
}
