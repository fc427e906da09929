/*
 * Collects the one-time code for a second login step, lets the user ask for a new code by text or
 * by call, and checks the typed code with the server. onCreate reads the phone number, channel,
 * user name and password from the launching intent, then sets up four click handlers. The resend
 * and verify handlers each run a networking call on the io scheduler and handle its result on the
 * main thread, adding the subscription to the shared disposables. A verified code saves the login,
 * then either hands the LoginResponse back to a caller waiting for a result or opens the next
 * screen, finishing this one in each case.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.model.enums.MFAChannelType;
import com.norvirex.solutran.model.request.MFACodeRequest;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.MFACodeResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MFAActivity extends BaseActivity {
    Button confirmMFACodeButton;
    EditText confirmationCodeTextView;
    ImageView goBackImageView;
    Button textMeAgainButton;
    Button callMeAgainButton;

    /**
     * Filled once in onCreate from intent extras; userName goes into every request, while
     * mfaChannelType and password are only sent when the code is verified.
     */
    private String mfaPhoneNumber;
    private String mfaChannelType;
    private String userName;
    private String password;

    /**
     * Dependency injection process
     * @param depsComponent
     */
    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Puts the LoginResponse in the result under "KEY_EXTRA_LOGIN_RESPONSE" with RESULT_OK, so a
     * caller that started this screen for a result can read the login from its onActivityResult.
     */
    private void returnSuccess(LoginResponse loginResponse) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("KEY_EXTRA_LOGIN_RESPONSE", loginResponse);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfa);
        // Binding must come after setContentView because the views are looked up by id in the
        // inflated layout; until then the view fields are null, so the listeners below must be set
        // after this call.
        ButterKnife.bind(this);

        mfaPhoneNumber = getIntent().getExtras().getString("mfaPhoneNumber");
        // If the caller sent no channel, the SMS channel's API value is used, so verification
        // always sends a channel name.
        mfaChannelType = getIntent().getExtras().getString("mfaChannelType", MFAChannelType.SMS.getApiMFAChannelType());
        userName = getIntent().getExtras().getString("userName");
        password = getIntent().getExtras().getString("password");

        goBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly; no result is set here, so a caller
                // waiting for a result gets Android's default RESULT_CANCELED.
                MFAActivity.super.onBackPressed();
            }
        });

        //Resend 2FA
        textMeAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always asks for an SMS, whatever channel the intent named, and sends empty
                // strings for the password and code; a success needs no action, and failures go to
                // ErrorUtils.
                disposables.add(networkingService.dispatchMFACode(new MFACodeRequest(
                        userName, MFAChannelType.SMS.getApiMFAChannelType(), new String(), new String())).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<MFACodeResponse>() {
                            @Override
                            public void accept(MFACodeResponse mfaCodeResponse) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ErrorUtils.handleError(MFAActivity.this, throwable);
                            }
                        }));

            }
        });

        //Resend 2FA
        callMeAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the text button but with the CALL channel; the channel used later for
                // verification is still the one from the intent, not the last resend choice.
                disposables.add(networkingService.dispatchMFACode(new MFACodeRequest(
                        userName, MFAChannelType.CALL.getApiMFAChannelType(), new String(), new String())).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<MFACodeResponse>() {
                            @Override
                            public void accept(MFACodeResponse mfaCodeResponse) throws Exception {

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ErrorUtils.handleError(MFAActivity.this, throwable);
                            }
                        }));

            }
        });

        //Verify 2FA code
        confirmMFACodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the intent's channel and password with the text typed by the user; an
                // empty field is sent as an empty string.
                disposables.add(networkingService.verifyMFACode(new MFACodeRequest(
                                userName, mfaChannelType, password, confirmationCodeTextView.getText().toString()
                        )).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<LoginResponse>() {
                            @Override
                            public void accept(LoginResponse loginResponse) throws Exception {
                                // Saves the login before any navigation, so the next screen
                                // already has the new auth.
                                authService.saveAuth(loginResponse, userName);

                                updateLaunchCount();
                                // A waiting caller gets the login result; otherwise passcode users
                                // go to passcode verification with their cards, and everyone else
                                // goes to MainActivity. Each path finishes this screen so back
                                // cannot return to code entry.
                                if (getCallingActivity() != null) returnSuccess(loginResponse);
                                else if (loginResponse.getData().hasPassCode()) {
                                    startActivity(PasscodeVerificationActivity
                                            .newIntent(MFAActivity.this, loginResponse.getData().getCards()));

                                    finish();
                                }
                                else {
                                    Intent intent = new Intent(MFAActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                ErrorUtils.handleError(MFAActivity.this, throwable);
                            }
                        }));
            }
        });


    }
}
