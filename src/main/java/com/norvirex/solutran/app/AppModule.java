package com.norvirex.solutran.app;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class AppModule {
    /**
     * Static as well, because NetworkingModule is built without arguments and needs the
     * Application for its base URL.
     */
    private static Application application;

    public AppModule(Application application) {
        AppModule.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }
}
