/*
 * Dagger module binding AuthService to one SharedPreferences-backed implementation built from the
 * Application.
 */
package com.norvirex.solutran.auth;

import android.app.Application;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class AuthModule {
    @Provides @Singleton AuthService providesAuthService(Application application) {
        return new AuthServiceSharedPrefsImpl(application);
    }
}
