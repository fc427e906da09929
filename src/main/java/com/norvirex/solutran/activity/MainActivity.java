/*
 * Home screen after login: shows the dashboard fragment inside a navigation drawer, shows an
 * optional message from the intent, and sends drawer taps to other screens. onResume checks Play
 * Services, may ask for a Play review, closes the task on a rooted device, and on the first run
 * turns on push settings before registering the Firebase token. Network calls run on the io
 * scheduler and report on the main thread, with each subscription added to the shared disposables.
 * Adding a card is started for a result, and onActivityResult uses that result to reload the
 * dashboard and show a confirmation.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.fragment.DashboardFragment;
import com.norvirex.solutran.model.request.DeviceTokenRequest;
import com.norvirex.solutran.model.request.PushSettingsRequest;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.iid.FirebaseInstanceId;
import com.scottyab.rootbeer.RootBeer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public final class MainActivity extends BaseActivity {

    /**
     * Request code for the add-card screen; onActivityResult only acts on a RESULT_OK result with
     * this code.
     */
    public static final int RC_ADD_NEW_CARD = 1002;
    /**
     * Intent extra key; a string stored under it is shown in errorMessageView when the screen is
     * created.
     */
    public static final String EXTRA_SHOW_MESSAGE = "EXTRA_SHOW_MESSAGE";

    DrawerLayout drawerLayout;
    ErrorMessageView errorMessageView;

    /**
     * Dependency injection process
     * @param depsComponent
     */
    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // The toolbar is kept for its navigation icon, and its title is hidden.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // A recreated screen (after a rotation) keeps the dashboard it restored.
        if (savedInstanceState == null) {
            // The dashboard gets the launching intent, so extras passed to this activity also
            // reach the fragment.
            Fragment contentFragment = DashboardFragment.newInstance(getIntent());

            setFragment(contentFragment);
        }

        String showMessage = getIntent().getStringExtra(EXTRA_SHOW_MESSAGE);

        if (showMessage != null) {
            errorMessageView.setText(showMessage);
            errorMessageView.show();
        }

        //Check for app updates
        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Check Google Play Services
        checkForPlayServices();

        //Request user review on Google Play services
        requestReviewFeedback();

        // Runs after the Play Services and review checks; the early return keeps a rooted device
        // from being enrolled in push or sending its token, and finishAndRemoveTask also removes
        // the task from recents.
        if (isDeviceRooted()) {
            Toast.makeText(this,
                    R.string.device_compromised,
                    Toast.LENGTH_LONG)
                    .show();

            finishAndRemoveTask();
            return;
        }

        //Check Notification Permissions
        if (settingsManager.getShouldShowNotificationPermissionsDialog()) {
            // Clearing the flag first makes this run only once; the enrolled flag is set before
            // the request is sent and is not reset if the request fails.
            settingsManager.setShouldShowNotificationPermissionsDialog(false);
            //enroll device in push notifications
            settingsManager.setIsDeviceEnrolledInPushNotification(true);
            sendPushSettings();
        }

        // Runs on every resume while enrolled, including right after enrolling above.
        if (settingsManager.getIsDeviceEnrolledInPushNotification()) {
            registerDeviceToken();
        }

    }

    /**
     * Sends the current Firebase token with a device name such as "Google Pixel 3" (manufacturer,
     * a space, model) and the OS release; with no token yet nothing is sent, and the next resume
     * tries again; both outcomes are ignored.
     */
    private void registerDeviceToken() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        if (refreshedToken != null) {
            DeviceTokenRequest deviceTokenRequest = new DeviceTokenRequest(refreshedToken, Build.MANUFACTURER + " " + Build.MODEL, Build.VERSION.RELEASE);

            disposables.add(networkingService.sendDeviceToken(deviceTokenRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<ResponseBody>>() {
                        @Override
                        public void accept(Response<ResponseBody> response) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }));
        }
    }

    /**
     * Shows a loading dialog and sends a fixed settings request (three flags true, the last
     * false); both the success and error paths dismiss the dialog.
     */
    private void sendPushSettings() {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        PushSettingsRequest pushSettingsRequest = new PushSettingsRequest(true, true, true, false);
        disposables.add(networkingService.changePushSettings(pushSettingsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                    @Override
                    public void accept(Response<ResponseBody> response) throws Exception {
                        loadingDialog.dismiss();

                        JSONObject jsonObject = new JSONObject(response.body().string());

                        // ReturnValue is read as a double, so 1 or 1.0 counts as success; any
                        // other value shows the server's ReturnMessage.
                        if (jsonObject.getDouble("ReturnValue") != 1) {
                            ErrorUtils.showError(MainActivity.this, jsonObject.getString("ReturnMessage"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(MainActivity.this, throwable);
                    }
                }));
    }

    /**
     * Number of counted launches needed before a review request, read from settingsManager.
     */
    public static final int FeedbackMinLaunchCount = 5;

    /**
     * Skipped while the access token is expired; with a count of 5 or more, the count is reset to
     * 0 before the review flow starts, so even a failed request waits for another 5 launches; the
     * Play review API decides whether any dialog is shown.
     */
    protected final void requestReviewFeedback() {
        if (authService.isAccessTokenExpired()) return;

        int launchCount = settingsManager.getLaunchCount();
        if (launchCount < FeedbackMinLaunchCount) return;
        settingsManager.setLaunchCount(0);

        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(this, reviewInfo)
                        .addOnCompleteListener(task1 -> {});
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer, and only leaves the screen when the drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's home icon opens the drawer; returning false for other items lets other
        // handlers process them.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(Gravity.START);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Replaces whatever is in nav_item_content with the given fragment and closes the drawer;
     * commit schedules the transaction rather than running it at once.
     */
    private void setFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_item_content, fragment);
        fragmentTransaction.commit();

        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from any started screen are ignored.
        if (resultCode != RESULT_OK) return;

        if (requestCode == RC_ADD_NEW_CARD) {
            drawerLayout.closeDrawer(Gravity.START);
            // Passing null builds the dashboard without the launch extras, so it reloads and then
            // shows the add-card message.
            setFragment(DashboardFragment.newInstance(null));

            errorMessageView.setText(getString(R.string.add_new_card_message));
            errorMessageView.show();
        }
    }

    /**
     * The drawer click handlers are package-private so MainActivity_ViewBinding's listeners, in
     * the same package, can call them.
     */
    void onClickYourProfile() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    void onClickYourNotifications() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    void onClickAddCard() {
        startActivityForResult(new Intent(this, AddNewCardActivity.class), RC_ADD_NEW_CARD);
    }

    void onClickHelp() {
        startActivity(SupportActivity.newIntent(this, SupportActivity.SupportType.SUPPORT));
    }

    void onClickTerms() {
        startActivity(SupportActivity.newIntent(this, SupportActivity.SupportType.TERMS));
    }

    void onClickPolicy() {
        startActivity(SupportActivity.newIntent(this, SupportActivity.SupportType.PRIVACY));
    }

    void onClickLogout() {
        logoutAndRedirectHome();
    }

    private boolean isDeviceRooted() {
        // Uses RootBeer's checks; any positive check makes onResume close the app.
        return new RootBeer(this).isRooted();
    }
}
