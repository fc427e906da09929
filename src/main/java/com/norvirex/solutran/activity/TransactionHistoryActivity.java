/*
 * Shows the transaction history of one card passed in the launching intent, fetching its
 * transactions from the networking service and listing them ten at a time. onCreate reads the
 * card, builds a load-more footer and the list adapter, then calls setupSummaryView, which styles
 * the header by card type and starts the matching request. Each request's success callback stores
 * the full result in mWicTransactions or mEbtTransactions and puts only the first page into the
 * adapter; the footer button later copies further slices from that stored list. When
 * handleRequestError asks for a new login, the result comes back through onActivityResult, which
 * swaps in the refreshed card and runs setupSummaryView again.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvirex.solutran.R;
import com.norvirex.solutran.adapter.TransactionAdapter;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.EbtTransaction;
import com.norvirex.solutran.model.Transaction;
import com.norvirex.solutran.model.WicTransaction;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.CardHolderIdRequest;
import com.norvirex.solutran.model.request.WICTransactionsRequest;
import com.norvirex.solutran.model.response.EbtTransactionsResponse;
import com.norvirex.solutran.model.response.LoginResponse;
import com.norvirex.solutran.model.response.WicTransactionsResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds only a prefix of the stored list for the current card type, so its count is
 * the index where the next load-more slice starts and it never exceeds that list's size.
 */
