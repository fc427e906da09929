/*
 * Lists the actions available for a single card as rows, and the card's type decides the set,
 * order and icons of those rows. getItemCount fixes how many rows exist for each type.
 * onBindViewHolder sends each row to the setup method for that type, which switches on the row's
 * adapter position to set the icon, the title and the listener call. The counts and the position
 * cases must stay in step: the barcode row is the last position, and it exists only when the card
 * has barcodes enabled. Every row also gets a carat icon specific to its type.
 */
package com.norvirex.solutran.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.Card;

public final class DashboardOptionsAdapter extends RecyclerView.Adapter<DashboardOptionsAdapter.ViewHolder> {

    private OnOptionClickListener listener;
    /**
     * The one card whose options are shown; every listener call passes it back.
     */
    private Card card;

    /**
     * The card and listener are kept by reference, and the card's type and barcode flag are read
     * again on each count and bind, so changing them without notifying the adapter can leave the
     * counts and the rows out of step.
     */
    public DashboardOptionsAdapter(Card card,
                                   OnOptionClickListener listener) {
        this.card = card;
        this.listener = listener;
    }

    /**
     * viewType is ignored; every row uses the same option layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the same type dispatch as getItemCount: SNAP, TANF and SMARTCARD get their own
        // setups, and anything else, WIC included, gets the WIC setup.
        switch (card.getCardType()) {
            default:
                setupWic(holder);
                break;
            case SMARTCARD:
                setupSmartcard(holder);
                break;
            case SNAP:
                setupSnap(holder);
                break;
            case TANF:
                setupTanf(holder);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Base row counts per type, plus one barcode row when enabled. For example, SNAP with
        // barcode gives 3 + 1 = 4 rows at positions 0 to 3, matching the cases in setupSnap; TANF
        // without barcode gives 2 rows, so its barcode case 2 is never reached.
        int size;
        switch (card.getCardType()) {
            case SNAP:
                size = 3;
                break;
            case TANF:
                size = 2;
                break;
            // WIC, SMARTCARD and any other type get five base rows, matching positions 0 to 4 in
            // setupWic and setupSmartcard.
            default:
                size = 5;
                break;
        }

        // The barcode row comes after the base rows, so in each setup method its case is the
        // position equal to the base count.
        if (card.isBarcodeEnabled()) size++;

        return size;
    }

    private void setupSnap(ViewHolder holder) {
        // Uses the holder's current adapter position rather than the position argument; a value
        // with no matching case leaves the icon, title and click listener as they were on the
        // recycled row, and only the carat is set.
        switch (holder.getAdapterPosition()) {
            case 0:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_snap_locations);
                holder.optionTitleTextView.setText(R.string.dashboard_locations);

                // Each case sets a fresh click listener, so a recycled row never keeps the action
                // of the row it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickLocations(card);
                    }
                });
                break;
            case 1:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_snap_manage_card);
                holder.optionTitleTextView.setText(R.string.dashboard_manage_card);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickManageCard(card);
                    }
                });
                break;
            case 2:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_snap_info);
                holder.optionTitleTextView.setText(R.string.dashboard_program_information);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickProgramInformation(card);
                    }
                });
                break;
            // Barcode row, reachable only when isBarcodeEnabled adds a fourth SNAP row.
            case 3:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_snap_credit_card);
                holder.optionTitleTextView.setText(R.string.card_barcode_title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickCardBarcode(card);
                    }
                });
                break;
        }

        // Set after the switch, so every SNAP row gets the carat whatever its position.
        holder.optionCaratImageView.setImageResource(R.drawable.ic_option_snap_carat);
    }

    /**
     * TANF has no locations row, so manage card starts at 0 and the barcode row is position 2.
     */
    private void setupTanf(ViewHolder holder) {
        switch (holder.getAdapterPosition()) {
            case 0:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_tanf_manage_card);
                holder.optionTitleTextView.setText(R.string.dashboard_manage_card);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickManageCard(card);
                    }
                });
                break;
            case 1:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_tanf_info);
                holder.optionTitleTextView.setText(R.string.dashboard_program_information);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickProgramInformation(card);
                    }
                });
                break;
            case 2:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_tanf_credit_card);
                holder.optionTitleTextView.setText(R.string.card_barcode_title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickCardBarcode(card);
                    }
                });
                break;
        }

        // As with SNAP, this carat is applied to each TANF row after the position switch.
        holder.optionCaratImageView.setImageResource(R.drawable.ic_option_tanf_carat);
    }

    /**
     * WIC rows come in this order: transactions, scan, locations, manage card, program
     * information, then the optional barcode row at 5.
     */
    private void setupWic(ViewHolder holder) {
        switch (holder.getAdapterPosition()) {
            case 0:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_wic_transactions);
                holder.optionTitleTextView.setText(R.string.dashboard_transactions);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickTransactions(card);
                    }
                });
                break;
            case 1:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_wic_scan);
                holder.optionTitleTextView.setText(R.string.dashboard_scan);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scan row reports to onClickFoodFinder.
                        listener.onClickFoodFinder(card);
                    }
                });
                break;
            case 2:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_wic_locations);
                holder.optionTitleTextView.setText(R.string.dashboard_locations);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickLocations(card);
                    }
                });
                break;
            case 3:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_wic_manage_card);
                holder.optionTitleTextView.setText(R.string.dashboard_manage_card);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickManageCard(card);
                    }
                });
                break;
            case 4:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_wic_info);
                holder.optionTitleTextView.setText(R.string.dashboard_program_information);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickProgramInformation(card);
                    }
                });
                break;
            // Position 5 exists only when isBarcodeEnabled raises the count from 5 to 6.
            case 5:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_wic_credit_card);
                holder.optionTitleTextView.setText(R.string.card_barcode_title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickCardBarcode(card);
                    }
                });
                break;
        }

        holder.optionCaratImageView.setImageResource(R.drawable.ic_option_wic_carat);
    }

    /**
     * Uses the same six positions as setupWic, with smartcard icons and a smartcard manage card
     * title at position 3.
     */
    private void setupSmartcard(ViewHolder holder) {
        switch (holder.getAdapterPosition()) {
            case 0:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_smartcard_transactions);
                holder.optionTitleTextView.setText(R.string.dashboard_transactions);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickTransactions(card);
                    }
                });
                break;
            case 1:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_smartcard_scan);
                holder.optionTitleTextView.setText(R.string.dashboard_scan);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickFoodFinder(card);
                    }
                });
                break;
            case 2:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_smartcard_locations);
                holder.optionTitleTextView.setText(R.string.dashboard_locations);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickLocations(card);
                    }
                });
                break;
            case 3:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_smartcard_manage_card);
                holder.optionTitleTextView.setText(R.string.dashboard_smartcard_manage_card);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickManageCard(card);
                    }
                });
                break;
            case 4:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_smartcard_info);
                holder.optionTitleTextView.setText(R.string.dashboard_program_information);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickProgramInformation(card);
                    }
                });
                break;
            case 5:
                holder.optionIconImageView.setImageResource(R.drawable.ic_option_smartcard_credit_card);
                holder.optionTitleTextView.setText(R.string.card_barcode_title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClickCardBarcode(card);
                    }
                });
                break;
        }

        holder.optionCaratImageView.setImageResource(R.drawable.ic_option_smartcard_carat);
    }

    /**
     * Holds the three views of an option row; they are bound in the private constructor, which
     * only this adapter can call.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.option_icon_iv)
        ImageView optionIconImageView;

        @BindView(R.id.option_title_tv)
        TextView optionTitleTextView;

        @BindView(R.id.option_carat_iv)
        ImageView optionCaratImageView;

        /**
         * bind fills the three fields from the row view, and it must run before any setup method
         * touches them.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each method gets the adapter's card, and the type decides which methods fire: SNAP uses
     * locations, manage card, program information and barcode, TANF drops locations, and WIC or
     * SMARTCARD use all six.
     */
    public interface OnOptionClickListener {

        void onClickLocations(Card card);

        void onClickManageCard(Card card);

        void onClickProgramInformation(Card card);

        void onClickCardBarcode(Card card);

        void onClickTransactions(Card card);

        void onClickFoodFinder(Card card);
    }
}
