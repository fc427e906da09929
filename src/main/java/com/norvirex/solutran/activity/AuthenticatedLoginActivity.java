/*
 * Runs the sign-in screen: it checks that both fields hold text, sends a login request off the
 * main thread and, on success, opens ChooseMFATypeActivity with the entered credentials and the
 * response body text, then finishes. The EditText fields are filled, and the two click methods
 * wired, by AuthenticatedLoginActivity_ViewBinding when onCreate calls ButterKnife.bind. The
 * forgot-password flow is started for a result under RC_RESET_PASSWORD, and onActivityResult
 * either opens MainActivity with a success message or shows a failure toast. Each login
 * subscription is added to the inherited disposables collection.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.request.LoginRequest;
import com.norvirex.solutran.util.ErrorUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public final class AuthenticatedLoginActivity extends BaseActivity {

    /**
     * Request code for the forgot-password screen.
     */
    private static final int RC_RESET_PASSWORD = 1000;

    /**
     * Both fields stay null until ButterKnife.bind runs in onCreate, so the click methods and
     * callbacks below rely on that binding.
     */
    EditText usernameTextView;
    EditText passwordTextView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticated_login);
        // Binding must follow setContentView because it looks the views up by id in the inflated
        // layout, and a missing required view throws.
        ButterKnife.bind(this);
    }

    @Override protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    /**
     * Invoked by the sign-in button's listener; when validate fails, no dialog is shown and no
     * request is sent.
     */
    void didPressSignIn() {
        if (!validate()) return;
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        LoginRequest request = new LoginRequest(usernameTextView.getText().toString(), passwordTextView.getText().toString());
        // The request runs on the io scheduler and its results come back on the main thread, where
        // the dialog and views can be touched.
        disposables.add(networkingService.login(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override public void accept(ResponseBody responseBody) throws Exception {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Intent intent = new Intent(AuthenticatedLoginActivity.this, ChooseMFATypeActivity.class);
                        intent.putExtra("password", passwordTextView.getText().toString());
                        // ResponseBody.string() reads the whole body as text, and that text
                        // travels as the "mfaPhoneNumber" extra; a body can be consumed only once.
                        intent.putExtra("mfaPhoneNumber", responseBody.string());
                        intent.putExtra("userName", usernameTextView.getText().toString());
                        startActivity(intent);

                        // Finishing removes the login screen, so Back from the MFA screen does not
                        // return here.
                        AuthenticatedLoginActivity.this.finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // An HttpException means the server answered with an error status, so both
                        // fields are marked; any other failure restores the normal background
                        // before ErrorUtils reports it.
                        if (throwable instanceof HttpException) {
                            usernameTextView.setBackgroundResource(R.drawable.bg_input_field_error);
                            passwordTextView.setBackgroundResource(R.drawable.bg_input_field_error);
                        } else {
                            usernameTextView.setBackgroundResource(R.drawable.bg_input_field);
                            passwordTextView.setBackgroundResource(R.drawable.bg_input_field);
                        }
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(AuthenticatedLoginActivity.this, throwable);
                    }
                }));
    }

    void didPressForgotPassword() {
        final Intent intent = new Intent(this, ForgotPasswordActivity.class);
        // The typed username is passed along to prefill the email on the reset screen.
        intent.putExtra("EXTRA_PREFILLED_EMAIL", usernameTextView.getText().toString());
        startActivityForResult(intent, RC_RESET_PASSWORD);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_RESET_PASSWORD) {
            // A RESULT_LOGIN_FAILED result shows the failure toast. Any other non-OK
            // result, such as a cancel, is ignored.
            if (resultCode == RESULT_OK) {
                // A successful reset skips the MFA step: MainActivity opens with a success message
                // and this screen finishes.
                final Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("EXTRA_SHOW_MESSAGE", getString(R.string.msg_reset_password_successful));
                startActivity(intent);
                finish();
            } else if (resultCode == ForgotPasswordActivity.RESULT_LOGIN_FAILED) {
                Toast.makeText(this, R.string.msg_reset_password_login_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Both fields are always checked, so both get marked in one pass; for example an empty
     * username with password "x" marks only the username and returns false.
     */
    private boolean validate() {
        boolean isValid = true;
        if (TextUtils.isEmpty(usernameTextView.getText())) {
            isValid = false;
            usernameTextView.setBackgroundResource(R.drawable.bg_input_field_error);
        } else {
            usernameTextView.setBackgroundResource(R.drawable.bg_input_field);
        }
        if (TextUtils.isEmpty(passwordTextView.getText())) {
            isValid = false;
            passwordTextView.setBackgroundResource(R.drawable.bg_input_field_error);
        } else {
            passwordTextView.setBackgroundResource(R.drawable.bg_input_field);
        }

        return isValid;
    }


}
