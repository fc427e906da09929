/*
 * onCreate reads the phone number, user name and password from the launching intent, shows the
 * number and fills the channel spinner. onClickSendMFACode asks the server to send a code by the
 * chosen channel. On success it forwards the same three values plus the channel's API string to
 * MFAActivity and closes itself; on failure ErrorUtils handles the error and the screen stays
 * open.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.enums.MFAChannelType;
import com.norvirex.solutran.model.request.MFACodeRequest;
import com.norvirex.solutran.model.response.MFACodeResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the MFA phone, lets the user pick SMS or call, sends the code and opens MFAActivity.
 */
public class ChooseMFATypeActivity extends BaseActivity {
    Spinner mfaTypeSpinner;
    Button sendMFAActionButton;
    TextView phoneNumberEditText;
    ImageView goBackImageView;

    private String mfaPhoneNumber;
    private String userName;
    private String password;

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_mfa_type);
        ButterKnife.bind(this);

        // getExtras() is used without a check, so this screen must be started with extras; a
        // missing key only yields null.
        mfaPhoneNumber = getIntent().getExtras().getString("mfaPhoneNumber");
        userName = getIntent().getExtras().getString("userName");
        password = getIntent().getExtras().getString("password");

        phoneNumberEditText.setText(mfaPhoneNumber);
        // Positions follow MFAChannelType: 0 = SMS, 1 = CALL.
        mfaTypeSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner_dropdown_item,
                new String[] {getString(R.string.mfa_type_sms), getString(R.string.mfa_type_call)}));

        goBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the superclass's back handling, which closes this screen as the system back
                // key would.
                ChooseMFATypeActivity.super.onBackPressed();
            }
        });
    }

    void onClickSendMFACode() {
        // The spinner position is used as the enum index, so reordering either the adapter's
        // strings or the enum constants would send the wrong channel.
        final String mfaChannelType = MFAChannelType.values()[mfaTypeSpinner.getSelectedItemPosition()].getApiMFAChannelType();
        // The dialog is dismissed in both the success and the error handler, so it closes
        // whichever way the request answers.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The password is not part of this request; it is only passed on to MFAActivity.
        disposables.add(networkingService.dispatchMFACode(new MFACodeRequest(userName, mfaChannelType, new String(), new String()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MFACodeResponse>() {
                    @Override
                    public void accept(MFACodeResponse mfaCodeResponse) throws Exception {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(ChooseMFATypeActivity.this, MFAActivity.class);
                        intent.putExtra("mfaPhoneNumber", mfaPhoneNumber);
                        intent.putExtra("mfaChannelType", mfaChannelType);
                        intent.putExtra("userName", userName);
                        intent.putExtra("password", password);
                        // When this screen was started for a result, FORWARD_RESULT sends
                        // MFAActivity's result to the original caller instead of to this screen,
                        // which is about to finish.
                        if (getCallingActivity() != null) intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        // Finished so that MFAActivity's exit to MainActivity leaves nothing behind.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        // The screen stays open on failure, so the user can pick a channel and try
                        // again.
                        ErrorUtils.handleError(ChooseMFATypeActivity.this, throwable);
                    }
                }));
    }
}
