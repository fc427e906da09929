/*
 * Shows the signed-in user's profile, where the login email can be edited, and a second
 * ViewFlipper page, reached through change_password_layout, where the password is changed. Text
 * streams from WidgetObservable restyle each field as the user types and switch the update and
 * set-password buttons on or off. Each button sends a request through networkingService on an io
 * thread and handles the reply on the main thread behind a LoadingDialog, keeping the subscription
 * in the inherited disposables. When ErrorUtils.handleError returns true, a secure login is
 * started and onActivityResult resends the same request on RESULT_OK. A successful password change
 * opens UnauthenticatedLoginActivity and finishes this screen.
 */
package com.norvirex.solutran.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.request.ChangePasswordRequest;
import com.norvirex.solutran.model.request.ChangeUsernameRequest;
import com.norvirex.solutran.model.response.ChangePasswordResponse;
import com.norvirex.solutran.model.response.ChangeUsernameResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.util.StringUtils;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.norvirex.solutran.widget.PasswordReqsView;
import com.norvirex.solutran.widget.WidgetObservable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class ProfileActivity extends BaseActivity {

    /**
     * Request codes handed to startActivityForResult by handleRequestError; onActivityResult
     * compares against them to decide whether the username change or the password change is
     * resent.
     */
    public static final int RC_SECURE_LOGIN_USERNAME = 8787;
    public static final int RC_SECURE_LOGIN_PASSWORD = 9797;

    @BindView(R.id.profile_header_text_view)
    TextView headerTextView;
    @BindView(R.id.close_button)
    ImageView closeImageView;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.email_et)
    EditText emailEditText;
    @BindView(R.id.email_layout)
    LinearLayout emailLinearLayout;
    @BindView(R.id.language_textview)
    TextView languageTextView;
    @BindView(R.id.language_description_textview)
    TextView languageDescriptionTextView;
    @BindView(R.id.old_password_et)
    EditText oldPasswordEditText;
    @BindView(R.id.old_password_layout)
    LinearLayout oldPasswordLinearLayout;
    @BindView(R.id.password_et)
    EditText passwordEditText;
    @BindView(R.id.password_layout)
    LinearLayout passwordLinearLayout;
    @BindView(R.id.password_confirm_et)
    EditText passwordConfirmEditText;
    @BindView(R.id.password_confirm_layout)
    LinearLayout passwordConfirmLinearLayout;
    @BindView(R.id.password_confirm_error_textview)
    TextView passwordErrorMessageTextView;
    @BindView(R.id.password_reqs_view)
    PasswordReqsView passwordReqsView;
    @BindView(R.id.set_password_btn)
    Button setPasswordButton;
    @BindView(R.id.profile_button_btn)
    TextView updateProfileButton;
    @BindView(R.id.error_message_view)
    ErrorMessageView errorMessageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before setupViews, because setupViews reads the @BindView
        // fields, which are unset until binding.
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        // Forward animation, used by showNext; showPrevious swaps these briefly and then puts them
        // back.
        viewFlipper.setOutAnimation(this, R.anim.slide_out_left);
        viewFlipper.setInAnimation(this, R.anim.slide_in_right);

        // The saved username both pre-fills the field and is the baseline that the email listener
        // compares against.
        emailEditText.setText(authService.getUsername());
        languageTextView.setText(Locale.getDefault().getDisplayLanguage());

        String languageDescription = getString(R.string.profile_language_description);
        String languageDescriptionPartTwo = getString(R.string.profile_language_description_part_two);
        // Both spans run from the end of the first string to the end of the builder, so they cover
        // the joining space plus part two. For example, a 20-character first part gives spans
        // starting at index 20.
        SpannableStringBuilder descriptionBuilder =
                new SpannableStringBuilder(languageDescription + " " + languageDescriptionPartTwo);
        descriptionBuilder.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Leaves the colour to the ForegroundColorSpan below and drops the usual link
                // underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // The screen only opens the system locale settings; the language shown above is
                // read from Locale.getDefault() each time setupViews runs.
                Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                startActivity(intent);
            }
        }, languageDescription.length(), descriptionBuilder.length(), 0);
        descriptionBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.water_blue_two)), languageDescription.length(),
                descriptionBuilder.length(), 0);

        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        languageDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        languageDescriptionTextView.setText(descriptionBuilder);

        // The update button needs a valid email that also differs from the saved username, so the
        // current name can't be sent again unchanged.
        WidgetObservable.textView(emailEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(String text) throws Exception {
                updateField(StringUtils.isValidEmail(text), emailEditText, emailLinearLayout);
                updateProfileButton.setEnabled(StringUtils.isValidEmail(text) && !text.equals(authService.getUsername()));
            }
        });

        // The old password is coloured by the same isValidPassword rule as the new one. The
        // emitted text is ignored, and the field is read directly.
        WidgetObservable.textView(oldPasswordEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(String text) throws Exception {
                updateField(StringUtils.isValidPassword(oldPasswordEditText.getText().toString()), oldPasswordEditText, oldPasswordLinearLayout);
            }
        });

        WidgetObservable.textView(passwordEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(String password) throws Exception {
                passwordReqsView.updateWithPassword(password);
                updateField(StringUtils.isValidPassword(passwordEditText.getText().toString()), passwordEditText, passwordLinearLayout);
                // The confirmation is rechecked here as well, so editing the first password after
                // the confirmation was typed still updates the mismatch state. An empty
                // confirmation field is left neutral.
                if (passwordConfirmEditText.length() > 0) {
                    updateField(password.equals(passwordConfirmEditText.getText().toString()), passwordConfirmEditText, passwordConfirmLinearLayout);
                    passwordErrorMessageTextView.setVisibility(passwordConfirmEditText.getText().toString().equals(password) ? View.GONE : View.VISIBLE);
                }
            }
        });

        WidgetObservable.textView(passwordConfirmEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(String confirmPassword) throws Exception {
                // A mismatch is only shown once something has been typed into the confirmation
                // field.
                if (passwordConfirmEditText.length() > 0) {
                    updateField(passwordEditText.getText().toString().equals(confirmPassword), passwordConfirmEditText, passwordConfirmLinearLayout);
                    passwordErrorMessageTextView.setVisibility(passwordEditText.getText().toString().equals(confirmPassword) ? View.GONE : View.VISIBLE);
                }
            }
        });

        // Any change in one of the three password fields recomputes validateAllFields, so the
        // set-password button reflects all fields together. The emitted text itself is unused.
        Observable.merge(WidgetObservable.textView(oldPasswordEditText),
                WidgetObservable.textView(passwordEditText),
                WidgetObservable.textView(passwordConfirmEditText))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String text) throws Exception {
                        return validateAllFields();
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isDataValid) throws Exception {
                setPasswordButton.setEnabled(isDataValid);
            }
        });
    }

    /**
     * An empty field always gets the neutral colour and background, whatever valid says. A
     * non-empty field is green when valid and red otherwise; for example, valid=false with text
     * "ab" gives the error styling.
     */
    private void updateField(boolean valid, EditText editText, LinearLayout linearLayout) {
        if (editText.length() == 0) {
            editText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.charcoal_grey_two));
            linearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_input_field));
        } else {
            editText.setTextColor(ContextCompat.getColor(getApplicationContext(), valid ? R.color.soft_green : R.color.lipstick));
            linearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), valid ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
        }
    }

    /**
     * All three fields must pass isValidPassword, and the new password must equal its confirmation
     * exactly.
     */
    private boolean validateAllFields() {
        return StringUtils.isValidPassword(oldPasswordEditText.getText().toString()) &&
                StringUtils.isValidPassword(passwordEditText.getText().toString()) &&
                StringUtils.isValidPassword(passwordConfirmEditText.getText().toString()) &&
                passwordEditText.getText().toString().equals(passwordConfirmEditText.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The retry happens only on RESULT_OK, and it rebuilds the request from whatever the
        // fields hold now. A cancelled login leaves the form unchanged.
        if (requestCode == RC_SECURE_LOGIN_PASSWORD) {
            if (resultCode == RESULT_OK) {
                changePassword();
            }
        } else if (requestCode == RC_SECURE_LOGIN_USERNAME) {
            if (resultCode == RESULT_OK) {
                changeUsername();
            }
        }
    }

    @OnClick(R.id.close_button)
    void onCloseClicked() {
        // Child 0 is the main page, so close leaves the activity there. On the password page it
        // goes back instead and restores the close icon that onChangePasswordClicked swapped for a
        // back arrow.
        if (viewFlipper.getDisplayedChild() == 0) {
            onBackPressed();
        } else {
            closeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
            showPrevious();
        }
    }

    @OnClick(R.id.change_password_layout)
    void onChangePasswordClicked() {
        headerTextView.setText(getString(R.string.profile_change_password_label));
        viewFlipper.showNext();
        closeImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_back_arrow));
    }

    @OnClick({R.id.email_layout, R.id.old_password_layout, R.id.password_layout, R.id.password_confirm_layout})
    void didPressField(ViewGroup viewGroup) {
        int length = viewGroup.getChildCount();
        for (int i = 0; i < length; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof EditText) {
                KeyboardUtils.showKeyboard(this, childView);
                break;
            }
        }
    }

    @OnClick(R.id.set_password_btn)
    void onSetPasswordClicked() {
        changePassword();
    }

    @OnClick(R.id.profile_button_btn)
    void onUpdateButtonClicked() {
        changeUsername();
    }

    private void changeUsername() {
        // Without a default card nothing happens: no dialog appears and no request is sent.
        if (authService.getDefaultCard() == null) {
            return;
        }
        ChangeUsernameRequest request = new ChangeUsernameRequest(
                authService.getDefaultCard().getCardHolderId(),
                authService.getDefaultCard().getCardNumber(),
                emailEditText.getText().toString());
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The dialog is dismissed in both the success and the error callback, so it closes on
        // every outcome.
        disposables.add(networkingService.changeUsername(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangeUsernameResponse>() {
                    @Override
                    public void accept(ChangeUsernameResponse response) throws Exception {
                        loadingDialog.dismiss();
                        if (response.isUsernameChanged()) {
                            // The field is read again when the reply arrives. Once saved, the text
                            // equals the stored username, which is why the button is disabled
                            // below.
                            authService.saveUsername(emailEditText.getText().toString());
                            emailEditText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.charcoal_grey_two));
                            emailLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_input_field));
                            updateProfileButton.setEnabled(false);
                            errorMessageView.setText(getString(R.string.profile_change_username_message));
                            errorMessageView.show();
                        } else {
                            // A reply saying the change failed shows its return message. It does
                            // not go through handleRequestError, so no secure login is started.
                            ErrorUtils.showError(ProfileActivity.this, response.getReturnMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        handleRequestError(throwable, false);
                    }
                }));
    }

    /**
     * Unlike changeUsername, there is no default-card check; only the old and new password fields
     * go into the request.
     */
    private void changePassword() {
        ChangePasswordRequest request = new ChangePasswordRequest(
                oldPasswordEditText.getText().toString(),
                passwordEditText.getText().toString());
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        disposables.add(networkingService.changePassword(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChangePasswordResponse>() {
                    @Override
                    public void accept(ChangePasswordResponse response) throws Exception {
                        loadingDialog.dismiss();
                        if (response.isPasswordChanged()) {
                            // Resets the form and returns to the main page before the success
                            // message and the switch to UnauthenticatedLoginActivity. finish()
                            // removes this screen from the back stack.
                            resetPasswordFields();
                            closeImageView.setImageDrawable(ContextCompat.getDrawable(ProfileActivity.this, R.drawable.ic_close));
                            showPrevious();
                            errorMessageView.setText(getString(R.string.profile_change_password_message));
                            errorMessageView.show();
                            Intent intent = new Intent(ProfileActivity.this, UnauthenticatedLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ErrorUtils.showError(ProfileActivity.this, response.getReturnMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        // true selects RC_SECURE_LOGIN_PASSWORD, so a successful secure login
                        // resends changePassword.
                        handleRequestError(throwable, true);
                    }
                }));
    }

    private void showPrevious() {
        headerTextView.setText(getString(R.string.profile_title));
        KeyboardUtils.hideSoftKeyboard(this);
        // Reverses the slide direction for the backward move, then restores the forward animations
        // so the next showNext still slides left.
        viewFlipper.setOutAnimation(this, R.anim.slide_out_right);
        viewFlipper.setInAnimation(this, R.anim.slide_in_left);
        viewFlipper.showPrevious();
        viewFlipper.setOutAnimation(this, R.anim.slide_out_left);
        viewFlipper.setInAnimation(this, R.anim.slide_in_right);
    }

    private void resetPasswordFields() {
        oldPasswordEditText.setText("");
        passwordEditText.setText("");
        passwordConfirmEditText.setText("");
        // Clearing the fields leaves validateAllFields false, and the button is also disabled
        // directly here.
        setPasswordButton.setEnabled(false);
    }

    // Asks for a secure login; the request is retried in onActivityResult on success.
    private void handleRequestError(Throwable throwable, boolean isPasswordChange) {
        // Only a true result from handleError opens the secure login. Otherwise this method does
        // nothing more after that call.
        if (ErrorUtils.handleError(this, throwable)) {
            Intent intent = SecureLoginActivity.newIntent(this, getString(R.string.secure_section_title_profile), null);
            startActivityForResult(intent, isPasswordChange ? RC_SECURE_LOGIN_PASSWORD : RC_SECURE_LOGIN_USERNAME);
        }
    }
}
