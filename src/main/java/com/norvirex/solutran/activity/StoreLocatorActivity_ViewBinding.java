/*
 * Connects the view fields and the search click handler of StoreLocatorActivity to views found
 * under a given root, and unbind reverses this. The constructor fills each field with a lookup
 * that must find the view, and the search view is kept so that unbind can remove its click
 * listener.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class StoreLocatorActivity_ViewBinding implements Unbinder {
  private StoreLocatorActivity target;

  private View view2131362285;

  public StoreLocatorActivity_ViewBinding(final StoreLocatorActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // search_et is both a bound field and the click target, so it is looked up once, cast for the
    // field, and kept in view2131362285 for unbind.
    view = Utils.findRequiredView(source, R.id.search_et, "field 'searchTextView' and method 'onClickSearch'");
    target.searchTextView = Utils.castView(view, R.id.search_et, "field 'searchTextView'", TextView.class);
    view2131362285 = view;
    // The debouncing listener collapses taps that arrive in quick succession into a single
    // onClickSearch call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    target.storesRecyclerView = Utils.findRequiredViewAsType(source, R.id.stores_recycler_view, "field 'storesRecyclerView'", RecyclerView.class);
    target.storesEmptyLayout = Utils.findRequiredViewAsType(source, R.id.stores_empty_layout, "field 'storesEmptyLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    StoreLocatorActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.toolbar = null;
    target.searchTextView = null;
    target.storesRecyclerView = null;
    target.storesEmptyLayout = null;

    view2131362285.setOnClickListener(null);
    view2131362285 = null;
  }
}
