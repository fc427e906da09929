/*
 * Binds a WicDepositDetailFragment to its inflated layout. The constructor fills the fragment's
 * header layout and deposit list fields and sends back-button taps to the fragment's
 * onBackPressed, and unbind undoes each of these steps.
 */
package com.norvirex.solutran.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WicDepositDetailFragment_ViewBinding<T extends WicDepositDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the back button so that unbind can detach its click listener.
   */
  private View view2131361831;

  public WicDepositDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLinearLayout'", LinearLayout.class);
    target.depositDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.deposit_detail_recyclerview, "field 'depositDetailRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    view2131361831 = view;
    // DebouncingOnClickListener drops taps that come right after another one, so the fragment is
    // not popped twice by a fast double tap.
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
    // target is cleared at the end of this method, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLinearLayout = null;
    target.depositDetailRecyclerView = null;

    // Detaching the listener stops the button from keeping a reference to the fragment through the
    // anonymous class.
    view2131361831.setOnClickListener(null);
    view2131361831 = null;

    this.target = null;
  }
}
