/*
 * Runs a three-step password reset on one screen: the user enters an email to request a passcode,
 * then enters the passcode to verify it, then sets a new password, with a ViewFlipper moving to
 * its next child after each successful server reply. The userId returned by the first step is kept
 * in a field and sent with the later requests, so the steps must run in that order. Text-change
 * streams recolor the fields and enable the reset and set buttons as the input becomes valid.
 * After a successful update the activity logs in with the new password and hands over to
 * ChooseMFATypeActivity, or finishes with RESULT_LOGIN_FAILED if that login fails.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.request.LoginRequest;
import com.norvirex.solutran.model.request.SendPasscodeRequest;
import com.norvirex.solutran.model.request.UpdatePasswordRequest;
import com.norvirex.solutran.model.request.VerifyPasscodeRequest;
import com.norvirex.solutran.model.response.SendPasscodeResponse;
import com.norvirex.solutran.model.response.UpdatePasswordResponse;
import com.norvirex.solutran.model.response.VerifyPasscodeResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.StringUtils;
import com.norvirex.solutran.widget.PasswordReqsView;
import com.norvirex.solutran.widget.WidgetObservable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public final class ForgotPasswordActivity extends BaseActivity {

    /**
     * Intent extra key for the email to prefill; onCreate reads it from the launching intent's
     * extras.
     */
    public static final String EXTRA_PREFILLED_EMAIL = "EXTRA_PREFILLED_EMAIL";
    /**
     * Result code set when the automatic login after a successful password change fails; the
     * caller receives it when this activity finishes.
     */
    public static final int RESULT_LOGIN_FAILED = 1000;
    ViewGroup emailLayout;
    TextView passwordErrorMessageTextView;
    Button setPasswordButton;
    LinearLayout passwordLinearLayout;
    LinearLayout passwordConfirmLinearLayout;
    LinearLayout passcodeLinearLayout;
    Button resetPasswordButton;
    ViewFlipper viewFlipper;
    ScrollView scrollView;
    EditText emailEditText;
    EditText passcodeEditText;
    EditText passwordEditText;
    EditText passwordConfirmEditText;
    PasswordReqsView passwordReqsView;
    /**
     * Filled from the send-passcode response and reused by the verify and update requests; it
     * stays 0 until the first step succeeds.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Binding fills the view fields used below, so it has to run before any of them is
        // touched.
        ButterKnife.bind(this);

        String email = getIntent().getExtras().getString(EXTRA_PREFILLED_EMAIL);
        emailEditText.setText(email);
        // Places the cursor after the prefilled text so that typing appends to it.
        emailEditText.setSelection(emailEditText.getText().length());
        viewFlipper.setOutAnimation(this, android.R.anim.fade_out);
        // The fade animations apply to every showNext call made by the step handlers.
        viewFlipper.setInAnimation(this, android.R.anim.fade_in);

        // The reset button and the passcode field's valid look both switch on at six characters.
        // For example, five typed characters give a disabled button and error colors, and the
        // sixth enables the button.
        WidgetObservable.textView(passcodeEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        resetPasswordButton.setEnabled(text.length() >= 6);
                        updateField(text.length() >= 6, passcodeEditText, passcodeLinearLayout);
                    }
                });
        WidgetObservable.textView(passwordEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        passwordReqsView.updateWithPassword(text);

                    }
                });
        // Recolors the password field by the password rules. It rechecks the match only once
        // something has been typed in the confirm field, so an empty confirm field is not flagged
        // while the first password is still being typed.
        WidgetObservable.textView(passwordEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        passwordReqsView.updateWithPassword(text);
                        updateField(StringUtils.isValidPassword(passwordEditText.getText().toString()), passwordEditText,
                                passwordLinearLayout);
                        if (passwordConfirmEditText.length() > 0) {
                            updateField(text.equals(passwordConfirmEditText.getText().toString()), passwordConfirmEditText,
                                    passwordConfirmLinearLayout);
                            // The mismatch message is hidden when both texts are equal and shown
                            // otherwise.
                            passwordErrorMessageTextView.setVisibility(passwordConfirmEditText.getText().toString()
                                    .equals(text) ? View.GONE :
                                    View.VISIBLE);
                        }
                    }
                });
        // This mirrors the password listener from the confirm side. Clearing the confirm field
        // leaves its last color and message in place, because the length check skips the update.
        WidgetObservable.textView(passwordConfirmEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        if (passwordConfirmEditText.length() > 0) {
                            updateField(passwordEditText.getText().toString()
                                            .equals(text),
                                    passwordConfirmEditText,
                                    passwordConfirmLinearLayout);
                            passwordErrorMessageTextView.setVisibility(passwordEditText.getText().toString()
                                    .equals(text) ? View.GONE :
                                    View.VISIBLE);
                        }
                    }
                });
        // A change in either field rechecks both, so the set button follows the pair. The emitted
        // text itself is ignored, and validateAllFields reads both fields fresh.
        Observable.merge(WidgetObservable.textView(passwordEditText),
                WidgetObservable.textView(passwordConfirmEditText))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        return validateAllFields();
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean areAllFieldsValid) throws Exception {
                        setPasswordButton.setEnabled(areAllFieldsValid);
                    }
                });
    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    /**
     * Step one: checks the email locally, then asks the server to send a passcode.
     */
    void didPressSendPasscode() {
        final String email = emailEditText.getText().toString();
        // The background is reset first, so a corrected email drops the error look left from an
        // earlier invalid attempt.
        emailLayout.setBackgroundResource(R.drawable.bg_input_field);
        // An invalid email stops here, with no dialog and no request.
        if (!StringUtils.isValidEmail(email)) {
            emailLayout.setBackgroundResource(R.drawable.bg_input_field_error);
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the views are changed. The subscription is kept in disposables.
        disposables.add(networkingService.sendPasscode(new SendPasscodeRequest(email))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SendPasscodeResponse>() {
                    @Override
                    public void accept(SendPasscodeResponse sendPasscodeResponse) throws Exception {
                        loadingDialog.dismiss();
                        // A reply saying no email was sent keeps the user on the email step and
                        // shows the server's message.
                        if (!sendPasscodeResponse.isEmailSent()) {
                            Toast.makeText(ForgotPasswordActivity.this, sendPasscodeResponse.getReturnMessage(), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            // Stored before advancing, because the passcode and password steps
                            // send it back.
                            userId = sendPasscodeResponse.getUserId();
                            viewFlipper.showNext();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(ForgotPasswordActivity.this, throwable);
                    }
                }));
    }

    /**
     * Step two: checks the typed passcode against the userId from step one. The button only
     * becomes enabled at six or more characters.
     */
    void didPressResetPassword() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        final String passcode = passcodeEditText.getText().toString();
        disposables.add(networkingService.verifyPasscode(new VerifyPasscodeRequest(userId, passcode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VerifyPasscodeResponse>() {
                    @Override
                    public void accept(VerifyPasscodeResponse verifyPasscodeResponse) throws Exception {
                        loadingDialog.dismiss();
                        // Only a valid passcode advances to the password step. Otherwise the
                        // server's message is shown and the user can try again.
                        if (verifyPasscodeResponse.isPasscodeValid()) {
                            viewFlipper.showNext();
                            // Scroll by one pixel and back to refresh the scroll position
                            scrollView.scrollBy(0, 1);
                            scrollView.scrollBy(0, -1);
                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, verifyPasscodeResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(ForgotPasswordActivity.this, throwable);
                    }
                }));
    }

    /**
     * Step three: sends the userId, the passcode again, the email as username, and both password
     * entries in one request.
     */
    void didPressSetPassword() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        UpdatePasswordRequest updatePasswordRequest = new UpdatePasswordRequest();
        updatePasswordRequest.setUserId(userId);
        updatePasswordRequest.setPasscode(passcodeEditText.getText().toString());
        updatePasswordRequest.setUsername(emailEditText.getText().toString());
        updatePasswordRequest.setPassword(passwordEditText.getText().toString());
        updatePasswordRequest.setConfirmPassword(passwordConfirmEditText.getText().toString());
        disposables.add(networkingService.updatePassword(updatePasswordRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdatePasswordResponse>() {
                    @Override
                    public void accept(UpdatePasswordResponse updatePasswordResponse) throws Exception {
                        // On success the same dialog is passed on, still showing, and the login
                        // result decides where the user goes next.
                        if (updatePasswordResponse.isPasswordUpdated()) {
                            loginAfterPasswordChanged(loadingDialog);
                        } else {
                            loadingDialog.dismiss();
                            Toast.makeText(ForgotPasswordActivity.this, updatePasswordResponse.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(ForgotPasswordActivity.this, throwable);
                    }
                }));
    }

    /**
     * All three cancel buttons call this. It finishes without setting a result, so the caller
     * receives Android's default canceled result.
     */
    void didPressCancel() {
        finish();
    }

    /**
     * Logs in with the email and the password just set. It takes over the dialog still shown by
     * didPressSetPassword and dismisses it on either outcome.
     */
    private void loginAfterPasswordChanged(final LoadingDialog loadingDialog) {
        LoginRequest loginRequest = new LoginRequest(emailEditText.getText().toString(),
                passwordEditText.getText().toString());
        disposables.add(networkingService.login(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(ForgotPasswordActivity.this,
                                ChooseMFATypeActivity.class);
                        intent.putExtra("password", passwordEditText.getText().toString());
                        // The login response body is read as a string and passed on as the MFA
                        // phone number extra, along with the credentials.
                        intent.putExtra("mfaPhoneNumber", responseBody.string());
                        intent.putExtra("userName", emailEditText.getText().toString());
                        // With forward-result, whatever result ChooseMFATypeActivity sets goes to
                        // the activity that started this one, which finishes right after starting
                        // it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        ForgotPasswordActivity.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        // The password has already been changed at this point, so the login
                        // failure is reported only through the result code, with no message shown
                        // here.
                        setResult(RESULT_LOGIN_FAILED);
                        ForgotPasswordActivity.this.finish();
                    }
                }));
    }

    /**
     * A valid field gets soft green text and the valid background. An invalid one gets lipstick
     * text and the error background. Colors and drawables are resolved through the application
     * context.
     */
    private void updateField(boolean isCurrentFieldValid, EditText currentEditText,
                             LinearLayout currentLinearLayout) {
        currentEditText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                isCurrentFieldValid ? R.color.soft_green : R.color.lipstick));
        currentLinearLayout.setBackground(ContextCompat
                .getDrawable(getApplicationContext(),
                        isCurrentFieldValid ? R.drawable.bg_input_field_valid :
                                R.drawable.bg_input_field_error));
    }

    /**
     * Returns true only when both entries pass the password rules and match exactly. Two equal
     * valid passwords give true. A valid password whose confirm differs by one character gives
     * false, even if that confirm is valid on its own.
     */
    private boolean validateAllFields() {
        return StringUtils.isValidPassword(passwordEditText.getText().toString()) && StringUtils.isValidPassword
                (passwordConfirmEditText.getText().toString()) && passwordEditText.getText()
                .toString().equals(passwordConfirmEditText.getText().toString());
    }
}
