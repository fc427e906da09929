/*
 * Hosts the card management flow for one card in a single fragment container. onCreate shows
 * CardManagementFragment for the card from the intent. That fragment's listener callbacks then
 * swap in the change-PIN, replacement or unlink fragments, most of them on the back stack with
 * slide animations. Each swapped-in fragment other than UnlinkCardFragment gets a target fragment
 * and request code so it can report back. The activity keeps the current Card, which callers can
 * replace through onCardUpdated and read through getCard.
 */
package com.norvirex.solutran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.fragment.CardManagementFragment;
import com.norvirex.solutran.fragment.CardReplacementFragment;
import com.norvirex.solutran.fragment.ChangePINFragment;
import com.norvirex.solutran.fragment.UnlinkCardFragment;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.response.CardStatusResponse;

public class CardManagementActivity extends BaseActivity implements CardManagementFragment.CardManagementListener, CardReplacementFragment.CardReplacementListener {

    /**
     * Extra key used by newIntent and read back in onCreate.
     */
    public static final String EXTRA_CARD_INFO = "EXTRA_CARD_INFO";
    /**
     * Request codes sent with setTargetFragment: 1 for a normal PIN change, 2 when hasCardBlock is
     * true, and 3 for both cancel and replace.
     */
    public static final int PIN_CHANGE_REQUEST = 1;
    public static final int PIN_UNLOCK_REQUEST = 2;
    public static final int REPLACE_CARD_REQUEST = 3;

    private CardManagementFragment cardManagementFragment;
    private Card card;

    public static Intent newIntent(Context context, Card card) {
        Intent intent = new Intent(context, CardManagementActivity.class);
        intent.putExtra(EXTRA_CARD_INFO, card);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_management);
        ButterKnife.bind(this);

        // Without extras no fragment is added, the container stays empty, and card stays null.
        // A recreated screen (after a rotation) keeps the fragments it restored, and finds its
        // cardManagementFragment among them by tag.
        if (getIntent().getExtras() != null) {
            // Read with get() and cast, so any extra type that is a Card works here.
            card = (Card) getIntent().getExtras().get(EXTRA_CARD_INFO);
            if (savedInstanceState == null) {
                cardManagementFragment = CardManagementFragment.newInstance(card);
                setFragment(cardManagementFragment);
            } else {
                cardManagementFragment = (CardManagementFragment) getSupportFragmentManager()
                        .findFragmentByTag(CardManagementFragment.class.getSimpleName());
            }
        }
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    private void setFragment(Fragment fragment) {
        // The tag is the fragment's simple class name, such as "CardManagementFragment", which is
        // what onCreate searches for after the activity is recreated.
        setFragment(fragment, false, fragment.getClass().getSimpleName());
    }

    private void setFragment(Fragment fragment, boolean addToBackStack,
                             String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only back-stack entries get the custom slides; the four animations are for enter, exit,
        // pop-enter and pop-exit, so Back reverses the slide.
        if (addToBackStack) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.addToBackStack(tag);
        }
        // replace removes whatever fragment the container held, so only one screen of the flow is
        // attached at a time.
        transaction.replace(R.id.card_management_fragment_container, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onChangePIN(Card card, CardStatusResponse statusInfo, boolean hasCardBlock) {
        Fragment fragment = ChangePINFragment.newInstance(card, statusInfo, hasCardBlock);
        // The target is whatever fragment is in the container now, not always
        // cardManagementFragment. hasCardBlock true gives code 2 and false gives code 1.
        fragment.setTargetFragment(getSupportFragmentManager().findFragmentById(R.id.card_management_fragment_container),
                hasCardBlock ? PIN_UNLOCK_REQUEST : PIN_CHANGE_REQUEST);
        setFragment(fragment, true, ChangePINFragment.class.getSimpleName());
    }

    @Override
    public void onCancelCard(Card card, CardStatusResponse statusInfo) {
        // Cancelling and replacing open the same fragment with the same request code, so the
        // target cannot tell them apart by the code.
        Fragment fragment = CardReplacementFragment.newInstance(card, statusInfo);
        fragment.setTargetFragment(getSupportFragmentManager().findFragmentById(R.id.card_management_fragment_container), REPLACE_CARD_REQUEST);
        setFragment(fragment, true, CardReplacementFragment.class.getSimpleName());
    }

    @Override
    public void onReplaceCard(Card activeCard, CardStatusResponse statusInfo) {
        Fragment fragment = CardReplacementFragment.newInstance(activeCard, statusInfo);
        fragment.setTargetFragment(getSupportFragmentManager().findFragmentById(R.id.card_management_fragment_container), REPLACE_CARD_REQUEST);
        setFragment(fragment, true, CardReplacementFragment.class.getSimpleName());
    }

    @Override
    public void onUnlinkCard(Card activeCard, CardStatusResponse statusInfo) {
        // No target fragment is set, so UnlinkCardFragment has no request code to report back
        // through.
        setFragment(UnlinkCardFragment.newInstance(activeCard, statusInfo), true, UnlinkCardFragment.class.getSimpleName());
    }

    @Override
    public void onCreatePin(Card card, CardStatusResponse statusInfo) {
        Fragment fragment = ChangePINFragment.newInstance(card, statusInfo, false);
        // Unlike onChangePIN, the target is the stored cardManagementFragment and the transaction
        // is not added to the back stack, so Back does not return to the management fragment.
        fragment.setTargetFragment(cardManagementFragment, PIN_CHANGE_REQUEST);
        setFragment(fragment, false, ChangePINFragment.class.getSimpleName());
    }

    public void onCardUpdated(Card card) {
        // Replaces the card received at launch; getCard returns this newer card to later callers.
        this.card = card;
    }

    public Card getCard() {
        return card;
    }
}
