/*
 * Runs a multi-step card flow inside one ViewFlipper. The user picks a cancel, hold or activate
 * reason and confirms it, and can then order a replacement card after confirming the mailing
 * address. Each step's button handler checks the current radio or spinner choice, moves the
 * flipper and progress bar, and calls a private request method. That method runs a networking call
 * on the io scheduler, shows a LoadingDialog until the main-thread callback, and then either
 * advances or shows the server's message in errorMessageView. The fields card, cardStatus and
 * cancelReasonsResponse are shared by all steps, and both update buttons do nothing until
 * cancelReasonsResponse has loaded. Request failures go through handleRequestError, which may
 * start a secure login whose result swaps in a refreshed card.
 */
package com.norvirex.solutran.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.SecureLoginActivity;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.CancelReason;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.ActivateCardRequest;
import com.norvirex.solutran.model.request.CancelCardRequest;
import com.norvirex.solutran.model.request.CardHolderIdRequest;
import com.norvirex.solutran.model.request.ReplaceCardRequest;
import com.norvirex.solutran.model.response.ActivateCardResponse;
import com.norvirex.solutran.model.response.CancelCardResponse;
import com.norvirex.solutran.model.response.CancelReasonsResponse;
import com.norvirex.solutran.model.response.CardStatusResponse;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.ReplaceCardResponse;
import com.norvirex.solutran.model.response.ReplaceInfoResponse;
import com.norvirex.solutran.model.response.ReplaceSpecificsResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.StringUtils;
import com.norvirex.solutran.widget.ErrorMessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Card type picks the backend family: WIC cards use the WIC endpoints and every other type uses
 * the SNAP ones. WIC cards also skip the replacement-fee check and the activation request.
 */
public class CardReplacementFragment extends BaseFragment {

  /**
   * Implemented by the host activity. onAttach casts the context to this type, so attaching to a
   * host that does not implement it throws ClassCastException.
   */
  public interface CardReplacementListener {

    /**
     * Called after a non-WIC activation succeeds while the PIN status code is "NS", with a card
     * status just fetched again from the server.
     */
    void onCreatePin(Card card, CardStatusResponse cardStatusResponse);
  }

  /**
   * Argument keys written by newInstance and read back in onCreateView; both values travel as
   * Serializable.
   */
  public static final String ARG_CARD = "card";
  public static final String ARG_CARD_STATUS = "status";

  /**
   * Request code for SecureLoginActivity; onActivityResult ignores results that carry any other
   * code.
   */
  private static final int RC_SECURE_LOGIN = 888;

