/*
 * Generic binder shared by BarcodeResultActivity subclasses: it fills the result panel layout, its
 * title and subtitle, and the suggest-product button, and wires the suggest and close views to
 * didPressSuggestProduct and onClickCloseScanResult. Subclass binders extend it with their own T
 * and call this constructor first. unbind releases these fields and listeners and sets target to
 * null last, which marks the bindings as cleared for subclasses.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

/**
 * T lets subclass binders reach their own activity fields through target without casting.
 */
public class BarcodeResultActivity_ViewBinding<T extends BarcodeResultActivity> implements Unbinder {
  protected T target;

  private View view2131362269;

  private View view2131362335;

  public BarcodeResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scanResultLayout = Utils.findRequiredViewAsType(source, R.id.scan_result_layout, "field 'scanResultLayout'", ViewGroup.class);
    target.scanResultTitleTextView = Utils.findRequiredViewAsType(source, R.id.scan_result_title_tv, "field 'scanResultTitleTextView'", TextView.class);
    target.scanResultSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.scan_result_subtitle_tv, "field 'scanResultSubtitleTextView'", TextView.class);
    // The suggest view is bound both as a field and as the click source for
    // didPressSuggestProduct.
    view = Utils.findRequiredView(source, R.id.suggest_product_btn, "field 'suggestProductButton' and method 'didPressSuggestProduct'");
    target.suggestProductButton = Utils.castView(view, R.id.suggest_product_btn, "field 'suggestProductButton'", Button.class);
    view2131362335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressSuggestProduct();
      }
    });
    // The close view is not stored on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.scan_result_close_image_view, "method 'onClickCloseScanResult'");
    view2131362269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseScanResult();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scanResultLayout = null;
    target.scanResultTitleTextView = null;
    target.scanResultSubtitleTextView = null;
    target.suggestProductButton = null;

    view2131362335.setOnClickListener(null);
    view2131362335 = null;
    view2131362269.setOnClickListener(null);
    view2131362269 = null;

    // Nulling target last is what makes a later unbind, here or in a subclass, throw "Bindings
    // already cleared."
    this.target = null;
  }
}
