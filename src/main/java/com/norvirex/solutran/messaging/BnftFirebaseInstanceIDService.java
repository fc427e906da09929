/*
 * Registers this device's push token with the server whenever Firebase reports a new one.
 * Injection runs in onCreate, before any token callback, so networkingService is set when
 * onTokenRefresh runs. The request pairs the token with the device's manufacturer and model and
 * its OS release.
 */
package com.norvirex.solutran.messaging;

import android.os.Build;

import com.norvirex.solutran.app.BNFTApplication;
import com.norvirex.solutran.model.request.DeviceTokenRequest;
import com.norvirex.solutran.networking.NetworkingService;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Sends a refreshed push token to the server, in the same shape as MainActivity does on resume.
 */
public class BnftFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Inject NetworkingService networkingService;

    @Override
    public void onCreate() {
        super.onCreate();
        ((BNFTApplication) getApplication()).getDepsComponent().inject(this);
    }

    @Override
    public void onTokenRefresh() {
        // No token may exist yet, in which case nothing is sent.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null) {
            // The device name is the manufacturer and the model joined by one space.
            networkingService.sendDeviceToken(new DeviceTokenRequest(refreshedToken, Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Response<ResponseBody>>() {
                        // The reply and any error are ignored, with no retry. Having an error
                        // consumer keeps RxJava from passing the failure to its global error
                        // handler. No observeOn is needed, since nothing here touches the UI.
                        @Override
                        public void accept(Response<ResponseBody> response) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }
}
