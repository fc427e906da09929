/*
 * Looks up the product-name and vendor text views in a benefit product row by id and stores them
 * on a WICBenefitViewHolder. unbind later nulls both fields. Construction throws if either id is
 * missing or is not a TextView, and unbind may run only once per binding.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WICBenefitProductAdapter$WICBenefitViewHolder_ViewBinding<T extends WICBenefitProductAdapter.WICBenefitViewHolder> implements Unbinder {
  protected T target;

  public WICBenefitProductAdapter$WICBenefitViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.benefit_product_name_textview, "field 'productNameTextView'", TextView.class);
    target.vendorTextView = Utils.findRequiredViewAsType(source, R.id.benefit_vender_name_textview, "field 'vendorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productNameTextView = null;
    target.vendorTextView = null;

    this.target = null;
  }
}