public class TransactionHistoryActivity extends BaseActivity {
    // @formatter:off
    @BindView(R.id.summary_background_relativelayout) RelativeLayout summaryBackgroundRelativeLayout;
    /**
     * Hidden for WIC and smartcard cards, which show no balance here.
     */
    @BindView(R.id.transaction_balance_linearlayout) LinearLayout balanceLinearLayout;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.transaction_history_title_tv) TextView titleTextView;
    @BindView(R.id.transaction_history_card_ending_tv) TextView cardEndingTextView;
    @BindView(R.id.transaction_history_balance_tv) TextView balanceTextView;
    /**
     * Its footer is removed and re-added around every change to the adapter, so the load-more
     * footer always sits below the last row.
     */
    @BindView(R.id.transaction_history_listview) ListView transactionListView;
    // @formatter:on

    public static final int RC_TRANSACTION_DETAIL_REQUEST = 101;
    /**
     * Key under which newIntent stores the card and onCreate reads it back from the extras.
     */
    public static final String EXTRA_CARD_INFO = "EXTRA_CARD_INFO";

    /**
     * Page size for both the first page and each load-more step; with 23 transactions the list
     * shows 10 rows, then 20, then 23.
     */
    private final int PAGING_COUNT = 10;

    /**
     * Set from the intent in onCreate and replaced after a successful secure login; its card type
     * chooses the request, the header style and which stored list pages come from.
     */
    private Card card;
    private TransactionAdapter transactionAdapter;
    private LinearLayout loadMoreFooterView;
    private TextView loadMoreTextView;
    private Button loadMoreButton;

    /**
     * Full EBT result of the last SNAP or cash request, replaced wholesale by each response; only
     * the first rows are ever in the adapter.
     */
    private List<EbtTransaction> mEbtTransactions = new ArrayList<>();
    /**
     * Full WIC result of the last WIC request, used instead of mEbtTransactions for WIC and
     * smartcard cards.
     */
    private List<WicTransaction> mWicTransactions = new ArrayList<>();

    /**
     * The on-screen back button goes through onBackPressed so it gets the same exit animation as
     * the system back key.
     */
    @OnClick(R.id.back_button)
    void onBackClicked() {
        onBackPressed();
    }

    /**
     * Only entry point that sets the card extra; without it onCreate leaves the screen unbound and
     * card null.
     */
    public static Intent newIntent(Context context, Card card) {
        Intent intent = new Intent(context, TransactionHistoryActivity.class);
        intent.putExtra(EXTRA_CARD_INFO, card);

        return intent;
    }

    /**
     * The slide animation is set after finishing so the screen leaves to the right, the reverse of
     * how detail screens open.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // On a successful login the card with the same card holder id is taken from the response,
        // keeping the old card's type; if no card matches, the screen closes; if the response has
        // no data or cards, the old card is kept and fetched again.
        if (requestCode == SecureLoginActivity.RC_SECURE_LOGIN_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    LoginResponse loginResponse = (LoginResponse) intent.getSerializableExtra("KEY_EXTRA_LOGIN_RESPONSE");
                    boolean found = false;

                    if (loginResponse.getData() != null && loginResponse.getData().getCards() != null) {
                        for (Card card : loginResponse.getData().getCards()) {
                            if (this.card.getCardHolderId() == card.getCardHolderId()) {
                                CardType cardType = this.card.getCardType();
                                this.card = card;
                                // The type is copied from the old card onto the new one so
                                // setupSummaryView and the list keep the same card type.
                                this.card.setCardType(cardType.getCardType());
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            onBackPressed();
                            return;
                        }
                    }
                }

                // Refetches with the updated card, which also resets the list and footer.
                setupSummaryView();
            } else {
                // A cancelled or failed login leaves the screen, since the data can't be fetched
                // without it.
                onBackPressed();
            }
        } else if (requestCode == RC_TRANSACTION_DETAIL_REQUEST) {
            if (resultCode == RESULT_OK) {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transactions_history);

        ButterKnife.bind(this);

        // Without extras no views are bound to data, no listeners are set and card stays null.
        if (getIntent().getExtras() != null) {
            card = (Card) getIntent().getExtras().get(EXTRA_CARD_INFO);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent because ListView attaches footer views itself.
            loadMoreFooterView = (LinearLayout) inflater.inflate(R.layout.footer_view_transaction, null, false);
            loadMoreTextView = loadMoreFooterView.findViewById(R.id.transaction_load_more_link);
            loadMoreButton = loadMoreFooterView.findViewById(R.id.transaction_load_more_button);

            // Appends the next page from the stored list; the footer is removed first and re-added
            // last so it ends up after the new rows.
            loadMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transactionListView.removeFooterView(loadMoreFooterView);

                    // WIC and smartcard cards page through the WIC list; every other type pages
                    // through the EBT list.
                    if (card.getCardType().equals(CardType.WIC) || card.getCardType().equals(CardType.SMARTCARD)) {

                        if (mWicTransactions != null && transactionAdapter != null && mWicTransactions.size() - transactionAdapter.getCount() > 0) {
                            // If what remains fits in one page this click shows the rest, so the
                            // button is disabled; e.g. 23 stored with 20 shown leaves 3 and
                            // disables it.
                            if (mWicTransactions.size() - transactionAdapter.getCount() <= PAGING_COUNT) {
                                loadMoreButton.setEnabled(false);
                            }

                            // The slice runs from the current count to either the list end or ten
                            // past the count; with 23 stored and 10 shown, 13 remain, so rows 10
                            // to 19 are added, count becomes 20, and the next click adds rows 20
                            // to 22.
                            transactionAdapter.addAll(mWicTransactions.subList(transactionAdapter.getCount(), mWicTransactions.size() - transactionAdapter.getCount() <= PAGING_COUNT ? mWicTransactions.size() : PAGING_COUNT + transactionAdapter.getCount()));
                            transactionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (mEbtTransactions != null && transactionAdapter != null && mEbtTransactions.size() - transactionAdapter.getCount() > 0) {
                            // Same rule as the WIC branch, applied to the EBT list.
                            if (mEbtTransactions.size() - transactionAdapter.getCount() <= PAGING_COUNT){
                                loadMoreButton.setEnabled(false);
                            }

                            transactionAdapter.addAll(mEbtTransactions.subList(transactionAdapter.getCount(), mEbtTransactions.size() - transactionAdapter.getCount() <= PAGING_COUNT ? mEbtTransactions.size() : PAGING_COUNT + transactionAdapter.getCount()));
                            transactionAdapter.notifyDataSetChanged();
                        }
                    }

                    transactionListView.addFooterView(loadMoreFooterView);
                }
            });

            // Created once with the card type from the intent; a card type changed later by login
            // is not passed to the adapter.
            if (transactionAdapter == null) {
                transactionAdapter = new TransactionAdapter(getApplicationContext(), card.getCardType());
            }

            // A footer present when setAdapter runs makes ListView wrap the adapter in one that
            // supports footers, which older platform versions need for the addFooterView calls
            // made later; the footer is removed again until data arrives.
            transactionListView.addFooterView(loadMoreFooterView);
            transactionListView.setAdapter(transactionAdapter);
            transactionListView.removeFooterView(loadMoreFooterView);
            // Tapping the footer row yields a null item from getItemAtPosition, which fails both
            // instanceof checks in launchDetailActivity, so nothing opens.
            transactionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Transaction transaction = (Transaction) parent.getItemAtPosition(position);

                    launchDetailActivity(transaction);
                }
            });

            // Starts the first request and styles the header for the card type.
            setupSummaryView();

            // Pull-to-refresh repeats the full setup and request; each request callback turns the
            // spinner off on success or failure.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    setupSummaryView();
                }
            });
        }
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    /**
     * WIC rows open a purchase or deposit detail for a result, so a detail returning OK also
     * closes this screen; EBT rows open a detail without a result, choosing SNAP or cash screens
     * by card type.
     */
    private void launchDetailActivity(Transaction transaction) {
        if (transaction instanceof WicTransaction) {
            WicTransaction wicTransaction = (WicTransaction) transaction;
            // Both the purchase and the declined-purchase record types open the purchase detail,
            // matched as case-insensitive substrings of the record type; any other record type
            // opens the deposit detail.
            if (wicTransaction.getRecordType(this).toUpperCase().contains(getString(R.string.transaction_record_type_purchase).toUpperCase())
                    || wicTransaction.getRecordType(this).toUpperCase().contains(getString(R.string.transaction_record_type_purchase_declined).toUpperCase())) {
                startActivityForResult(TransactionDetailActivity.performIntentWithFragmentType(this, TransactionDetailActivity.FragmentType.WIC_PURCHASE_DETAIL, transaction, card), RC_TRANSACTION_DETAIL_REQUEST);
            } else {
                startActivityForResult(TransactionDetailActivity.performIntentWithFragmentType(this, TransactionDetailActivity.FragmentType.WIC_DEPOSIT_DETAIL, transaction, card), RC_TRANSACTION_DETAIL_REQUEST);
            }

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (transaction instanceof EbtTransaction) {
            EbtTransaction ebtTransaction = (EbtTransaction) transaction;

            if (ebtTransaction.isDeposit()) {
                startActivity(TransactionDetailActivity.performIntentWithFragmentType(this, card.getCardType().equals(CardType.SNAP) ? TransactionDetailActivity.FragmentType.SNAP_DEPOSIT_DETAIL : TransactionDetailActivity.FragmentType.CASH_DEPOSIT_DETAIL, transaction, card));
            } else {
                startActivity(TransactionDetailActivity.performIntentWithFragmentType(this, card.getCardType().equals(CardType.SNAP) ? TransactionDetailActivity.FragmentType.SNAP_PURCHASE_DETAIL : TransactionDetailActivity.FragmentType.CASH_PURCHASE_DETAIL, transaction, card));
            }

            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Shows a blocking loading dialog, runs the request on an IO thread and delivers the result or
     * error on the main thread; the subscription is added to disposables.
     */
    private void getWicTransactions(long wicAccountId) {
        WICTransactionsRequest request = new WICTransactionsRequest(card.getCardHolderId(), wicAccountId, card.getCardType());
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        disposables.add(networkingService.getWicTransactions(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WicTransactionsResponse>() {
                    @Override
                    public void accept(WicTransactionsResponse response) throws Exception {
                        loadingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);

                        // Replaces the stored list, so any earlier load-more progress is discarded
                        // on every refresh.
                        mWicTransactions = response.getTransactions();

                        // A list of exactly PAGING_COUNT rows or fewer fits on one page, so
                        // load-more is disabled; a longer one enables it again after a reload.
                        loadMoreButton.setEnabled(mWicTransactions.size() > PAGING_COUNT);

                        // Updates the footer's hint and button visibility before the footer is
                        // re-added below the new rows.
                        setupFooterView(mWicTransactions.isEmpty());

                        if (transactionAdapter != null) {
                            // The adapter is cleared and refilled with at most one page; e.g. 4
                            // transactions are all shown with load-more disabled, 15 show the
                            // first 10 with it enabled.
                            transactionAdapter.clear();

                            transactionListView.removeFooterView(loadMoreFooterView);
                            transactionAdapter.addAll(mWicTransactions.size() > PAGING_COUNT ? mWicTransactions.subList(0, PAGING_COUNT) : mWicTransactions);
                            transactionListView.addFooterView(loadMoreFooterView);
                            transactionAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        loadingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        handleRequestError(e);
                    }
                }));
    }

    /**
     * Same flow as getWicTransactions but for SNAP cards, also updating the balance and card
     * ending from the response.
     */
    private void getSnapPostedTransactions(Card card) {
        CardHolderIdRequest request = new CardHolderIdRequest(card);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        disposables.add(networkingService.getSnapPostedTransactions(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EbtTransactionsResponse>() {
                    @Override
                    public void accept(EbtTransactionsResponse response) throws Exception {
                        loadingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);

                        mEbtTransactions = response.getTransactions();
                        // The balance from the response replaces the card balance that
                        // setupSummaryView showed before the request finished.
                        balanceTextView.setText(StringUtils.getDollarFormatter().format(response.getCurrentBalance()));

                        // The card ending is taken from the first transaction's card number,
                        // replacing the last four digits from the card; with no transactions the
                        // card's digits stay.
                        if (mEbtTransactions != null && mEbtTransactions.size() > 0) {
                            cardEndingTextView.setText(getString(R.string.transaction_card_ending_text, mEbtTransactions.get(0).getCardNumber()));
                        }

                        loadMoreButton.setEnabled(mEbtTransactions.size() > PAGING_COUNT);

                        setupFooterView(mEbtTransactions.isEmpty());

                        if (transactionAdapter != null) {
                            transactionAdapter.clear();

                            transactionListView.removeFooterView(loadMoreFooterView);
                            transactionAdapter.addAll(mEbtTransactions.size() > PAGING_COUNT ? mEbtTransactions.subList(0, PAGING_COUNT) : mEbtTransactions);
                            transactionListView.addFooterView(loadMoreFooterView);
                            transactionAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        loadingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        handleRequestError(e);
                    }
                }));
    }

    /**
     * Same flow as getSnapPostedTransactions, used for cash (TANF) cards and their separate
     * request.
     */
    private void getCashPostedTransactions(Card card) {
        CardHolderIdRequest request = new CardHolderIdRequest(card);
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        disposables.add(networkingService.getCashPostedTransactions(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EbtTransactionsResponse>() {
                    @Override
                    public void accept(EbtTransactionsResponse response) throws Exception {
                        loadingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);

                        mEbtTransactions = response.getTransactions();
                        // Replaces the cash balance that setupSummaryView showed from the card.
                        balanceTextView.setText(StringUtils.getDollarFormatter().format(response.getCurrentBalance()));

                        loadMoreButton.setEnabled(mEbtTransactions.size() > PAGING_COUNT);

                        if (mEbtTransactions != null && mEbtTransactions.size() > 0) {
                            cardEndingTextView.setText(getString(R.string.transaction_card_ending_text, mEbtTransactions.get(0).getCardNumber()));
                        }

                        setupFooterView(mEbtTransactions.isEmpty());

                        if (transactionAdapter != null) {
                            transactionAdapter.clear();

                            transactionListView.removeFooterView(loadMoreFooterView);
                            transactionAdapter.addAll(mEbtTransactions.size() > PAGING_COUNT ? mEbtTransactions.subList(0, PAGING_COUNT) : mEbtTransactions);
                            transactionListView.addFooterView(loadMoreFooterView);
                            transactionAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        loadingDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        handleRequestError(e);
                    }
                }));
    }

    /**
     * The request is started before the header is styled; its callback runs later on the main
     * thread, so the balance and card ending set here show until the response overrides them.
     */
    private void setupSummaryView() {
        switch (card.getCardType()) {
            case TANF:
                getCashPostedTransactions(card);
                summaryBackgroundRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bluish));
                balanceLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.light_navy));
                titleTextView.setText(getString(R.string.transaction_cash_title));
                cardEndingTextView.setText(getString(R.string.transaction_card_ending_text, card.getLast4Digits()));
                balanceTextView.setText(StringUtils.getDollarFormatter().format(card.getCashBalance()));
                break;

            case SNAP:
                getSnapPostedTransactions(card);
                summaryBackgroundRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
                balanceLinearLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_slate_blue_two));
                titleTextView.setText(getString(R.string.transaction_snap_title));
                cardEndingTextView.setText(getString(R.string.transaction_card_ending_text, card.getLast4Digits()));
                balanceTextView.setText(StringUtils.getDollarFormatter().format(card.getBalance()));
                break;

            // Smartcard and the default case both fetch WIC transactions and hide the balance and
            // card ending; they differ only in header colour.
            case SMARTCARD:
                getWicTransactions(card.getWicAccountId());

                summaryBackgroundRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
                titleTextView.setText(getString(R.string.transaction_wic_title));
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_16sp));
                balanceLinearLayout.setVisibility(View.GONE);
                cardEndingTextView.setVisibility(View.GONE);
                break;

            // Covers WIC cards and any card type not listed above.
            default:
                getWicTransactions(card.getWicAccountId());

                summaryBackgroundRelativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
                titleTextView.setText(getString(R.string.transaction_wic_title));
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_16sp));
                balanceLinearLayout.setVisibility(View.GONE);
                cardEndingTextView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * With no transactions the load-more button is hidden and an empty hint is shown; otherwise a
     * load-more hint. In both cases the text ends with a link that opens the cardholder portal in
     * a browser.
     */
    private void setupFooterView(boolean isEmpty) {
        loadMoreButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        String emptyOrLoadMoreHint = getString(isEmpty ? R.string.transaction_empty_hint : R.string.transaction_load_more_hint);
        String loadMoreLink = getString(R.string.transaction_load_more_link);
        String fullText = emptyOrLoadMoreHint + " " + loadMoreLink;

        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        // The clickable span starts at the end of the hint, so it covers the separating space and
        // the link text but not the hint.
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setUnderlineText(false); // set to false to remove underline
                            }

                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardholder-portal.example"));
                                startActivity(intent);
                            }
                        },
                emptyOrLoadMoreHint.length(), builder.length(), 0);

        // Colours exactly the same range as the clickable span so only the link looks tappable.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.water_blue_two)), emptyOrLoadMoreHint.length(), builder.length(), 0);
        // Needed for the ClickableSpan to receive taps in this TextView.
        loadMoreTextView.setMovementMethod(LinkMovementMethod.getInstance());
        loadMoreTextView.setText(builder);
    }

    /**
     * When ErrorUtils.handleError returns true, a secure login is started for a result;
     * onActivityResult then refreshes the card and refetches or closes the screen.
     */
    private void handleRequestError(Throwable e) {
        if (ErrorUtils.handleError(this, e)) {
            startActivityForResult(SecureLoginActivity.newIntent(TransactionHistoryActivity.this, getString(R.string.secure_section_title_transactions), card), SecureLoginActivity.RC_SECURE_LOGIN_REQUEST);
        }
    }
}
