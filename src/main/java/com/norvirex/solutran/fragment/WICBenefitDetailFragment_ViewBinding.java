/*
 * Connects WICBenefitDetailFragment's view fields to the views in its layout and sends the back
 * button's clicks to its onBackPressed. unbind reverses both steps and may be called once per
 * binding.
 */
package com.norvirex.solutran.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class WICBenefitDetailFragment_ViewBinding<T extends WICBenefitDetailFragment> implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Keeps the back button view so that unbind can remove its click listener.
   */
  private View view2131361831;

  @UiThread
  public WICBenefitDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found in the layout or the view is of another type; the string names
    // the field in that message.
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLinearLayout'", LinearLayout.class);
    target.categoryImageView = Utils.findRequiredViewAsType(source, R.id.benefit_category_imageview, "field 'categoryImageView'", ImageView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.benefit_category_textview, "field 'categoryTextView'", TextView.class);
    target.allowedAmountTextView = Utils.findRequiredViewAsType(source, R.id.benefit_allowed_amount_textview, "field 'allowedAmountTextView'", TextView.class);
    target.remainingAmountTextView = Utils.findRequiredViewAsType(source, R.id.benefit_remaining_amount_textview, "field 'remainingAmountTextView'", TextView.class);
    target.expirationDateTextView = Utils.findRequiredViewAsType(source, R.id.benefit_expiration_date_textview, "field 'expirationDateTextView'", TextView.class);
    target.featuredProductTitleTextView = Utils.findRequiredViewAsType(source, R.id.featured_product_title_textview, "field 'featuredProductTitleTextView'", TextView.class);
    target.featuredProductSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.featured_product_subtitle_textview, "field 'featuredProductSubtitleTextView'", TextView.class);
    target.featuredProductsViewPager = Utils.findRequiredViewAsType(source, R.id.featured_product_view_pager, "field 'featuredProductsViewPager'", ViewPager.class);
    target.benefitRecyclerView = Utils.findRequiredViewAsType(source, R.id.benefit_detail_recyclerview, "field 'benefitRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    view2131361831 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the first tap's re-enable
    // has run, so one burst of taps calls onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the fragment from holding views whose layout has gone.
    target.headerLinearLayout = null;
    target.categoryImageView = null;
    target.categoryTextView = null;
    target.allowedAmountTextView = null;
    target.remainingAmountTextView = null;
    target.expirationDateTextView = null;
    target.featuredProductTitleTextView = null;
    target.featuredProductSubtitleTextView = null;
    target.featuredProductsViewPager = null;
    target.benefitRecyclerView = null;

    // Removing the listener drops the anonymous class's reference to target.
    view2131361831.setOnClickListener(null);
    view2131361831 = null;

    this.target = null;
  }
}
