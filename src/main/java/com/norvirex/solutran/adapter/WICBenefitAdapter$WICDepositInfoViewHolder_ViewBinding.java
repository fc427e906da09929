/*
 * Stores the five text views of the WIC deposit summary header in a WICDepositInfoViewHolder and
 * clears them on unbind. The holder is created only for the header view type, from
 * list_item_wic_deposit_info, so these ids must all exist in that layout or construction throws.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WICBenefitAdapter$WICDepositInfoViewHolder_ViewBinding<T extends WICBenefitAdapter.WICDepositInfoViewHolder> implements Unbinder {
  protected T target;

  public WICBenefitAdapter$WICDepositInfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Amount, posted date and time, then expiration date and time; each lookup also checks the
    // view is a TextView.
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_amount_textview, "field 'amountTextView'", TextView.class);
    target.postedDateTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_posted_date_textview, "field 'postedDateTextView'", TextView.class);
    target.postedTimeTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_posted_time_textview, "field 'postedTimeTextView'", TextView.class);
    target.expirationDateTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_expiration_date_textview, "field 'expirationDateTextView'", TextView.class);
    target.expirationTimeTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_expiration_time_textview, "field 'expirationTimeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so calling it again throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amountTextView = null;
    target.postedDateTextView = null;
    target.postedTimeTextView = null;
    target.expirationDateTextView = null;
    target.expirationTimeTextView = null;

    this.target = null;
  }
}
