/*
 * Shows one featured product: its image, display name and vendor name. newInstance packs the
 * product and vendor name into the fragment arguments. onCreateView inflates the layout, binds the
 * view fields, reads the arguments back and fills the views. Filling happens only when arguments
 * exist and hold a product; otherwise the views stay as the layout defines them.
 */
package com.norvirex.solutran.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvirex.solutran.R;
import com.norvirex.solutran.deps.DepsComponent;
import com.norvirex.solutran.model.Product;
import com.squareup.picasso.Picasso;

public class FeaturedProductFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreateView, so both sides must use the same key.
     */
    public static final String ARG_PRODUCT = "product";
    public static final String ARG_VENDOR_NAME = "vendorName";

    ImageView featuredProductImageView;
    TextView vendorTextView;
    TextView featuredProductTextView;

    private String vendorName;
    private Product product;

    public FeaturedProductFragment() { }

    /**
     * The product must be Serializable because it is stored with putSerializable. The arguments
     * Bundle is restored when the fragment is recreated, so the data travels here rather than
     * through a constructor.
     */
    public static FeaturedProductFragment newInstance(Product product, String vendorName) {
        FeaturedProductFragment featuredProductFragment = new FeaturedProductFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_PRODUCT, product);
        arguments.putString(ARG_VENDOR_NAME, vendorName);
        featuredProductFragment.setArguments(arguments);

        return featuredProductFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_featured_product, container,false);
        // Must run before setupViews, which writes to the bound view fields.
        ButterKnife.bind(this, fragmentView);

        if (getArguments() != null) {
            product = (Product) getArguments().getSerializable(ARG_PRODUCT);
            vendorName = getArguments().getString(ARG_VENDOR_NAME);

            if (product != null) {
                setupViews();
            }
        }

        return fragmentView;
    }

    @Override
    protected void injectComponent(DepsComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        vendorTextView.setText(vendorName);
        featuredProductTextView.setText(product.getDisplayName());

        // The placeholder shows while the image loads and also replaces the image if loading
        // fails, for example on a bad URL.
        Picasso.with(getActivity())
                .load(product.getProductImageUrl())
                .placeholder(R.drawable.ic_product_placeholder)
                .error(R.drawable.ic_product_placeholder)
                .into(featuredProductImageView);
    }
}
