/*
 * Shows the signed-in user's benefit cards as a horizontal pager, with a next-deposit summary, a
 * "last updated" line and a list of options for the selected card below it. loadCards fetches the
 * cards from networkingService on an io thread and handles the result on the main thread. It
 * splits each card that is neither WIC nor SMARTCARD into a SNAP entry and a cloned tanf entry,
 * then rebuilds the pager and selects a card. A push intent passed through newInstance is read in
 * onCreateView and used once in onViewCreated, either to open another screen or to pick which card
 * to select. Click listeners set needToRefreshCards, and onResume reads that flag to decide
 * between refreshCard, which reloads and keeps the current card selected, and a simple scroll back
 * to the first page.
 */
package com.norvirex.solutran.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.activity.BarcodeScanActivity;
import com.norvirex.solutran.activity.CardBarcodeActivity;
import com.norvirex.solutran.activity.CardManagementActivity;
import com.norvirex.solutran.activity.SplashActivity;
import com.norvirex.solutran.activity.StoreLocatorActivity;
import com.norvirex.solutran.activity.SupportActivity;
import com.norvirex.solutran.activity.TransactionDetailActivity;
import com.norvirex.solutran.activity.TransactionHistoryActivity;
import com.norvirex.solutran.activity.WICBenefitsActivity;
import com.norvirex.solutran.adapter.DashboardCardAdapter;
import com.norvirex.solutran.adapter.DashboardOptionsAdapter;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.response.CardInfoResponse;
import com.norvirex.solutran.util.ErrorUtils;
import com.norvirex.solutran.widget.CustomSwipeToRefresh;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;
import org.joda.time.Weeks;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;

public final class DashboardFragment extends BaseFragment {

    /**
     * Bundle key that newInstance stores the push intent under and onCreateView reads it back
     * from.
     */
    public static final String ARG_PUSH_INTENT = "ARG_PUSH_INTENT";
    /**
     * Route values compared with the push route extra in onViewCreated. DASH reloads the cards and
     * selects the pushed card. TRAN opens transaction history, CARD opens card management for a
     * result, and WICD opens the deposit detail screen.
     */
    public final static String DEEP_LINKING_ROUTE_DASH = "BNFTDASH";
    public final static String DEEP_LINKING_ROUTE_TRAN = "BNFTTRAN";
    public final static String DEEP_LINKING_ROUTE_CARD = "BNFTCARD";
    public final static String DEEP_LINKING_ROUTE_WICD = "BNFTWICD";

    /**
     * Request code for CardManagementActivity, checked in onActivityResult to show the unlink
     * message.
     */
    public static final int RC_CARD_MANAGEMENT = 1001;

    @BindView(R.id.deposit_title_tv) TextView depositTitleTextView;
    @BindView(R.id.deposit_date_tv) TextView depositDateTextView;
    @BindView(R.id.deposit_subtitle_tv) TextView depositSubtitleTextView;

    /**
     * Shows one page per entry of cards, in the same order, so a page position can index cards
     * directly.
     */
    @BindView(R.id.cards_view_pager) RecyclerViewPager cardsViewPager;
    @BindView(R.id.options_recycler_view) RecyclerView optionsRecyclerView;
    @BindView(R.id.options_scroll_view) NestedScrollView optionsScrollView;
    @BindView(R.id.swipe_refresh_layout) CustomSwipeToRefresh swipeRefreshLayout;
    @BindView(R.id.error_message_view) ErrorMessageView errorMessageView;
    @BindView(R.id.last_updated_tv) TextView lastUpdatedTextView;

    /**
     * Null until the first successful load, then replaced by a new list on each load. One card
     * number can appear twice, as a SNAP entry and as a tanf entry.
     */
    private List<Card> cards;
    /**
     * Set to true by card clicks and by most option clicks before they navigate away, and set to
     * false by program information and card barcode. onResume reads it and clears it.
     */
    private boolean needToRefreshCards;
    /** True while a card request is running, so onResume does not start a second one. */
    private boolean loadingCards;

    /**
     * Assigned in onCreateView from the arguments and read in onViewCreated to choose a deep-link
     * route.
     */
    private Intent pushIntent;

