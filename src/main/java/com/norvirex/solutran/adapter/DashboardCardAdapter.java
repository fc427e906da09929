/*
 * Shows one card tile per entry in a list of cards, styles it by the card's type, and forwards
 * taps to a listener. onBindViewHolder picks one of four setup methods by type, then fills in the
 * card ending and the click handler. Each setup method sets the background color, the title, the
 * balance area and the disabled text. Holders are recycled, so each setup method writes every
 * visibility it relies on instead of assuming the layout's defaults.
 */
package com.norvirex.solutran.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.Card;
import com.norvirex.solutran.model.enums.CardType;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class DashboardCardAdapter extends RecyclerView.Adapter<DashboardCardAdapter.ViewHolder> {

    /**
     * Formats balances as US dollars whatever the device locale, so 12.5 becomes "$12.50".
     */
    private NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.US);

    private OnCardClickListener listener;
    private Context context;
    private List<Card> cards;

    public DashboardCardAdapter(Context context,
                                List<Card> cards,
                                OnCardClickListener listener) {
        this.context = context;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public DashboardCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the row itself; the
        // parent is still passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int adapterPosition) {
        Card card = cards.get(adapterPosition);
        // Any type other than SMARTCARD, SNAP or TANF, WIC included, falls to the default branch
        // and gets the WIC styling.
        switch (card.getCardType()) {
            default:
                setupWic(card, holder);
                break;
            case SMARTCARD:
                setupSmartcard(card, holder);
                break;
            case SNAP:
                setupSnap(card, holder);
                break;
            case TANF:
                setupTanf(card, holder);
                break;
        }

        // Set for every type after the switch; the ending string is formatted with the card's last
        // four digits.
        holder.cardEndingTextView.setText(context.getString(R.string.dashboard_card_ending, card.getLast4Digits()));

        // A new listener replaces any listener left on the recycled row, so a tap reports the card
        // that is bound now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only WIC cards without benefits ignore taps; a SMARTCARD with no benefits still
                // reaches the listener.
                if (card.getCardType() == CardType.WIC && !card.hasWICBenefits()) return;
                listener.onClickCard(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * WIC styling shows the balance box only when the card has benefits, and otherwise shows the
     * disabled message in its place; INVISIBLE rather than GONE keeps the row height the same in
     * both states.
     */
    private void setupWic(Card card, ViewHolder holder) {
        ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.soft_green));
        holder.cardTitleTextView.setText(R.string.dashboard_wic_card_title);

        holder.cardBalanceLayout.setVisibility(card.hasWICBenefits() ? View.VISIBLE : View.INVISIBLE);

        holder.cardBalanceLayout.setBackgroundResource(R.drawable.benefit_balance_wic_bg);
        holder.cardBalanceLeftTextView.setText(context.getString(R.string.dashboard_card_balance_wic_title));
        // This GONE must be undone by the SNAP and TANF setups, which show the amount on the
        // right.
        holder.cardBalanceRightTextView.setVisibility(View.GONE);
        holder.cardDisableTextView.setVisibility(card.hasWICBenefits() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Follows the same visibility rules as setupWic, with a different color and balance
     * background, and also sets the disabled text color to white.
     */
    private void setupSmartcard(Card card, ViewHolder holder) {
        ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.tealish_two));
        holder.cardTitleTextView.setText(R.string.dashboard_wic_card_title);

        holder.cardBalanceLayout.setVisibility(card.hasWICBenefits() ? View.VISIBLE : View.INVISIBLE);

        holder.cardBalanceLayout.setBackgroundResource(R.drawable.benefit_balance_smartcard_bg);
        holder.cardBalanceLeftTextView.setText(context.getString(R.string.dashboard_card_balance_wic_title));
        holder.cardBalanceRightTextView.setVisibility(View.GONE);
        holder.cardDisableTextView.setVisibility(card.hasWICBenefits() ? View.INVISIBLE : View.VISIBLE);
        holder.cardDisableTextView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }

    private void setupSnap(Card card, ViewHolder holder) {
        ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.dusk_blue));
        holder.cardTitleTextView.setText(R.string.dashboard_snap_card_title);

        holder.cardBalanceLayout.setVisibility(View.VISIBLE);
        holder.cardDisableTextView.setVisibility(View.INVISIBLE);
        holder.cardBalanceLayout.setBackgroundResource(R.drawable.benefit_balance_snap_bg);
        holder.cardBalanceLeftTextView.setText(context.getString(R.string.dashboard_card_balance_title));
        holder.cardBalanceRightTextView.setVisibility(View.VISIBLE);
        // SNAP rows show getBalance as currency, while TANF rows below use getCashBalance instead.
        holder.cardBalanceRightTextView.setText(numberFormat.format(card.getBalance()));
    }

    private void setupTanf(Card card, ViewHolder holder) {
        ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.tealish));
        holder.cardTitleTextView.setText(R.string.dashboard_tanf_card_title);

        holder.cardBalanceLayout.setVisibility(View.VISIBLE);
        holder.cardDisableTextView.setVisibility(View.INVISIBLE);
        holder.cardBalanceLayout.setBackgroundResource(R.drawable.benefit_balance_tanf_bg);
        holder.cardBalanceLeftTextView.setText(context.getString(R.string.dashboard_card_balance_title));
        holder.cardBalanceRightTextView.setVisibility(View.VISIBLE);
        holder.cardBalanceRightTextView.setText(numberFormat.format(card.getCashBalance()));
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and stay set for the life of
     * the holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_title_tv)
        TextView cardTitleTextView;

        @BindView(R.id.card_ending_tv)
        TextView cardEndingTextView;

        @BindView(R.id.card_balance_left_tv)
        TextView cardBalanceLeftTextView;

        @BindView(R.id.card_balance_right_tv)
        TextView cardBalanceRightTextView;

        @BindView(R.id.card_balance_layout)
        ViewGroup cardBalanceLayout;

        @BindView(R.id.card_disable_textview)
        TextView cardDisableTextView;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the Card of a tapped row, once per tap that the WIC check in onBindViewHolder lets
     * through.
     */
    public interface OnCardClickListener {

        void onClickCard(Card card);
    }
}
