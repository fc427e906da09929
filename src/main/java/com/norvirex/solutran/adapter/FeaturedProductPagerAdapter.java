/*
 * Pages through featured products, creating one fragment per product that carries that product and
 * the shared vendor name.
 */
package com.norvirex.solutran.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norvirex.solutran.fragment.FeaturedProductFragment;
import com.norvirex.solutran.model.Product;

import java.util.List;

public class FeaturedProductPagerAdapter extends FragmentStatePagerAdapter {

    List<Product> productList;
    String vendorName;

    public FeaturedProductPagerAdapter(FragmentManager fm, List<Product> products, String vendorName) {
        super(fm);
        productList = products;
        this.vendorName = vendorName;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this when a page is needed, so each call builds a new fragment, and
        // FragmentStatePagerAdapter applies any state it saved for that page.
        return FeaturedProductFragment.newInstance(productList.get(position), vendorName);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

}
