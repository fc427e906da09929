/*
 * Shows a list of products in a RecyclerView, one row per list entry, each row giving the
 * product's display name and its find-it text. The adapter keeps the caller's list and reads it on
 * every count query and bind, so later changes to that list appear only after the caller notifies
 * the adapter.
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
import com.norvirex.solutran.model.Product;

import java.util.List;

public class WICBenefitProductAdapter extends RecyclerView.Adapter<WICBenefitProductAdapter.WICBenefitViewHolder> {

    private List<Product> products;

    public WICBenefitProductAdapter(List<Product> products) {
        this.products = products;
    }

    @NonNull
    @Override
    public WICBenefitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_benefit_detail, parent, false);
        return new WICBenefitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WICBenefitViewHolder wicBenefitViewHolder, int i) {

        // Position i indexes the product list directly, so the list must still hold at least i+1
        // entries when this row is bound.
        wicBenefitViewHolder.bindBenefitViewItem(products.get(i));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class WICBenefitViewHolder extends RecyclerView.ViewHolder {

        TextView productNameTextView;
        TextView vendorTextView;
        private Product product;

        public WICBenefitViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindBenefitViewItem(Product product) {
            this.product = product;

            // A recycled holder overwrites both texts on each bind, so nothing from the previous
            // row stays visible.
            productNameTextView.setText(product.getDisplayName());

            vendorTextView.setText(product.getFindItText());
        }
    }
}