  @BindView(R.id.card_replace_header_textview) TextView headerTextView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.view_flipper) ViewFlipper viewFlipper;
  @BindView(R.id.card_replace_header_linearlayout) LinearLayout headerLinearLayout;
  @BindView(R.id.card_replace_info_linearlayout) LinearLayout infoLinearLayout;
  @BindView(R.id.error_message_view) ErrorMessageView errorMessageView;
  @BindView(R.id.back_button) ImageView backButtonImageView;

  @BindView(R.id.card_replace_card_number_textview) TextView cardNumberTextView;
  @BindView(R.id.card_replace_status_textview) TextView statusTextView;
  /**
   * Lists cancel reasons with a blank entry at position 0, so a spinner position indexes
   * cancelReasonsResponse.getCancelReasons() directly.
   */
  @BindView(R.id.card_cancel_reasons_spinner) Spinner cancelReasonSpinner;
  /**
   * The click handlers go ahead only when the checked button is the group's first child (index 0);
   * any other index, or no button checked, leads back.
   */
  @BindView(R.id.card_replace_step_zero_radio_group) RadioGroup replaceConfirmationRadioGroup;
  @BindView(R.id.card_replace_step_one_button_textview) carbon.widget.TextView replaceStepOneButton;
  @BindView(R.id.card_replace_step_zero_button_textview) carbon.widget.TextView replaceStepZeroButton;
  @BindView(R.id.card_update_step_two_radio_group) RadioGroup updateConfirmationRadioGroup;
  @BindView(R.id.card_update_step_one_button_textview) carbon.widget.TextView updateStepOneButton;
  @BindView(R.id.card_replace_step_two_button_textview) carbon.widget.TextView replaceStepTwoButton;
  @BindView(R.id.card_replace_step_one_address_radio_group) RadioGroup addressRadioGroup;
  @BindView(R.id.card_update_step_two_button_textview) carbon.widget.TextView updateStepTwoButton;
  @BindView(R.id.card_update_step_two_description_textview) TextView updateStepTwoDescription;
  @BindView(R.id.card_replace_step_two_content_one) TextView replaceStepTwoContentOne;
  @BindView(R.id.card_replace_step_two_content_two) TextView replaceStepTwoContentTwo;
  @BindView(R.id.card_replace_step_two_description) TextView replaceStepTwoDescription;
  @BindView(R.id.card_replace_step_one_address_textview) TextView addressTextView;

  /**
   * Read from the arguments. onActivityResult replaces it with the matching card from a fresh
   * login, keeping the original card type.
   */
  private Card card;
  /**
   * Its card action, status code and PIN status code steer the flow; refreshCardStatusForPinCreate
   * overwrites it.
   */
  private CardStatusResponse cardStatus;
  /**
   * Null until a cancel-reasons response arrives. updateCancelCardReasons then inserts a blank
   * reason at index 0 of its list so the list lines up with the spinner.
   */
  private CancelReasonsResponse cancelReasonsResponse;
  private CardReplacementListener cardReplacementListener;

  /**
   * Moves from reason selection to the confirmation child and sets that child's text for the
   * chosen reason. The guard ignores taps before reasons have loaded. The spinner position is used
   * as a list index, so position 2 of ["", Active, Hold] picks the Hold reason.
   */
  @OnClick(R.id.card_update_step_one_button_textview)
  void onUpdateStepOneButtonClicked() {
    if (card != null && cancelReasonsResponse != null && cancelReasonsResponse.getCancelReasons() != null && !cancelReasonsResponse
        .getCancelReasons().isEmpty()) {
      viewFlipper.showNext();
      progressBar.setProgress(40);

      setupConfirmationViews(cancelReasonsResponse.getCancelReasons().get(cancelReasonSpinner.getSelectedItemPosition()));
    }
  }

  /**
   * Runs the chosen change once it is confirmed. An "Activate" description goes to activateCard;
   * every other reason goes to updateCard, which sends the reason's code as a cancel request.
   */
  @OnClick(R.id.card_update_step_two_button_textview)
  void onUpdateStepTwoButtonClicked() {
    // Any choice but the first radio button calls onBackPressed(false). This child is reached by
    // showNext from child 0, so that call flips back to reason selection.
    if (updateConfirmationRadioGroup.indexOfChild(getActivity().findViewById(updateConfirmationRadioGroup.getCheckedRadioButtonId())) != 0) {
      onBackPressed(false);
    } else {
      if (card != null && cancelReasonsResponse != null && cancelReasonsResponse.getCancelReasons() != null && !cancelReasonsResponse
          .getCancelReasons().isEmpty()) {
        if (cancelReasonsResponse.getCancelReasons().get(cancelReasonSpinner.getSelectedItemPosition()).getDescription().equals("Activate")) {
          activateCard(card);
        } else {
          updateCard(card);
        }
      }
    }
  }

  /**
   * Confirms that a replacement is wanted. On the first option it starts the fee check and the
   * address lookup together, and advances the flipper before either answer arrives, with the bar
   * at 80.
   */
  @OnClick(R.id.card_replace_step_zero_button_textview)
  void onReplaceStepZeroButtonClicked() {
    if (replaceConfirmationRadioGroup.indexOfChild(getActivity().findViewById(replaceConfirmationRadioGroup.getCheckedRadioButtonId())) != 0) {
      onBackPressed(false);
    } else {
      checkForCardReplaceSpecifics();
      viewFlipper.showNext();
      showReplaceCardInfo(80);
    }
  }

  /**
   * Asks the server about replacement fees; WIC cards skip the request. Only a return value of 1
   * with a fee above zero shows a prompt. Its Yes leaves the user on the current step, and its No
   * or cancel calls onBackPressed(false).
   */
  private void checkForCardReplaceSpecifics() {
    if (card.getCardType() != CardType.WIC) {
      CardHolderIdRequest request = new CardHolderIdRequest(card);
      final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
      loadingDialog.show();
      disposables.add(networkingService.getSNAPCardReplaceSpecifics(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ReplaceSpecificsResponse>() {
            @Override
            public void accept(ReplaceSpecificsResponse response) throws Exception {
              loadingDialog.dismiss();
              // Both callers change the displayed child right after starting this request, and the
              // answer is delivered later on the main thread, so onBackPressed(false) is judged
              // against the advanced child. A fee of 0 or below, or any other return value, shows
              // nothing.
              if (response.getReturnValue() == 1 && response.getCardReplacementFee() > 0) {
                new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                  }
                }).setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    onBackPressed(false);
                  }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialog) {
                    onBackPressed(false);
                  }
                }).setTitle(R.string.card_management_replace_card_fee_title).setMessage(
                    getString(R.string.card_management_replace_card_fee, StringUtils.getDollarFormatter().format(response.getCardReplacementFee())))
                    .create().show();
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
   * Shared entry to the address step. It sets the header, puts the bar at the given value (66 when
   * opened straight from a New Card action, 80 after the replace confirmation) and fetches the
   * mailing address.
   */
  private void showReplaceCardInfo(int progress) {
    headerTextView.setText(getString(R.string.card_management_replace_card_header));
    progressBar.setProgress(progress);
    getReplaceCardInfo(card);
  }

  /**
   * Branches on whether the first address option is checked. Any other choice skips the request:
   * the next child shows the office or WIC error text, the bar jumps to 100 and the back arrow is
   * hidden.
   */
  @OnClick(R.id.card_replace_step_one_button_textview)
  void onReplaceStepOneButtonClicked() {
    if (addressRadioGroup.indexOfChild(getActivity().findViewById(addressRadioGroup.getCheckedRadioButtonId())) != 0) {
      replaceStepTwoDescription.setText(getString(R.string.card_management_replace_card_error));
      replaceStepTwoContentOne.setVisibility(View.GONE);
      if (card.getCardType() == CardType.WIC) {
        replaceStepTwoContentTwo.setText(getString(R.string.card_management_replace_card_error_content_wic));
      } else {
        replaceStepTwoContentTwo.setText(getString(R.string.card_management_replace_card_error_content_office));
      }
      replaceStepTwoContentTwo.setVisibility(View.VISIBLE);
      progressBar.setProgress(100);
      viewFlipper.showNext();
      backButtonImageView.setVisibility(View.INVISIBLE);
    } else {
      // With the first option, content one is made visible ahead of time. replaceCard advances the
      // flipper only when the request succeeds, so a failure leaves the user on the address step.
      replaceStepTwoContentOne.setVisibility(View.VISIBLE);
      replaceCard(card);
    }
  }

  /**
   * The final button leaves through the activity's back handling rather than through the flipper.
   */
  @OnClick(R.id.card_replace_step_two_button_textview)
  void didFinish() {
    getActivity().onBackPressed();
  }

  @OnClick(R.id.back_button)
  void onClickBack() {
    onBackPressed(false);
  }

  /**
   * Only the confirmation child (index 1) steps back within the flipper, to index 0. From any
   * other child, or when goBack is true, the activity's back handling runs instead.
   */
  private void onBackPressed(boolean goBack) {
    if (goBack || viewFlipper.getDisplayedChild() != 1) {
      getActivity().onBackPressed();
    } else {
      viewFlipper.showPrevious();
    }
  }

  /**
   * Stores both values as Serializable arguments. setupViews reads the status with no null check,
   * so a status must be passed whenever a card is.
   */
  public static CardReplacementFragment newInstance(Card card, CardStatusResponse status) {
    CardReplacementFragment fragment = new CardReplacementFragment();

    Bundle args = new Bundle();
    args.putSerializable(ARG_CARD, card);
    args.putSerializable(ARG_CARD_STATUS, status);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * With RESULT_OK and data, the login response's cards are searched for the current card holder
   * id. A match replaces the field but keeps the old card type, notifies CardManagementActivity
   * when that is the host, and goes back. No match, or a result other than OK, finishes the
   * activity; OK with no data or no card list does nothing.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == RC_SECURE_LOGIN) {
      if (resultCode == Activity.RESULT_OK) {
        if (data != null) {
          LoginResponse loginResponse = (LoginResponse) data.getSerializableExtra(SecureLoginActivity.EXTRA_LOGIN_RESPONSE);

          boolean foundCard = false;
          if (loginResponse.getData() != null && loginResponse.getData().getCards() != null) {
            // The loop variable shadows the field, so this.card still means the old card inside
            // the loop.
            for (Card card : loginResponse.getData().getCards()) {
              if (this.card.getCardHolderId() == card.getCardHolderId()) {
                CardType cardType = this.card.getCardType();

                this.card = card;
                this.card.setCardType(cardType.getCardType());

                foundCard = true;
                break;
              }
            }

            if (!foundCard) {
              getActivity().finish();
            } else {
              if (getActivity() instanceof CardManagementActivity) {
                ((CardManagementActivity) getActivity()).onCardUpdated(card);
              }
              getActivity().onBackPressed();
            }
          }
        }
      } else {
        getActivity().finish();
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    cardReplacementListener = (CardReplacementListener) context;
  }

  /**
   * Inflates and binds before reading the arguments, because setupViews touches bound views.
   * Without arguments or a card, the views stay unfilled and no request is made.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_card_replacement, container, false);
    ButterKnife.bind(this, v);
    if (getArguments() != null) {
      card = (Card) getArguments().get(ARG_CARD);

      if (card != null) {
        cardStatus = (CardStatusResponse) getArguments().get(ARG_CARD_STATUS);

        setupViews();
      }
    }

    return v;
  }

  @Override
  protected void injectComponent(DepsComponent component) {
    component.inject(this);
  }

  /**
   * Chooses the starting step and applies the card-type colours. A card action containing "New
   * Card" skips the update steps: the fee check and address lookup start, the flipper jumps to
   * child 3, and the bar reads 66. Any other action loads cancel reasons and stays on the first
   * child.
   */
  private void setupViews() {
    viewFlipper.setOutAnimation(getActivity(), android.R.anim.fade_out);
    viewFlipper.setInAnimation(getActivity(), android.R.anim.fade_in);

    if (cardStatus.getCardAction() != null && cardStatus.getCardAction().contains("New Card")) {
      checkForCardReplaceSpecifics();
      viewFlipper.setDisplayedChild(3);
      showReplaceCardInfo(66);
    } else {
      getCancelReasons(card);
    }

    // SNAP and TANF colour the header, the info panel, the error view and all five step buttons.
    // SMARTCARD leaves the buttons as laid out, and other types recolour only the error view.
    switch (card.getCardType()) {
      case SNAP:
        errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cobalt));
        headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
        infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_slate_blue_two));
        updateStepOneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        updateStepTwoButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        replaceStepZeroButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        replaceStepOneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        replaceStepTwoButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        break;

      case TANF:
        errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.nice_blue_three));
        headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish));
        infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_navy));
        updateStepOneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        updateStepTwoButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        replaceStepZeroButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        replaceStepOneButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
        replaceStepTwoButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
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
    // getCardStatus() is uppercased without a null check, so the status response must carry a
    // status string.
    statusTextView.setText(getString(R.string.card_management_status_label, cardStatus.getCardStatus().toUpperCase()));

    // Each of these three buttons becomes fully opaque and enabled on any check in its group;
    // nothing in this class disables them again.
    updateConfirmationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateStepTwoButton.setAlpha(1);
        updateStepTwoButton.setEnabled(true);
      }
    });

    replaceConfirmationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        replaceStepZeroButton.setAlpha(1);
        replaceStepZeroButton.setEnabled(true);
      }
    });

    addressRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        replaceStepOneButton.setAlpha(1);
        replaceStepOneButton.setEnabled(true);
      }
    });
  }

  /**
   * Picks the confirmation text by the reason's description. Activate, Active and Hold each have
   * their own message, and every other description gets the cancel message.
   */
  private void setupConfirmationViews(CancelReason cancelReason) {
    String status = cancelReason.getDescription();

    switch (status) {
      case "Activate":
        updateStepTwoDescription.setText(getString(R.string.card_management_update_card_activate_message));
        break;

      case "Active":
        updateStepTwoDescription.setText(getString(R.string.card_management_update_card_active_message));
        break;

      case "Hold":
        updateStepTwoDescription.setText(getString(R.string.card_management_update_card_hold_message));
        break;

      default:
        updateStepTwoDescription.setText(getString(R.string.card_management_update_card_cancel_message));
        break;
    }
  }

  /**
   * Sends an activation only for non-WIC cards. A return value of 1 moves on to cardUpdated; any
   * other value shows the server's return message and stays on the step.
   */
  private void activateCard(Card card) {
    if (!card.getCardType().equals(CardType.WIC)) {
      ActivateCardRequest request = new ActivateCardRequest(card.getCardHolderId(), card.getCardNumber());

      final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
      loadingDialog.show();
      disposables.add(networkingService.activateSNAPCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ActivateCardResponse>() {
            @Override
            public void accept(ActivateCardResponse activateCardResponse) throws Exception {
              loadingDialog.dismiss();
              if (activateCardResponse.getReturnValue() == 1) {
                cardUpdated();
              } else {
                errorMessageView.setText(activateCardResponse.getReturnMessage());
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
   * Sends the card id, holder id, current status code and the selected reason's code as a cancel
   * request, to the WIC or the SNAP endpoint depending on the card type.
   */
  private void updateCard(Card card) {

    CancelCardRequest request = new CancelCardRequest(card.getCardId(), card.getCardHolderId(), cardStatus.getCardStatusCode(),
        cancelReasonsResponse.getCancelReasons().get(cancelReasonSpinner.getSelectedItemPosition()).getCode());

    final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
    loadingDialog.show();
    if (card.getCardType().equals(CardType.WIC)) {

      disposables.add(networkingService.cancelWICCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<CancelCardResponse>() {

            @Override
            public void accept(CancelCardResponse cancelCardResponse) throws Exception {
              loadingDialog.dismiss();
              // Success needs a return value of 1 and no cancel error. Otherwise the cancel
              // error's message is preferred over the return message.
              if (cancelCardResponse.getReturnValue() == 1 && cancelCardResponse.getCancelCardError() == null) {
                cardUpdated();
              } else {
                errorMessageView.setText(cancelCardResponse.getCancelCardError() == null ? cancelCardResponse.getReturnMessage()
                    : cancelCardResponse.getCancelCardError().getErrorMessage());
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

      disposables.add(networkingService.cancelSNAPCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<CancelCardResponse>() {
            @Override
            public void accept(CancelCardResponse cancelCardResponse) throws Exception {
              loadingDialog.dismiss();
              if (cancelCardResponse.getReturnValue() == 1 && cancelCardResponse.getCancelCardError() == null) {
                cardUpdated();
              } else {
                errorMessageView.setText(cancelCardResponse.getCancelCardError() == null ? cancelCardResponse.getReturnMessage()
                    : cancelCardResponse.getCancelCardError().getErrorMessage());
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
   * Orders a replacement using the card's current status code. On success the bar reaches 100, the
   * flipper advances, the back arrow is hidden, and the response is passed to the target fragment.
   */
  private void replaceCard(Card card) {

    ReplaceCardRequest request = new ReplaceCardRequest(card.getCardId(), card.getCardHolderId(), cardStatus.getCardStatusCode());

    final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
    loadingDialog.show();
    if (card.getCardType().equals(CardType.WIC)) {

      disposables.add(networkingService.replaceWICCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ReplaceCardResponse>() {

            @Override
            public void accept(ReplaceCardResponse replaceCardResponse) throws Exception {
              loadingDialog.dismiss();
              // In this WIC branch, success needs a return value of 1 and a replace-error object
              // that is present but has a null error code. The SNAP branch below instead needs the
              // error object to be absent.
              if (replaceCardResponse.getReturnValue() == 1 && replaceCardResponse.getCardReplaceError() != null && replaceCardResponse
                  .getCardReplaceError().getErrorCode() == null) {
                progressBar.setProgress(100);
                viewFlipper.showNext();
                backButtonImageView.setVisibility(View.INVISIBLE);

                sendResult(Activity.RESULT_OK, replaceCardResponse);
              } else {
                // Uses the replace-error object's message when that object is present, and the
                // return message otherwise.
                errorMessageView.setText(replaceCardResponse.getCardReplaceError() == null ? replaceCardResponse.getReturnMessage()
                    : replaceCardResponse.getCardReplaceError().getErrorMessage());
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

      disposables.add(networkingService.replaceSNAPCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ReplaceCardResponse>() {
            @Override
            public void accept(ReplaceCardResponse replaceCardResponse) throws Exception {
              loadingDialog.dismiss();
              if (replaceCardResponse.getReturnValue() == 1 && replaceCardResponse.getCardReplaceError() == null) {
                progressBar.setProgress(100);
                viewFlipper.showNext();
                backButtonImageView.setVisibility(View.INVISIBLE);

                sendResult(Activity.RESULT_OK, replaceCardResponse);
              } else {
                errorMessageView.setText(replaceCardResponse.getCardReplaceError() == null ? replaceCardResponse.getReturnMessage()
                    : replaceCardResponse.getCardReplaceError().getErrorMessage());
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
   * Loads cancel reasons from the WIC or SNAP endpoint. The field is assigned before
   * updateCancelCardReasons runs, so the blank entry it inserts lands in the same list the buttons
   * later read.
   */
  private void getCancelReasons(Card card) {

    CardHolderIdRequest request = new CardHolderIdRequest(card);

    final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
    loadingDialog.show();
    if (card.getCardType().equals(CardType.WIC)) {

      disposables.add(networkingService.getWICCancelReasons(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<CancelReasonsResponse>() {

            @Override
            public void accept(CancelReasonsResponse cancelReasonsResponse) throws Exception {
              loadingDialog.dismiss();
              CardReplacementFragment.this.cancelReasonsResponse = cancelReasonsResponse;
              updateCancelCardReasons(cancelReasonsResponse);
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              loadingDialog.dismiss();
              handleRequestError(throwable);
            }
          }));
    } else {

      disposables.add(networkingService.getSNAPCancelReasons(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<CancelReasonsResponse>() {
            @Override
            public void accept(CancelReasonsResponse cancelReasonsResponse) throws Exception {
              loadingDialog.dismiss();
              CardReplacementFragment.this.cancelReasonsResponse = cancelReasonsResponse;
              updateCancelCardReasons(cancelReasonsResponse);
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
   * Fetches the mailing address for the address step. Only a return value of 1 with card info
   * fills addressTextView; otherwise the return message is shown.
   */
  private void getReplaceCardInfo(Card card) {

    CardHolderIdRequest request = new CardHolderIdRequest(card);

    final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
    loadingDialog.show();
    if (card.getCardType().equals(CardType.WIC)) {

      disposables.add(networkingService.getWICCardReplaceInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ReplaceInfoResponse>() {

            @Override
            public void accept(ReplaceInfoResponse replaceInfoResponse) throws Exception {
              loadingDialog.dismiss();
              if (replaceInfoResponse.getReturnValue() == 1 && replaceInfoResponse.getCardInfo() != null) {
                addressTextView.setText(replaceInfoResponse.getCardInfo().getAddressString());
              } else {
                errorMessageView.setText(replaceInfoResponse.getReturnMessage());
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

      disposables.add(networkingService.getSNAPCardReplaceInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<ReplaceInfoResponse>() {
            @Override
            public void accept(ReplaceInfoResponse replaceInfoResponse) throws Exception {
              loadingDialog.dismiss();
              if (replaceInfoResponse.getReturnValue() == 1 && replaceInfoResponse.getCardInfo() != null) {
                addressTextView.setText(replaceInfoResponse.getCardInfo().getAddressString());
              } else {
                errorMessageView.setText(replaceInfoResponse.getReturnMessage());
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
   * Fills the spinner when the response is usable, meaning a return value other than 0 and a
   * non-empty list. Otherwise it shows the return message with an OK button that leaves through
   * onBackPressed(false).
   */
  private void updateCancelCardReasons(CancelReasonsResponse cancelReasonsResponse) {

    List<String> reasons = new ArrayList<>();

    if (cancelReasonsResponse.getReturnValue() != 0 && cancelReasonsResponse.getCancelReasons() != null && !cancelReasonsResponse
        .getCancelReasons().isEmpty()) {
      // For a recently issued card, the server message appears as a Yes/No prompt: Yes stays and
      // No or cancel leaves. The spinner is filled in either case.
      if (cancelReasonsResponse.isCardRecentlyIssued()) {
        new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        }).setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onBackPressed(false);
          }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            onBackPressed(false);
          }
        }).setMessage(cancelReasonsResponse.getReturnMessage()).create().show();
      }

      // Descriptions are copied before the blank is added, so each list gains exactly one blank at
      // index 0. For example, [Lost, Hold] becomes ["", Lost, Hold] for the spinner and [blank,
      // Lost, Hold] for the reason list.
      for (CancelReason cancelReason : cancelReasonsResponse.getCancelReasons()) {
        reasons.add(cancelReason.getDescription());
      }
      // blank first entry so that no reason is preselected
      reasons.add(0, "");
      // In both callers this.cancelReasonsResponse is the same object as the parameter, so this
      // insertion keeps spinner positions and list indexes aligned.
      if (this.cancelReasonsResponse != null) {
        this.cancelReasonsResponse.getCancelReasons().add(0, new CancelReason());
      }

      ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_spinner_dropdown_item, reasons);
      adapter.setDropDownViewResource(R.layout.custom_spinner_dialog_item);
      cancelReasonSpinner.setAdapter(adapter);
      cancelReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // Position 0 is the blank, so the step-one button is dimmed to 0.4 and disabled until a
          // real reason is picked.
          updateStepOneButton.setAlpha(position == 0 ? 0.4f : 1.0f);
          updateStepOneButton.setEnabled(position != 0);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
    } else {
      new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.dialog_okay, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          onBackPressed(false);
        }
      }).setOnCancelListener(new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
          onBackPressed(false);
        }
      }).setMessage(cancelReasonsResponse.getReturnMessage()).create().show();
    }
  }

  /**
   * Decides what follows a successful update from the selected reason. Activate, Active and Hold
   * get a confirmation message; other reasons get one only when replacement is not allowed. A null
   * message means a cancel that allows replacement, so the flow moves on to the replace
   * confirmation with the bar at 60.
   */
  private void cardUpdated() {
    String status = cancelReasonsResponse.getCancelReasons().get(cancelReasonSpinner.getSelectedItemPosition()).getDescription();

    String message = null;

    switch (status) {
      case "Activate":
        message = getString(R.string.card_management_update_card_activate_confirm_message);
        break;

      case "Active":
        message = getString(R.string.card_management_update_card_active_confirm_message);
        break;

      case "Hold":
        message = getString(R.string.card_management_update_card_hold_confirm_message);
        break;

      default:
        if (!cancelReasonsResponse.isAllowCardReplace()) {
          message = getString(R.string.card_management_cancel_card_no_replace);
        }
        break;
    }

    if (message == null) {
      progressBar.setProgress(60);
      viewFlipper.showNext();
    } else {

      // Shows the dialog unless this is a non-WIC activation whose PIN status code is "NS". In
      // that case the card status is fetched again and control passes to PIN creation.
      if (card.getCardType() == CardType.WIC || !status.equals("Activate") || !cardStatus.getPinStatusCode().equals("NS")) {

        // Hold, Active, or a cancel without replacement leave through the activity on OK. For
        // Activate the flag is false; that path starts from the confirmation child, so the flipper
        // steps back to reason selection.
        final boolean goBackToCardManagement =
            status.equals("Hold") || status.equals("Active") || !cancelReasonsResponse.isAllowCardReplace();

        new AlertDialog.Builder(getActivity()).setPositiveButton(R.string.dialog_okay, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            onBackPressed(goBackToCardManagement);
          }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            onBackPressed(goBackToCardManagement);
          }
        }).setMessage(message).create().show();
      } else {
        refreshCardStatusForPinCreate();
      }
    }
  }

  /**
   * ErrorUtils.handleError decides. When it returns true, SecureLoginActivity starts for
   * RC_SECURE_LOGIN with the current card, and onActivityResult handles the outcome.
   */
  private void handleRequestError(Throwable throwable) {

    if (ErrorUtils.handleError(getActivity(), throwable)) {
      startActivityForResult(SecureLoginActivity.newIntent(getContext(), getString(R.string.secure_section_title_card), card), RC_SECURE_LOGIN);
    }
  }

  /**
   * Hands the replacement response straight to the target fragment's onActivityResult with its
   * target request code. When there is no target fragment, nothing is sent.
   */
  private void sendResult(int resultCode, ReplaceCardResponse replaceCardResponse) {

    if (getTargetFragment() == null) {
      return;
    }

    Intent i = new Intent();
    Bundle bundle = new Bundle();
    bundle.putSerializable(CardManagementFragment.EXTRA_REPLACE_CARD_RESPONSE, replaceCardResponse);
    i.putExtras(bundle);

    getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, i);
  }

  /**
   * Fetches the card status again, stores it in cardStatus, and passes the card and that status to
   * the host listener for PIN creation. Only non-WIC cards reach here, which fits the SNAP status
   * endpoint.
   */
  private void refreshCardStatusForPinCreate() {

    final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
    loadingDialog.show();

    disposables.add(networkingService.getSNAPCardStatus(new CardHolderIdRequest(card))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<CardStatusResponse>() {
          @Override
          public void accept(CardStatusResponse cardStatusResponse) throws Exception {

            loadingDialog.dismiss();
            cardStatus = cardStatusResponse;
            cardReplacementListener.onCreatePin(card, cardStatus);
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
