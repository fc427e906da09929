/*
 * Shows the benefit breakdown of one WIC deposit. Built with a transaction, it sends that
 * transaction's grant ids straight to the deposit-details request. Built with a grant id, it first
 * fetches the card's WIC transactions and takes the first one whose grant ids string equals that
 * id. The details show in a recycler view with an empty Benefit placed first. When
 * ErrorUtils.handleError returns true for a failed request, a secure login is opened. On its
 * result, the fragment swaps in the matching card from the login response and runs setupViews
 * again, or leaves the screen.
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
import com.norvirex.solutran.adapter.WICBenefitAdapter;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Benefit;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.Transaction;
import com.norvirex.solutran.model.WicTransaction;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.GrantIdsRequest;
import com.norvirex.solutran.model.request.WICTransactionsRequest;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.WICDepositResponse;
import com.norvirex.solutran.model.response.WicTransactionsResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WicDepositDetailFragment extends BaseFragment {

    /**
     * Argument keys; which newInstance was used decides whether the transaction or the grant id is
     * present.
     */
    public static final String ARG_TRANSACTION = "transaction";
    public static final String ARG_CARD = "card";
    public static final String ARG_GRANT_ID = "grantId";

    LinearLayout headerLinearLayout;

    RecyclerView depositDetailRecyclerView;

    /**
     * Null until a match is found when the fragment was created with a grant id.
     */
    private WicTransaction wicTransaction;
    private Card card;
    private String grantId;

    /**
     * One dialog for the fragment's lifetime, created in onCreateView and shown and dismissed by
     * each request.
     */
    private LoadingDialog loadingDialog;

    public WicDepositDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The transaction is read back as a WicTransaction, so the object passed here has to be one or
     * the cast in onCreateView fails.
     */
    public static WicDepositDetailFragment newInstance(Transaction transaction, Card card) {
        WicDepositDetailFragment fragment = new WicDepositDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRANSACTION, transaction);
        args.putSerializable(ARG_CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    public static WicDepositDetailFragment newInstance(String grantId, Card card) {
        WicDepositDetailFragment fragment = new WicDepositDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GRANT_ID, grantId);
        args.putSerializable(ARG_CARD, card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the secure-login request code is handled; any other result goes no further than
        // super.
        if (requestCode == SecureLoginActivity.RC_SECURE_LOGIN_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // With no data returned, setupViews runs again with the current card.
                if (data != null) {
                    LoginResponse loginResponse = (LoginResponse) data.getSerializableExtra(SecureLoginActivity.EXTRA_LOGIN_RESPONSE);
                    boolean currentCardIsValid = false;

                    if (loginResponse.getData() != null && loginResponse.getData().getCards() != null) {
                        for (Card card : loginResponse.getData().getCards()) {
                            // Matches on card holder id and replaces the stored card with the
                            // object from the login response.
                            if (this.card.getCardHolderId() == card.getCardHolderId()) {
                                this.card = card;
                                currentCardIsValid = true;
                                break;
                            }
                        }

                        // If the current card is missing from the returned cards, the activity is
                        // given RESULT_OK and the screen is left. This check only runs when a card
                        // list is present.
                        if (!currentCardIsValid) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().onBackPressed();
                            return;
                        }
                    }
                }

                setupViews();
            } else {
                // A login that does not return RESULT_OK closes this screen.
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wic_deposit_detail, container, false);

        ButterKnife.bind(this, view);

        // Created before the arguments are read, because setupViews may show it straight away.
        loadingDialog = new LoadingDialog(getActivity());

        // With no arguments, nothing is requested and the list stays empty.
        if (getArguments() != null) {
            wicTransaction = (WicTransaction) getArguments().getSerializable(ARG_TRANSACTION);
            card = (Card) getArguments().getSerializable(ARG_CARD);
            grantId = getArguments().getString(ARG_GRANT_ID);

            // Same header colours as the benefit detail screen: WIC green, SMARTCARD teal,
            // anything else dusk blue.
            if (card.getCardType() == CardType.WIC) {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.soft_green));
            } else if (card.getCardType() == CardType.SMARTCARD) {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
            } else {
                headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
            }

            setupViews();
        }

        return view;
    }

    void onBackPressed() {
        getActivity().onBackPressed();
    }

    private void setupViews() {
        if(wicTransaction != null) {
            // a transaction was passed in: fetch its deposit details directly
            getWicDepositDetails(wicTransaction.getGrantIds());
        } else {
            // no transaction was passed in: look it up by grantId, then fetch its deposit details
            WICTransactionsRequest wicTransactionsRequest = new WICTransactionsRequest(
                    card.getCardHolderId(), card.getWicAccountId(), card.getCardType()
            );

            // The dialog stays up across both requests when a match is found; getWicDepositDetails
            // shows it again and dismisses it.
            loadingDialog.show();
            disposables.add(networkingService.getWicTransactions(wicTransactionsRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WicTransactionsResponse>() {
                        @Override
                        public void accept(WicTransactionsResponse wicTransactionsResponse) throws Exception {
                            if (wicTransactionsResponse.getTransactions() != null) {
                                for (WicTransaction transaction : wicTransactionsResponse.getTransactions()) {
                                    // Compares the whole getGrantIds string exactly, and the first
                                    // match wins.
                                    if (grantId.equals(transaction.getGrantIds())) {
                                        wicTransaction = transaction;
                                        break;
                                    }
                                }
                            }

                            // With no matching transaction, the dialog is closed and the list is
                            // left empty.
                            if (wicTransaction != null) {
                                getWicDepositDetails(wicTransaction.getGrantIds());
                            } else {
                                loadingDialog.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed lookup may start the secure login through
                            // handleRequestError.
                            loadingDialog.dismiss();
                            handleRequestError(throwable);
                        }
                    }));
        }
    }

    /**
     * Sends the whole card and the grant ids string as one request, then shows the details it
     * returns.
     */
    private void getWicDepositDetails(String grantIds) {
        GrantIdsRequest request = new GrantIdsRequest(card, grantIds);

        loadingDialog.show();

        disposables.add(networkingService.getWicDepositDetails(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WICDepositResponse>() {
                    @Override
                    public void accept(WICDepositResponse response) throws Exception {
                        loadingDialog.dismiss();

                        // A null details list leaves the recycler view as it was.
                        if (response.getDetails() != null) {
                            depositDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // An empty Benefit goes in at index 0, ahead of the real entries, in
                            // the response's own list. With three details, the adapter gets four
                            // items, and the first one carries no data.
                            response.getDetails().add(0, new Benefit());
                            depositDetailRecyclerView.setAdapter(new WICBenefitAdapter(response.getDetails(), wicTransaction));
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

    private void handleRequestError(Throwable throwable) {
        if (ErrorUtils.handleError(getActivity(), throwable)) {
            // Opens the secure login for the transactions section with this card; onActivityResult
            // handles the outcome under RC_SECURE_LOGIN_REQUEST.
            startActivityForResult(SecureLoginActivity.newIntent(getActivity(), getString(R.string.secure_section_title_transactions), card), SecureLoginActivity.RC_SECURE_LOGIN_REQUEST);
        }
    }
}
