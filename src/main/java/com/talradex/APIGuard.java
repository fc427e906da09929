package com.talradex;

import android.app.Application;

import app.codec.ConfigManager;
import app.codec.SdkInitListener;
import app.codec.SdkInitializer;

import com.talradex.state.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.List;

public class APIGuard {

    public interface Callback {
        void log(String message);

        void checkCertificates(List<Certificate> certificates, String hostname) throws IOException;
    }

    public interface InitializationCallback extends Callback {
        void onInitializationFailure(String reason);

        void onInitializationSuccess();
    }

    /**
     * Loads the raw configuration on a background thread. Success arrives through the
     * initializer's init callback; a failed load is read back from the initializer.
     */
    public void initialize(final Application application, final InitializationCallback callback,
                           final int rawResId, int mode, final String appId) {
        ApplicationContext.set(application);
        new Thread(() -> {
            ConfigManager settings = new ConfigManager(application, appId);
            SdkInitializer initializer = new SdkInitializer(settings, done -> {
                if (done) callback.onInitializationSuccess();
            });
            try (InputStream stream = application.getResources().openRawResource(rawResId)) {
                settings.load(stream, new SdkInitListener(initializer, callback, application, application));
            } catch (IOException e) {
                callback.log(e.toString());
            }
            if (SdkInitializer.getState(initializer) == AGState.APIGuardStateFailed) {
                callback.onInitializationFailure(SdkInitializer.getFailureMessage(initializer));
            }
        }).start();
    }

    /**
     * No signer ships: the request keeps the header map it was built with.
     */
    public void transformRequest(AGRequest request) {
    }

    /**
     * Nothing in the response is consumed: all its headers stay.
     */
    public void parseResponse(AGResponse response) {
    }
}
