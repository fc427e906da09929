/*
 * Shared base for the app's screens: it injects the networking, auth and settings services, tracks
 * the screen's network subscriptions, and offers logout, an update check and a launch counter.
 * Subclasses implement injectComponent, which onCreate calls with the application's dependency
 * component before the framework's onCreate, so the injected fields are set before any subclass
 * code after super.onCreate runs. checkUpdate makes its request on the io scheduler and handles
 * the answer on the main thread.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.norvirex.solutran.R;
import com.norvirex.solutran.app.BNFTApplication;
import com.norvirex.solutran.auth.AuthService;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.model.response.AppVersionResponse;
import com.norvirex.solutran.networking.NetworkingService;
import com.norvirex.solutran.settings.SettingsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Base of every screen: injects the shared services before the subclass's onCreate code runs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject NetworkingService networkingService;
    @Inject AuthService authService;
    @Inject SettingsManager settingsManager;

    /** The screen's network calls; disposed when it is destroyed, so no answer reaches a dead screen. */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cast requires the application to be BNFTApplication; with any other application
        // class this throws ClassCastException.
        injectComponent(((BNFTApplication) getApplication()).getDepsComponent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every subscription but leaves the container usable; doing it before
        // super.onDestroy keeps callbacks from running against a torn-down screen.
        disposables.clear();
        super.onDestroy();
    }

    protected abstract void injectComponent(DepsComponent depsComponent);

    /**
     * Clears the session and opens the login screen as the only screen of a new task.
     */
    public void logoutAndRedirectHome() {
        authService.deleteAuth();
        settingsManager.clearJustUpdatedDashboard();
        Intent intent = new Intent(this, UnauthenticatedLoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen below, so Back cannot return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Offers the store page when the server names a newer Android version. Failures are ignored.
     */
    protected void checkUpdate() {
        disposables.add(networkingService.getAppVersion(getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppVersionResponse>() {
                    @Override
                    public void accept(AppVersionResponse response) throws Exception {
                        String current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        // No dialog appears when the server sends no Android version or one equal
                        // to or older than the installed one; for example latest 1.10 against
                        // current 1.9 shows it, since 10 is greater than 9.
                        if (response.getAndroid() != null && isNewer(response.getAndroid(), current)) {
                            new AlertDialog.Builder(BaseActivity.this)
                                    .setMessage(R.string.update_available)
                                    .setPositiveButton(R.string.dialog_yes, (dialog, which) -> startActivity(
                                            new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                    "https://play.google.com/store/apps/details?id=" + getPackageName()))))
                                    .setNegativeButton(R.string.dialog_no, null)
                                    .show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Compares dotted numeric versions part by part; missing parts count as 0.
     */
    private static boolean isNewer(String latest, String current) {
        String[] latestParts = latest.split("\\.");
        String[] currentParts = current.split("\\.");
        // Loops to the longer length, so 1.2.1 beats 1.2 (1 against a missing 0), while 1.2 and
        // 1.2.0 are equal and give false.
        for (int i = 0; i < Math.max(latestParts.length, currentParts.length); i++) {
            // A part that is not a plain integer, such as 2-beta, makes parseInt throw; inside
            // checkUpdate the error reaches the empty error handler, so no dialog shows.
            int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i].trim()) : 0;
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i].trim()) : 0;
            if (latestPart != currentPart) return latestPart > currentPart;
        }
        return false;
    }

    /**
     * Does nothing: no Play services check is made.
     */
    protected void checkForPlayServices() {
    }

    /**
     * Counts sign-ins for MainActivity.requestReviewFeedback.
     */
    protected void updateLaunchCount() {
        settingsManager.setLaunchCount(settingsManager.getLaunchCount() + 1);
    }
}
