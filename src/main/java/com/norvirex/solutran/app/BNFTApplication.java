/*
 * Application entry point: on process start it launches App Center analytics and crash reporting,
 * loads Joda-Time's Android time zone data, builds the Dagger component from four modules, and
 * then starts APIGuard with this object as its callback. APIGuard reports back through the
 * callback methods: log text goes to Logcat, success sets a static flag other code can read, and
 * certificate checks go to the platform's default trust store. The guard instance and its flag are
 * static, so they exist apart from onCreate, but initialize is only called from onCreate through
 * initApiGuard.
 */
package com.norvirex.solutran.app;

import android.net.http.X509TrustManagerExtensions;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.talradex.APIGuard;
import com.norvirex.solutran.R;
import com.norvirex.solutran.auth.AuthModule;
import com.norvirex.solutran.deps.DaggerDepsComponent;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.networking.NetworkingModule;
import com.norvirex.solutran.settings.SettingsModule;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.danlew.android.joda.JodaTimeAndroid;

public final class BNFTApplication extends MultiDexApplication implements
        APIGuard.InitializationCallback {
    private static final String TAG = BNFTApplication.class.getName();

    private DepsComponent depsComponent;
    /**
     * Created once at class load; getApiGuard returns this same instance whether or not
     * initialization has finished.
     */
    private static final APIGuard apiGuard = new APIGuard();

    /**
     * Stays false until onInitializationSuccess runs; a failure callback leaves it false.
     */
    private static Boolean isApiGuardInitialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppCenter.start(this, "<APP_CENTER_APP_SECRET>",
                Analytics.class, Crashes.class);

        // Runs before the dependency component is built, so objects it creates can use Joda-Time
        // time zones.
        JodaTimeAndroid.init(this);

        // @formatter:off
        depsComponent = DaggerDepsComponent.builder()
                .appModule(new AppModule(this))
                .authModule(new AuthModule())
                .networkingModule(new NetworkingModule())
                .settingsModule(new SettingsModule())
                .build();
        // @formatter:on

        initApiGuard();

    }

    public static APIGuard getApiGuard() {
        return apiGuard;
    }

    public static Boolean isApiGuardInitialized() {
        return isApiGuardInitialized;
    }

    public void initApiGuard() {
        apiGuard.initialize(this, this, R.raw.uhg_solutran_mobile_3_2_default_android_enc, 2, "service_prod");
    }

    public DepsComponent getDepsComponent() {
        return depsComponent;
    }

    @Override
    public void log(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void onInitializationFailure(String reason) {
        Log.d(TAG, "API Guard initialization failure" + reason);
    }

    @Override
    public void onInitializationSuccess() {
        Log.d(TAG, "API Guard initialized successfully");
        isApiGuardInitialized = true;
    }

    @Override
    public void checkCertificates(List<Certificate> certificates, String hostname) throws IOException {
        // An empty or missing chain is rejected up front, since chain[0] is read below to choose
        // the auth type.
        if (certificates == null || certificates.isEmpty()) {
            throw new IOException("No server certificates for " + hostname);
        }
        X509Certificate[] chain = new X509Certificate[certificates.size()];
        for (int i = 0; i < chain.length; i++) {
            Certificate certificate = certificates.get(i);
            if (!(certificate instanceof X509Certificate)) {
                throw new IOException("Unsupported server certificate type for " + hostname);
            }
            chain[i] = (X509Certificate) certificate;
        }
        try {
            X509TrustManager trustManager = getDefaultTrustManager();
            // The auth type is the leaf certificate's key algorithm, e.g. an RSA leaf yields
            // "RSA"; the hostname-aware extension also applies the platform's per-host trust
            // configuration.
            new X509TrustManagerExtensions(trustManager).checkServerTrusted(chain,
                    chain[0].getPublicKey().getAlgorithm(), hostname);
        } catch (GeneralSecurityException e) {
            // Trust failures are rethrown as IOException, the only checked exception this callback
            // declares.
            throw new IOException("Server certificate not trusted for " + hostname, e);
        }
    }

    private static X509TrustManager getDefaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted CA certificates.
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

}
