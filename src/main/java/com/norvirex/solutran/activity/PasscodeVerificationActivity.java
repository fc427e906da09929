/*
 * Walks the user through entering a four-digit passcode for each eligible card in turn, then opens
 * MainActivity. onCreate filters the cards from the launching intent, sets up the header and
 * subtitle for the first one, and attaches a watcher to each of the four one-character fields that
 * moves focus forward and back as digits are typed or deleted. Tapping login sends the joined
 * digits to verifyPassCode, which picks the WIC or SNAP endpoint by card type. On a valid result
 * it advances currentCardIndex and resets the fields through clearPassscode, or opens MainActivity
 * after the last card. isClearingPasscode is shared between clearPassscode and the watchers, and
 * isPassCodeVerified decides in onStop whether the stored auth is deleted.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.VerifyLoginPasscodeRequest;
import com.norvirex.solutran.model.response.PasscodeVerificationResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PasscodeVerificationActivity extends BaseActivity {

    /**
     * Key under which newIntent stores the card list and onCreate reads it back as a Serializable
     * extra.
     */
    public static final String EXTRA_CARDS = "EXTRA_CARDS";

    @BindView(R.id.passcode_header_linearlayout)
    LinearLayout headerLinearLayout;

    @BindView(R.id.passcode_verification_card_number_textview)
    TextView cardNumberTextView;

    /**
     * The four one-digit fields in order; the watcher and getPasscode rely on this list order to
     * move focus and to build the passcode left to right.
     */
    @BindViews({R.id.passcode_1_et, R.id.passcode_2_et, R.id.passcode_3_et, R.id.passcode_4_et})
    List<EditText> passcodeEditTexts;

    @BindView(R.id.login_btn)
    Button loginButton;

    @OnClick(R.id.close_button)
    void onCloseClicked() {
        logoutAndRedirectHome();
    }

    @OnClick(R.id.login_btn)
    void onLoginClicked() {
        // The button is disabled before the request so repeated taps do not send several
        // verifications; the only place that enables it again is the watcher, once the fourth
        // field is filled.
        loginButton.setEnabled(false);
        verifyPassCode(getPasscode());
    }

    /**
     * Cards still to be verified, filled in onCreate; currentCardIndex points at the one whose
     * passcode is being entered.
     */
    private ArrayList<Card> cards = new ArrayList<>();
    private int currentCardIndex;
    /**
     * True only while clearPassscode empties the fields, so the watchers ignore those edits
     * instead of moving focus.
     */
    private boolean isClearingPasscode;
    /**
     * Set only after the last card verifies; onStop keeps the stored auth only when this is true.
     */
    private boolean isPassCodeVerified;

    public static Intent newIntent(Context context, ArrayList<Card> cards) {
        Intent intent = new Intent(context, PasscodeVerificationActivity.class);
        intent.putExtra(EXTRA_CARDS, cards);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_verification);
        ButterKnife.bind(this);
        // Only cards with a passcode are kept: WIC cards as they are, and other cards when they
        // have a SNAP account or, failing that, a cash account, in which case the card type is
        // first set to "tanf". A non-WIC card with both SNAP and cash accounts is kept unchanged,
        // since the SNAP check comes first.
        if (getIntent().getSerializableExtra(EXTRA_CARDS) != null) {
            ArrayList<Card> allCards = (ArrayList<Card>) getIntent().getSerializableExtra(EXTRA_CARDS);
            for (Card card : allCards) {
                if (card.hasPassCode()) {
                    if (card.getCardType().equals(CardType.WIC)) {
                        cards.add(card);
                    } else {
                        if (card.hasSNAPAccount()) {
                            cards.add(card);
                        } else if (card.hasCASHAccount()) {
                            card.setCardType("tanf");
                            cards.add(card);
                        }
                    }
                }
            }

            // If no card qualifies, the header and subtitle keep their layout values and the list
            // stays empty.
            if (!cards.isEmpty()) {
                currentCardIndex = 0;
                setupHeader(cards.get(currentCardIndex));
                cardNumberTextView.setText(Html.fromHtml(getString(R.string.log_in_passcode_subtitle,
                        cards.get(currentCardIndex).getLast4Digits())));
                // With more than one card the button reads as a next step; the success handler
                // switches it to sign in when the last card comes up.
                if (cards.size()>1){
                    loginButton.setText(getString(R.string.log_in_next_button));
                }
            }
        }


        for (final EditText passcodeEditText : passcodeEditTexts) {
            passcodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits made by clearPassscode are skipped so emptying all four fields does
                    // not walk focus backwards.
                    if (isClearingPasscode) {
                        return;
                    }
                    // The listener is removed while it changes this field's own text, so the
                    // setText below does not re-enter this method; it is added back at the end.
                    passcodeEditText.removeTextChangedListener(this);
                    // A field that became empty sends focus to the one before it, with the cursor
                    // after its digit; the first field has no predecessor and keeps focus.
                    if (TextUtils.isEmpty(s)) {
                        int previousEditTextIndex = passcodeEditTexts.indexOf(passcodeEditText) - 1;
                        if (previousEditTextIndex >= 0) {
                            passcodeEditTexts.get(previousEditTextIndex).setSelection(1);
                            passcodeEditTexts.get(previousEditTextIndex).requestFocus();
                        }
                    } else if (s.length() == 2) {
                        passcodeEditText.setText(s.subSequence(0, 1));
                        int nextEditTextIndex = passcodeEditTexts.indexOf(passcodeEditText) + 1;
                        passcodeEditTexts.get(nextEditTextIndex).setText(s.subSequence(1, 2));
                        passcodeEditTexts.get(nextEditTextIndex).setSelection(1);
                        passcodeEditTexts.get(nextEditTextIndex).requestFocus();
                        // Reaching the fourth field enables login and hides the keyboard only if
                        // the four fields together hold four characters; otherwise the button is
                        // kept disabled.
                        if (nextEditTextIndex == 3) {
                            if (getPasscode().length() < 4) {
                                loginButton.setEnabled(false);
                            } else {
                                loginButton.setEnabled(true);
                                KeyboardUtils.hideSoftKeyboard(PasscodeVerificationActivity.this);
                            }
                        }
                    }
                    passcodeEditText.addTextChangedListener(this);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
        }

        // Focus and keyboard start on the first field.
        KeyboardUtils.showKeyboard(this, passcodeEditTexts.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If we don't have an access token, go back to the log in screen.
        if (authService.getAccessToken() == null) {
            startActivity(new Intent(this, UnauthenticatedLoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen before every card is verified, including going to the background,
        // deletes the stored auth.
        if (!isPassCodeVerified) {
            authService.deleteAuth();
        }
        super.onStop();
    }

    @OnClick(R.id.passcode_blocker_view)
    void onClickPasscodeBlocker() {
        // Reopens the keyboard on the last filled field, or on the first field when none is
        // filled; with "12" entered the length is 2 and the index is 1, the second field.
        int index = TextUtils.isEmpty(getPasscode()) ? 0 : getPasscode().length() - 1;
        KeyboardUtils.showKeyboard(this, passcodeEditTexts.get(index));
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    /**
     * Colors the header by card type; WIC and any type not listed fall to the default color.
     */
    private void setupHeader(Card card) {
        switch (card.getCardType()) {
            case SNAP:
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
                break;
            case TANF:
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish));
                break;
            case SMARTCARD:
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
                break;
            default:
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
                break;
        }
    }

    /**
     * Shows a loading dialog, then calls the verification endpoint for the current card on an io
     * thread and handles the result on the main thread; the subscription is added to disposables.
     */
    private void verifyPassCode(String passcode) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // WIC cards use verifyWICPassCode; every other kept card, including those set to "tanf",
        // uses verifySNAPPassCode with the same request shape.
        if (cards.get(currentCardIndex).getCardType().equals(CardType.WIC)) {
            // A failed call dismisses the dialog and hands the throwable to ErrorUtils; the fields
            // are not cleared and currentCardIndex does not change.
            final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadingDialog.dismiss();
                    ErrorUtils.handleError(PasscodeVerificationActivity.this, throwable);
                }
            };

            disposables.add(networkingService.verifyWICPassCode(new VerifyLoginPasscodeRequest(cards.get(currentCardIndex).getCardHolderId(),
                    passcode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PasscodeVerificationResponse>() {
                               @Override
                               public void accept(final PasscodeVerificationResponse passcodeVerificationResponse) throws Exception {
                                   loadingDialog.dismiss();
                                   if (passcodeVerificationResponse.isPassCodeValid()){
                                       // The pre-increment advances to the next card before
                                       // comparing. With three cards, a valid code at index 0
                                       // makes it 1, and 3 > 1 keeps the screen open; a valid code
                                       // at index 2 makes it 3, which falls through to
                                       // MainActivity.
                                       if (cards.size() > ++currentCardIndex) {
                                           setupHeader(cards.get(currentCardIndex));
                                           cardNumberTextView.setText(Html.fromHtml(getString(R.string.log_in_passcode_subtitle,
                                                   cards.get(currentCardIndex).getLast4Digits())));
                                           // When the newly shown card is the last one, the button
                                           // text changes to sign in.
                                           if (currentCardIndex == (cards.size()-1)){
                                               loginButton.setText(getString(R.string.login_sign_in));
                                           }
                                           clearPassscode();
                                       } else {
                                           // Set before finish so the onStop that follows keeps
                                           // the auth.
                                           isPassCodeVerified = true;
                                           final Intent intent = new Intent(PasscodeVerificationActivity.this, MainActivity.class);
                                           startActivity(intent);
                                           finish();
                                       }
                                   } else {
                                       // A rejected passcode clears the fields and names the same
                                       // card by its last four digits; the index is unchanged so
                                       // the user retries that card.
                                       clearPassscode();
                                       ErrorUtils.showError(PasscodeVerificationActivity.this,
                                               getString(R.string.log_in_passcode_error, cards.get(currentCardIndex).getLast4Digits()));
                                   }
                               }
                           }, errorConsumer
                    ));
        } else {
            // Same failure handling as the WIC branch.
            final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadingDialog.dismiss();
                    ErrorUtils.handleError(PasscodeVerificationActivity.this, throwable);
                }
            };

            disposables.add(networkingService.verifySNAPPassCode(new VerifyLoginPasscodeRequest(cards.get(currentCardIndex).getCardHolderId(),
                    passcode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PasscodeVerificationResponse>() {
                                   @Override
                                   public void accept(final PasscodeVerificationResponse passcodeVerificationResponse) throws Exception {
                                       loadingDialog.dismiss();
                                       if (passcodeVerificationResponse.isPassCodeValid()){
                                           // Same success flow as the WIC handler: advance and
                                           // update header, subtitle and button text, or open
                                           // MainActivity after the last card.
                                           if (cards.size() > ++currentCardIndex) {
                                               setupHeader(cards.get(currentCardIndex));
                                               cardNumberTextView.setText(Html.fromHtml(getString(R.string.log_in_passcode_subtitle,
                                                       cards.get(currentCardIndex).getLast4Digits())));
                                               if (currentCardIndex == (cards.size()-1)){
                                                   loginButton.setText(getString(R.string.login_sign_in));
                                               }
                                               clearPassscode();
                                           } else {
                                               isPassCodeVerified = true;
                                               final Intent intent = new Intent(PasscodeVerificationActivity.this, MainActivity.class);
                                               startActivity(intent);
                                               finish();
                                           }
                                       } else {
                                           clearPassscode();
                                           ErrorUtils.showError(PasscodeVerificationActivity.this,
                                                   getString(R.string.log_in_passcode_error, cards.get(currentCardIndex).getLast4Digits()));
                                       }
                                   }
                               }, errorConsumer

                    ));
        }
    }

    private void clearPassscode() {
        // The flag is raised around the loop so each watcher returns early on these setText calls,
        // and lowered before the user types again.
        isClearingPasscode = true;

        for (final EditText editText : passcodeEditTexts) {
            editText.setText(null);
        }

        isClearingPasscode = false;
        // Focus returns to the first field for the next card or the retry.
        KeyboardUtils.showKeyboard(this, passcodeEditTexts.get(0));
    }

    /**
     * Joins the text of the four fields in list order; empty fields add nothing, so an empty
     * result means no field holds text.
     */
    private String getPasscode() {
        final StringBuilder passcode = new StringBuilder();

        for (final TextView passcodeEditText : passcodeEditTexts) {
            passcode.append(passcodeEditText.getText().toString());
        }

        return passcode.toString();
    }
}
