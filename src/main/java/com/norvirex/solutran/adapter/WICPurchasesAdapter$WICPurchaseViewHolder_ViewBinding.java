/*
 * Binds the category, item-number and units text views of a WICPurchaseViewHolder, one
 * purchased-item row, from its row view by id. Construction throws if any of them is missing or is
 * not a TextView.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WICPurchasesAdapter$WICPurchaseViewHolder_ViewBinding<T extends WICPurchasesAdapter.WICPurchaseViewHolder> implements Unbinder {
  protected T target;

  public WICPurchasesAdapter$WICPurchaseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.purchase_category_textview, "field 'categoryTextView'", TextView.class);
    target.itemNumberTextView = Utils.findRequiredViewAsType(source, R.id.purchase_item_number_textview, "field 'itemNumberTextView'", TextView.class);
    target.unitTextView = Utils.findRequiredViewAsType(source, R.id.purchase_units_textview, "field 'unitTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end of unbind makes this check reject a second call instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.categoryTextView = null;
    target.itemNumberTextView = null;
    target.unitTextView = null;

    this.target = null;
  }
}
