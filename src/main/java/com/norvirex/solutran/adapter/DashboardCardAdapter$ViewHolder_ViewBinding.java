/*
 * Looks up the six views of a dashboard card row inside the given root view and assigns them to
 * the holder's fields, then clears those fields again on unbind so the holder stops referencing
 * the views.
 */
package com.norvirex.solutran.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class DashboardCardAdapter$ViewHolder_ViewBinding<T extends DashboardCardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DashboardCardAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type; the quoted
    // field name only feeds that error message.
    target.cardTitleTextView = Utils.findRequiredViewAsType(view, R.id.card_title_tv, "field 'cardTitleTextView'", TextView.class);
    target.cardEndingTextView = Utils.findRequiredViewAsType(view, R.id.card_ending_tv, "field 'cardEndingTextView'", TextView.class);
    target.cardBalanceLeftTextView = Utils.findRequiredViewAsType(view, R.id.card_balance_left_tv, "field 'cardBalanceLeftTextView'", TextView.class);
    target.cardBalanceRightTextView = Utils.findRequiredViewAsType(view, R.id.card_balance_right_tv, "field 'cardBalanceRightTextView'", TextView.class);
    target.cardBalanceLayout = Utils.findRequiredViewAsType(view, R.id.card_balance_layout, "field 'cardBalanceLayout'", ViewGroup.class);
    target.cardDisableTextView = Utils.findRequiredViewAsType(view, R.id.card_disable_textview, "field 'cardDisableTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardTitleTextView = null;
    target.cardEndingTextView = null;
    target.cardBalanceLeftTextView = null;
    target.cardBalanceRightTextView = null;
    target.cardBalanceLayout = null;
    target.cardDisableTextView = null;

    this.target = null;
  }
}
