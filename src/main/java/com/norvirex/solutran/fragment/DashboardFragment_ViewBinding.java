/*
 * Connects a DashboardFragment to the views of its inflated layout and later disconnects them, as
 * a ButterKnife Unbinder. The constructor looks up nine view ids under the given root and stores
 * each typed view in the matching fragment field, so the fragment can use those fields once
 * binding returns. unbind clears the same fields so the fragment no longer holds the view tree,
 * and it may run only once per binding.
 */
package com.norvirex.solutran.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.CustomSwipeToRefresh;
import com.norvirex.solutran.widget.ErrorMessageView;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

public final class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is null after unbind, which is how a second unbind is
   * detected.
   */
  private DashboardFragment target;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field in its message, if the id is absent under source
    // or the view has another type. Binding therefore fails at this step rather than later with a
    // null field.
    target.cardsViewPager = Utils.findRequiredViewAsType(source, R.id.cards_view_pager, "field 'cardsViewPager'", RecyclerViewPager.class);
    target.lastUpdatedTextView = Utils.findRequiredViewAsType(source, R.id.last_updated_tv, "field 'lastUpdatedTextView'", TextView.class);
    target.depositTitleTextView = Utils.findRequiredViewAsType(source, R.id.deposit_title_tv, "field 'depositTitleTextView'", TextView.class);
    target.depositDateTextView = Utils.findRequiredViewAsType(source, R.id.deposit_date_tv, "field 'depositDateTextView'", TextView.class);
    target.depositSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.deposit_subtitle_tv, "field 'depositSubtitleTextView'", TextView.class);
    target.optionsScrollView = Utils.findRequiredViewAsType(source, R.id.options_scroll_view, "field 'optionsScrollView'", NestedScrollView.class);
    target.optionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.options_recycler_view, "field 'optionsRecyclerView'", RecyclerView.class);
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CustomSwipeToRefresh.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsViewPager = null;
    target.lastUpdatedTextView = null;
    target.depositTitleTextView = null;
    target.depositDateTextView = null;
    target.depositSubtitleTextView = null;
    target.optionsScrollView = null;
    target.optionsRecyclerView = null;
    target.errorMessageView = null;
    target.swipeRefreshLayout = null;
  }
}
