/*
 * Connects a TransactionHistoryActivity to its inflated layout. The constructor looks up seven
 * required views by id, stores each one in a field of the target, and routes back-button clicks to
 * target.onBackClicked() through a debouncing listener. unbind() undoes this by nulling those
 * fields, detaching the listener and dropping target, so a second unbind() throws
 * IllegalStateException.
 */
package com.norvirex.solutran.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

/**
 * The type parameter lets a subclass of TransactionHistoryActivity use this binding, since only
 * the declared view fields and onBackClicked are touched.
 */
public class TransactionHistoryActivity_ViewBinding<T extends TransactionHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back button only so that unbind() can clear its listener; the target keeps no field
   * for it.
   */
  private View view2131361831;

  public TransactionHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if source has no view with this id or the view is of another
    // class, and the quoted text names the field in that error.
    target.summaryBackgroundRelativeLayout = Utils.findRequiredViewAsType(source, R.id.summary_background_relativelayout, "field 'summaryBackgroundRelativeLayout'", RelativeLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.transaction_history_title_tv, "field 'titleTextView'", TextView.class);
    target.cardEndingTextView = Utils.findRequiredViewAsType(source, R.id.transaction_history_card_ending_tv, "field 'cardEndingTextView'", TextView.class);
    target.balanceLinearLayout = Utils.findRequiredViewAsType(source, R.id.transaction_balance_linearlayout, "field 'balanceLinearLayout'", LinearLayout.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.transaction_history_balance_tv, "field 'balanceTextView'", TextView.class);
    target.transactionListView = Utils.findRequiredViewAsType(source, R.id.transaction_history_listview, "field 'transactionListView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
    view2131361831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.summaryBackgroundRelativeLayout = null;
    target.titleTextView = null;
    target.cardEndingTextView = null;
    target.balanceLinearLayout = null;
    target.balanceTextView = null;
    target.transactionListView = null;
    target.swipeRefreshLayout = null;

    // The anonymous listener captures target, so detaching it stops the button from keeping the
    // activity reachable.
    view2131361831.setOnClickListener(null);
    view2131361831 = null;

    this.target = null;
  }
}
