/*
 * Builds a fragment that is not attached to any activity here and serves only so the app's
 * DepsComponent fills the networking, auth and settings fields it inherits from BaseFragment. of
 * casts the Application to BNFTApplication, so any other application class throws
 * ClassCastException.
 */
package com.norvirex.solutran.fragment;

import android.app.Application;

import com.norvirex.solutran.app.BNFTApplication;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.networking.NetworkingService;
import com.norvirex.solutran.settings.SettingsManager;

/** The services the app's component injects, for a test to set up or read the app's state. */
public final class AppServices extends BaseFragment {

    public static AppServices of(Application application) {
        AppServices services = new AppServices();
        services.injectComponent(((BNFTApplication) application).getDepsComponent());
        return services;
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    public NetworkingService networking() {
        return networkingService;
    }

    public AuthService auth() {
        return authService;
    }

    public SettingsManager settings() {
        return settingsManager;
    }
}
