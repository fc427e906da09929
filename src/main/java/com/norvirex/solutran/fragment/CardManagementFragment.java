/*
 * Shows the management screen for one benefit card and decides which actions the user may take on
 * it. onCreateView colours the screen by card type and calls verifyCardStatus. That method fetches
 * a verify response and, only on success, chains into getCardStatus, whose result drives
 * updateOptions. Taps on the action rows go to the hosting activity through
 * CardManagementListener. Results of those flows come back through onActivityResult, which keeps a
 * pending message or replacement card until the next view creation or status load. When ErrorUtils
 * flags a request error the user is sent to sign-in, and a successful sign-in runs the status
 * check again.
 */
package com.norvirex.solutran.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.BaseActivity;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.SecureLoginActivity;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.CardHolderIdRequest;
import com.norvirex.solutran.model.request.CardStatusVerifyResponse;
import com.norvirex.solutran.model.request.PINRequest;
import com.norvirex.solutran.model.request.UsernameRequest;
import com.norvirex.solutran.model.response.CardStatusResponse;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.ReplaceCardResponse;
import com.norvirex.solutran.model.response.UnlockCardResponse;
import com.norvirex.solutran.model.response.UnregistrationResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.widget.ErrorMessageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * networkingService, authService and disposables are inherited rather than declared here. The host
 * Context must implement CardManagementListener, or onAttach fails with a ClassCastException.
 */
public class CardManagementFragment extends BaseFragment{
    /**
     * newInstance stores the Serializable Card under this key, and onCreateView reads it back.
     */
    public static final String ARG_CARD = "card";
    /**
     * Key of the ReplaceCardResponse in the result extras for a REQUEST_REPLACE_CARD round trip.
     */
    public static final String EXTRA_REPLACE_CARD_RESPONSE = "replace_card_response";
    /**
     * REQUEST_PIN_CHANGE and REQUEST_UNLOCK_CARD are also stored in requestMessage, so 0 must stay
     * free to mean "no message pending".
     */
    private static final int REQUEST_PIN_CHANGE = 1;
    private static final int REQUEST_UNLOCK_CARD = 2;
    private static final int REQUEST_REPLACE_CARD = 3;
    /**
     * Request code for SecureLoginActivity, started from handleRequestError. onActivityResult
     * handles it before its RESULT_OK check.
     */
    private static final int REQUEST_SIGN_IN = 888;

    @BindView(R.id.card_management_header_textview)
    TextView headerTextView;

    @BindView(R.id.card_management_header_linearlayout)
    LinearLayout headerLinearLayout;

    @BindView(R.id.card_management_info_linearlayout)
    LinearLayout infoLinearLayout;

    @BindView(R.id.card_management_card_number_textview)
    TextView cardNumberTextView;

    @BindView(R.id.card_management_status_textview)
    TextView statusTextView;

    @BindView(R.id.card_management_cancel_linearlayout)
    LinearLayout cancelCardLinearLayout;

    @BindView(R.id.card_management_replace_linearlayout)
    LinearLayout replaceCardLinearLayout;

    @BindView(R.id.card_management_change_pin_linearlayout)
    LinearLayout changePINLinearLayout;

    @BindView(R.id.card_management_unlock_pin_linearlayout)
    LinearLayout unlockCardLinearLayout;

    @BindView(R.id.card_management_unlink_card_linearlayout)
    LinearLayout unlinkCardLinearLayout;

    @BindView(R.id.error_message_view)
    ErrorMessageView errorMessageView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Can be replaced in verifyCardStatus by the host activity's card, or in onActivityResult by
     * the matching card from a sign-in response.
     */
    private Card card;
    private CardManagementListener cardManagementListener;
    /**
     * Latest result of getCardStatus. It is null until the first success, and every action tap is
     * ignored while it is null.
     */
    private CardStatusResponse cardStatus;
    /**
     * Shown once in verifyCardStatus and kept up across both chained requests. It is dismissed
     * only when the status arrives or either request fails.
     */
    private LoadingDialog loadingDialog;
    /**
     * updateOptions compares this with cardStatus to detect a pending change.
     */
    private CardStatusVerifyResponse cardStatusVerifyResponse;
    /**
     * Set by a replacement result, applied once by updateOptions, then cleared.
     */
    private ReplaceCardResponse replaceCardResponse;
    /**
     * Holds REQUEST_PIN_CHANGE, REQUEST_UNLOCK_CARD or 0. onViewCreated reads it and resets it.
     */
    private int requestMessage;

