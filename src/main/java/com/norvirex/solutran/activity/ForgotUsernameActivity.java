/*
 * Runs a two-step username recovery screen. The first step sends the typed card number to the
 * networking service; a valid, registered card moves the view flipper to a second step that asks
 * for date of birth, zip code and passcode as that card requires. Reactive text watchers recolour
 * each input and enable the two buttons. The card response is kept in cardValidation and read by
 * the continue-button rule, the choice of visible fields and the answers request, so
 * validateCardNumber must complete before validateDOBAndZIP, which dereferences it without a null
 * check. Correct answers show the username and return it to the caller; wrong ones mark every
 * field red with the server's message.
 */
package com.norvirex.solutran.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.norvirex.solutran.model.request.SecurityAnswersRequest;
import com.norvirex.solutran.model.response.Answer;
import com.norvirex.solutran.model.response.CardValidationResponse;
import com.norvirex.solutran.model.response.ForgotUsernameResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.widget.WidgetObservable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgotUsernameActivity extends BaseActivity {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.card_number_et)
    EditText cardNumberEditText;

    @BindView(R.id.card_number_description)
    TextView cardNumberDescription;

    @BindView(R.id.card_number_btn)
    ImageButton cardNumberButton;

    @BindView(R.id.security_questions_title_textview)
    TextView titleTextView;

    @BindView(R.id.security_questions_description_textview)
    TextView descriptionTextView;


    @BindView(R.id.birthday_tv)
    TextView birthdayTextView;

    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLinearLayout;


    @BindView(R.id.zipcode_et)
    EditText zipcodeEditText;

    @BindView(R.id.zipcode_layout)
    LinearLayout zipcodeLinearLayout;

    @BindView(R.id.passcode_et)
    EditText passcodeEditText;

    @BindView(R.id.passcode_layout)
    LinearLayout passcodeLinearLayout;

    @BindView(R.id.zip_dob_error_textview)
    TextView zipDOBErrorTextView;

    @BindView(R.id.continue_step3_btn)
    Button continueStep3Button;

    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;

    /**
     * Question codes sent as the keys of each Answer; the date of birth is always sent and the zip
     * code only for non-smart cards.
     */
    private final String DATE_OF_BIRTH_QUESTION = "DOB";
    private final String ZIP_CODE_QUESTION = "ZIP";

    /**
     * Null until the first card request returns. It is replaced by every response, including
     * invalid or unregistered ones, before the validity check runs.
     */
    private CardValidationResponse cardValidation;

    /**
     * Holds the chosen date as yyyy/MM/dd and is set in the same callback that fills
     * birthdayTextView. The continue button needs non-empty birthday text, so this is set by the
     * time validateDOBAndZIP reads it.
     */
    private String birthdayStringForApiRequest;

    @OnClick(R.id.close_button) void onCloseClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_username);
        ButterKnife.bind(this);
        viewFlipper.setOutAnimation(this, android.R.anim.fade_out);
        viewFlipper.setInAnimation(this, android.R.anim.fade_in);
        // The next button starts disabled and is only enabled by the card number watcher below.
        cardNumberButton.setEnabled(false);
        cardNumberDescription.setText(R.string.forgot_username_card_number_hint);
        continueStep3Button.setText(R.string.forgot_username_button_confirm);

        WidgetObservable.textView(cardNumberEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String text) throws Exception {
                        // Any length of 16 or more enables the button; no upper bound is checked
                        // here.
                        cardNumberButton.setEnabled(text.length() >= 16);
                    }
                });

        // Any change in the three inputs re-runs the check. The map ignores the emitted string and
        // reads every view directly, so each event judges the whole form.
        Observable
                .merge(
                        WidgetObservable.textView(birthdayTextView),
                        WidgetObservable.textView(zipcodeEditText),
                        WidgetObservable.textView(passcodeEditText)
                )
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String string) throws Exception {
                        // While cardValidation is null, the zip code counts as correct and no
                        // passcode is required. For a non-smart card with a passcode, a chosen
                        // birthday, zip "12345" and passcode "1234" enable the button, but
                        // passcode "123" disables it.
                        boolean hasPasscode = cardValidation != null && cardValidation.isHasPassCode();
                        // Smart cards are not asked for a zip code
                        boolean correctZipcode = cardValidation == null
                                || CardType.valueFor(cardValidation.getCardType()) == CardType.SMARTCARD
                                || zipcodeEditText.getText().toString().length() == 5;
                        boolean correctPasscode = !hasPasscode || passcodeEditText.getText().toString().length() == 4;
                        boolean correctBirthday = birthdayTextView.getText().toString().length() > 0;
                        return correctBirthday && correctZipcode && correctPasscode;
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean canContinue) throws Exception {
                        continueStep3Button.setEnabled(canContinue);
                    }
                });


        WidgetObservable.textView(birthdayTextView)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // Green once any date text is present, red when it is empty.
                        updateDOBField(!birthdayTextView.getText().toString().isEmpty());
                    }
                });

        WidgetObservable.textView(zipcodeEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // Green only at exactly 5 characters; shorter or longer input is shown as
                        // an error.
                        updateField(zipcodeEditText.getText().toString().length() == 5, zipcodeEditText, zipcodeLinearLayout);
                    }
                });

        WidgetObservable.textView(passcodeEditText)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // Green only at exactly 4 characters, matching the passcode rule in the
                        // continue check.
                        updateField(passcodeEditText.getText().toString().length() == 4, passcodeEditText, passcodeLinearLayout);
                    }
                });

    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    @OnClick({
            R.id.zipcode_layout,
            R.id.passcode_layout
    })
    void didPressField(ViewGroup layout) {
        // Focuses the first EditText child and shows the keyboard for it; a layout with no
        // EditText child does nothing.
        for (int i = 0, childCount = layout.getChildCount(); i < childCount; i++) {
            View view = layout.getChildAt(i);
            if(view instanceof EditText) {
                KeyboardUtils.showKeyboard(ForgotUsernameActivity.this, view);
                break;
            }
        }
    }

    @OnClick(R.id.card_number_btn)
    void didPressCardNumberNext() {
        validateCardNumber();
    }

    @OnClick(R.id.continue_step3_btn)
    void didPressContinueStep3() {
        // Hides the keyboard before the request so it does not cover the loading dialog or the
        // result.
        KeyboardUtils.hideKeyboard(this, zipcodeEditText);
        validateDOBAndZIP();
    }


    @OnClick(R.id.birthday_layout)
    void didPressBirthday() {
        KeyboardUtils.hideKeyboard(this, zipcodeEditText);
        // The picker opens on today's date, and any date may be picked.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(this, onDateSetListener, year, month, day);
        datePicker.show();
    }



    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year,
                              int month, int day) {
            final Calendar c = Calendar.getInstance();

            // Month is zero-based in both DatePicker and Calendar, so it passes straight through.
            c.set(year, month, day);
            // The same Calendar gives both forms, e.g. 7 March 1985 shows as 03/07/1985 and is
            // stored as 1985/03/07.
            CharSequence displayDate = DateFormat.format("MM/dd/yyyy", c);
            birthdayStringForApiRequest = DateFormat.format("yyyy/MM/dd", c).toString();

            // Setting the text fires the birthday watchers, which turn the field green and
            // re-check the continue button.
            birthdayTextView.setText(displayDate);
            KeyboardUtils.showKeyboard(ForgotUsernameActivity.this, zipcodeEditText);
        }
    };


    private void validateCardNumber() {
        final LoadingDialog loading = new LoadingDialog(this);
        loading.show();

        // The request body is a single-entry map under the key "CardNumber".
        Map<String, String> cardNumberModel = new HashMap<>();
        cardNumberModel.put("CardNumber", cardNumberEditText.getText().toString());

        // Runs the call on the io scheduler and handles the result on the main thread. The
        // subscription is added to the shared disposables container.
        disposables.add(networkingService.validateCardNumberForForgotUsername(cardNumberModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardValidationResponse>() {
                    @Override
                    public void accept(CardValidationResponse response) throws Exception {
                        loading.dismiss();
                        cardValidation = response;
                        // Both valid and registered are required; otherwise the screen stays on
                        // the first step and shows the server's return message.
                        if (cardValidation.isValid() && cardValidation.isRegistered()) {
                            // These visibility choices mirror the continue-button rule and the
                            // answers list, so all three must change together.
                            passcodeLinearLayout.setVisibility(cardValidation.isHasPassCode() ? View.VISIBLE : View.GONE);
                            zipcodeLinearLayout.setVisibility(CardType.valueFor(cardValidation.getCardType()) == CardType.SMARTCARD ? View.GONE : View.VISIBLE);

                            viewFlipper.showNext();
                            progressBar.setProgress(66);
                        } else {
                            ErrorUtils.showError(ForgotUsernameActivity.this, response.getReturnMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // The loading dialog is dismissed on both the success and the error path.
                        loading.dismiss();
                        ErrorUtils.handleError(ForgotUsernameActivity.this, error);
                    }
                }));
    }

    private void validateDOBAndZIP() {
        // Resets all three fields to the neutral style and clears the last error before a new
        // attempt.
        updateZipDOBField(true, "");
        final LoadingDialog loading = new LoadingDialog(this);
        loading.show();

        // Combines the cardholder id and card type from the first step with the card number still
        // held in the card number field.
        SecurityAnswersRequest validationData = new SecurityAnswersRequest(cardValidation.getCardHolderId(), cardNumberEditText.getText().toString(), cardValidation.getCardType());

        SecurityAnswers securityAnswers = new SecurityAnswers();

        List<Answer> listOfAnswers = new ArrayList<>();
        // Slashes are stripped, so 1985/03/07 is sent as "19850307".
        listOfAnswers.add(new Answer(DATE_OF_BIRTH_QUESTION, birthdayStringForApiRequest.replaceAll("/", "")));

        // Smart cards send only the date of birth, matching the hidden zip layout.
        if (CardType.valueFor(cardValidation.getCardType()) != CardType.SMARTCARD) {
            listOfAnswers.add(new Answer(ZIP_CODE_QUESTION, zipcodeEditText.getText().toString()));
        }
        securityAnswers.setAnswers(listOfAnswers);
        // The passcode is attached only when the card has one and the field is non-empty. The
        // continue rule already demands 4 characters in that case.
        if (cardValidation.isHasPassCode() && !passcodeEditText.getText().toString().isEmpty()) {
            validationData.setPassCode(passcodeEditText.getText().toString());
        }
        validationData.setSecurityAnswers(securityAnswers);

        disposables.add(networkingService.validateSecurityAnswersForForgotUsername(validationData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ForgotUsernameResponse>() {
                    @Override
                    public void accept(final ForgotUsernameResponse response) throws Exception {
                        loading.dismiss();
                        // On success, the username is returned only from the dialog's positive
                        // button. The activity finishes with RESULT_OK, and the username is in the
                        // "EXTRA_USERNAME" extra.
                        if(response.isCorrect()) {
                            new AlertDialog.Builder(ForgotUsernameActivity.this)
                                    .setPositiveButton(R.string.dialog_gotit, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent data = new Intent();
                                            data.putExtra("EXTRA_USERNAME", response.getUsername());
                                            setResult(RESULT_OK, data);
                                            finish();
                                        }
                                    }).setMessage(getString(R.string.forgot_username_confirm_title, response.getUsername()))
                                    .create()
                                    .show();
                        } else {
                            // A wrong answer marks all three fields red, hidden ones included, and
                            // shows the server's message under them.
                            updateZipDOBField(false, response.getReturnMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        loading.dismiss();
                        ErrorUtils.handleError(ForgotUsernameActivity.this, error);
                    }
                }));

    }

    /**
     * Live per-field feedback: green text and a valid background when the condition holds, red
     * text and an error background otherwise.
     */
    private void updateField(boolean condition, EditText editText, LinearLayout layout) {
        editText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                condition ? R.color.soft_green : R.color.lipstick));
        layout.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                condition ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
    }

    private void updateDOBField(boolean condition) {
        birthdayTextView.setTextColor(ContextCompat.getColor(getApplicationContext(),
                condition ? R.color.soft_green : R.color.lipstick));
        birthdayLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                condition ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
    }

    /**
     * Unlike updateField, true restores the neutral grey style rather than green, and false marks
     * all three fields red at once. The message text is always replaced, so passing "" clears it.
     */
    private void updateZipDOBField(boolean condition, String errorMessage) {

        birthdayTextView.setTextColor(ContextCompat.getColor(getApplicationContext(),
                condition ? R.color.charcoal_grey_two : R.color.lipstick));
        birthdayLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                condition ? R.drawable.bg_input_field : R.drawable.bg_input_field_error));

        zipcodeEditText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                condition ? R.color.charcoal_grey_two : R.color.lipstick));
        zipcodeLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                condition ? R.drawable.bg_input_field : R.drawable.bg_input_field_error));


        // Same mapping as the two fields above, written with the condition negated.
        passcodeEditText.setTextColor(ContextCompat.getColor(getApplicationContext(),
                !condition ? R.color.lipstick : R.color.charcoal_grey_two));
        passcodeLinearLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                !condition ? R.drawable.bg_input_field_error : R.drawable.bg_input_field));

        zipDOBErrorTextView.setText(errorMessage);
    }
}
