/*
 * Shows the line items of one WIC purchase. onCreateView reads the transaction and card from the
 * arguments, colours the header by card type, and starts a fetch that shows a loading dialog and
 * then fills the list with a summary row followed by the returned items. The transaction and card
 * fields are shared by every step. When ErrorUtils flags a request error, a secure login screen is
 * opened for a result. A successful login repeats the fetch with the refreshed card that has the
 * same cardholder ID, or leaves the screen if no such card is returned.
 */
package com.norvirex.solutran.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.SecureLoginActivity;
import com.norvirex.solutran.adapter.WICPurchasesAdapter;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.Transaction;
import com.norvirex.solutran.model.WICPurchaseDetail;
import com.norvirex.solutran.model.WicTransaction;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.TransactionIdRequest;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.WICPurchaseDetailsResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WicPurchaseDetailFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public static final String ARG_TRANSACTION = "transaction";
    public static final String ARG_CARD = "card";
    /**
     * Links the login launched in handleRequestError to its branch in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 888;
    private WicTransaction wicTransaction;
    private Card card;

    /**
     * Filled by ButterKnife.bind in onCreateView through the matching view binding class, and set
     * back to null when it unbinds.
     */
    LinearLayout headerLinearLayout;
    RecyclerView purchaseDetailRecyclerView;

    void onBackPressed() {
        getActivity().onBackPressed();
    }

    /**
     * The transaction is stored as a plain Transaction but is cast to WicTransaction in
     * onCreateView, so callers must pass a WicTransaction.
     */
    public static WicPurchaseDetailFragment newInstance(final Transaction wicTransaction, final Card card) {
        WicPurchaseDetailFragment frag = new WicPurchaseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(WicPurchaseDetailFragment.ARG_TRANSACTION, wicTransaction);
        args.putSerializable(WicPurchaseDetailFragment.ARG_CARD, card);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request is handled, and any other request code is ignored.
        switch (requestCode) {
            case REQUEST_LOGIN:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        LoginResponse response = (LoginResponse) data.getSerializableExtra(SecureLoginActivity.EXTRA_LOGIN_RESPONSE);
                        // If the intent or its response has no card list, the loop is skipped and
                        // the fetch below is retried with the current card.
                        if (response.getData() != null && response.getData().getCards() != null) {
                            boolean hasCard = false;
                            for (Card card : response.getData().getCards()) {
                                // Relies on this.card having been set from the arguments in
                                // onCreateView.
                                if (this.card.getCardHolderId() == card.getCardHolderId()) {
                                    this.card = card;
                                    hasCard = true;
                                    break;
                                }
                            }
                            // When the account no longer holds this card, the host activity gets
                            // RESULT_OK and the screen is closed without fetching.
                            if (!hasCard) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().onBackPressed();
                                return;
                            }
                        }
                    }
                    setupViews();
                } else {
                    // A cancelled or failed login also leaves the screen.
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_wic_purchase_detail, container, false);
        ButterKnife.bind(this, mainView);

        // Without arguments, both fields stay null and setupViews makes no request. When arguments
        // are present, they must contain a card, or the type check below throws.
        if (getArguments() != null) {
            wicTransaction = (WicTransaction) getArguments().getSerializable(ARG_TRANSACTION);
            card = (Card) getArguments().getSerializable(ARG_CARD);

            // WIC cards get soft_green, SMARTCARD cards get tealish_two, and every other type gets
            // dusk_blue.
            if (card.getCardType() == CardType.WIC) {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.soft_green));
            } else if (card.getCardType() == CardType.SMARTCARD) {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
            } else {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
            }
        }

        setupViews();

        return mainView;
    }

    /**
     * Runs from onCreateView and again after a successful re-login, and does nothing until a
     * transaction is set.
     */
    private void setupViews() {
        if (wicTransaction != null) {
            getWicPurchaseDetails(wicTransaction);
        }
    }

    private void getWicPurchaseDetails(final WicTransaction wicTransaction) {
        // The request is built from the card field as it stands now, so after a re-login it uses
        // the refreshed card.
        TransactionIdRequest request = new TransactionIdRequest(card, wicTransaction);

        // Both the success callback and the error callback dismiss this dialog.
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        // The call runs on the io scheduler and its callbacks run on the main thread, because they
        // touch views. The subscription is kept in the inherited disposables collection.
        disposables.add(networkingService.getWicPurchaseDetails(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WICPurchaseDetailsResponse>() {
                               @Override
                               public void accept(@NonNull WICPurchaseDetailsResponse details) throws Exception {
                                   loadingDialog.dismiss();
                                   // When the list of details is null, only the dialog is
                                   // dismissed and the list stays empty.
                                   if (details.getDetails() != null) {
                                       purchaseDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                       /**
                                        * summary row for wic transactions..empty WICPurchaseDetail is used
                                        * for row contents on the view
                                        */
                                       details.getDetails().add(0, new WICPurchaseDetail());
                                       // The inserted blank entry moves the server rows down by
                                       // one, so three returned items become four rows with the
                                       // summary at index 0.
                                       purchaseDetailRecyclerView.setAdapter(new WICPurchasesAdapter(details.getDetails(), wicTransaction));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                loadingDialog.dismiss();
                                handleRequestError(throwable);
                            }
                        }));
    }

    private void handleRequestError(final Throwable throwable) {
        // Login is only started when ErrorUtils.handleError returns true. The card is passed so
        // that the login screen knows which card is involved.
        if (ErrorUtils.handleError(getActivity(), throwable)) {
            startActivityForResult(SecureLoginActivity.newIntent(getActivity(), getString(R.string.secure_section_title_transactions), card), REQUEST_LOGIN);
        }
    }
}
