/*
 * Binds a WicPurchaseDetailFragment to its inflated layout. The constructor fills the fragment's
 * header layout and purchase list fields and sends back-button taps to the fragment's
 * onBackPressed, and unbind clears each binding again.
 */
package com.norvirex.solutran.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WicPurchaseDetailFragment_ViewBinding<T extends WicPurchaseDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener it set on the back button.
   */
  private View view2131361831;

  public WicPurchaseDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLinearLayout'", LinearLayout.class);
    target.purchaseDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.purchase_detail_recyclerview, "field 'purchaseDetailRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    view2131361831 = view;
    // The debouncing listener ignores a tap that follows another one at once, so one fast double
    // tap does not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLinearLayout = null;
    target.purchaseDetailRecyclerView = null;

    // Removing the listener stops the back button from keeping a reference to the fragment.
    view2131361831.setOnClickListener(null);
    view2131361831 = null;

    this.target = null;
  }
}