    @OnClick(R.id.back_button)
    void onBackPressed(){
        // Delegates to the activity, so the on-screen back button behaves like the system back
        // key.
        getActivity().onBackPressed();
    }

    @OnClick(R.id.card_management_unlock_pin_linearlayout)
    void onUnlockCardClicked() {
        // Unlocking reuses the PIN-change callback with unlockPIN set to true. Taps made before
        // the first status load completes do nothing.
        if(card!=null&&cardStatus!=null){
            cardManagementListener.onChangePIN(card,cardStatus,true);
        }
    }

    @OnClick(R.id.card_management_change_pin_linearlayout)
    void onChangePINClicked() {
        if(card!=null&&cardStatus!=null){
            cardManagementListener.onChangePIN(card,cardStatus,false);
        }
    }

    @OnClick(R.id.card_management_cancel_linearlayout)
    void onCancelCardClicked() {
        if(card!=null&&cardStatus!=null){
            cardManagementListener.onCancelCard(card,cardStatus);
        }
    }

    @OnClick(R.id.card_management_replace_linearlayout)
    void onReplaceCardClicked() {
        if(card!=null&&cardStatus!=null){
            cardManagementListener.onReplaceCard(card,cardStatus);
        }
    }

    @OnClick(R.id.card_management_unlink_card_linearlayout)
    void onUnlinkCardClicked() {
        if(card!=null&&cardStatus!=null){
            cardManagementListener.onUnlinkCard(card,cardStatus);
        }
    }

