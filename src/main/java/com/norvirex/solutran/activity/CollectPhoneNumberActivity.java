/*
 * Takes a phone number, sends it with the user name as an MFA device update, and on a successful
 * reply hands the user name, password and number to ChooseMFATypeActivity, then finishes. The user
 * name and password arrive as intent extras in onCreate and are otherwise only carried along. The
 * request runs on an io thread and its result comes back on the main thread. Its subscription is
 * added to the inherited disposables.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.request.MFADeviceRequest;
import com.norvirex.solutran.model.response.UpdateMFADeviceResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Reached when login finds no MFA phone. Stores the typed number as the user's primary MFA phone,
 * then continues to ChooseMFATypeActivity.
 */
public class CollectPhoneNumberActivity extends BaseActivity {
    ImageView goBackImageView;
    Button updateNumber;
    Button mfa_cancel;
    EditText phoneNumberEditText;

    /**
     * Set once in onCreate. The user name also fills the update request and the cancel intent,
     * while the password is only forwarded.
     */
    private String userName;
    private String password;

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_phone_number);
        // Bind only after setContentView, so the layout's views exist to be found.
        ButterKnife.bind(this);

        // The launching intent must carry extras, since getExtras() returns null when it has none.
        userName = getIntent().getExtras().getString("userName");
        password = getIntent().getExtras().getString("password");

        // Login was finished by the caller, so leaving goes back to a fresh login screen.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UnauthenticatedLoginActivity.newIntent(CollectPhoneNumberActivity.this, userName));
                finish();
            }
        };
        goBackImageView.setOnClickListener(cancelListener);
        mfa_cancel.setOnClickListener(cancelListener);

        updateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePhoneNumber();
            }
        });
    }

    private void updatePhoneNumber() {
        // Trimmed first, so "  5551234 " is sent as "5551234", and input made only of spaces
        // counts as empty.
        final String phoneNumber = phoneNumberEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumberEditText.setBackgroundResource(R.drawable.bg_input_field_error);
            return;
        }
        // Clears an error background left by an earlier empty attempt.
        phoneNumberEditText.setBackgroundResource(R.drawable.bg_input_field);
        // Dismissed in both the success and the error callback, so each outcome closes it.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        disposables.add(networkingService.updateMFADevices(new MFADeviceRequest(phoneNumber, userName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateMFADeviceResponse>() {
                    @Override
                    public void accept(UpdateMFADeviceResponse updateMFADeviceResponse) throws Exception {
                        loadingDialog.dismiss();
                        // A reply marked unsuccessful shows a generic error and keeps the user on
                        // this screen to try again.
                        if (!updateMFADeviceResponse.isSuccess()) {
                            ErrorUtils.showError(CollectPhoneNumberActivity.this, getString(R.string.error_unknown));
                            return;
                        }
                        Intent intent = new Intent(CollectPhoneNumberActivity.this, ChooseMFATypeActivity.class);
                        intent.putExtra("password", password);
                        intent.putExtra("mfaPhoneNumber", phoneNumber);
                        intent.putExtra("userName", userName);
                        startActivity(intent);
                        // Finishing keeps Back from returning to this screen once the number is
                        // stored.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Close the dialog before handing the failure to ErrorUtils.
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(CollectPhoneNumberActivity.this, throwable);
                    }
                }));
    }
}
