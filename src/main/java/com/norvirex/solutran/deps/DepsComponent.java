/*
 * Declares the injection entry points for a graph built from the four listed modules. The
 * @Singleton scope lets scoped bindings be cached once per component instance, and each inject
 * overload fills the fields of one target type.
 */
package com.norvirex.solutran.deps;

import com.norvirex.solutran.activity.BaseActivity;
import com.norvirex.solutran.app.AppModule;
import com.norvirex.solutran.auth.AuthModule;
import com.norvirex.solutran.fragment.BaseFragment;
import com.norvirex.solutran.messaging.BnftFirebaseInstanceIDService;
import com.norvirex.solutran.networking.NetworkingModule;
import com.norvirex.solutran.settings.SettingsModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {
    NetworkingModule.class,
    AppModule.class,
    AuthModule.class,
    SettingsModule.class
})
@Singleton
public interface DepsComponent {

    void inject (BaseActivity activity);
    void inject (BaseFragment fragment);
    void inject (BnftFirebaseInstanceIDService bnftFirebaseInstanceIDService);

}
