/*
 * Shows a list of stores in a RecyclerView, one inflated item_store row per store, and hands a
 * tapped store back to the caller. The caller supplies the list, the card type and a Listener
 * through the constructor. onBindViewHolder fills each recycled ViewHolder from the store at its
 * position, picks a singular or plural distance string and styles the directions button by card
 * type.
 */
package com.norvirex.solutran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.model.Store;
import com.norvirex.solutran.model.enums.CardType;
import com.norvirex.solutran.util.FloatUtils;

import java.util.ArrayList;
import java.util.List;

public final class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * change what getItemCount and onBindViewHolder read; a null list makes getItemCount throw.
     */
    private List<Store> stores = new ArrayList<>();
    private Listener listener;
    private CardType cardType;

//-----------------------------------------------------------------------------------
// Listener
//-----------------------------------------------------------------------------------

    public interface Listener {
        void onClickGetDirections(final Store store);
    }

//-----------------------------------------------------------------------------------
// Constructors
//-----------------------------------------------------------------------------------

    public StoresAdapter(Context context, List<Store> stores, CardType cardType, Listener listener) {
        this.context = context;
        this.stores = stores;
        this.listener = listener;
        this.cardType = cardType;

    }

//-----------------------------------------------------------------------------------
// RecyclerView.Adapter
//-----------------------------------------------------------------------------------

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row layout params from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Store store = stores.get(position);

        holder.nameTextView.setText(store.getName());
        holder.addressTextView.setText(store.getAddressOne());

        // FloatUtils.floatEquals decides whether the distance counts as 1.0: then the singular
        // string is used, otherwise the plural one, e.g. for 2.5 or 0.4. Both strings receive the
        // float as their format argument.
        if (FloatUtils.floatEquals(store.getDistance(), 1.0f)) {
            holder.distanceTextView.setText(context.getString(R.string.store_locator_distance_singular, store.getDistance()));

        } else {
            holder.distanceTextView.setText(context.getString(R.string.store_locator_distance_plural, store.getDistance()));
        }
        // A new listener is set on every bind so a recycled row reports the store it now shows,
        // not the one it showed before; a null listener throws only when tapped.
        holder.getDirectionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickGetDirections(store);
            }
        });

        // Any other card type, including null, gets the snap-named background; the == comparisons
        // cannot throw on null.
        if(cardType == CardType.WIC ){
            holder.getDirectionsTextView.setBackgroundResource(R.drawable.btn_wic_marker_window);
        } else if(cardType == CardType.SMARTCARD){
            holder.getDirectionsTextView.setBackgroundResource(R.drawable.btn_smartcard_marker_window);
        } else {
            holder.getDirectionsTextView.setBackgroundResource(R.drawable.btn_snap_marker_window);
        }
    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

//-----------------------------------------------------------------------------------
// ViewHolder
//-----------------------------------------------------------------------------------

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;

        TextView addressTextView;

        TextView phoneTextView;

        TextView distanceTextView;

        ViewGroup getDirectionsLayout;

        TextView getDirectionsTextView;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the matching ViewBinding class, which fills the fields above
            // from view.
            ButterKnife.bind(this, view);
        }
    }
}
