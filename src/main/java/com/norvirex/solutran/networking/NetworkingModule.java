/*
 * Builds the app's single NetworkingService from three parts. An OkHttp client adds the auth
 * header, a Jackson mapper accepts replies with extra keys, and RxJava2 call adapters let service
 * methods return reactive types. The base URL is read from the base_url string resource through
 * AppModule's static Application. An AppModule must therefore be constructed before this provider
 * runs.
 */
package com.norvirex.solutran.networking;

import com.norvirex.solutran.R;
import com.norvirex.solutran.app.AppModule;
import com.norvirex.solutran.auth.AuthService;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Module
public final class NetworkingModule {
    /**
     * Every request carries the stored access token, when there is one, as a Bearer header.
     */
    @Provides
    @Singleton
    NetworkingService provideNetworkingService(final AuthService authService) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on every request, not when the client is built, so a login
                    // or logout takes effect on the next call.
                    String token = authService.getAccessToken();
                    if (token != null) {
                        // header() replaces any existing Authorization header rather than adding a
                        // second one. A token "abc" becomes "Bearer abc".
                        request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                    }
                    return chain.proceed(request);
                })
                .build();

        // The models list only the keys the app reads, so other keys in a reply are skipped.
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        // Retrofit rejects a base URL whose path does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(AppModule.getApplication().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetworkingService.class);
    }
}
