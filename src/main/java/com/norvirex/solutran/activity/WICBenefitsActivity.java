/*
 * Shows the benefits of the card passed in the intent. onCreate colors the toolbar by card type,
 * shows a loading dialog and requests the benefits through networkingService on an io thread, then
 * fills the list with WICBenefitsAdapter on the main thread. A tapped benefit opens
 * TransactionDetailActivity. WIC cards pass the whole Benefit; every other card type passes only
 * its id. The card field is set in onCreate before the listener can run, and the request's
 * subscription is added to disposables.
 */
package com.norvirex.solutran.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.adapter.WICBenefitsAdapter;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.dialog.LoadingDialog;
import com.norvirex.solutran.model.Benefit;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.model.request.WICBenefitsRequest;
import com.norvirex.solutran.model.response.WICBenefitsResponse;
import com.norvirex.solutran.util.ErrorUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class WICBenefitsActivity extends BaseActivity {

    /**
     * Public, so other screens put the Card under this key themselves; onCreate reads it without a
     * null check and needs it to be present.
     */
    public static final String EXTRA_CARD = "EXTRA_CARD";

    Toolbar toolbar;

    ViewGroup toolbarLayout;

    RecyclerView benefitsRecyclerView;


    /**
     * Read once in onCreate, then used for the request and by the item listener to choose the
     * detail screen type.
     */
    private Card card;


    private WICBenefitsAdapter.WICBenefitItemListener wicBenefitItemListener = new WICBenefitsAdapter.WICBenefitItemListener() {
        @Override
        public void onItemClicked(Benefit benefit) {

            // Only CardType.WIC opens the benefit detail with the Benefit object; SMARTCARD and
            // any other type open the smartcard detail with the benefit id.
            if (card.getCardType() == CardType.WIC) {
                TransactionDetailActivity.performIntentWithFragmentType(WICBenefitsActivity.this, TransactionDetailActivity.FragmentType.WIC_BENEFIT_DETAIL, benefit, card);
            } else {
                TransactionDetailActivity.performIntentWithFragmentType(WICBenefitsActivity.this, TransactionDetailActivity.FragmentType.WIC_SMARTCARD_BENEFIT_DETAIL, benefit.getBenefitId(), card);
            }
            // The slide-in-right transition is set right after the detail screen is started, so it
            // applies to that opening.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wic_benefits);
        ButterKnife.bind(this);
        card = (Card) getIntent().getExtras().getSerializable(EXTRA_CARD);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        if (card.getCardType() == CardType.WIC) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.soft_green));
        } else if (card.getCardType() == CardType.SMARTCARD) {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.tealish_two));
        } else {
            toolbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.dusk_blue));
        }

        benefitsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The dialog is shown before the request and dismissed in both the success and the error
        // callback, so it does not stay on screen after either outcome.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        WICBenefitsRequest wicBenefitsRequest = new WICBenefitsRequest(card.getCardHolderId(), card.getWicAccountId(), card.getCardType());
        // The request runs on an io thread and both callbacks run on the main thread, where they
        // can touch the dialog and the list.
        disposables.add(networkingService.wicBenefits(wicBenefitsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WICBenefitsResponse>() {
                    @Override
                    public void accept(WICBenefitsResponse wicBenefitsResponse) throws Exception {
                        loadingDialog.dismiss();
                        List<Benefit> benefits = wicBenefitsResponse.getBenefits();
                        // Until the response arrives the list has no adapter and shows nothing; on
                        // error it stays empty and ErrorUtils handles the throwable.
                        benefitsRecyclerView.setAdapter(new WICBenefitsAdapter(WICBenefitsActivity.this, benefits, wicBenefitItemListener));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        ErrorUtils.handleError(WICBenefitsActivity.this, throwable);
                    }
                }));
    }

    @Override
    protected void injectComponent(DepsComponent dc) {
        dc.inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button finishes without overriding the transition; any other item returns false
        // as not handled here.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

}