    /**
     * Without this argument, onCreateView finds no card and never loads a status or sets a refresh
     * listener.
     */
    public static CardManagementFragment newInstance(Card card){
        CardManagementFragment fragment = new CardManagementFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in result is checked before resultCode because a cancelled sign-in also matters
        // here: any result other than RESULT_OK closes the screen.
        if(requestCode==REQUEST_SIGN_IN){
            if(resultCode==Activity.RESULT_OK) {
                if (data != null) {
                    // Searches the login response's cards for this card's cardholder id. On a
                    // match it adopts that object but copies the old card's type onto it.
                    LoginResponse loginResponse = (LoginResponse) data.getSerializableExtra(SecureLoginActivity.EXTRA_LOGIN_RESPONSE);
                    boolean isCardAdded = false;
                    if (loginResponse.getData() != null && loginResponse.getData().getCards() != null) {
                        for (Card card : loginResponse.getData().getCards()) {
                            if (this.card.getCardHolderId() == card.getCardHolderId()) {
                                CardType cardType = this.card.getCardType();
                                this.card = card;
                                this.card.setCardType(cardType.getCardType());
                                isCardAdded = true;
                                break;
                            }
                        }

                        // The account's card list came back but lacks this cardholder id, so the
                        // screen closes instead of querying the status. If the data or the card
                        // list is null, the old card is kept.
                        if (!isCardAdded) {
                            getActivity().onBackPressed();
                            return;
                        }
                    }
                }
                // Reached after a match, when no data Intent came back, or when the login response
                // carried no card list.
                verifyCardStatus();
            }else{
                getActivity().onBackPressed();
            }
            return;
        }
        // Results other than sign-in are ignored unless they are RESULT_OK.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }
        // The message is not shown here. onViewCreated shows it the next time this fragment's view
        // is created.
        if(requestCode==REQUEST_PIN_CHANGE){
            requestMessage = REQUEST_PIN_CHANGE;
        }else if(requestCode==REQUEST_UNLOCK_CARD){
            requestMessage = REQUEST_UNLOCK_CARD;
        }else if(requestCode==REQUEST_REPLACE_CARD&&data.getExtras() != null){
            replaceCardResponse =  (ReplaceCardResponse) data.getExtras().getSerializable(EXTRA_REPLACE_CARD_RESPONSE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host does not implement the interface. onDetach nulls the
        // reference again.
        cardManagementListener = (CardManagementListener)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_management,container,false);
        ButterKnife.bind(this,view);
        // A new dialog is created for each created view, so it belongs to the current activity.
        loadingDialog = new LoadingDialog(getActivity());

        // With no arguments or no card, the layout is shown without a status load or refresh
        // handling.
        if(getArguments()!=null){
            card = (Card)getArguments().get(ARG_CARD);
            if(card!=null){
                setupViews();
                verifyCardStatus();
                // The refresh spinner is hidden right after the request starts, because
                // loadingDialog shows progress for the whole chain.
                swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {
                        verifyCardStatus();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }

        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView, so errorMessageView is bound. For example, a PIN
        // change returning RESULT_OK sets the code to 1; the next view creation shows the
        // change-PIN text and resets the code to 0, so the message appears once.
        if( requestMessage == REQUEST_PIN_CHANGE || requestMessage == REQUEST_UNLOCK_CARD ){
            errorMessageView.setText(getString(requestMessage == REQUEST_PIN_CHANGE ? R.string.card_management_change_pin_message : R.string.card_management_unlock_pin_message));
            errorMessageView.show();
            requestMessage = 0;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cardManagementListener = null;
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    private void verifyCardStatus(){

        // When hosted by CardManagementActivity, the activity's card replaces the field on every
        // call. This includes the call right after onActivityResult picked a card from the sign-in
        // response.
        if(getActivity() instanceof CardManagementActivity){
            card = ((CardManagementActivity)getActivity()).getCard();
        }

        CardHolderIdRequest cardHolderIdRequest = new CardHolderIdRequest(card);
        loadingDialog.show();
        // WIC and SMARTCARD use the WIC endpoints, and every other type uses the SNAP ones.
        // getCardStatus applies the same split, so both requests of the chain use one family.
        if(card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
            // Work runs on the io scheduler and callbacks run on the main thread, so they can
            // touch views. The verify response is stored first, and only then is the status
            // request issued with the card field's value at that moment.
            disposables.add(networkingService.verifyWICCardStatus(cardHolderIdRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CardStatusVerifyResponse>() {
                @Override
                public void accept(CardStatusVerifyResponse cardStatusVerifyResponse) throws Exception {
                    CardManagementFragment.this.cardStatusVerifyResponse = cardStatusVerifyResponse;
                    getCardStatus(card);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed verify ends the chain, so the dialog is dismissed here and
                    // getCardStatus never runs.
                    loadingDialog.dismiss();
                    handleRequestError(throwable);
                }
            }));
        }else{
            disposables.add(networkingService.verifySNAPCardStatus(cardHolderIdRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CardStatusVerifyResponse>() {
                @Override
                public void accept(CardStatusVerifyResponse cardStatusVerifyResponse) throws Exception {
                    CardManagementFragment.this.cardStatusVerifyResponse = cardStatusVerifyResponse;
                    getCardStatus(card);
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
     * Called only from verifyCardStatus's success callbacks. Its success ends the chain by
     * dismissing the dialog and recomputing the visible rows.
     */
    private void getCardStatus(Card card){
        CardHolderIdRequest cardHolderIdRequest = new CardHolderIdRequest(card);
        if(card.getCardType() == CardType.WIC || card.getCardType() == CardType.SMARTCARD) {
            disposables.add(networkingService.getWICCardStatus(cardHolderIdRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CardStatusResponse>() {
                @Override
                public void accept(CardStatusResponse cardStatusResponse) throws Exception {
                    loadingDialog.dismiss();
                    cardStatus = cardStatusResponse;
                    updateOptions();

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadingDialog.dismiss();
                    handleRequestError(throwable);
                }
            }));
        }else{
            disposables.add(networkingService.getSNAPCardStatus(cardHolderIdRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CardStatusResponse>() {
                @Override
                public void accept(CardStatusResponse cardStatusResponse) throws Exception {
                    loadingDialog.dismiss();
                    cardStatus = cardStatusResponse;
                    updateOptions();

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

    private void setupViews(){
        // TANF and SNAP set the three background colours and the header text. SMARTCARD sets only
        // colours. Any other type, WIC included, changes only the message background, so the
        // layout's own header colours and text remain.
        switch (card.getCardType()){
            case TANF:
            {
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.nice_blue_three));
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish));
                infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_navy));
                headerTextView.setText(getString(R.string.dashboard_tanf_card_title));
            }
            break;
            case SNAP:
            {
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.cobalt));
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
                infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_slate_blue_two));
                headerTextView.setText(getString(R.string.dashboard_snap_card_title));
            }
            break;
            case SMARTCARD:
            {
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_tealish_two));
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
                infoLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dark_tealish_two));
            }
            break;
            default:{
                errorMessageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.light_forest_green));
            }
            break;
        }
    }

    private void updateOptions(){
        // Guard for a call made before any status has loaded.
        if(cardStatus==null){
            return;
        }
        // Applies a finished replacement. The new number is turned into a string and its last four
        // characters become the displayed suffix, so it needs at least four digits. For example,
        // 6001234567890123 gives 0123. The response is cleared so it is applied once.
        if(replaceCardResponse != null){
            String topCard = String.valueOf(replaceCardResponse.getNewCardNumber());
            String last4 = topCard.substring(topCard.length()- 4);
            card.setCardNumber(replaceCardResponse.getNewCardNumber());
            card.setLast4Digits(last4);
            replaceCardResponse = null;
        }
        cardNumberTextView.setText(getString(R.string.dashboard_card_ending,card.getLast4Digits()));
        // Counts the cardholder ids across all three lists. For example, 1 EBT + 0 eWIC + 0
        // smartcard = 1 hides unlink, while 1 + 1 + 0 = 2 shows it.
        int total = authService.getEbtCardholderIds().size() + authService.getEwicCardholderIds().size() + authService.getSmartcardCardholderIds().size() ;
        unlinkCardLinearLayout.setVisibility(total <= 1 ? View.GONE : View.VISIBLE);
        // The status counts as pending when the verify response disagrees with the status on the
        // top card number or the status code. Every row is then hidden, overriding the unlink
        // visibility set just above. With no verify response, the normal branch runs.
        if(cardStatusVerifyResponse != null && (cardStatus.getTopCardNumber() != cardStatusVerifyResponse.getTopCardNumber() || !cardStatus.getCardStatusCode().equals(cardStatusVerifyResponse.getCardStatusCode()))){
            statusTextView.setText(getString(R.string.card_management_status_pending));
            cancelCardLinearLayout.setVisibility(View.GONE);
            replaceCardLinearLayout.setVisibility(View.GONE);
            changePINLinearLayout.setVisibility(View.GONE);
            unlockCardLinearLayout.setVisibility(View.GONE);
            unlinkCardLinearLayout.setVisibility(View.GONE);
        }else {
            // Requires getCardStatus to be non-null, because it is upper-cased before display.
            statusTextView.setText(getString(R.string.card_management_status_label, cardStatus.getCardStatus().toUpperCase()));
            if(cardStatus.getCardAction() == null ){
                cancelCardLinearLayout.setVisibility(View.GONE);
                replaceCardLinearLayout.setVisibility(View.GONE);
            }else{
                // These are case-sensitive substring checks. "Update" shows cancel and suppresses
                // replace, and "New Card" shows replace only when "Update" is absent. For example,
                // an action of "Update, New Card" shows cancel only.
                boolean update = cardStatus.getCardAction().contains("Update");
                cancelCardLinearLayout.setVisibility(update ? View.VISIBLE : View.GONE);
                replaceCardLinearLayout.setVisibility(!update && cardStatus.getCardAction().contains("New Card") ? View.VISIBLE : View.GONE);
            }

            if(cardStatus.getPinAction() != null){
                // A PIN action containing "Unlock" shows the unlock row instead of change PIN. Any
                // other non-null value shows change PIN, and null hides both.
                if(cardStatus.getPinAction().contains("Unlock")){
                    unlockCardLinearLayout.setVisibility(View.VISIBLE);
                    changePINLinearLayout.setVisibility(View.GONE);
                }else{
                    unlockCardLinearLayout.setVisibility(View.GONE);
                    changePINLinearLayout.setVisibility(View.VISIBLE);
                }
            }else{
                unlockCardLinearLayout.setVisibility(View.GONE);
                changePINLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    private void unregistration(){
        UsernameRequest usernameRequest = new UsernameRequest(authService.getUsername());
        // This local dialog shadows the field, so the status chain's dialog is left untouched.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        disposables.add(networkingService.unregister(usernameRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UnregistrationResponse>() {
            @Override
            public void accept(UnregistrationResponse unregistrationResponse) throws Exception {
                loadingDialog.dismiss();
                // A null return message means success and leads to logout. Any other message is
                // shown as an error.
                if(unregistrationResponse.getReturnMessage()==null) {
                    logout();
                }else{
                    ErrorUtils.showError(getActivity(), unregistrationResponse.getReturnMessage());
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

    private void unlockCard(Card card){
        PINRequest pinRequest = new PINRequest(card.getCardNumber(), "", authService.getUsername());
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        // Unlike the status calls, only WIC takes the WIC endpoint here. SMARTCARD and every other
        // type use the SNAP unlock.
        if(card.getCardType().equals(CardType.WIC)) {
            disposables.add(networkingService.unlockWICCard(pinRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UnlockCardResponse>() {
                @Override
                public void accept(UnlockCardResponse unlockCardResponse) throws Exception {
                    loadingDialog.dismiss();
                    // Shows the server's message and hides the unlock row without reloading the
                    // status. The other rows keep their previous state.
                    errorMessageView.setText(unlockCardResponse.getMessage());
                    errorMessageView.show();
                    unlockCardLinearLayout.setVisibility(View.GONE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadingDialog.dismiss();
                    handleRequestError(throwable);
                }
            }));
        }
        else{
            disposables.add(networkingService.unlockSNAPCard(pinRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UnlockCardResponse>() {
                @Override
                public void accept(UnlockCardResponse unlockCardResponse) throws Exception {
                    loadingDialog.dismiss();
                    errorMessageView.setText(unlockCardResponse.getMessage());
                    errorMessageView.show();
                    unlockCardLinearLayout.setVisibility(View.GONE);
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
     * The host activity must extend BaseActivity, or this cast fails.
     */
    private void logout(){
        ((BaseActivity)getActivity()).logoutAndRedirectHome();
    }

    private void handleRequestError(Throwable throwable){
        // When ErrorUtils.handleError returns true, sign-in is started for this card. Its outcome
        // returns through the REQUEST_SIGN_IN branch of onActivityResult.
        if (ErrorUtils.handleError(getActivity(), throwable)) {
            startActivityForResult(SecureLoginActivity.newIntent(getContext(), getString(R.string.secure_section_title_card), card), REQUEST_SIGN_IN);
        }
    }

    /**
     * Implemented by the host activity. Each callback receives the card and its latest status, and
     * onChangePIN's flag separates unlocking from changing the PIN.
     */
    public interface CardManagementListener {
        void onCancelCard(Card card, CardStatusResponse cardStatusResponse);
        void onReplaceCard(Card card, CardStatusResponse cardStatusResponse);
        void onChangePIN(Card card, CardStatusResponse cardStatusResponse, boolean unlockPIN);
        void onUnlinkCard(Card card, CardStatusResponse cardStatusResponse);
    }
}
