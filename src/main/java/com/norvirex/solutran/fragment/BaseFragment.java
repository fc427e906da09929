package com.norvirex.solutran.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.norvirex.solutran.app.BNFTApplication;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.networking.NetworkingService;
import com.norvirex.solutran.settings.SettingsManager;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Injects the shared services on attach, before the fragment makes its views.
 */
public abstract class BaseFragment extends Fragment {

    @Inject NetworkingService networkingService;
    @Inject AuthService authService;
    @Inject SettingsManager settingsManager;

    /** The fragment's network calls; disposed with its views, so no answer reaches views that are gone. */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectComponent(((BNFTApplication) context.getApplicationContext()).getDepsComponent());
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    protected abstract void injectComponent(DepsComponent component);
}
