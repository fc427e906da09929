package com.norvirex.solutran.auth;

import android.app.Application;

/** Gives tests the app's own AuthService, as AuthModule makes it. */
public final class Sessions {

    public static AuthService authService(Application application) {
        return new AuthModule().providesAuthService(application);
    }
}
