/*
 * Gates a section of the app behind the logged-in user's password, plus a card passcode when the
 * passed card has one. newIntent packs a section name and an optional Card into the extras, and
 * onCreate reads them back before setupViews configures the screen. setupViews decides whether a
 * passcode is required and wires text watchers that enable the login button. Pressing login first
 * verifies the passcode through the WIC or SNAP endpoint, picked by card type, if one is required.
 * It then calls the login service, and on success it hands off to ChooseMFATypeActivity and
 * finishes. The Rx network calls go into the inherited disposables, and their results are handled
 * on the main thread.
 */
package com.norvirex.solutran.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.LoginRequest;
import com.norvirex.solutran.model.request.VerifyLoginPasscodeRequest;
import com.norvirex.solutran.model.response.PasscodeVerificationResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.StringUtils;
import com.norvirex.solutran.widget.WidgetObservable;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * This activity is used to secure certain sections of
 * the app. When a section is opened,  the user must
 * re-enter their password.
 */
public class SecureLoginActivity extends BaseActivity {
    private final static String TAG = SecureLoginActivity.class.getSimpleName();

    public static final int RC_SECURE_LOGIN_REQUEST = 888;
    public static final String EXTRA_LOGIN_RESPONSE = "KEY_EXTRA_LOGIN_RESPONSE";
    /**
     * Extra keys written by newIntent and read back in onCreate. A missing extra leaves the field
     * defaults in place.
     */
    private static final String EXTRA_SECTION_NAME = "KEY_EXTRA_SECTION_NAME";
    private static final String EXTRA_CARD = "KEY_EXTRA_KEY";

    TextView sectionTitleTextView;
    ImageView closeImageView;
    TextView descriptionTextView;
    TextView usernameTextView;
    EditText passwordEditText;
    LinearLayout passwordLinearLayout;
    EditText passcodeEditText;
    LinearLayout passcodeLinearLayout;
    Button loginButton;
    LinearLayout userNameLinearLayout;

    /**
     * Shown as the title and inserted into the description whenever the intent carries no section
     * name.
     */
    private String sectionName = "SECTION";
    /**
     * Set only in setupViews, and only when a card is present and reports a passcode. That is why
     * verifyPassCode can rely on card being non-null whenever it is reached from didPressLogin.
     */
    private boolean requirePasscode = false;

    private Card card;
    private LoadingDialog loadingDialog;

    /**
     * Swaps in a new dialog each time before choosing the flow. With a passcode, authentication
     * waits until the server accepts the passcode; otherwise it runs directly.
     */
    void didPressLogin() {
        loadingDialog = new LoadingDialog(this);
        if (requirePasscode) {
            verifyPassCode();
        } else {
            authenticate();
        }
    }

    /**
     * Ends with RESULT_CANCELED, so a caller waiting for a result can tell that the user backed
     * out.
     */
    void didPressCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * constructor method for when the card holder (person) associated with the card requires a passcode to log-in
     * please remember to check for app requirements in which you do not pass a card but pass null instead.
     * @param context, the parent context that will launch this activity
     * @param sectionName, the name of the option you intend to secure
     * @param card, the current card model associated with the wanted section.
     * @return the intent that is expected to launch this activity
     */
    public static Intent newIntent(Context context, String sectionName, Card card) {
        Intent intent = new Intent(context, SecureLoginActivity.class);
        intent.putExtra(EXTRA_SECTION_NAME, sectionName);
        // The card extra is written only when card is non-null. onCreate's null check then leaves
        // card null, and setupViews skips the passcode row.
        if (card != null) {
            intent.putExtra(EXTRA_CARD, card);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secure_login);
        ButterKnife.bind(this);
        if (getIntent().getStringExtra(EXTRA_SECTION_NAME) != null)
            sectionName = getIntent().getStringExtra(EXTRA_SECTION_NAME);
        // getSerializableExtra returns null when the key is absent, so card keeps its null default
        // instead of being cast from nothing.
        if (getIntent().getSerializableExtra(EXTRA_CARD) != null)
            card = (Card) getIntent().getSerializableExtra(EXTRA_CARD);


        setupViews();
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    /**
     * Re-checks the fields even after a valid passcode, so a password that became invalid still
     * stops the request before the dialog appears.
     */
    private void authenticate() {
        if (!validateAllFields()) {
            return;
        }
        loadingDialog.show();

        // The username comes from the read-only text view that setupViews filled from authService,
        // not from user input.
        LoginRequest loginRequest = new LoginRequest(usernameTextView.getText().toString(), passwordEditText.getText().toString());
        disposables.add(networkingService.login(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody response) throws Exception {
                        // A successful login returns a body whose string is forwarded as
                        // mfaPhoneNumber. The next screen also gets the password and username, so
                        // it can finish the multi-factor step without asking again.
                        loadingDialog.dismiss();
                        Intent intent = new Intent(SecureLoginActivity.this, ChooseMFATypeActivity.class);
                        intent.putExtra("password", passwordEditText.getText().toString());
                        intent.putExtra("mfaPhoneNumber", response.string());
                        intent.putExtra("userName", usernameTextView.getText().toString());
                        // When this screen was started for a result, FORWARD_RESULT passes that
                        // pending result on to ChooseMFATypeActivity. Whatever it returns then
                        // reaches the original caller, even though this activity finishes right
                        // away.
                        if (getCallingActivity() != null) intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                        startActivity(intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An HttpException means the server answered with an error status, so both
                        // inputs are marked red. Other failures, such as a lost connection, reset
                        // both inputs to the neutral background, and ErrorUtils then reports the
                        // error.
                        if (throwable instanceof HttpException) {
                            userNameLinearLayout.setBackgroundResource(R.drawable.bg_input_field_error);
                            passwordLinearLayout.setBackgroundResource(R.drawable.bg_input_field_error);
                        } else {
                            userNameLinearLayout.setBackgroundResource(R.drawable.bg_input_field);
                            passwordLinearLayout.setBackgroundResource(R.drawable.bg_input_field);
                        }
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(SecureLoginActivity.this, throwable);
                    }
                }));

    }

