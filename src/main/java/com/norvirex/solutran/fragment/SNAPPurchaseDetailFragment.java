/*
 * Shows the details of one purchase transaction: a header naming the transaction type, the amount
 * or a declined notice, the posting date and time, the balance after posting, and merchant
 * location lines. newInstance stores the transaction and a SNAP flag in the arguments, and
 * onCreateView binds the views, reads the arguments back and runs setupViews once. setupViews only
 * hides or reveals views in the freshly inflated layout, so each run starts from the layout's
 * defaults. The back button, wired by the binding class, calls onBackPressed, which passes the
 * press to the activity.
 */
package com.norvirex.solutran.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.model.EbtTransaction;
import com.norvirex.solutran.model.Transaction;
import com.norvirex.solutran.util.StringUtils;

import java.util.Locale;

public class SNAPPurchaseDetailFragment extends BaseFragment {

    public static final String ARG_TRANSACTION = "transaction";
    public static final String ARG_IS_SNAP = "isSNAP";

    LinearLayout headerLinearLayout;
    TextView headerTextView;
    TextView amountLabelTextView;
    TextView completedAmountTextView;
    TextView declinedReasonTextView;
    LinearLayout requestedAmountLinearLayout;
    TextView requestedAmountTextView;
    TextView dateTextView;
    TextView timeTextView;
    TextView balanceTextView;
    LinearLayout locationLinearLayout;
    TextView vendorNameTextView;
    TextView addressTextView;
    TextView cityTextView;

    private EbtTransaction snapTransaction;
    private boolean isSNAP;

    /**
     * The transaction is read back as EbtTransaction, so any other Transaction type makes
     * onCreateView throw ClassCastException.
     */
    public static SNAPPurchaseDetailFragment newInstance(Transaction transaction, boolean isSNAP) {
        SNAPPurchaseDetailFragment snapPurchaseDetailFragment = new SNAPPurchaseDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_TRANSACTION, transaction);
        arguments.putBoolean(ARG_IS_SNAP, isSNAP);
        snapPurchaseDetailFragment.setArguments(arguments);
        return snapPurchaseDetailFragment;
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_snap_purchase_detail, container,false);
        ButterKnife.bind(this, fragmentView);

        if (getArguments() != null) {
            snapTransaction = (EbtTransaction) getArguments().getSerializable(ARG_TRANSACTION);
            isSNAP = getArguments().getBoolean(ARG_IS_SNAP);
            setupViews();
        }

        return fragmentView;
    }

    void onBackPressed() {
        getActivity().onBackPressed();
    }

    private void setupViews() {
        if (!isSNAP) {
            headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bluish));
        }

        // The transaction type fills the placeholder in the title string resource.
        headerTextView.setText(getString(R.string.transaction_detail_title, snapTransaction.getTransactionType()));

        // A declined purchase shows a declined label in place of an amount, reveals the response
        // name as the reason, and colours the label red. The requested row is left as the layout
        // sets it.
        if (!snapTransaction.isTransactionApproved()) {
            completedAmountTextView.setText(getString(R.string.transaction_record_type_purchase_declined));
            declinedReasonTextView.setVisibility(View.VISIBLE);
            declinedReasonTextView.setText(snapTransaction.getResponseName());
            completedAmountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.lipstick_two));
        } else {
            // A partial approval is broken out only for SNAP. With requested 20.00 and completed
            // 15.00, the amount is relabelled as completed and the requested row appears with
            // 20.00. Equal amounts, or any non-SNAP purchase, show the completed amount alone.
            if (snapTransaction.getCompletedAmount() != snapTransaction.getRequestAmount() && isSNAP) {
                amountLabelTextView.setText(getString(R.string.transaction_detail_amount_completed));
                requestedAmountLinearLayout.setVisibility(View.VISIBLE);
                completedAmountTextView.setText(StringUtils.getDollarFormatter().format(snapTransaction.getCompletedAmount()));
                requestedAmountTextView.setText(StringUtils.getDollarFormatter().format(snapTransaction.getRequestAmount()));
            } else {
                completedAmountTextView.setText(StringUtils.getDollarFormatter().format(snapTransaction.getCompletedAmount()));
            }

            // Approved amounts are green when zero or positive and red when negative, so -5.00
            // turns red.
            completedAmountTextView.setTextColor(ContextCompat.getColor(getContext(),
                    snapTransaction.getCompletedAmount() >= 0 ? R.color.soft_green_two : R.color.lipstick_two));
        }

        // The display language is named in the default language itself, so only a Spanish default
        // yields "español" and gets the Spanish date pattern.
        if (Locale.getDefault().getDisplayLanguage().contains("español")) {
            dateTextView.setText(snapTransaction.getAddedDateTime().toString(StringUtils.spanishDateFormatter));
        } else {
            dateTextView.setText(snapTransaction.getAddedDateTime().toString(StringUtils.dateFormatter));
        }

        timeTextView.setText(snapTransaction.getAddedDateTime().toString(StringUtils.timeFormatter));
        balanceTextView.setText(StringUtils.getDollarFormatter().format(snapTransaction.getBalanceAmount()));

        // The whole location block hides only when there is neither a merchant name nor a
        // non-empty address. A city line on its own does not keep the block visible.
        if (snapTransaction.getMerchant() == null &&
                (snapTransaction.getMerchantAddress() == null || snapTransaction.getMerchantAddress().isEmpty())) {
            locationLinearLayout.setVisibility(View.GONE);
        } else {
            // Inside the block each line hides on its own. The merchant name is checked only for
            // null, so an empty name still takes its line.
            if (snapTransaction.getMerchant() != null) {
                vendorNameTextView.setText(snapTransaction.getMerchant());
            } else {
                vendorNameTextView.setVisibility(View.GONE);
            }

            if (snapTransaction.getMerchantAddress() != null && !snapTransaction.getMerchantAddress().isEmpty()) {
                addressTextView.setText(snapTransaction.getMerchantAddress());
            } else {
                addressTextView.setVisibility(View.GONE);
            }

            if (snapTransaction.getMerchantCityStateZip() != null && !snapTransaction.getMerchantCityStateZip().isEmpty()) {
                cityTextView.setText(snapTransaction.getMerchantCityStateZip());
            } else {
                cityTextView.setVisibility(View.GONE);
            }
        }
    }
}
