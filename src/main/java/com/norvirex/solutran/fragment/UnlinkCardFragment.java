/*
 * Shows a confirmation screen for unlinking one card, taking the card and its status from the
 * fragment arguments and coloring the header by card type. When the user picks the first radio
 * option and taps the unlink button, it sends an unlink request through one of two network calls
 * chosen by card type. On success it removes the card holder id from the auth service and finishes
 * the activity with RESULT_OK, and a refusal from the server shows the returned message. A failed
 * request may open a secure login screen, whose result comes back in onActivityResult and either
 * refreshes the card from the returned list or closes the activity.
 */
package com.norvirex.solutran.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.SecureLoginActivity;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.UnlinkCardRequest;
import com.norvirex.solutran.model.response.CardStatusResponse;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.UnregistrationResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.widget.ErrorMessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UnlinkCardFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_CARD_STATUS="status";
    public static final String ARG_CARD="card";

    @BindView(R.id.card_unlink_header_linearlayout) LinearLayout headerLinearLayout;
    @BindView(R.id.card_unlink_info_linearlayout) LinearLayout infoLinearLayout;
    @BindView(R.id.card_unlink_card_number_textview) TextView cardNumberTextView;
    @BindView(R.id.card_unlink_status_textview) TextView statusTextView;
    @BindView(R.id.error_message_view) ErrorMessageView errorMessageView;
    @BindView(R.id.card_unlink_button_textview) carbon.widget.TextView unlinkButton;
    @BindView(R.id.card_unlink_title_textview) TextView titleTextView;
    @BindView(R.id.card_unlink_radio_group) RadioGroup unlinkRadioGroup;

    /**
     * Null until onCreateView finds a card in the arguments; after a secure login it is replaced
     * by the matching card from the login response.
     */
    private Card card;
    /**
     * Used only to fill the status label in setupViews.
     */
    private CardStatusResponse cardStatus;

    @OnClick(R.id.card_unlink_button_textview)
    void onUnlinkButtonClicked(){
        // With nothing checked the checked id is -1, the lookup finds no view and indexOfChild
        // returns -1, so the click falls through to going back.
        View selectedRadioButton = getActivity().findViewById(unlinkRadioGroup.getCheckedRadioButtonId());
        int selectedIndex = unlinkRadioGroup.indexOfChild(selectedRadioButton);
        // The first option confirms the unlink, any other choice just goes back
        if (selectedIndex == 0) {
            // A click before the arguments supplied a card sends no request.
            if (card != null) {
                unlinkCard(card);
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Also reached from the non-confirming radio option and after a successful secure login; it
     * simply delegates to the host activity.
     */
    @OnClick(R.id.back_button)
    void onBackPressed() {
        getActivity().onBackPressed();
    }

    /**
     * Use this factory so onCreateView finds the card and status under the keys it reads; both
     * objects travel as Serializable extras.
     */
    public static UnlinkCardFragment newInstance(Card card, CardStatusResponse status) {
        UnlinkCardFragment fragment = new UnlinkCardFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARD, card);
        args.putSerializable(ARG_CARD_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the secure login screen started from handleRequestError
        if (requestCode == SecureLoginActivity.RC_SECURE_LOGIN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The secure login screen returns its LoginResponse as a Serializable extra.
                    LoginResponse response = (LoginResponse) data.getSerializableExtra(SecureLoginActivity.EXTRA_LOGIN_RESPONSE);
                    // With RESULT_OK but no data, no response data or no card list, nothing
                    // happens and this screen stays open.
                    if (response.getData() != null && response.getData().getCards() != null) {
                        boolean found = false;
                        // Looks for the card with the same card holder id as the one shown here
                        // and adopts the fresher copy from the login response.
                        for (Card card : response.getData().getCards()) {
                            if (this.card.getCardHolderId() == card.getCardHolderId()) {
                                this.card = card;
                                found = true;
                                break;
                            }
                        }
                        // If no returned card matches, the activity is closed instead of showing a
                        // card missing from the login result.
                        if (!found) {
                            getActivity().finish();
                            return;
                        }
                        // Lets a CardManagementActivity host replace its copy of the card before
                        // this screen is left.
                        if (getActivity() instanceof CardManagementActivity) {
                            ((CardManagementActivity) getActivity()).onCardUpdated(this.card);
                        }
                        getActivity().onBackPressed();
                    }
                }
            } else {
                // Any result other than RESULT_OK, such as a cancelled login, closes the whole
                // activity.
                getActivity().finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; ButterKnife.bind then fills the @BindView
        // fields and wires the @OnClick handlers.
        View v =  inflater.inflate(R.layout.fragment_unlink_card, container, false);
        ButterKnife.bind(this, v);

        // Views are filled only when the arguments hold a card, which is what newInstance
        // supplies.
        if (getArguments() != null) {
            Object card = getArguments().get(ARG_CARD);
            if (card != null) {
                this.card = (Card) (getArguments().get(ARG_CARD));
                this.cardStatus = (CardStatusResponse) getArguments().get(ARG_CARD_STATUS);
                setupViews();
            }
        }

        return v;
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        // SNAP, TANF and SMARTCARD each set four backgrounds; any other type recolors only the
        // error view and leaves the header, info panel and button as the layout defines them.
        switch (this.card.getCardType()) {
            case SNAP:
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cobalt));
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
                infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_slate_blue_two));
                unlinkButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
                break;
            case TANF:
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.nice_blue_three));
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish));
                infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_navy));
                unlinkButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
                break;
            case SMARTCARD:
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
                infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_tealish_two));
                unlinkButton.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.water_blue_two));
                break;
            default:
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_forest_green));
                break;
        }
        // Card number and title both show the last four digits; the status string is upper-cased
        // before formatting.
        cardNumberTextView.setText(getString(R.string.dashboard_card_ending, card.getLast4Digits()));
        statusTextView.setText(getString(R.string.card_management_status_label, cardStatus.getCardStatus().toUpperCase()));
        titleTextView.setText(getString(R.string.card_management_unlink_card_title, card.getLast4Digits()));
        // The first selection of either option makes the button opaque and enabled; no path here
        // disables it again.
        unlinkRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                unlinkButton.setAlpha(1F);
                unlinkButton.setEnabled(true);
            }
        });
    }

    private void unlinkCard(final Card card) {
        // The dialog is shown before the request and dismissed first thing in both the success and
        // error callbacks.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // The same request object serves both endpoints; it carries the card and the signed-in
        // username.
        UnlinkCardRequest request = new UnlinkCardRequest(card, authService.getUsername());
        // WIC and SMARTCARD cards go to unlinkWICCard, every other type to unlinkSNAPCard; the
        // response handling in both branches is the same.
        if (card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
            // Runs the call on the io scheduler and delivers results on the main thread so the
            // views and dialog can be touched; the subscription is kept in disposables.
            disposables.add(networkingService.unlinkWICCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UnregistrationResponse>() {
                        @Override
                        public void accept(UnregistrationResponse response) throws Exception {
                            loadingDialog.dismiss();
                            // A return value of 1 counts as success; any other value shows the
                            // server's return message in the error view and keeps the screen open.
                            if (response.getReturnValue() == 1) {
                                // Drops the card holder id from the auth service's stored ids for
                                // this card type before closing.
                                authService.removeCardHolderId(card.getCardType(), card.getCardHolderId());
                                Intent returnIntent = new Intent();
                                // RESULT_OK with an empty intent tells the caller the card was
                                // unlinked.
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                getActivity().finish();
                            } else {
                                errorMessageView.setText(response.getReturnMessage());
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
            disposables.add(networkingService.unlinkSNAPCard(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UnregistrationResponse>() {
                        @Override
                        public void accept(UnregistrationResponse response) throws Exception {
                            loadingDialog.dismiss();
                            if (response.getReturnValue() == 1) {
                                authService.removeCardHolderId(card.getCardType(), card.getCardHolderId());
                                Intent returnIntent = new Intent();
                                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                                getActivity().finish();
                            } else {
                                errorMessageView.setText(response.getReturnMessage());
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
     * Only when ErrorUtils.handleError returns true is a secure login started for this card; its
     * answer arrives in onActivityResult under RC_SECURE_LOGIN_REQUEST.
     */
    private void handleRequestError(Throwable throwable) {
        if (ErrorUtils.handleError(getActivity(), throwable)) {
            Intent intent = SecureLoginActivity.newIntent(getContext(), getString(R.string.secure_section_title_card), card);
            startActivityForResult(intent, SecureLoginActivity.RC_SECURE_LOGIN_REQUEST);
        }
    }
}
