/*
 * Renders a card's transaction history through an ArrayAdapter, choosing one of two row binders by
 * card type. getView reuses a row through its tag; card types other than WIC and SMARTCARD get
 * EbtTransactionViewHolder, those two get WicTransactionViewHolder, and each casts items to the
 * matching Transaction subclass. Both binders show a short month name and day, an amount coloured
 * by sign or record type, and month dividers: the top header only on the first row, an inner
 * header wherever a row's month differs from the row above.
 */
package com.norvirex.solutran.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.EbtTransaction;
import com.norvirex.solutran.model.Transaction;
import com.norvirex.solutran.model.WicTransaction;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.util.StringUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TransactionAdapter extends ArrayAdapter<Transaction> {

    /**
     * Activity descriptions are cut to this many characters by StringUtils.ellipsize before they
     * fill the amount column.
     */
    private static final int ACTIVITY_DESC_MAX_LENGTH = 10;
    /**
     * Joda pattern for the abbreviated month name in the default locale, e.g. Mar in English; both
     * holders use it because they are inner classes.
     */
    private DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMM");
    /**
     * Decides which holder every row gets; must not be null, since getView calls equals on it.
     */
    CardType cardType;

    public TransactionAdapter(Context context, CardType cardType) {
        // Layout resource 0 is passed because getView inflates its own rows and never uses
        // ArrayAdapter's default TextView layout.
        super(context, 0);
        this.cardType = cardType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Negated test: the EBT branch covers every type that is neither WIC nor SMARTCARD.
        // Casting the recycled tag below relies on all rows of one adapter using the same holder
        // class, which the fixed cardType gives.
        if ((!cardType.equals(CardType.WIC)) && (!cardType.equals(CardType.SMARTCARD))) {
            EbtTransactionViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_transaction, parent, false);
                viewHolder = new EbtTransactionViewHolder(convertView);
                // Storing the holder as the tag lets a recycled convertView skip both inflation
                // and view lookup.
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (EbtTransactionViewHolder) convertView.getTag();
            }

            // The cast expects every item to be an EbtTransaction; any other Transaction subclass
            // throws ClassCastException here.
            viewHolder.bindTransactionItem((EbtTransaction) getItem(position), position);

        } else {

            WicTransactionViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_transaction, parent, false);
                viewHolder = new WicTransactionViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (WicTransactionViewHolder) convertView.getTag();
            }

            viewHolder.bindTransactionItem((WicTransaction) getItem(position), position);
        }

        return convertView;
    }

    /**
     * Non-static so the holder can call the adapter's getContext and getItem.
     */
    public class EbtTransactionViewHolder {
        View topHeaderView;

        View headerView;

        TextView monthTextView;

        TextView dateTextView;

        TextView merchantTextView;

        TextView amountTextView;

        TextView balanceTextView;

        public EbtTransactionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * position is needed to read the item above for the month divider.
         */
        public void bindTransactionItem(final EbtTransaction item, int position) {
            if (item.isTransactionApproved()) {
                amountTextView.setText(StringUtils.getDollarFormatter().format(item.getRequestAmount()));
                // Approved amounts take soft_green_two when zero or more and lipstick_two when
                // negative: 12.50 and 0 give soft_green_two, -4.00 gives lipstick_two.
                amountTextView.setTextColor(ContextCompat.getColor(getContext(), item.getRequestAmount() >= 0 ? R.color.soft_green_two : R.color.lipstick_two));

            } else {
                // A declined transaction shows the declined label in place of an amount, always in
                // lipstick_two.
                amountTextView.setText(amountTextView.getContext().getString(R.string.transaction_record_type_purchase_declined));
                amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.lipstick_two));
            }

            // Falls back to the transaction type when no merchant is set, so the recycled row
            // never keeps an earlier merchant's text.
            if (item.getMerchant() != null)
                merchantTextView.setText(item.getMerchant());
            else
                merchantTextView.setText(item.getTransactionType());

            balanceTextView.setText(StringUtils.getDollarFormatter().format(item.getBalanceAmount()));
            monthTextView.setText(item.getAddedDateTime().toString(dateFormatter));
            // The day is the plain number with no padding, so the 7th shows as 7 under its month
            // name.
            dateTextView.setText(String.valueOf(item.getAddedDateTime().getDayOfMonth()));

            // Both header views are set on every branch because a recycled row may still carry the
            // visibility of its previous item.
            if (position != 0) {
                topHeaderView.setVisibility(View.GONE);

                DateTime previousItemDate = ((EbtTransaction) getItem(position - 1)).getAddedDateTime();

                // Compares month of year only; e.g. months 3 and 2 show the divider, 3 and 3 hide
                // it.
                if (item.getAddedDateTime().getMonthOfYear() != previousItemDate.getMonthOfYear()) {
                    headerView.setVisibility(View.VISIBLE);

                } else {
                    headerView.setVisibility(View.GONE);
                }

            } else {
                // The first row shows the top header in place of the inner one.
                topHeaderView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
            }
        }
    }

    public class WicTransactionViewHolder {
        View topHeaderView;

        View headerView;

        TextView monthTextView;

        TextView dateTextView;

        TextView merchantTextView;

        TextView amountTextView;

        TextView balanceTextView;

        public WicTransactionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindTransactionItem(final WicTransaction item, int position) {

            // The amount column here shows the shortened activity description rather than a money
            // value.
            amountTextView.setText(StringUtils.ellipsize(item.getActivityTypeDesc(), ACTIVITY_DESC_MAX_LENGTH));

            // Case-insensitive substring test of the record type against the localized purchase
            // and purchase-declined labels. A match names the vendor in lipstick_two; anything
            // else, including a null record type, shows the benefit label in soft_green_two.
            if (item.getRecordType(amountTextView.getContext()) != null
                    && (item.getRecordType(amountTextView.getContext()).toUpperCase().contains(amountTextView.getContext().getString(R.string.transaction_record_type_purchase).toUpperCase())
                    || item.getRecordType(amountTextView.getContext()).toUpperCase().contains(amountTextView.getContext().getString(R.string.transaction_record_type_purchase_declined).toUpperCase()))) {
                merchantTextView.setText(item.getVendorName());
                amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.lipstick_two));

            } else {
                merchantTextView.setText(merchantTextView.getContext().getString(R.string.transaction_benefit_transaction));
                amountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.soft_green_two));
            }

            // Wic rows show no running balance, so the balance view is hidden on each bind.
            balanceTextView.setVisibility(View.GONE);

            monthTextView.setText(item.getLocalTransactionDate().toString(dateFormatter));
            dateTextView.setText(String.valueOf(item.getLocalTransactionDate().getDayOfMonth()));

            if (position != 0) {
                topHeaderView.setVisibility(View.GONE);

                // Same divider rule as the EBT holder but keyed on the local transaction date; the
                // previous item must also be a WicTransaction for the cast.
                DateTime previousItemDate = ((WicTransaction) getItem(position - 1)).getLocalTransactionDate();

                if (item.getLocalTransactionDate().getMonthOfYear() != previousItemDate.getMonthOfYear()) {
                    headerView.setVisibility(View.VISIBLE);

                } else {
                    headerView.setVisibility(View.GONE);
                }

            } else {
                topHeaderView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);
            }
        }
    }
}
