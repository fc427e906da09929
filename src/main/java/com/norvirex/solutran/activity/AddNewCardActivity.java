/*
 * Runs a two-page flow that links another card to the signed-in user. The first page takes a card
 * number, and validateCardNumber asks the server about it. A valid, unregistered card stores its
 * CardValidationResponse in cardValidation and flips to the second page, whose visible rows and
 * enable rules depend on that response. The second page collects birth date, ZIP and passcode, and
 * linkNewCard sends them with the card details. Failures that call for a fresh login open
 * SecureLoginActivity, and onActivityResult then repeats whichever request failed, chosen by
 * isLinkingNewCard.
 */
package com.norvirex.solutran.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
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

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.SecurityAnswers;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.LinkCardRequest;
import com.norvirex.solutran.model.response.Answer;
import com.norvirex.solutran.model.response.CardValidationResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.widget.ErrorMessageView;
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

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

public class AddNewCardActivity extends BaseActivity {

  Toolbar toolbar;
  ProgressBar progressBar;
  ViewFlipper viewFlipper;
  TextView cardNumberDescription;
  EditText cardNumberEditText;
  ImageButton cardNumberButton;
  ErrorMessageView errorMessageView;
  TextView birthdayTextView;
  LinearLayout birthdayLinearLayout;
  EditText zipcodeEditText;
  LinearLayout zipcodeLinearLayout;
  EditText passcodeEditText;
  LinearLayout passcodeLinearLayout;
  TextView zipDOBErrorTextView;
  Button continueStep3Button;

  /**
   * Question keys sent with each Answer in linkNewCard: the birth date always, the ZIP only for
   * cards that are not smart cards.
   */
  private final String DATE_OF_BIRTH_QUESTION = "DOB";
  private final String ZIP_CODE_QUESTION = "ZIP";

  /**
   * Birth date in yyyy/MM/dd form, set only by onDateSetListener; linkNewCard strips the slashes
   * before sending it.
   */
  private String birthdayStringForApiRequest;

  /**
   * Server answer for the current card number; null until the first validation succeeds, and the
   * second page's rules and rows all read it.
   */
  private CardValidationResponse cardValidation;
  /**
   * Set by linkNewCard before its request, so a retry after re-login repeats the link rather than
   * the validation.
   */
  private boolean isLinkingNewCard;

