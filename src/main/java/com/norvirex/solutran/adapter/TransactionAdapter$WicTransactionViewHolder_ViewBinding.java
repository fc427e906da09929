/*
 * Looks up the seven views of a transaction row and stores them in a WicTransactionViewHolder,
 * then nulls them on unbind. Its ids and fields match the EBT holder's binding, as both holders
 * use the list_item_transaction layout and hide or show the same header views.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class TransactionAdapter$WicTransactionViewHolder_ViewBinding<T extends TransactionAdapter.WicTransactionViewHolder> implements Unbinder {
  protected T target;

  public TransactionAdapter$WicTransactionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Header fields use findRequiredView with no class check, as they are declared View; each
    // TextView lookup below also checks the class.
    target.topHeaderView = Utils.findRequiredView(source, R.id.header_view_top_transaction, "field 'topHeaderView'");
    target.headerView = Utils.findRequiredView(source, R.id.header_view_transaction, "field 'headerView'");
    target.monthTextView = Utils.findRequiredViewAsType(source, R.id.transaction_month_textview, "field 'monthTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.transaction_date_textview, "field 'dateTextView'", TextView.class);
    target.merchantTextView = Utils.findRequiredViewAsType(source, R.id.transaction_merchant_textview, "field 'merchantTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.transaction_amount_textview, "field 'amountTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.transaction_balance_textview, "field 'balanceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because this.target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topHeaderView = null;
    target.headerView = null;
    target.monthTextView = null;
    target.dateTextView = null;
    target.merchantTextView = null;
    target.amountTextView = null;
    target.balanceTextView = null;

    this.target = null;
  }
}
