/*
 * Shows the details of one deposit transaction: the amount coloured by sign, the posting date and
 * time, and the balance after posting. newInstance stores the transaction and a SNAP flag in the
 * arguments, and onCreateView binds the views, reads the arguments back and calls setupViews. The
 * back button, wired by the binding class, calls onBackPressed, which hands the press to the
 * hosting activity.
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

public class SNAPDepositDetailFragment extends BaseFragment {

    public static final String ARG_TRANSACTION = "transaction";
    public static final String ARG_IS_SNAP = "isSNAP";

    LinearLayout headerLinearLayout;
    TextView amountTextView;
    TextView dateTextView;
    TextView timeTextView;
    TextView balanceTextView;

    private EbtTransaction snapTransaction;
    private boolean isSNAP;

    /**
     * The transaction is declared as Transaction but read back as EbtTransaction, so callers must
     * pass an EbtTransaction or onCreateView throws ClassCastException.
     */
    public static SNAPDepositDetailFragment newInstance(Transaction transaction, boolean isSNAP) {
        SNAPDepositDetailFragment snapDepositDetailFragment = new SNAPDepositDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_TRANSACTION, transaction);
        arguments.putBoolean(ARG_IS_SNAP, isSNAP);
        snapDepositDetailFragment.setArguments(arguments);
        return snapDepositDetailFragment;
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_snap_deposit_detail, container,false);
        ButterKnife.bind(this, fragmentView);

        if (getArguments() != null) {
            snapTransaction = (EbtTransaction) getArguments().getSerializable(ARG_TRANSACTION);
            isSNAP = getArguments().getBoolean(ARG_IS_SNAP);
            // setupViews reads snapTransaction with no check, so whenever arguments exist they
            // must hold a transaction.
            setupViews();
        }

        return fragmentView;
    }

    void onBackPressed() {
        getActivity().onBackPressed();
    }

    private void setupViews() {
        // Only the non-SNAP case changes the header colour; SNAP keeps the layout's own
        // background.
        if (!isSNAP) {
            headerLinearLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bluish));
        }

        amountTextView.setText(StringUtils.getDollarFormatter().format(snapTransaction.getCompletedAmount()));
        // Zero or positive amounts are green and negative ones red: 25.00 shows green, -4.50 shows
        // red.
        amountTextView.setTextColor(ContextCompat.getColor(getContext(),
                snapTransaction.getCompletedAmount() >= 0 ? R.color.soft_green_two : R.color.lipstick_two));

        // getDisplayLanguage names the default language in that language itself. A Spanish default
        // therefore yields text containing "español" and picks the Spanish date pattern, and any
        // other language gets the default pattern.
        if (Locale.getDefault().getDisplayLanguage().contains("español")) {
            dateTextView.setText(snapTransaction.getAddedDateTime().toString(StringUtils.spanishDateFormatter));
        } else {
            dateTextView.setText(snapTransaction.getAddedDateTime().toString(StringUtils.dateFormatter));
        }

        timeTextView.setText(snapTransaction.getAddedDateTime().toString(StringUtils.timeFormatter));
        balanceTextView.setText(StringUtils.getDollarFormatter().format(snapTransaction.getBalanceAmount()));
    }
}