  private DatePickerDialog.OnDateSetListener onDateSetListener =
      new DatePickerDialog.OnDateSetListener() {

        // DatePicker months are zero-based like Calendar's, so they pass straight through. Picking
        // 3 March 1990 shows 03/03/1990 and stores 1990/03/03, which linkNewCard later sends as
        // 19900303. Focus then moves to the ZIP field.
        public void onDateSet(DatePicker view, int year, int month, int day) {
          Calendar calendar = Calendar.getInstance();
          calendar.set(year, month, day);
          CharSequence dateString = DateFormat.format("MM/dd/yyyy", calendar);
          birthdayStringForApiRequest = DateFormat.format("yyyy/MM/dd", calendar).toString();
          birthdayTextView.setText(dateString);
          KeyboardUtils.showKeyboard(AddNewCardActivity.this, zipcodeEditText);
        }
      };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful secure login triggers a retry; a cancelled login leaves the screen as it
    // was.
    if (requestCode == SecureLoginActivity.RC_SECURE_LOGIN_REQUEST && resultCode == RESULT_OK) {
      if (isLinkingNewCard) {
        linkNewCard();
      } else {
        validateCardNumber();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_new_card);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    toolbar.setNavigationOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });

    getSupportActionBar().setDisplayShowTitleEnabled(false);

    // Each flip slides the current page out to the left and the next page in from the right.
    viewFlipper.setOutAnimation(this, R.anim.slide_out_left);
    viewFlipper.setInAnimation(this, R.anim.slide_in_right);

    continueStep3Button.setText(getString(R.string.add_new_card_button));
    cardNumberDescription.setText(R.string.add_new_card_number_hint);

    // Stays disabled until the text subscription below sees at least 16 characters.
    cardNumberButton.setEnabled(false);

    WidgetObservable.textView(cardNumberEditText)
        .subscribe(
            new Consumer<String>() {
              @Override
              public void accept(String t) throws Exception {
                cardNumberButton.setEnabled((t.length() >= 16));
              }
            });

    // A change to any of the three fields re-checks all three, because the map ignores the emitted
    // text and reads each field directly.
    Observable.merge(
            WidgetObservable.textView(birthdayTextView),
            WidgetObservable.textView(zipcodeEditText),
            WidgetObservable.textView(passcodeEditText))
        .map(
            new Function<String, Boolean>() {
              @Override
              public Boolean apply(String s) throws Exception {

                // The passcode must be exactly 4 characters only when the card has one; otherwise
                // this check passes.
                boolean smartCardValid = false;
                boolean plasticCardValid = false;
                if (cardValidation != null && cardValidation.isHasPassCode()) {
                  smartCardValid = passcodeEditText.getText().toString().length() == 4;
                } else {
                  smartCardValid = true;
                }

                // The ZIP must be exactly 5 characters unless the card is a smart card or no
                // validation exists yet, in which case this check passes. For example, a non-smart
                // card without a passcode enables the button with any date and ZIP 12345, whatever
                // the passcode field holds.
                if (cardValidation != null
                    && CardType.valueFor(cardValidation.getCardType()) != CardType.SMARTCARD) {
                  plasticCardValid = zipcodeEditText.getText().toString().length() == 5;
                } else {
                  plasticCardValid = true;
                }

                return ((birthdayTextView.getText().toString().length() > 0)
                    && plasticCardValid
                    && smartCardValid);
              }
            })
        .subscribe(
            new Consumer<Boolean>() {
              @Override
              public void accept(Boolean aBoolean) throws Exception {
                continueStep3Button.setEnabled(aBoolean);
              }
            });

    // The three subscriptions below colour each field green or red as its own value becomes valid
    // or invalid, independently of the button rule above.
    WidgetObservable.textView(birthdayTextView)
        .subscribe(
            new Consumer<String>() {
              @Override
              public void accept(String t) throws Exception {
                updateDOBField(!birthdayTextView.getText().toString().isEmpty());
              }
            });

    WidgetObservable.textView(zipcodeEditText)
        .subscribe(
            new Consumer<String>() {
              @Override
              public void accept(String t) throws Exception {
                updateZIPField(zipcodeEditText.getText().toString().length() == 5);
              }
            });

    WidgetObservable.textView(passcodeEditText)
        .subscribe(
            new Consumer<String>() {
              @Override
              public void accept(String t) throws Exception {
                updatePasscodeField(passcodeEditText.getText().toString().length() == 4);
              }
            });
  }

  @Override
  protected void injectComponent(DepsComponent depsComponent) {
    depsComponent.inject(this);
  }

  private void validateCardNumber() {
    final LoadingDialog loadingDialog = new LoadingDialog(this);
    loadingDialog.show();
    // The number goes to the server as typed, under the CardNumber key.
    Map<String, String> params = new HashMap<>();
    params.put("CardNumber", cardNumberEditText.getText().toString());
    disposables.add(networkingService
        .validateLinkCardNumber(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Consumer<CardValidationResponse>() {
              @Override
              public void accept(CardValidationResponse response) throws Exception {
                loadingDialog.dismiss();

                // Stored even when the card is rejected, so the field rules in onCreate follow the
                // latest answer.
                cardValidation = response;
                // Only a card that is valid and not yet registered moves on; any other answer
                // shows the server's message and stays on the first page.
                if ((cardValidation.isValid()) && (!cardValidation.isRegistered())) {
                  passcodeLinearLayout.setVisibility(
                      cardValidation.isHasPassCode() ? View.VISIBLE : View.GONE);
                  // Smart cards hide the ZIP row, which matches the ZIP rule in onCreate and the
                  // omitted ZIP answer in linkNewCard.
                  zipcodeLinearLayout.setVisibility(
                      CardType.valueFor(cardValidation.getCardType()) == CardType.SMARTCARD
                          ? View.GONE
                          : View.VISIBLE);

                  progressBar.setProgress(100);
                  viewFlipper.showNext();
                  // Only the icon changes to a back arrow; the navigation click listener set in
                  // onCreate still finishes the activity.
                  toolbar.setNavigationIcon(R.drawable.ic_back_arrow);

                } else {
                  ErrorUtils.showError(AddNewCardActivity.this, response.getReturnMessage());
                }
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                    loadingDialog.dismiss();
                    handleRequestError(throwable);
              }
            }));
  }

  private void linkNewCard() {
    isLinkingNewCard = true;
    // Resets all three fields to the neutral style and clears the error text before each attempt.
    updateZipDOBField(true, "");
    final LoadingDialog loadingDialog = new LoadingDialog(this);
    loadingDialog.show();

    // The card number is parsed from the field text as a long. The username comes from
    // authService, and the card type and holder id come from the last validation.
    LinkCardRequest card =
        new LinkCardRequest(
            Long.parseLong(cardNumberEditText.getText().toString()),
            authService.getUsername(),
            cardValidation.getCardType(),
            cardValidation.getCardHolderId());

    SecurityAnswers answers = new SecurityAnswers();
    List<Answer> questionAnswers = new ArrayList<>();
    questionAnswers.add(
        new Answer(DATE_OF_BIRTH_QUESTION, birthdayStringForApiRequest.replaceAll("/", "")));
    if (CardType.valueFor(cardValidation.getCardType()) != CardType.SMARTCARD) {
      questionAnswers.add(new Answer(ZIP_CODE_QUESTION, zipcodeEditText.getText().toString()));
    }

    answers.setAnswers(questionAnswers);
    card.setSecurityAnswers(answers);

    // A passcode is sent only when the card has one and the field is not empty.
    if (cardValidation.isHasPassCode() && !passcodeEditText.getText().toString().isEmpty()) {
      card.setPassCode(passcodeEditText.getText().toString());
    }

    disposables.add(networkingService
        .linkNewCard(card)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Consumer<Response<ResponseBody>>() {
              @Override
              public void accept(Response<ResponseBody> responseBodyResponse) throws Exception {
                loadingDialog.dismiss();
                if (responseBodyResponse.isSuccessful()) {
                  // A 2xx status is not enough on its own: the JSON body's ReturnValue must also
                  // equal 1 for the link to count.
                  JSONObject jsonBody = new JSONObject(responseBodyResponse.body().string());

                  if (jsonBody.getDouble("ReturnValue") == 1) {
                    // Records the new card type and holder id through authService, then returns
                    // RESULT_OK to the caller.
                    authService.addNewCardHolderId(
                        cardValidation.getCardType(), cardValidation.getCardHolderId());

                    setResult(RESULT_OK);
                    finish();
                  } else {
                    // Any other ReturnValue marks birth date, ZIP and passcode as errors and shows
                    // the server's ReturnMessage below them.
                    updateZipDOBField(false, jsonBody.getString("ReturnMessage"));
                  }
                } else {
                  // Non-2xx responses hand the error body to ErrorUtils, and no re-login is
                  // started from here.
                  ErrorUtils.handleError(AddNewCardActivity.this, responseBodyResponse.errorBody());
                }
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                loadingDialog.dismiss();
                handleRequestError(throwable);
              }
            }));
  }

  void didPressCardNumberNext() {
    validateCardNumber();
  }

  void didPressBirthday() {
    // Hides the keyboard before showing the date dialog, which opens on today's date.
    KeyboardUtils.hideKeyboard(this, zipcodeEditText);

    Calendar cal = Calendar.getInstance();
    int year = cal.get(Calendar.YEAR);
    int month = cal.get(Calendar.MONTH);
    int day = cal.get(Calendar.DAY_OF_MONTH);

    DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, year, month, day);

    dialog.show();
  }

  /**
   * Shows the keyboard for the first EditText among the container's direct children; a container
   * without one does nothing.
   */
  void didPressField(ViewGroup container) {
    for (int i = 0; i < container.getChildCount(); i++) {
      View v = container.getChildAt(i);
      if (v instanceof EditText) {
        KeyboardUtils.showKeyboard(this, v);
        return;
      }
    }
  }

  void didPressContinueStep3() {
    KeyboardUtils.hideKeyboard(this, zipcodeEditText);

    linkNewCard();
  }

  /**
   * Green text and the valid background when the flag is true, red text and the error background
   * otherwise; the ZIP and passcode variants below do the same for their own fields.
   */
  private void updateDOBField(boolean validStatus) {

    birthdayTextView.setTextColor(
        ContextCompat.getColor(
            getApplicationContext(),
            validStatus ? R.color.soft_green : R.color.lipstick));
    birthdayLinearLayout.setBackground(
        ContextCompat.getDrawable(
            getApplicationContext(),
            validStatus ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
  }

  private void updateZIPField(boolean validStatus) {
    zipcodeEditText.setTextColor(
        ContextCompat.getColor(
            getApplicationContext(),
            validStatus ? R.color.soft_green : R.color.lipstick));
    zipcodeLinearLayout.setBackground(
        ContextCompat.getDrawable(
            getApplicationContext(),
            validStatus ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
  }

  private void updatePasscodeField(boolean validStatus) {
    passcodeEditText.setTextColor(
        ContextCompat.getColor(
            getApplicationContext(),
            validStatus ? R.color.soft_green : R.color.lipstick));
    passcodeLinearLayout.setBackground(
        ContextCompat.getDrawable(
            getApplicationContext(),
            validStatus ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
  }

  /**
   * Unlike the per-field helpers, true restores the neutral grey style rather than green, and
   * false marks all three fields red at once. errorMessage replaces the shared error text, so
   * passing an empty string clears it.
   */
  private void updateZipDOBField(boolean validStatus, String errorMessage) {
    birthdayTextView.setTextColor(
        ContextCompat.getColor(
            getApplicationContext(),
            validStatus ? R.color.charcoal_grey_two : R.color.lipstick));
    birthdayLinearLayout.setBackground(
        ContextCompat.getDrawable(
            getApplicationContext(),
            validStatus ? R.drawable.bg_input_field : R.drawable.bg_input_field_error));

    zipcodeEditText.setTextColor(
        ContextCompat.getColor(
            getApplicationContext(),
            validStatus ? R.color.charcoal_grey_two : R.color.lipstick));
    zipcodeLinearLayout.setBackground(
        ContextCompat.getDrawable(
            getApplicationContext(),
            validStatus ? R.drawable.bg_input_field : R.drawable.bg_input_field_error));

    passcodeEditText.setTextColor(
        ContextCompat.getColor(
            getApplicationContext(),
            !validStatus ? R.color.lipstick : R.color.charcoal_grey_two));
    passcodeLinearLayout.setBackground(
        ContextCompat.getDrawable(
            getApplicationContext(),
            !validStatus ? R.drawable.bg_input_field_error : R.drawable.bg_input_field));

    zipDOBErrorTextView.setText(errorMessage);
  }

  /**
   * When ErrorUtils.handleError returns true, the user must log in again. The secure login request
   * code brings the result back to onActivityResult for the retry.
   */
  private void handleRequestError(Throwable throwable) {
    // When this returns false, no login or retry follows.
    if (ErrorUtils.handleError(this, throwable)) {
      startActivityForResult(
          SecureLoginActivity.newIntent(
              this,
              getString(R.string.secure_section_title_add_card),
              null),
          SecureLoginActivity.RC_SECURE_LOGIN_REQUEST);
    }
  }
}
