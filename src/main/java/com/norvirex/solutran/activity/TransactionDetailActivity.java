/*
 * Hosts one transaction or benefit detail fragment, chosen by a FragmentType. Callers pack the
 * type, a card, and a transaction, benefit or grant id into a bundle using one of the
 * performIntentWithFragmentType overloads. newIntent wraps that bundle as a single extra, and
 * onCreate unpacks it into fields that loadFragment passes to the matching fragment factory.
 * setFragment places the chosen fragment in the detail container.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.fragment.SNAPDepositDetailFragment;
import com.norvirex.solutran.fragment.SNAPPurchaseDetailFragment;
import com.norvirex.solutran.fragment.WICBenefitDetailFragment;
import com.norvirex.solutran.fragment.WicDepositDetailFragment;
import com.norvirex.solutran.fragment.WicPurchaseDetailFragment;
import com.norvirex.solutran.model.Benefit;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.Transaction;

public class TransactionDetailActivity extends BaseActivity {

    /**
     * The type decides both the fragment class and its payload: a grant id for the deep-linking
     * and smartcard types, a benefit for WIC_BENEFIT_DETAIL, and a transaction for the rest.
     */
    public enum FragmentType {
        WIC_DEPOSIT_DETAIL,
        WIC_DEPOSIT_DETAIL_DEEP_LINKING,
        WIC_PURCHASE_DETAIL,
        WIC_BENEFIT_DETAIL,
        WIC_SMARTCARD_BENEFIT_DETAIL,
        SNAP_DEPOSIT_DETAIL,
        SNAP_PURCHASE_DETAIL,
        CASH_DEPOSIT_DETAIL,
        CASH_PURCHASE_DETAIL
    }

    /**
     * Keys for the outer extra and for the entries inside the fragment bundle; the overloads write
     * them and onCreate reads them back under the same keys.
     */
    public static final String ARG_FRAGMENT_BUNDLE = "fragment_bundle";
    public static final String ARG_FRAGMENT_TYPE_KEY = "fragment";
    public static final String ARG_TRANSACTION = "transaction";
    public static final String ARG_BENEFIT_DEPOSIT = "benefit_deposit";
    public static final String ARG_CARD = "card";
    public static final String ARG_GRANT_ID = "grantId";

    /**
     * These fields are filled from the bundle, and any entry the caller did not add stays null;
     * for example, transaction is null for a grant-id launch.
     */
    private FragmentType fragmentType;
    private Transaction transaction;
    private Benefit benefit;
    private Card card;
    private String grantId;

    /**
     * Wraps the whole fragment bundle as one extra, which onCreate reads with getBundleExtra under
     * ARG_FRAGMENT_BUNDLE.
     */
    public static Intent newIntent(final Context context, final Bundle fragmentBundle) {
        Intent intent = new Intent(context, TransactionDetailActivity.class);
        intent.putExtra(ARG_FRAGMENT_BUNDLE, fragmentBundle);

        return intent;
    }

    /**
     *  Plays a slide transition when leaving the screen with the back button
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // This call comes after super.onBackPressed and replaces the default exit animation with a
        // slide.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Adds nothing to the base class's handling of results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grant-id launch, used by the deep-linking and smartcard benefit types; it starts the
     * activity itself.
     */
    public static void performIntentWithFragmentType(Context context, final FragmentType type,
    String grantId, Card card) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FRAGMENT_TYPE_KEY, type);
        bundle.putString(ARG_GRANT_ID, grantId);
        bundle.putSerializable(ARG_CARD, card);
        context.startActivity(TransactionDetailActivity.newIntent(context, bundle));
    }

    /**
     * Unlike the other two overloads, this one returns the intent and leaves starting it to the
     * caller.
     */
    public static Intent performIntentWithFragmentType(Context context, final FragmentType type,
                                             final Transaction transaction, Card card) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FRAGMENT_TYPE_KEY, type);
        bundle.putSerializable(ARG_TRANSACTION, transaction);
        bundle.putSerializable(ARG_CARD, card);

        return TransactionDetailActivity.newIntent(context, bundle);
    }

    /**
     * Benefit launch for WIC_BENEFIT_DETAIL; it starts the activity itself.
     */
    public static void performIntentWithFragmentType(Context context, final FragmentType type,
                                                           final Benefit benefit, Card card) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_FRAGMENT_TYPE_KEY, type);
        bundle.putSerializable(ARG_BENEFIT_DEPOSIT, benefit);
        bundle.putSerializable(ARG_CARD, card);

        context.startActivity(TransactionDetailActivity.newIntent(context, bundle));
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_transaction_detail);

        // If the bundle or its type is missing, no fragment is loaded and the container stays
        // empty. A recreated screen (after a rotation) keeps the fragment it restored.
        Bundle extras = getIntent().getBundleExtra(ARG_FRAGMENT_BUNDLE);
        if(null != extras) {
            this.fragmentType = (FragmentType) extras.getSerializable(ARG_FRAGMENT_TYPE_KEY);
            this.transaction = (Transaction) extras.getSerializable(ARG_TRANSACTION);
            this.benefit = (Benefit) extras.getSerializable(ARG_BENEFIT_DEPOSIT);
            this.card = (Card) extras.getSerializable(ARG_CARD);
            this.grantId = extras.getString(ARG_GRANT_ID);
        }

        // Here bundle is the saved instance state, not the fragment bundle, and it is null only on
        // a fresh start.
        if (null != this.fragmentType && bundle == null) {
            loadFragment();
        }
    }

    @Override
    protected void injectComponent(final DepsComponent component) {
        component.inject(this);
    }

    private void loadFragment() {
        // Each case reads only the fields its launcher set. For example, a WIC_BENEFIT_DETAIL
        // launch supplies benefit and card, while transaction and grantId stay null.
        switch (fragmentType) {
            case WIC_DEPOSIT_DETAIL:
                setFragment(WicDepositDetailFragment.newInstance(transaction, card));
                break;
            case WIC_DEPOSIT_DETAIL_DEEP_LINKING:
                setFragment(WicDepositDetailFragment.newInstance(grantId, card));
                break;
            // Shares the deep-linking path and builds the deposit detail fragment from the grant
            // id.
            case WIC_SMARTCARD_BENEFIT_DETAIL:
                setFragment(WicDepositDetailFragment.newInstance(grantId, card));
                break;
            case WIC_PURCHASE_DETAIL:
                setFragment(WicPurchaseDetailFragment.newInstance(transaction, card));
                break;
            case WIC_BENEFIT_DETAIL:
                setFragment(WICBenefitDetailFragment.newInstance(benefit, card));
                break;
            // SNAP and cash types reuse the same two fragments, told apart by the boolean: true
            // for SNAP and false for cash.
            case SNAP_PURCHASE_DETAIL:
                setFragment(SNAPPurchaseDetailFragment.newInstance(transaction, true));
                break;
            case SNAP_DEPOSIT_DETAIL:
                setFragment(SNAPDepositDetailFragment.newInstance(transaction, true));
                break;
            case CASH_PURCHASE_DETAIL:
                setFragment(SNAPPurchaseDetailFragment.newInstance(transaction, false));
                break;
            case CASH_DEPOSIT_DETAIL:
                setFragment(SNAPDepositDetailFragment.newInstance(transaction, false));
                break;
        }
    }

    private void setFragment(final Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container, and no back-stack entry is added,
        // so back leaves the activity instead of returning to an earlier fragment.
        fragmentTransaction.replace(R.id.detail_fragment_container, fragment);
        // commit schedules the transaction rather than running it at once; it is called from
        // onCreate, before any state is saved.
        fragmentTransaction.commit();
    }
}
