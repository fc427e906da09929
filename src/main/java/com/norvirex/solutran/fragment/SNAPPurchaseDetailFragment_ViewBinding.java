/*
 * Binds the fourteen views of a SNAPPurchaseDetailFragment to its fields and wires the back button
 * to the fragment's onBackPressed. The constructor resolves every field view first and only then
 * finds the back button, so a missing field view fails before any listener is attached. unbind
 * clears all fields, removes the button listener and finally drops the target, after which a
 * second unbind throws.
 */
package com.norvirex.solutran.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class SNAPPurchaseDetailFragment_ViewBinding<T extends SNAPPurchaseDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the listener set on it.
   */
  private View backButtonView;

  /**
   * target is final because the anonymous click listener captures it. That listener stays
   * attached, and keeps calling this fragment, until unbind clears it.
   */
  public SNAPPurchaseDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field or method in its message, if the id is
    // missing under source or the view is not of the requested type.
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.purchase_detail_header_linearlayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_header_textview, "field 'headerTextView'", TextView.class);
    target.amountLabelTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_completed_amount_label_textview, "field 'amountLabelTextView'", TextView.class);
    target.completedAmountTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_completed_amount_textview, "field 'completedAmountTextView'", TextView.class);
    target.declinedReasonTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_declined_reason_textview, "field 'declinedReasonTextView'", TextView.class);
    target.requestedAmountLinearLayout = Utils.findRequiredViewAsType(source, R.id.purchase_detail_requested_amount_linearlayout, "field 'requestedAmountLinearLayout'", LinearLayout.class);
    target.requestedAmountTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_requested_amount_textview, "field 'requestedAmountTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_posted_date_textview, "field 'dateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_posted_time_textview, "field 'timeTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_balance_after_posting, "field 'balanceTextView'", TextView.class);
    target.locationLinearLayout = Utils.findRequiredViewAsType(source, R.id.purchase_detail_location_linearlayout, "field 'locationLinearLayout'", LinearLayout.class);
    target.vendorNameTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_location_textview, "field 'vendorNameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_location_address_textview, "field 'addressTextView'", TextView.class);
    target.cityTextView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_location_city_textview, "field 'cityTextView'", TextView.class);
    // findRequiredView checks only that the view is present, not its type, because the button
    // needs nothing beyond a click listener.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    backButtonView = view;
    // Debouncing drops further clicks until the current one is processed, so rapid taps call
    // onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLinearLayout = null;
    target.headerTextView = null;
    target.amountLabelTextView = null;
    target.completedAmountTextView = null;
    target.declinedReasonTextView = null;
    target.requestedAmountLinearLayout = null;
    target.requestedAmountTextView = null;
    target.dateTextView = null;
    target.timeTextView = null;
    target.balanceTextView = null;
    target.locationLinearLayout = null;
    target.vendorNameTextView = null;
    target.addressTextView = null;
    target.cityTextView = null;

    // Removing the listener stops a late click from reaching a fragment whose views are already
    // cleared.
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
