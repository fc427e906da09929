/*
 * Lets the user choose which push notifications to receive and saves that choice to the server.
 * onCreate attaches one shared listener to the three switches. If system notifications are on, it
 * then loads the server's current settings into the switches; if they are off, it sends a request
 * with every flag false. The shared listener refuses to turn a switch on while system
 * notifications are off and otherwise enables the save button, and a successful save disables it
 * again. Each network call shows a LoadingDialog, runs on the io scheduler and reports back on the
 * main thread.
 */
package com.norvirex.solutran.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.request.PushSettingsRequest;
import com.norvirex.solutran.model.response.PushSettingsResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.widget.ErrorMessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class SettingsActivity extends BaseActivity {

    /**
     * These view fields are filled by SettingsActivity_ViewBinding during ButterKnife.bind, so
     * they are non-private and stay null until onCreate binds them.
     */
    LinearLayout transactionsLayout;

    SwitchCompat transactionSwitch;

    SwitchCompat benefitsSwitch;

    LinearLayout accountLayout;

    SwitchCompat accountSwitch;

    Button settingsButton;

    ErrorMessageView errorMessageView;

    /**
     * All three switches share this listener. Turning one on while NotificationManagerCompat
     * reports notifications disabled reverts it and offers the system settings. Any other change
     * enables the save button.
     */
    private CompoundButton.OnCheckedChangeListener switchChangeLister = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked && !NotificationManagerCompat.from(SettingsActivity.this).areNotificationsEnabled()) {
                // Reverting here fires this listener again with isChecked false, which takes the
                // else branch and enables the save button.
                buttonView.setChecked(false);
                new AlertDialog.Builder(SettingsActivity.this)
                        .setPositiveButton(R.string.store_locator_location_service_disable_option_settings, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's details page in system settings, and if no
                                // activity handles that intent, falls back to the general settings
                                // screen.
                                try {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton(R.string.store_locator_location_service_disable_option_cancel, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setMessage(R.string.settings_notification_disable_message)
                        .create()
                        .show();
            } else {
                settingsButton.setEnabled(true);
            }
        }
    };

    void onCloseClicked() {
        onBackPressed();
    }

    /**
     * Sends the switches' current states, since off is false and none of them is forced off.
     */
    void onSaveButtonClicked() {
        sendPushSettings(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // setChecked notifies these listeners when a value changes, so server values loaded later
        // that differ from the switches' initial states also enable the save button.
        transactionSwitch.setOnCheckedChangeListener(switchChangeLister);
        benefitsSwitch.setOnCheckedChangeListener(switchChangeLister);
        accountSwitch.setOnCheckedChangeListener(switchChangeLister);
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            getPushSettings();
        } else {
            // With system notifications disabled, the server is told to turn every notification
            // off instead of loading the saved settings (see the off flag in sendPushSettings).
            sendPushSettings(true);
        }
        // The transactions and account rows are shown only when there is at least one EBT or eWIC
        // cardholder id. For example, 0 + 0 hides both rows and 1 + 0 shows both. The benefits row
        // is not affected here.
        if (authService.getEbtCardholderIds().size() + authService.getEwicCardholderIds().size() == 0) {
            transactionsLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
        } else {
            transactionsLayout.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    private void getPushSettings() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        disposables.add(networkingService.getPushSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PushSettingsResponse>() {
                               @Override
                               public void accept(PushSettingsResponse pushSettingsResponse) throws Exception {
                                   loadingDialog.dismiss();
                                   // A ReturnValue of 1 means success. Any other value shows the
                                   // server's ReturnMessage and leaves the switches unchanged.
                                   if (pushSettingsResponse.getReturnValue() == 1) {
                                       setupNotificationsSwitches(pushSettingsResponse);
                                   } else {
                                       ErrorUtils.showError(SettingsActivity.this, pushSettingsResponse.getReturnMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   loadingDialog.dismiss();
                                   ErrorUtils.handleError(SettingsActivity.this, throwable);
                               }
                           }
                ));
    }

    private void setupNotificationsSwitches(PushSettingsResponse pushSettingsResponse) {
        transactionSwitch.setChecked(pushSettingsResponse.isTransactionChange());
        benefitsSwitch.setChecked(pushSettingsResponse.isBenefitChange());
        accountSwitch.setChecked(pushSettingsResponse.isAccountChange());
    }

    private void sendPushSettings(final boolean off) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // Each flag is true only when off is false and the matching switch is checked, so with off
        // true all three are false whatever the switches show. The arguments go in account,
        // benefits, transaction order, followed by a constant false.
        PushSettingsRequest request = new PushSettingsRequest(!off && accountSwitch.isChecked(), !off && benefitsSwitch.isChecked(), !off && transactionSwitch.isChecked(), false);
        disposables.add(networkingService.changePushSettings(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<ResponseBody>>() {
                               @Override
                               public void accept(Response<ResponseBody> response) throws Exception {
                                   loadingDialog.dismiss();
                                   // The body is parsed as raw JSON rather than a typed response.
                                   // An exception thrown here, such as a JSONException for a body
                                   // that is not JSON, is passed by RxJava to the error consumer
                                   // below.
                                   JSONObject result = new JSONObject(response.body().string());
                                   // ReturnValue is read as a double, so a JSON value of 1 or 1.0
                                   // both count as success.
                                   if (result.getDouble("ReturnValue") != 1.0) {
                                       ErrorUtils.showError(SettingsActivity.this, result.getString("ReturnMessage"));
                                   } else {
                                       // Disabling the button marks the switches as saved until
                                       // the next change re-enables it. The confirmation text
                                       // appears only for a save from the button, not for the
                                       // all-off request sent from onCreate.
                                       settingsButton.setEnabled(false);
                                       if (!off) {
                                           errorMessageView.setText(getString(R.string.settings_updated_message));
                                           errorMessageView.show();
                                       }
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   loadingDialog.dismiss();
                                   ErrorUtils.handleError(SettingsActivity.this, throwable);
                               }
                           }
                ));
    }

}
