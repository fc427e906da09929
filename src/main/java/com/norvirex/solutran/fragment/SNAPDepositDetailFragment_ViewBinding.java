/*
 * Binds the five display views of a SNAPDepositDetailFragment and attaches a click listener to the
 * back button that calls the fragment's onBackPressed. unbind clears the view fields, detaches the
 * listener and then drops the fragment reference, so a second call throws.
 */
package com.norvirex.solutran.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class SNAPDepositDetailFragment_ViewBinding<T extends SNAPDepositDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View backButtonView;

  /**
   * target is final because the anonymous listener captures it. That listener keeps calling this
   * fragment until unbind removes it.
   */
  public SNAPDepositDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.deposit_detail_header_linearlayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_amount_textview, "field 'amountTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_posted_date_textview, "field 'dateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_posted_time_textview, "field 'timeTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_balance_after_posting, "field 'balanceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    backButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a double tap does not call onBackPressed twice.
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
    target.amountTextView = null;
    target.dateTextView = null;
    target.timeTextView = null;
    target.balanceTextView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
