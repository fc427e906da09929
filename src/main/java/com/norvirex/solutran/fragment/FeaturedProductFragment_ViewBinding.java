/*
 * Fills and clears the three view fields of a FeaturedProductFragment, or of a subclass through
 * the type parameter. Each lookup throws if an id is missing or the view has another type.
 */
package com.norvirex.solutran.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class FeaturedProductFragment_ViewBinding<T extends FeaturedProductFragment> implements Unbinder {
  protected T target;

  public FeaturedProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.featuredProductImageView = Utils.findRequiredViewAsType(source, R.id.featured_product_image_view, "field 'featuredProductImageView'", ImageView.class);
    target.vendorTextView = Utils.findRequiredViewAsType(source, R.id.featured_product_vendor_text_view, "field 'vendorTextView'", TextView.class);
    target.featuredProductTextView = Utils.findRequiredViewAsType(source, R.id.featured_product_text_view, "field 'featuredProductTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is nulled only at the end, after the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.featuredProductImageView = null;
    target.vendorTextView = null;
    target.featuredProductTextView = null;

    this.target = null;
  }
}