    /**
     * verifies that the passcode that the user entered is the correct one associated with this account.
     */
    private void verifyPassCode () {
        // card is non-null here, because requirePasscode is only true when setupViews saw a card
        // with a passcode.
        loadingDialog.show();
        // WIC cards are checked against verifyWICPassCode. Every other card type uses the SNAP
        // endpoint. Both send the same request of cardholder id and typed passcode.
        if(card.getCardType().equals(CardType.WIC)) {
            disposables.add(networkingService.verifyWICPassCode(new VerifyLoginPasscodeRequest(card.getCardHolderId(), passcodeEditText.getText().toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PasscodeVerificationResponse>() {
                        @Override
                        public void accept(PasscodeVerificationResponse passcodeVerificationResponse) throws Exception {
                            loadingDialog.dismiss();
                            // A valid passcode goes straight on to the password login. A rejected
                            // one shows an error message that includes the card's last four digits
                            // and leaves the user on this screen.
                            if (passcodeVerificationResponse.isPassCodeValid()) {
                                authenticate();
                            } else {
                                ErrorUtils.showError(SecureLoginActivity.this, getString(R.string.log_in_passcode_error, card.getLast4Digits()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingDialog.dismiss();
                            ErrorUtils.handleError(SecureLoginActivity.this, throwable);
                        }
                    }));
        } else {
            disposables.add(networkingService.verifySNAPPassCode(new VerifyLoginPasscodeRequest(card.getCardHolderId(), passcodeEditText.getText().toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PasscodeVerificationResponse>() {
                        @Override
                        public void accept(PasscodeVerificationResponse passcodeVerificationResponse) throws Exception {
                            loadingDialog.dismiss();
                            if(passcodeVerificationResponse.isPassCodeValid()) {
                                authenticate();
                            } else {
                                ErrorUtils.showError(SecureLoginActivity.this, getString(R.string.log_in_passcode_error, card.getLast4Digits()));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingDialog.dismiss();
                            ErrorUtils.handleError(SecureLoginActivity.this, throwable);
                        }
                    }));
        }
    }


    /**
     * Needs requirePasscode to be set before the watchers are subscribed, because
     * validateAllFields reads it on every text change.
     */
    private void setupViews () {
        loadingDialog = new LoadingDialog(this);



        sectionTitleTextView.setText(sectionName);
        usernameTextView.setText(authService.getUsername());
        final StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.secure_login_text, sectionName));
        // With a passcode-protected card, the passcode row is shown, and the description gains a
        // second sentence naming the card's last four digits and the section.
        if(card != null && card.hasPassCode()) {
            requirePasscode = true;
            passcodeLinearLayout.setVisibility(View.VISIBLE);
            // The passcode field follows the password, so the keyboard offers Next. Without a
            // passcode, Done is shown, since the password is the last input.
            passwordEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            sb.append(" ");
            sb.append(getString(R.string.secure_login_text_card, card.getLast4Digits(), sectionName));

        } else {
            passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            passcodeLinearLayout.setVisibility(View.GONE);
        }
        descriptionTextView.setText(sb.toString());
        // Recolours only the password row on each change. The passcode row never gets valid or
        // error styling.
        WidgetObservable.textView(passwordEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        updateField(StringUtils.isValidPassword(passwordEditText.getText().toString()), passwordEditText, passwordLinearLayout);
                    }
                });
        // Any edit to either field re-runs validateAllFields and enables login only when it
        // passes. For example, with requirePasscode true, a valid password and an empty passcode
        // give false, so the button stays disabled.
        Observable.merge(WidgetObservable.textView(passwordEditText), WidgetObservable.textView(passcodeEditText))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        return validateAllFields();
                    }
                }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean validated) throws Exception {
                loginButton.setEnabled(validated);
            }
        });

    }

    /**
     * An empty field goes back to neutral grey and the plain background whatever validate says. A
     * non-empty field turns green when valid and red when not.
     */
    private void updateField(boolean validate, EditText editText, LinearLayout linearLayout) {
        if (editText.length() == 0) {
            editText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.charcoal_grey_two));
            linearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_input_field));
        } else {
            editText.setTextColor(ContextCompat.getColor(getApplicationContext(), validate ? R.color.soft_green : R.color.lipstick));
            linearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), validate ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
        }
    }

    /**
     * The password must pass StringUtils.isValidPassword, and the passcode must be non-empty only
     * when one is required. Its content is not checked here, because the server verifies it.
     */
    private boolean validateAllFields() {
        return StringUtils.isValidPassword(passwordEditText.getText().toString()) && (!requirePasscode || passcodeEditText.getText().toString().length() > 0);

    }
}
