/*
 * Lists the benefits of one WIC deposit beneath a summary header in a RecyclerView. Position 0 is
 * always the header type, bound from the WicTransaction with posted and expiration dates and an
 * item count; every other position binds the Benefit at the same index. Because the header takes
 * index 0 and getItemCount returns the full list size, the Benefit at index 0 is never bound and
 * the header counts size minus one items.
 */
package com.norvirex.solutran.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.Benefit;
import com.norvirex.solutran.model.WicTransaction;
import com.norvirex.solutran.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

public class WICBenefitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The header layout is used only at position 0, the benefit layout at every other position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private List<Benefit> benefits;
    /**
     * May be null, in which case the header keeps its inflated text.
     */
    private WicTransaction wicTransaction;

    public WICBenefitAdapter(List<Benefit> benefits, WicTransaction wicTransaction) {
        this.benefits = benefits;
        this.wicTransaction = wicTransaction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than TYPE_HEADER gets a benefit row.
        if (viewType == TYPE_HEADER) {
            View header = inflater.inflate(R.layout.list_item_wic_deposit_info, parent, false);
            holder = new WICDepositInfoViewHolder(header);

        } else {
            View view = inflater.inflate(R.layout.list_item_benefit, parent, false);
            holder = new WICBenefitViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses the holder's own view type, which always matches the class made in
        // onCreateViewHolder, so both casts hold.
        if (holder.getItemViewType() == TYPE_HEADER) {
            ((WICDepositInfoViewHolder) holder).bindInfoViewItem(wicTransaction);

        } else {
            ((WICBenefitViewHolder) holder).bindBenefitViewItem(benefits.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header slot too: a list of 5 gives 5 positions, header plus benefits at
        // indexes 1 to 4; an empty list shows nothing, not even the header.
        return benefits.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on position, so exactly one header exists and it is always first.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public class WICDepositInfoViewHolder extends RecyclerView.ViewHolder {

        TextView amountTextView;

        TextView postedDateTextView;

        TextView postedTimeTextView;

        TextView expirationDateTextView;

        TextView expirationTimeTextView;

        public WICDepositInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindInfoViewItem(WicTransaction wicTransaction) {
            if (wicTransaction != null) {
                // getDisplayLanguage names the language in the default locale's own language, so a
                // Spanish locale yields a name containing español and picks the Spanish date
                // formatter; every other language uses dateFormatter.
                if (Locale.getDefault().getDisplayLanguage().contains("español")) {
                    postedDateTextView.setText(wicTransaction.getLocalTransactionDate().toString(StringUtils.spanishDateFormatter));
                } else {
                    postedDateTextView.setText(wicTransaction.getLocalTransactionDate().toString(StringUtils.dateFormatter));
                }
                // Only the date format changes with language; the time always uses timeFormatter.
                postedTimeTextView.setText(wicTransaction.getLocalTransactionDate().toString(StringUtils.timeFormatter));

                // With no earliest end date the expiration fields are left as they were.
                if (wicTransaction.getEarliestEndDate() != null) {
                    if (Locale.getDefault().getDisplayLanguage().contains("español")) {
                        expirationDateTextView.setText(wicTransaction.getEarliestEndDate().toString(StringUtils.spanishDateFormatter));
                    } else {
                        expirationDateTextView.setText(wicTransaction.getEarliestEndDate().toString(StringUtils.dateFormatter));
                    }
                    expirationTimeTextView.setText(wicTransaction.getEarliestEndDate().toString(StringUtils.timeFormatter));
                }

                // The count excludes the header slot: a list of 5 gives 4, passed both as the
                // plural quantity and as the format argument; a one-element list gives 0.
                amountTextView.setText(amountTextView.getContext().getResources()
                        .getQuantityString(R.plurals.transaction_deposit_detail_items, benefits.size() - 1, benefits.size() - 1));
            }
        }
    }

    public class WICBenefitViewHolder extends RecyclerView.ViewHolder {

        ImageView categoryImageView;

        TextView categoryTextView;

        TextView unitTextView;

        private Benefit benefit;

        public WICBenefitViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindBenefitViewItem(Benefit item) {
            benefit = item;

            categoryTextView.setText(item.getSubCategory());
            unitTextView.setText(item.getAllowedText(unitTextView.getContext()));

            // Picasso loads the image asynchronously into the view, showing ic_dashboard_logo
            // while loading and on failure; targeting the ImageView lets a new bind replace a
            // recycled row's earlier request.
            Picasso.with(categoryImageView.getContext())
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.ic_dashboard_logo)
                    .error(R.drawable.ic_dashboard_logo)
                    .into(categoryImageView);
        }
    }
}
