/*
 * Shows a screen where the user enters and confirms a new four-digit card PIN, either to change it
 * or, when the unlock flag is set, to unlock it, and submits it through the networking service.
 * newInstance packs the card, its status and the flag into arguments; onCreateView reads them
 * back, and setupViews colors the screen by card type and subscribes to both PIN fields so that
 * each keystroke recolors them and enables the button only for four matching characters.
 * onChangePin sends the request to the WIC or SNAP endpoint according to card type. Request errors
 * can start secure login, whose result returns to onActivityResult to refresh the card.
 */
package com.norvirex.solutran.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import carbon.widget.TextView;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.SecureLoginActivity;
import com.norvirex.solutran.activity.UnauthenticatedLoginActivity;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.PINRequest;
import com.norvirex.solutran.model.response.CardStatusResponse;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.UnlockCardResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.KeyboardUtils;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.norvirex.solutran.widget.WidgetObservable;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class ChangePINFragment extends BaseFragment {

  /**
   * Argument keys written by newInstance and read back in onCreateView; both sides must use the
   * same keys.
   */
  public static final String ARG_CARD = "card";
  public static final String ARG_CARD_STATUS = "status";
  public static final String ARG_UNLOCK_PIN = "unlock_pin";

  /**
   * Both the field coloring and validateAllFields require the first field's length to equal this
   * exactly, so 3 or 5 characters are invalid.
   */
  private static final int PIN_LENGTH = 4;

  LinearLayout headerLinearLayout;
  android.widget.TextView headerTextView;
  LinearLayout infoLinearLayout;
  android.widget.TextView cardNumberTextView;
  android.widget.TextView statusTextView;
  android.widget.TextView descriptionTextView;
  android.widget.TextView inputHintTextView;
  LinearLayout pinLinearLayout;
  EditText pinEditText;
  LinearLayout pinConfirmLinearLayout;
  EditText pinConfirmEditText;
  android.widget.TextView pinDoNotMatchTextView;
  TextView buttonTextView;
  ErrorMessageView errorMessageView;

  /**
   * card can be replaced in onActivityResult after secure login; setupViews and
   * updateChangePINButton read its type, so it must be set before the views are configured.
   */
  private Card card;
  private CardStatusResponse cardStatus;

  /**
   * When true, setupViews switches the header, description, button and hint to unlock wording; the
   * request that is sent does not change.
   */
  private boolean isUnlockingPIN;

  /**
   * card and response go into the Bundle through putSerializable, so both must be Serializable.
   */
  public static ChangePINFragment newInstance(Card card, CardStatusResponse response, boolean isUnlockPIN) {
    ChangePINFragment fragment = new ChangePINFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_CARD, card);
    args.putSerializable(ARG_CARD_STATUS, response);
    args.putBoolean(ARG_UNLOCK_PIN, isUnlockPIN);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // RC_SECURE_LOGIN_REQUEST is the request code used when handleRequestError starts secure login.
    if (requestCode == SecureLoginActivity.RC_SECURE_LOGIN_REQUEST) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          // The returned login response carries the user's cards; the loop picks the first one
          // with the same card holder id as the current card.
          LoginResponse response = (LoginResponse) data.getSerializableExtra(SecureLoginActivity.EXTRA_LOGIN_RESPONSE);
          boolean foundCard = false;
          if (response.getData() != null && response.getData().getCards() != null) {
            for (Card c : response.getData().getCards()) {
              if (card.getCardHolderId() == c.getCardHolderId()) {
                // The old card's type is captured before the swap and written back onto the new
                // card object, so the screen keeps the type it was opened with.
                CardType type = card.getCardType();
                card = c;
                card.setCardType(type.getCardType());
                foundCard = true;
                break;
              }
            }
            // On a match, a CardManagementActivity host is told about the updated card and the
            // screen goes back; when no card matches, the whole activity is closed.
            if (foundCard) {
              if (getActivity() instanceof CardManagementActivity) {
                ((CardManagementActivity) getActivity()).onCardUpdated(card);
              }
              getActivity().onBackPressed();
            } else {
              getActivity().finish();
            }
          }
        }
      } else {
        // Any result other than RESULT_OK closes the whole activity instead of leaving the user on
        // this screen.
        getActivity().finish();
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_card_change_pin, container, false);
    // Binding must happen before setupViews runs so that the view fields it uses are non-null.
    ButterKnife.bind(this, rootView);

    // Without arguments no card is loaded and setupViews is skipped, leaving the layout in its
    // default state.
    if (getArguments() != null) {
      card = (Card) getArguments().get(ARG_CARD);
      cardStatus = (CardStatusResponse) getArguments().get(ARG_CARD_STATUS);
      isUnlockingPIN = getArguments().getBoolean(ARG_UNLOCK_PIN);

      setupViews();
    }
    return rootView;
  }

  @Override
  protected void injectComponent(DepsComponent depsComponent) {
    depsComponent.inject(this);
  }

  /**
   * The keyboard is hidden before popping so that it does not stay open over the previous screen.
   */
  void onBackPressed() {
    KeyboardUtils.hideSoftKeyboard(getActivity());
    getFragmentManager().popBackStack();
  }

  // Focuses the first EditText inside the tapped field container.
  void didPressField(ViewGroup viewGroup) {

    // Only direct children are checked; when the container has no direct EditText child, nothing
    // is focused.
    int childCount = viewGroup.getChildCount();
    for(int i = 0; i < childCount; ++i) {
      View theChild = viewGroup.getChildAt(i);
      if(theChild instanceof EditText) {
        KeyboardUtils.showKeyboard(getActivity(),theChild);
        break;
      }
    }
  }

  /**
   * With no card, nothing happens: no dialog is shown and no request is sent.
   */
  void onChangePin() {
    if (card != null) {
      KeyboardUtils.hideSoftKeyboard(getActivity());
      resetPIN(card);
    }
  }

  private void setupViews() {
    if (isUnlockingPIN) {
      headerTextView.setText(R.string.card_management_unlock_pin);
      descriptionTextView.setText(R.string.card_management_unlock_pin_description);
      buttonTextView.setText(R.string.card_management_unlock_pin);
      inputHintTextView.setText(R.string.card_management_unlock_pin_enter_label);
    }

    // SNAP, TANF and SMARTCARD each get their own error, header and info colors; any other type,
    // WIC included, only recolors the error view.
    switch (card.getCardType()) {
      case SNAP:
        errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cobalt));
        headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
        infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_slate_blue_two));
        break;
      case TANF:
        errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.nice_blue_three));
        headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish));
        infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_navy));
        break;
      case SMARTCARD:
        errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_tealish_two));
        headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
        infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_tealish_two));
        break;
      default:
        errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_forest_green));
        break;
    }

    cardNumberTextView.setText(getString(R.string.dashboard_card_ending, card.getLast4Digits()));
    // The status is shown upper-cased, so "active" is displayed as "ACTIVE".
    statusTextView.setText(getString(R.string.card_management_status_label, cardStatus.getCardStatus().toUpperCase()));

    // The button starts disabled because both fields start empty.
    updateChangePINButton(false);

    // The first field turns green at exactly four characters and red otherwise; the match check
    // runs only once the confirm field has text, so typing the first PIN does not flag a mismatch
    // early.
    WidgetObservable.textView(pinEditText).subscribe(new Consumer<String>() {
      @Override
      public void accept(String charSequence) throws Exception {
        updatePinField(pinEditText.getText().length() == PIN_LENGTH);
        if (pinConfirmEditText.length() > 0) {
          updatePinConfirmField(charSequence.equals(pinConfirmEditText.getText().toString()));
        }
      }
    });

    // Every change to the confirm field re-checks the match: "1234" against "123" shows the
    // mismatch message until the fourth digit matches.
    WidgetObservable.textView(pinConfirmEditText).subscribe(new Consumer<String>() {
      @Override
      public void accept(String charSequence) throws Exception {
        updatePinConfirmField(pinEditText.getText().toString().equals(charSequence));
      }
    });

    // A change in either field re-runs validateAllFields, so the button follows both fields:
    // "1234" twice enables it, and editing the first to "1235" disables it again.
    Observable.merge(WidgetObservable.textView(pinEditText), WidgetObservable.textView(pinConfirmEditText))
        .map(new Function<String, Boolean>() {
          @Override
          public Boolean apply(String text) throws Exception {
            return validateAllFields();
          }
        }).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean isValid) throws Exception {
        updateChangePINButton(isValid);
      }
    });
  }

  private boolean validateAllFields() {
    // Only the first field's length is checked, and the equality test covers the confirm field, so
    // "12345" entered twice fails on length.
    return pinEditText.getText().length() == PIN_LENGTH && pinEditText.getText().toString().equals(pinConfirmEditText.getText().toString());
  }

  private void updatePinField(boolean isValid) {
    pinEditText.setTextColor(ContextCompat.getColor(getActivity(), isValid ? R.color.soft_green : R.color.lipstick));
    pinLinearLayout.setBackground(ContextCompat.getDrawable(getActivity(), isValid ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
  }

  private void updatePinConfirmField(boolean isValid) {
    pinConfirmEditText.setTextColor(ContextCompat.getColor(getActivity(), isValid ? R.color.soft_green : R.color.lipstick));
    pinConfirmLinearLayout.setBackground(ContextCompat.getDrawable(getActivity(), isValid ? R.drawable.bg_input_field_valid : R.drawable.bg_input_field_error));
    pinDoNotMatchTextView.setVisibility(isValid ? View.GONE : View.VISIBLE);
  }

  /**
   * A disabled button is dimmed to 40% opacity; SNAP and TANF share one color and every other type
   * uses green.
   */
  private void updateChangePINButton(boolean isValid) {
    buttonTextView.setEnabled(isValid);
    buttonTextView.setAlpha(isValid ? 1.0f : 0.4f);

    switch (card.getCardType()) {
      case SNAP:
        buttonTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        break;
      case TANF:
        buttonTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        break;
      default:
        buttonTextView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.soft_green));
        break;
    }
  }

  private void resetPIN(Card card) {
    // The request carries the card number, the new PIN from the first field and the logged-in
    // username from authService.
    PINRequest pinRequest = new PINRequest(card.getCardNumber(), pinEditText.getText().toString(), authService.getUsername());
    final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
    // The dialog is dismissed in both the success and the error consumer, so it closes however the
    // request ends.
    loadingDialog.show();

    // WIC cards use a separate endpoint and, on success, end the session by opening the
    // unauthenticated login screen and finishing this activity.
    if (card.getCardType().equals(CardType.WIC)) {
      // The call runs on an io thread and delivers its result on the main thread, where views are
      // touched; the subscription is added to disposables so it can be cleared along with the
      // fragment.
      disposables.add(networkingService.resetWICPIN(pinRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<UnlockCardResponse>() {
            @Override
            public void accept(UnlockCardResponse unlockCardResponse) throws Exception {
              loadingDialog.dismiss();
              // Only a value of 1 counts as success; any other value shows the server's message in
              // the error view.
              if (unlockCardResponse.getValue() == 1) {

                sendResult(Activity.RESULT_OK);
                getFragmentManager().popBackStack();

                Intent unauthIntent = new Intent(getActivity(), UnauthenticatedLoginActivity.class);
                startActivity(unauthIntent);
                getActivity().finish();
              } else {
                errorMessageView.setText(unlockCardResponse.getMessage());
                errorMessageView.show();
              }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              loadingDialog.dismiss();
              handleRequestError(throwable);
            }
          }));
    } else {
      // Every card type other than WIC uses the SNAP reset endpoint and, on success, simply
      // returns to the previous screen.
      disposables.add(networkingService.resetSNAPPIN(pinRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<UnlockCardResponse>() {
            @Override
            public void accept(UnlockCardResponse unlockCardResponse) throws Exception {
              loadingDialog.dismiss();
              if (unlockCardResponse.getValue() == 1) {

                sendResult(Activity.RESULT_OK);
                getFragmentManager().popBackStack();
              } else {
                errorMessageView.setText(unlockCardResponse.getMessage());
                errorMessageView.show();
              }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              loadingDialog.dismiss();
              handleRequestError(throwable);
            }
          }));
    }
  }

  /**
   * Reports the outcome directly to the target fragment's onActivityResult with an empty intent;
   * without a target fragment, nothing is sent.
   */
  private void sendResult(int resultCode) {
    if (getTargetFragment() == null) {
      return;
    }

    Intent intent = new Intent();
    getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
  }
  /**
   * An HTTP 400 always leads to secure login; any other error goes to ErrorUtils.handleError,
   * whose return value decides whether login is needed.
   */
  private void handleRequestError(Throwable throwable) {
    boolean needsLogin = false;

    if (throwable instanceof HttpException) {
      HttpException httpError = (HttpException) throwable;
      switch (httpError.code()) {
        case 400:
          needsLogin = true;
          break;
        default:
          needsLogin = ErrorUtils.handleError(getActivity(), throwable);
          break;
      }
    } else {
      needsLogin = ErrorUtils.handleError(getActivity(), throwable);
    }

    if (needsLogin) {
      // The intent passes a section title and the current card to the secure login screen.
      Intent secureLoginIntent = SecureLoginActivity.newIntent(getContext(), getString(R.string.secure_section_title_card), card);
      // The login result returns to onActivityResult under RC_SECURE_LOGIN_REQUEST.
      startActivityForResult(secureLoginIntent, SecureLoginActivity.RC_SECURE_LOGIN_REQUEST);
    }
  }
}
