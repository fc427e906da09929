/*
 * Runs a card registration wizard whose steps are pages of a ViewFlipper. The card number is
 * checked with the server first. Date of birth, ZIP (not asked for smartcards) and an optional
 * passcode are then checked as security answers. Email, password and accepted terms are sent to
 * register the card, and a notification-permissions page then leads to the unauthenticated login
 * screen. The cardValidation response saved after the first step decides which fields appear and
 * which answers later requests carry. Text observers recolor fields and enable the continue
 * buttons while the user types, and network subscriptions are collected in the shared disposables
 * container.
 */
package com.norvirex.solutran.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.SecurityAnswers;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.RegisterRequest;
import com.norvirex.solutran.model.request.SecurityAnswersRequest;
import com.norvirex.solutran.model.response.Answer;
import com.norvirex.solutran.model.response.CardValidationResponse;
import com.norvirex.solutran.model.response.SecurityResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.util.StringUtils;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.norvirex.solutran.widget.PasswordReqsView;
import com.norvirex.solutran.widget.WidgetObservable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public final class RegistrationActivity extends BaseActivity {

    @BindView(R.id.card_number_btn)
    ImageButton cardNumberButton;
    @BindView(R.id.card_number_et)
    EditText cardNumberEditText;
    @BindView(R.id.continue_step3_btn)
    Button continueStep3Button;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.error_message_view)
    ErrorMessageView errorMessageView;
    @BindView(R.id.passcode_layout)
    LinearLayout passcodeLinearLayout;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLinearLayout;
    @BindView(R.id.birthday_tv)
    TextView birthdayTextView;
    @BindView(R.id.zipcode_layout)
    LinearLayout zipcodeLinearLayout;
    @BindView(R.id.zipcode_et)
    EditText zipcodeEditText;
    @BindView(R.id.passcode_et)
    EditText passcodeEditText;
    @BindView(R.id.email_layout)
    LinearLayout emailLinearLayout;
    @BindView(R.id.email_et)
    EditText emailEditText;
    @BindView(R.id.zip_dob_error_textview)
    TextView zipDOBErrorTextView;
    @BindView(R.id.password_layout)
    LinearLayout passwordLinearLayout;
    @BindView(R.id.password_et)
    EditText passwordEditText;
    @BindView(R.id.password_confirm_layout)
    LinearLayout passwordConfirmLinearLayout;
    @BindView(R.id.password_confirm_et)
    EditText passwordConfirmEditText;
    @BindView(R.id.checkbox_terms)
    CheckBox agreementCheckBox;
    @BindView(R.id.skip_btn)
    Button skipButton;
    @BindView(R.id.registration_tool_bar_title)
    TextView toolbarTitleTextView;
    @BindView(R.id.password_reqs_view)
    PasswordReqsView passwordReqsView;
    @BindView(R.id.complete_signup_btn)
    Button completeSignupButton;
    @BindView(R.id.password_confirm_error_textview)
    TextView passwordErrorMessageTextView;

    /**
     * Question keys that label each Answer. The same keys are sent by validateDOBAndZIP and by
     * register, so both requests describe the answers the same way.
     */
    private final String DATE_OF_BIRTH_QUESTION = "DOB";
    private final String ZIP_CODE_QUESTION = "ZIP";

    /**
     * Stays null until the first card-number response arrives. It is then replaced by every later
     * response, including invalid or already-registered ones, and read by the validity mapper, the
     * date listener and both later requests.
     */
    private CardValidationResponse cardValidation;
    /**
     * Holds the chosen date as yyyy/MM/dd. The slashes are stripped before the date is sent as the
     * DOB answer.
     */
    private String birthdayStringForApiRequest;
    private String passCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow steps back one flipper page, or leaves the activity from the
                // first page.
                if (viewFlipper.getDisplayedChild() > 0) {
                    showPrevious();
                } else {
                    finish();
                }
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Stays invisible until registration succeeds. onBackPressed reads its visibility to tell
        // whether the user is already registered.
        skipButton.setVisibility(View.INVISIBLE);
        // Disabled until the card number text reaches 16 characters; the observer below re-enables
        // it.
        cardNumberButton.setEnabled(false);
        WidgetObservable.textView(cardNumberEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // A 15-character entry keeps the button off, while 16 or more turns it on. Only
                // the length is checked here, and digits are judged by the server.
                cardNumberButton.setEnabled(s.length() >= 16);

            }
        });
        // Any edit to birthday, ZIP or passcode recomputes whether the DOB/ZIP page may continue.
        // Each check reads all three fields directly, not just the string that changed.
        Observable.merge(WidgetObservable.textView(birthdayTextView), WidgetObservable.textView(zipcodeEditText),
                         WidgetObservable.textView(passcodeEditText)).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String s) throws Exception {
                // A passcode of exactly 4 characters is required only when the validated card has
                // one. With no response yet, or a card without a passcode, this check passes
                // whatever was typed.
                final boolean passCodeValid = !(cardValidation != null && cardValidation.isHasPassCode() &&
                        passcodeEditText.getText().toString().length() != 4);
                // A ZIP of exactly 5 characters is required only for non-smartcards. A smartcard
                // passes even with an empty ZIP field, because that field is hidden for such
                // cards.
                final boolean zipCodeValid = !(cardValidation != null &&
                        CardType.valueFor(cardValidation.getCardType()) != CardType.SMARTCARD &&
                        zipcodeEditText.getText().toString().length() != 5);
                // A birthday can only be filled in through the date picker, so a non-empty label
                // means birthdayStringForApiRequest has been set.
                return birthdayTextView.getText().toString().length() > 0 && zipCodeValid && passCodeValid;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                continueStep3Button.setEnabled(aBoolean);
            }
        });

        // update dob field color
        WidgetObservable.textView(birthdayTextView).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                updateDOBField(!birthdayTextView.getText().toString().isEmpty());
            }
        });

        // update zipcode field color
        WidgetObservable.textView(zipcodeEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                updateField(zipcodeEditText.getText().toString().length() == 5, zipcodeEditText, zipcodeLinearLayout);
            }
        });

        // update passcode field color
        WidgetObservable.textView(passcodeEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                updateField(passcodeEditText.getText().toString().length() == 4, passcodeEditText, passcodeLinearLayout);
            }
        });

        // update email field color
        WidgetObservable.textView(emailEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                updateField(StringUtils.isValidEmail(s), emailEditText, emailLinearLayout);
            }
        });

        // update password field colors
        WidgetObservable.textView(passwordEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // The requirements view is updated on every keystroke. Editing the first password
                // also rechecks the confirmation, so a match or mismatch shows no matter which
                // field changed last.
                passwordReqsView.updateWithPassword(s);
                updateField(StringUtils.isValidPassword(passwordEditText.getText().toString()), passwordEditText,
                            passwordLinearLayout);
                // An empty confirmation is not judged, so it is not painted red before the user
                // starts typing it.
                if (passwordConfirmEditText.length() > 0) {
                    updateField(s.equals(passwordConfirmEditText.getText().toString()), passwordConfirmEditText,
                                passwordConfirmLinearLayout);
                    // check that they match
                    passwordErrorMessageTextView
                            .setVisibility(passwordConfirmEditText.getText().toString().equals(s) ? View.GONE : View.VISIBLE);
                }
            }
        });

        // update password confirm field colors
        WidgetObservable.textView(passwordConfirmEditText).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Uses the same empty-field rule as above, and the mismatch message is hidden
                // again as soon as both fields are equal.
                if (passwordConfirmEditText.length() > 0) {
                    updateField(passwordEditText.getText().toString().equals(s), passwordConfirmEditText,
                                passwordConfirmLinearLayout);
                    // check that they match
                    passwordErrorMessageTextView
                            .setVisibility(passwordEditText.getText().toString().equals(s) ? View.GONE : View.VISIBLE);
                }
            }
        });

        // trigger complete signup button enable state when checkbox is checked
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box changes no text, so the merged text stream below would not
                // fire. This listener re-evaluates the sign-up button instead.
                completeSignupButton.setEnabled(isChecked && validateAllFields());
            }
        });
        // Edits to email, password or confirmation recompute the sign-up button through
        // validateAllFields, which also reads the checkbox.
        Observable
                .merge(WidgetObservable.textView(emailEditText), WidgetObservable.textView(passwordEditText),
                       WidgetObservable.textView(passwordConfirmEditText)).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String s) throws Exception {
                return validateAllFields();
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                completeSignupButton.setEnabled(aBoolean);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar arrow: step back through the flipper before leaving. Once
        // registered (skip shown on the permissions step) the arrow is gone and back leaves.
        if (viewFlipper.getDisplayedChild() > 0 && skipButton.getVisibility() != View.VISIBLE) {
            showPrevious();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    // region Callbacks
    @SuppressWarnings("unused")
    @OnClick(R.id.card_number_btn)
    void didPressCardNumberNext() {
        validateCardNumber();
    }

    private final DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months are zero-based, as Calendar.set expects, so the values pass
            // through unchanged.
            Calendar c = Calendar.getInstance();
            c.set(year, monthOfYear, dayOfMonth);
            // For 7 March 1990 the label shows "03/07/1990" and the stored request form is
            // "1990/03/07".
            CharSequence strDate = DateFormat.format("MM/dd/yyyy", c);
            birthdayStringForApiRequest = DateFormat.format("yyyy/MM/dd", c).toString();
            birthdayTextView.setText(strDate);

            // bring up the keyboard for the ZIP field on non-smartcards
            if (cardValidation != null && CardType.valueFor(cardValidation.getCardType()) != CardType.SMARTCARD) {
                KeyboardUtils.showKeyboard(RegistrationActivity.this, zipcodeEditText);
            }
        }
    };

    @SuppressWarnings("unused")
    @OnClick(R.id.birthday_layout)
    void didPressBirthday() {
        // Hides the keyboard so it does not cover the date dialog.
        KeyboardUtils.hideKeyboard(this, zipcodeEditText);
        Calendar mcurrentTime = Calendar.getInstance();
        int year = mcurrentTime.get(Calendar.YEAR);
        int month = mcurrentTime.get(Calendar.MONTH);
        int day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date.
        DatePickerDialog datePicker = new DatePickerDialog(this, onDateSetListener, year, month, day);
        datePicker.show();
    }

    @SuppressWarnings("unused")
    @OnClick({ R.id.zipcode_layout, R.id.email_layout, R.id.passcode_layout,
                     R.id.password_layout, R.id.password_confirm_layout })
    void didPressField(ViewGroup viewGroup) {
        // Tapping anywhere on a field row focuses the first EditText child in it and opens the
        // keyboard; the loop stops at that first match.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) {
                KeyboardUtils.showKeyboard(this, child);
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.continue_step3_btn)
    void didPressContinueStep3() {
        KeyboardUtils.hideKeyboard(this, zipcodeEditText);
        validateDOBAndZIP();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.set_permissions_btn)
    void didPressSetPermissions() {
        // The stored flag matches whether notifications are already enabled for the app.
        boolean hasPermissions = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (hasPermissions) {
            didFinishPermissions(true);
        } else {
            didFinishPermissions(false);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.skip_btn)
    void didPressSkip() {
        // Skipping always stores false before leaving.
        didFinishPermissions(false);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.toc_btn)
    void didPressTermsAndConditions() {
        Intent intent = SupportActivity.newIntent(this, SupportActivity.SupportType.TERMS);
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.complete_signup_btn)
    void didPressSignUp() {
        KeyboardUtils.hideSoftKeyboard(this);
        register();
    }

    // endregion

    // region Private Methods
    private void didFinishPermissions(boolean shouldShowPermissionsDialog) {
        // The flag is saved before navigation, so it is already written when the login screen
        // starts.
        settingsManager.setShouldShowNotificationPermissionsDialog(shouldShowPermissionsDialog);
        finishRegistration();
    }

    private void finishRegistration() {
        // Finishing here takes the wizard off the back stack, so back from login does not return
        // to it.
        Intent intent = new Intent(this, UnauthenticatedLoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void register() {
        // The dialog is dismissed in both the success and the error callback.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // form API Request
        RegisterRequest request = new RegisterRequest(Long.parseLong(cardNumberEditText.getText().toString()),
                                                      emailEditText.getText().toString(),
                                                      passwordEditText.getText().toString(),
                                                      passwordConfirmEditText.getText().toString(),
                                                      agreementCheckBox.isChecked());
        SecurityAnswers securityAnswers = new SecurityAnswers();
        List<Answer> answerList = new ArrayList<>();
        // The stored date loses its slashes, so "1990/03/07" is sent as "19900307".
        answerList.add(new Answer(DATE_OF_BIRTH_QUESTION, birthdayStringForApiRequest.replaceAll("/", "")));
        // cardValidation is set here because this page is reached only after a valid card response
        // caused showNext.
        if (CardType.valueFor(cardValidation.getCardType()) != CardType.SMARTCARD) { // add ZIP only for non-smartcards
            answerList.add(new Answer(ZIP_CODE_QUESTION, zipcodeEditText.getText().toString()));
        }
        securityAnswers.setAnswers(answerList);
        request.setSecurityAnswers(securityAnswers);
        // The passcode is sent only when the card has one and the field is not empty.
        if (cardValidation.isHasPassCode() && !passcodeEditText.getText().toString().isEmpty()) {
            request.setPassCode(passcodeEditText.getText().toString());
        }

        // send API request
        disposables.add(networkingService.registerCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Consumer<Response<ResponseBody>>() {
                             @Override
                             public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                                 loadingDialog.dismiss();
                                 // An HTTP success still needs the body's IsValid flag. A
                                 // non-success status goes to handleError with the error body
                                 // instead.
                                 if (responseBodyResponse.isSuccessful()) {
                                     // a successful response can still report an invalid registration
                                     final JSONObject jsonObj = new JSONObject(responseBodyResponse.body().string());
                                     boolean success = jsonObj.getBoolean("IsValid");
                                     if (success) {
                                         // Turning off the home/up display removes the way back
                                         // once the card is registered.
                                         if (getSupportActionBar() != null) {
                                             getSupportActionBar().setHomeButtonEnabled(false);
                                             getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                             getSupportActionBar().setDisplayShowHomeEnabled(false);
                                         }
                                         progressBar.setVisibility(View.INVISIBLE);
                                         toolbarTitleTextView.setText(getString(R.string.registration_permission_title));
                                         // Showing skip marks the registered state, so
                                         // onBackPressed stops stepping back and leaves instead.
                                         skipButton.setVisibility(View.VISIBLE);
                                         // Moves to the permissions page.
                                         showNext();
                                     } else {
                                         // The server's ErrorMessage is shown as given, and the
                                         // user stays on the current page to retry.
                                         final String returnMessage = jsonObj.getString("ErrorMessage");
                                         ErrorUtils.showError(RegistrationActivity.this, returnMessage);
                                     }
                                 } else {
                                     ErrorUtils.handleError(RegistrationActivity.this, responseBodyResponse.errorBody());
                                 }

                             }
                         }, new Consumer<Throwable>() {
                             @Override
                             public void accept(Throwable throwable) throws Exception {
                                 loadingDialog.dismiss();
                                 ErrorUtils.handleError(RegistrationActivity.this, throwable);
                             }
                         }));
    }

    private void validateCardNumber() {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        // The card number is sent as the only form parameter, keyed "CardNumber".
        params.put("CardNumber", cardNumberEditText.getText().toString());

        disposables.add(networkingService.validateCardNumber(params).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CardValidationResponse>() {
            @Override
            public void accept(CardValidationResponse cardValidationResponse) throws Exception {
                loadingDialog.dismiss();
                // The response is saved before the check, so a rejected card still replaces any
                // earlier response.
                cardValidation = cardValidationResponse;
                // The wizard advances only for a valid card that is not registered yet; otherwise
                // the server's return message is shown.
                if (cardValidation.isValid() && !cardValidation.isRegistered()) {
                    // do not ask for passcode unless it is enabled
                    passcodeLinearLayout.setVisibility(cardValidation.isHasPassCode() ? View.VISIBLE : View.GONE);

                    // do not ask for ZIP on smartcards
                    zipcodeLinearLayout.setVisibility(CardType.valueFor(cardValidation.getCardType()) == CardType.SMARTCARD ?
                                                              View.GONE : View.VISIBLE);
                    // on valid card number, advance
                    showNext();
                } else {
                    ErrorUtils.showError(RegistrationActivity.this, cardValidationResponse.getReturnMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingDialog.dismiss();
                ErrorUtils.handleError(RegistrationActivity.this, throwable);
            }
        }));
    }

    private void validateDOBAndZIP() {
        // set color
        updateZipDOBField(true, "");
        // loading
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The request carries the card holder id and card type from the first step along with the
        // typed card number.
        SecurityAnswersRequest request = new SecurityAnswersRequest(cardValidation.getCardHolderId(),
                                                                    cardNumberEditText.getText().toString(),
                                                                    cardValidation.getCardType());
        SecurityAnswers securityAnswers = new SecurityAnswers();
        List<Answer> answerList = new ArrayList<>();
        answerList.add(new Answer(DATE_OF_BIRTH_QUESTION, birthdayStringForApiRequest.replaceAll("/", "")));
        if (CardType.valueFor(cardValidation.getCardType()) != CardType.SMARTCARD) { // add ZIP only for non-smartcards
            answerList.add(new Answer(ZIP_CODE_QUESTION, zipcodeEditText.getText().toString()));
        }
        securityAnswers.setAnswers(answerList);
        // Uses the same passcode rule as register: it is sent only when the card has one and the
        // field is not empty.
        if (cardValidation.isHasPassCode() && !passcodeEditText.getText().toString().isEmpty()) {
            request.setPassCode(passcodeEditText.getText().toString());
        }
        request.setSecurityAnswers(securityAnswers);

        disposables.add(networkingService.validateSecurityAnswers(request).subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SecurityResponse>() {
            @Override
            public void accept(SecurityResponse securityResponse) throws Exception {
                loadingDialog.dismiss();
                // Correct answers move to the email/password page. Wrong answers mark DOB, ZIP and
                // passcode together with the one returned message, and the user stays on the page.
                if (securityResponse.isCorrect()) {
                    // on correct answers, advance
                    showNext();
                } else {
                    // answers are wrong; mark the fields and show the message
                    updateZipDOBField(false, securityResponse.getReturnMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingDialog.dismiss();
                ErrorUtils.handleError(RegistrationActivity.this, throwable);
            }
        }));
    }

    /**
     * Valid input gets green text and the valid background; invalid input gets red text and the
     * error background.
     */
    private void updateField(boolean isValid, EditText editText, LinearLayout linearLayout) {
        editText.setTextColor(ContextCompat
                                      .getColor(getApplicationContext(), isValid ? R.color.soft_green : R.color.lipstick));
        linearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), isValid ?
                R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
    }

    /**
     * Applies the same coloring to the date label, which is a TextView and not an EditText.
     */
    private void updateDOBField(boolean isValid) {
        birthdayTextView.setTextColor(ContextCompat
                                              .getColor(getApplicationContext(), isValid ? R.color.soft_green : R.color.lipstick));
        birthdayLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), isValid ?
                R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
    }

    /**
     * Neutral grey is used here instead of green, so a reset before a request does not look like a
     * confirmed answer. Passing false paints all three fields red together.
     */
    private void updateZipDOBField(boolean isValid, String errorMessage) {
        birthdayTextView.setTextColor(ContextCompat.getColor(getApplicationContext(),
                                                             isValid ? R.color.charcoal_grey_two : R.color.lipstick));
        birthdayLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), isValid ?
                R.drawable.bg_input_field : R.drawable.bg_input_field_error));
        zipcodeEditText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                                                            isValid ? R.color.charcoal_grey_two : R.color.lipstick));
        zipcodeLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), isValid ?
                R.drawable.bg_input_field : R.drawable.bg_input_field_error));
        passcodeEditText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                                                             !isValid ? R.color.lipstick : R.color.charcoal_grey_two));
        passcodeLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), !isValid ?
                R.drawable.bg_input_field_error : R.drawable.bg_input_field));
        zipDOBErrorTextView.setText(errorMessage);
    }

    /**
     * Both passwords must pass isValidPassword and be equal, the email must be valid, and the
     * terms box must be checked. A missing condition keeps sign-up disabled.
     */
    private boolean validateAllFields() {
        return StringUtils.isValidEmail(emailEditText.getText().toString()) && StringUtils
                .isValidPassword(passwordEditText.getText().toString()) && StringUtils
                .isValidPassword(passwordConfirmEditText.getText().toString()) && passwordEditText.getText().toString()
                .equals(passwordConfirmEditText.getText().toString()) && agreementCheckBox.isChecked();
    }

    private void showNext() {
        // Each forward step adds 20 to the progress bar, so the three server-confirmed steps add
        // 60 in total.
        progressBar.setProgress(progressBar.getProgress() + 20); // add 20 for each step
        viewFlipper.setOutAnimation(this, R.anim.slide_out_left);
        viewFlipper.setInAnimation(this, R.anim.slide_in_right);
        viewFlipper.showNext();
    }

    private void showPrevious() {
        // Each step back subtracts the same 20, which keeps the bar in step with the flipper page.
        progressBar.setProgress(progressBar.getProgress() - 20); // subtract 20 for each step back
        viewFlipper.setOutAnimation(this, R.anim.slide_out_right);
        viewFlipper.setInAnimation(this, R.anim.slide_in_left);
        viewFlipper.showPrevious();
    }
    // endregion
}
