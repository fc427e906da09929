/*
 * Lists one WIC transaction as a summary row followed by purchased-item rows. Position 0 always
 * gets view type 0 and the transaction summary holder. Every other position gets type 1 and an
 * item holder filled from the detail at that same index. The count is the detail list's size, so
 * purchaseDetails.get(0) is never shown, and an empty list shows no rows at all, not even the
 * summary. Both onCreateViewHolder and onBindViewHolder depend on getItemViewType to pick which
 * holder class to build and cast.
 */
package com.norvirex.solutran.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.WICPurchaseDetail;
import com.norvirex.solutran.model.WicTransaction;
import com.norvirex.solutran.util.StringUtils;

import java.util.List;
import java.util.Locale;

public class WICPurchasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WICPurchaseDetail> purchaseDetails;
    /**
     * Used only in the position-0 summary row. If it is null, the summary views keep whatever text
     * they already had.
     */
    private WicTransaction wicTransaction;

    public WICPurchasesAdapter(List<WICPurchaseDetail> purchaseDetails, WicTransaction wicTransaction) {
        this.purchaseDetails = purchaseDetails;
        this.wicTransaction = wicTransaction;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType: 0 builds the summary holder, and any other value
        // builds the item holder.
        if (viewType == 0) {
            // Transaction general information
            View view = inflater.inflate(R.layout.list_item_wic_purchase_info, parent, false);
            return new WICPurchaseInfoViewHolder(view);
        } else {
            // Purchase detail
            // Create a new view
            View view = inflater.inflate(R.layout.list_item_wic_purchase, parent, false);
            return new WICPurchaseViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Branching on the holder's own type keeps the cast matched to the class
        // onCreateViewHolder built. For example, position 3 has type 1 and binds
        // purchaseDetails.get(3).
        if (viewHolder.getItemViewType() == 0) {
            WICPurchaseInfoViewHolder wicPurchaseInfoViewHolder = (WICPurchaseInfoViewHolder) viewHolder;
            wicPurchaseInfoViewHolder.bindInfoViewItem(wicTransaction);
        } else {
            WICPurchaseViewHolder wicPurchaseViewHolder = (WICPurchaseViewHolder) viewHolder;
            wicPurchaseViewHolder.bindBenefitViewItem(purchaseDetails.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return purchaseDetails.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 0 gives 0; positions 1, 2 and so on give 1.
        return position == 0 ? 0 : 1;
    }

    public class WICPurchaseViewHolder extends RecyclerView.ViewHolder {

        TextView categoryTextView;
        TextView itemNumberTextView;
        TextView unitTextView;
        private WICPurchaseDetail wicPurchaseDetail;

        public WICPurchaseViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindBenefitViewItem(WICPurchaseDetail wicPurchaseDetail) {
            this.wicPurchaseDetail = wicPurchaseDetail;
            // On a null detail, the three views keep whatever text they last had.
            if (wicPurchaseDetail == null) {
                return;
            }

            categoryTextView.setText(wicPurchaseDetail.getCategoryDescription());

            // The item-number string resource is formatted with the UPC as its argument, using the
            // view's context so the current locale's resources apply.
            itemNumberTextView.setText(
                    itemNumberTextView.getContext().getString(
                            R.string.transaction_purchase_detail_item_number,
                            wicPurchaseDetail.getUniversalProductCode()
                    ));

            unitTextView.setText(wicPurchaseDetail.getPurchaseUnitsText(unitTextView.getContext()));
        }
    }

    public class WICPurchaseInfoViewHolder extends RecyclerView.ViewHolder {

        TextView resultTextView;
        TextView totalTextView;
        TextView dateTextView;
        TextView timeTextView;
        TextView venderNameTextView;
        TextView addressTextView;
        TextView cityTextView;

        public WICPurchaseInfoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindInfoViewItem(WicTransaction wicTransaction) {
            if (wicTransaction != null) {
                resultTextView.setText(wicTransaction.getResponseName());
                totalTextView.setText(StringUtils.getDollarFormatter().format(wicTransaction.getSettledAmount()));
                String currentDisplayLanguage = Locale.getDefault().getDisplayLanguage();
                // Spanish is detected by the default locale's display-language name containing
                // "español", which getDisplayLanguage returns when the default locale is Spanish.
                // Any other locale uses the default date formatter.
                if (currentDisplayLanguage.contains("español")) {
                    dateTextView.setText(wicTransaction.getLocalTransactionDate().toString(StringUtils.spanishDateFormatter));
                } else {
                    dateTextView.setText(wicTransaction.getLocalTransactionDate().toString(StringUtils.dateFormatter));
                }
                timeTextView.setText(wicTransaction.getLocalTransactionDate().toString(StringUtils.timeFormatter));
                venderNameTextView.setText(wicTransaction.getVendorName());
                // A null or empty address or city line is hidden with GONE rather than left blank,
                // so the layout closes the gap. A recycled holder makes the view VISIBLE again
                // when the next transaction has a value.
                if (wicTransaction.getVendorStreetAddress() != null && !wicTransaction.getVendorStreetAddress().isEmpty()) {
                    addressTextView.setVisibility(View.VISIBLE);
                    addressTextView.setText(wicTransaction.getVendorStreetAddress());
                } else {
                    addressTextView.setVisibility(View.GONE);
                }
                if (wicTransaction.getVendorCityStateZip() != null && !wicTransaction.getVendorCityStateZip().isEmpty()) {
                    cityTextView.setVisibility(View.VISIBLE);
                    cityTextView.setText(wicTransaction.getVendorCityStateZip());
                } else {
                    cityTextView.setVisibility(View.GONE);
                }
            }
        }
    }
}
