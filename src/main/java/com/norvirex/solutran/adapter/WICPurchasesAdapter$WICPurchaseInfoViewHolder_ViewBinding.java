/*
 * Fills the seven text fields of a WICPurchaseInfoViewHolder, the summary row of a purchase list,
 * from views found by id in its row view: result, total, posted date and time, vendor name, street
 * address and city line. A missing id, or a view that is not a TextView, makes construction throw.
 * unbind sets every field back to null so the holder no longer keeps the views. It also clears
 * target, so a repeat call fails with IllegalStateException.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WICPurchasesAdapter$WICPurchaseInfoViewHolder_ViewBinding<T extends WICPurchasesAdapter.WICPurchaseInfoViewHolder> implements Unbinder {
  protected T target;

  public WICPurchasesAdapter$WICPurchaseInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_result_textview, "field 'resultTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_total_textview, "field 'totalTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_posted_date_textview, "field 'dateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_posted_time_textview, "field 'timeTextView'", TextView.class);
    // The vendor-name field is filled from the location text view id, not from an id carrying the
    // vendor name.
    target.venderNameTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_location_textview, "field 'venderNameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_location_address_textview, "field 'addressTextView'", TextView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_location_city_textview, "field 'cityTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resultTextView = null;
    target.totalTextView = null;
    target.dateTextView = null;
    target.timeTextView = null;
    target.venderNameTextView = null;
    target.addressTextView = null;
    target.cityTextView = null;

    this.target = null;
  }
}