    /**
     * WIC and SMARTCARD cards open the benefits screen. SNAP and TANF cards open transaction
     * history with a slide animation. Every click first marks the list for a reload when this
     * screen resumes.
     */
    private DashboardCardAdapter.OnCardClickListener onCardClickListener = new DashboardCardAdapter.OnCardClickListener() {
        @Override public void onClickCard(final Card card) {
            needToRefreshCards = true;
            switch (card.getCardType()) {
                case WIC:
                case SMARTCARD:
                    // go to WIC benefits
                    Intent wicBenefitsIntent = new Intent(getActivity(), WICBenefitsActivity.class);
                    wicBenefitsIntent.putExtra(WICBenefitsActivity.EXTRA_CARD, card);
                    startActivity(wicBenefitsIntent);
                    break;
                case SNAP:
                case TANF:
                    // go to card transaction history
                    Intent intent = TransactionHistoryActivity.newIntent(getActivity(), card);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                default:
                    // Any other card type only shows a toast with the type name.
                    Toast.makeText(getActivity(), card.getCardType().name() + " - onClickCard", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Each callback receives the card that the options adapter was built for, which is the card
     * selected in loadCards or passed to updateNextDeposit.
     */
    private DashboardOptionsAdapter.OnOptionClickListener onOptionSelectedListener = new DashboardOptionsAdapter.OnOptionClickListener() {
        @Override public void onClickTransactions(Card card) {
            needToRefreshCards = true;
            Intent intent = TransactionHistoryActivity.newIntent(getActivity(), card);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override public void onClickFoodFinder(Card card) {
            needToRefreshCards = true;
            Intent intent = BarcodeScanActivity.newIntent(getActivity(), card);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override public void onClickLocations(Card card) {
            needToRefreshCards = true;
            Intent intent = StoreLocatorActivity.newIntent(getActivity(), card);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override public void onClickManageCard(Card card) {
            needToRefreshCards = true;
            Intent intent = CardManagementActivity.newIntent(getActivity(), card);
            // Started for a result so that onActivityResult can report an unlinked card.
            startActivityForResult(intent, RC_CARD_MANAGEMENT);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onClickProgramInformation(Card card) {
            // Leaves the flag false, so when the user comes back onResume only scrolls the pager
            // to the first page and makes no network call.
            needToRefreshCards = false;
            Intent intent = SupportActivity.newIntent(getActivity(), SupportActivity.SupportType.PROGRAMINFO, card);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        @Override
        public void onClickCardBarcode(Card card) {
            needToRefreshCards = false;
            Intent intent = CardBarcodeActivity.newIntent(getActivity(), card);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    /**
     * The push intent is stored only when it is non-null and has extras. The arguments bundle is
     * always set, even when empty, so getArguments() in onCreateView returns a bundle.
     */
    public static DashboardFragment newInstance(Intent pushIntent) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        if (pushIntent != null && pushIntent.getExtras() != null) {
            args.putParcelable(ARG_PUSH_INTENT, pushIntent);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // A successful card-management result with no extras is taken to mean the card was
        // removed, and the success message is shown in the error message view.
        if (requestCode == RC_CARD_MANAGEMENT && data.getExtras() == null) {
            // card removed
            errorMessageView.setText(getString(R.string.card_management_unlink_card_successful_message));
            errorMessageView.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);

        // Null when newInstance was given no push intent or one without extras.
        if (getArguments().getParcelable(ARG_PUSH_INTENT) != null)
            pushIntent = getArguments().getParcelable(ARG_PUSH_INTENT);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardsViewPager.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        cardsViewPager.setHasFixedSize(true);
        // Looks up the card by its new page position. A SMARTCARD shows a fixed message in place
        // of the time since the last update, which updateNextDeposit has also just set.
        cardsViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override public void OnPageChanged(int oldPosition, int newPosition) {
                Card card = cards.get(newPosition);
                updateNextDeposit(card);
                if (card.getCardType().equals(CardType.SMARTCARD)) {
                    lastUpdatedTextView.setText(R.string.dashboard_smart_card_message);
                } else {
                    setLastUpdatedText();
                }
            }
        });

        // setup options
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        optionsRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls together with optionsScrollView, which
        // updateNextDeposit resets to the top.
        optionsRecyclerView.setNestedScrollingEnabled(false);

        // push intent needed parms to do deeplinking
        String route = "";
        // Empty defaults. Without a push intent, route stays empty and the else branch below does
        // a plain load.
        String cardNbr = "";
        String cardholderId = "";
        String cardType = "";
        String accountId = "";
        String grantId = "";
        String hasPasscode ="";


        if (pushIntent != null) {
            route = pushIntent.getStringExtra(SplashActivity.EXTRA_PUSH_ROUTE);
            cardNbr = pushIntent.getStringExtra(SplashActivity.EXTRA_PUSH_CARD_NUMBER);
            // Only the cardholder and account ids get a "0" default when the key is absent. The
            // other getStringExtra values can be null.
            cardholderId = pushIntent.getExtras().getString(SplashActivity.EXTRA_PUSH_CARDHOLDER_ID, "0");
            cardType = pushIntent.getStringExtra(SplashActivity.EXTRA_PUSH_PROGRAM_TYPE);
            accountId = pushIntent.getExtras().getString(SplashActivity.EXTRA_PUSH_ACCOUNT_ID, "0");
            pushIntent.getStringExtra(SplashActivity.EXTRA_PUSH_TRANSACTION_ID);
            grantId = pushIntent.getStringExtra(SplashActivity.EXTRA_PUSH_GRANT_ID);
            hasPasscode = pushIntent.getStringExtra(SplashActivity.EXTRA_PUSH_HAS_PASSCODE);
        }

        // route can be null here when the push intent has no route extra.
        if (route != null && !route.isEmpty()) {
            // convert to internal codes
            String programType;
            // The push uses one-letter program codes: "e" wic, "s" snap, "w" smartcard. Anything
            // else, or no code, is treated as tanf.
            if ("e".equalsIgnoreCase(cardType))
                programType = "wic";
            else if ("s".equalsIgnoreCase(cardType))
                programType = "snap";
            else if ("w".equalsIgnoreCase(cardType))
                programType = "smartcard";
            else
                programType = "tanf";

            // A card number with at least four characters is needed to build a Card. For example,
            // "6001234567890123" gives lastFour "0123". A null or shorter number falls back to a
            // plain load.
            if (cardNbr != null && cardNbr.length() >= 4) {
                String lastFour = cardNbr.substring(cardNbr.length() - 4);
                // "y" or "Y" means the card has a passcode. Null or any other value means it does
                // not.
                boolean pwd = (hasPasscode != null && hasPasscode.equalsIgnoreCase("y") ? true : false);

                switch (route) {
                    case DEEP_LINKING_ROUTE_DASH:
                        // Passes the raw one-letter code, not programType, because loadCards
                        // matches on the letter codes.
                        loadCards(cardNbr, cardType);
                        break;
                    case DEEP_LINKING_ROUTE_TRAN:
                        // The card number, account id and cardholder id must parse as long; a
                        // missing account or cardholder id reads as 0.
                        startActivity(TransactionHistoryActivity.newIntent(getActivity(),
                                new Card(Long.parseLong(cardNbr), Long.parseLong(accountId), programType,
                                        lastFour, Long.parseLong(cardholderId),pwd)));
                        // The TRAN, CARD and WICD routes do not load cards here. cards is still
                        // null when onResume next runs, so it loads them then.
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    case DEEP_LINKING_ROUTE_CARD:
                        startActivityForResult(CardManagementActivity.newIntent(getActivity(),
                                new Card(Long.parseLong(cardNbr), Long.parseLong(accountId), programType, lastFour,
                                        Long.parseLong(cardholderId),pwd)),
                                RC_CARD_MANAGEMENT);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    case DEEP_LINKING_ROUTE_WICD:
                        // grantId comes straight from the push and can be null.
                        TransactionDetailActivity.performIntentWithFragmentType(getActivity(),
                                TransactionDetailActivity.FragmentType.WIC_DEPOSIT_DETAIL_DEEP_LINKING,
                                grantId, new Card(Long.parseLong(cardNbr), Long.parseLong(accountId), programType,
                                        lastFour, Long.parseLong(cardholderId),pwd));
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        break;
                    // An unknown route falls back to loading all cards with the first one
                    // selected.
                    default:
                        loadCards();
                        break;
                }
            } else
                loadCards();
        } else {
            loadCards();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull to refresh reloads and keeps the card on the current page selected.
                refreshCard();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A missing or empty list is fully reloaded, unless a load is already running. Otherwise
        // the list is reloaded only after a screen that set needToRefreshCards. In all other cases
        // the pager just returns to the first card.
        if (cards == null || cards.isEmpty()) {
            // When the DASH route or onViewCreated's fallback has already started loadCards,
            // loadingCards is true and this skips a second request.
            if (!loadingCards)
                loadCards();
        } else {
            if (needToRefreshCards) {
                needToRefreshCards = false;
                refreshCard();
            } else {
                // No reload is needed, so the pager only returns to the first page.
                cardsViewPager.scrollToPosition(0);
            }
        }
    }

    @Override protected void injectComponent(DepsComponent depsComponent) {
        depsComponent.inject(this);
    }

            /* Private Methods */

    private void loadCards() {
        // With no selection, the first entry is shown after loading.
        loadCards(null, null);
    }

    /**
     * The selection arguments use the one-letter codes "e", "w", "s" and "c". Both result handlers
     * clear loadingCards, dismiss the dialog and stop the swipe spinner. The subscription is added
     * to disposables.
     */
    private void loadCards(final String selectedCardNbr, final String selectedCardType) {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        loadingCards = true;

        // The request runs on Schedulers.io(), and the handlers run on the main thread so they can
        // touch views.
        disposables.add(networkingService
                .cardInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CardInfoResponse>() {
                    @Override
                    public void accept(@NonNull CardInfoResponse response) throws Exception {
                        loadingCards = false;
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // The update time is saved just before setLastUpdatedText reads it, so the
                        // gap is under one second and the text reads as just now.
                        settingsManager.setJustUpdatedDashboard();
                        setLastUpdatedText();

                        // A new list is built each time. Entries keep the response order, and a
                        // SNAP entry comes before its tanf copy.
                        cards = new ArrayList<>();
                        for (Card card : response.getCards()) {
                            // WIC and SMARTCARD cards are added unchanged. For any other card, a
                            // SNAP account adds the card itself and a cash account adds a clone
                            // retyped as tanf. A card with both gives two entries with the same
                            // number, and a card with neither gives no entry.
                            if (card.getCardType().equals(CardType.WIC) || card.getCardType().equals(CardType.SMARTCARD))
                                cards.add(card);
                            else {
                                if (card.hasSNAPAccount()) cards.add(card);

                                if (card.hasCASHAccount()) {
                                    try {
                                        Card cashCard = Card.cloneCard(card);
                                        cashCard.setCardType("tanf");
                                        cards.add(cashCard);
                                    } catch (CloneNotSupportedException e) {
                                    }
                                }
                            }
                        }

                        // A new adapter is set on each load, so the pager starts again at the
                        // first page.
                        cardsViewPager.setAdapter(new DashboardCardAdapter(getActivity(), cards, onCardClickListener));

                        if (cards.size() > 0) {
                            // The first entry is always saved as the default card, whatever card
                            // ends up selected.
                            authService.saveDefaultCard(cards.get(0));

                            int selectedIndex = 0;

                            // "e" (WIC) and "w" (smartcard) match on card number alone. "s" and "c" also need a SNAP or
                            // TANF entry, because one card number can appear as both. Each
                            // non-matching entry moves the index forward.
                            if (selectedCardNbr != null && selectedCardType != null) {
                                // Example: entries [WIC 111, SNAP 222, TANF 222] with selection
                                // ("222", "c"). WIC 111 does not match the number, so the index
                                // becomes 1. SNAP 222 matches the number but not the type, so it
                                // becomes 2. TANF 222 with "c" breaks the loop at 2.
                                for (Card card : cards) {
                                    if (String.valueOf(card.getCardNumber()).equals(selectedCardNbr)) {
                                        if (selectedCardType.matches("(?i)[ew]")) {
                                            break;
                                        } else if (card.getCardType().equals(CardType.SNAP) && selectedCardType.equalsIgnoreCase("s")) {
                                            break;
                                        } else if (card.getCardType().equals(CardType.TANF) && selectedCardType.equalsIgnoreCase("c")) {
                                            break;
                                        }
                                    }

                                    selectedIndex++;
                                }
                            }

                            // When nothing matched, the loop ran through every entry and left the
                            // index equal to the size, so it falls back to the first entry.
                            if (selectedIndex >= cards.size()) selectedIndex = 0;

                            // This also sets the options adapter for the same card, and the next
                            // line sets it again.
                            updateNextDeposit(cards.get(selectedIndex));

                            optionsRecyclerView.setAdapter(new DashboardOptionsAdapter(cards.get(selectedIndex), onOptionSelectedListener));
                            // Position 0 needs no scroll, because the new adapter already shows
                            // the first page.
                            if (selectedIndex != 0) {
                                cardsViewPager.scrollToPosition(selectedIndex);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure, cards and the pager keep whatever they showed before.
                        loadingCards = false;
                        if (null != loadingDialog) {
                            loadingDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        ErrorUtils.handleError(getActivity(), throwable);
                    }
                }));
    }

    /**
     * Walks the units from years down to seconds and uses the first one whose whole-unit count is
     * at least 1. Example: 3 days and 5 hours ago gives 0 years, 0 months and 0 weeks, then 3
     * days, so the plural days string with 3 is shown. 9 days gives 1 week and the singular week
     * string. Seconds use a string with no count, and under one second shows "now".
     */
    private void setLastUpdatedText() {
        DateTime prevDate = settingsManager.getLastUpdatedDashboard();
        DateTime curDate = DateTime.now();

        // Holds the count from the last test that ran, which is the unit whose branch is taken.
        int i;

        if ((i = Years.yearsBetween(prevDate, curDate).getYears()) < 1) {
            if ((i = Months.monthsBetween(prevDate, curDate).getMonths()) < 1) {
                if ((i = Weeks.weeksBetween(prevDate, curDate).getWeeks()) < 1) {
                    if ((i = Days.daysBetween(prevDate, curDate).getDays()) < 1) {
                        if ((i = Hours.hoursBetween(prevDate, curDate).getHours()) < 1) {
                            if ((i = Minutes.minutesBetween(prevDate, curDate).getMinutes()) < 1) {
                                if ((i = Seconds.secondsBetween(prevDate, curDate).getSeconds()) < 1) {
                                    // just now
                                    lastUpdatedTextView.setText(R.string.dashboard_last_updated_now);
                                } else {
                                    // X second(s)
                                    lastUpdatedTextView.setText(R.string.dashboard_last_updated_seconds);
                                }
                            } else {
                                // X minute(s)
                                lastUpdatedTextView.setText((i == 1 ? getString(R.string.dashboard_last_updated_minute) : getString(R.string.dashboard_last_updated_minutes, i)));
                            }
                        } else {
                            // X hour(s)
                            lastUpdatedTextView.setText((i == 1 ? getString(R.string.dashboard_last_updated_hour) : getString(R.string.dashboard_last_updated_hours, i)));
                        }
                    } else {
                        // X day(s)
                        lastUpdatedTextView.setText((i == 1 ? getString(R.string.dashboard_last_updated_day) : getString(R.string.dashboard_last_updated_days, i)));
                    }
                } else {
                    // X week(s)
                    lastUpdatedTextView.setText((i == 1 ? getString(R.string.dashboard_last_updated_week) : getString(R.string.dashboard_last_updated_weeks, i)));
                }
            } else {
                // X month(s)
                lastUpdatedTextView.setText((i == 1 ? getString(R.string.dashboard_last_updated_month) : getString(R.string.dashboard_last_updated_months, i)));
            }
        } else {
            // X year(s)
            lastUpdatedTextView.setText((i == 1 ? getString(R.string.dashboard_last_updated_year) : getString(R.string.dashboard_last_updated_years, i)));
        }
    }

    /**
     * Turns the current page's card back into the number and letter code that loadCards matches
     * on, so the same entry is selected after the reload. Example: the TANF page of card 222 gives
     * ("222", "c"). With no cards, or a position outside the list, it does a plain load.
     */
    private void refreshCard() {
        if (cards != null && !cards.isEmpty() && cardsViewPager != null && cardsViewPager.getCurrentPosition() < cards.size()) {
            String selectedCardNbr = String.valueOf(cards.get(cardsViewPager.getCurrentPosition()).getCardNumber());
            String selectedCardType;
            switch (cards.get(cardsViewPager.getCurrentPosition()).getCardType()) {
                case SNAP:
                    selectedCardType = "s";
                    break;
                case WIC:
                    selectedCardType = "e";
                    break;
                case SMARTCARD:
                    selectedCardType = "w";
                    break;
                // TANF and any other type not listed map to "c".
                default:
                    selectedCardType = "c";
                    break;
            }

            loadCards(selectedCardNbr, selectedCardType);
        } else {
            loadCards();
        }
    }

    /**
     * Update the next deposit label with the next deposit date for the given card.
     * If the given card has no next deposit date, hide the next deposit labels or show a no-updates message.
     */
    private void updateNextDeposit(Card card) {
        // All three labels are made visible first, because a card shown earlier may have hidden
        // them.
        DateTime depositTime = null;
        depositTitleTextView.setVisibility(View.VISIBLE);
        depositDateTextView.setVisibility(View.VISIBLE);
        depositSubtitleTextView.setVisibility(View.VISIBLE);

        switch (card.getCardType()) {
            // In a Java switch the default label applies to any type not listed below, wherever it
            // appears, so it covers WIC and any other type.
            default:
                depositTime = card.getNextDeposit();
                depositTitleTextView.setText(R.string.dashboard_wic_deposit_schedule);
                depositSubtitleTextView.setText(R.string.dashboard_wic_deposit_pending);
                depositDateTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.soft_green));
                break;
            case TANF:
                // TANF entries show the cash deposit date, and the others show the general next
                // deposit.
                depositTime = card.getCashNextDeposit();
                depositTitleTextView.setText(R.string.dashboard_deposit_schedule);
                depositSubtitleTextView.setText(R.string.dashboard_deposit_pending);
                depositDateTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tealish));
                break;
            case SNAP:
                depositTime = card.getNextDeposit();
                depositTitleTextView.setText(R.string.dashboard_deposit_schedule);
                depositSubtitleTextView.setText(R.string.dashboard_deposit_pending);
                depositDateTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.dusk_blue));
                break;
            case SMARTCARD:
                depositTime = card.getNextDeposit();
                depositTitleTextView.setText(R.string.dashboard_wic_deposit_schedule);
                depositSubtitleTextView.setText(R.string.dashboard_wic_deposit_pending);
                depositDateTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tealish_two));
                // The SMARTCARD branch also replaces the last-updated line, the same as the pager
                // listener does.
                lastUpdatedTextView.setText(R.string.dashboard_smart_card_message);
                break;
        }

        if (depositTime != null) {
            depositTitleTextView.setVisibility(View.VISIBLE);
            depositSubtitleTextView.setVisibility(View.VISIBLE);
            // When the default locale's display language name contains "español", the day comes
            // first in the pattern. Otherwise the month name comes first, followed by the day and
            // the year.
            String display = (Locale.getDefault().getDisplayLanguage().contains("español") ? depositTime.toString(DateTimeFormat.forPattern("d 'de' MMMM 'de' yyyy")) : depositTime.toString(DateTimeFormat.forPattern("MMMM d, yyyy")));
            depositDateTextView.setText(display);
        } else {
            // When there is no date, SNAP, TANF and other types keep the label space with
            // INVISIBLE and show a no-updates message naming the type. WIC and SMARTCARD hide all
            // three labels with GONE.
            if (card.getCardType() != CardType.WIC && card.getCardType() != CardType.SMARTCARD) {
                depositTitleTextView.setVisibility(View.INVISIBLE);
                depositSubtitleTextView.setVisibility(View.INVISIBLE);
                depositDateTextView.setText(getString(R.string.dashboard_deposit_no_updates, card.getCardType().name()));
            } else {
                depositTitleTextView.setVisibility(View.GONE);
                depositSubtitleTextView.setVisibility(View.GONE);
                depositDateTextView.setVisibility(View.GONE);
            }
        }

        // The options list is rebuilt for this card and the scroll view returns to the top, so the
        // new options start in view.
        optionsRecyclerView.setAdapter(new DashboardOptionsAdapter(card, onOptionSelectedListener));
        optionsScrollView.scrollTo(0, 0);
    }
}
