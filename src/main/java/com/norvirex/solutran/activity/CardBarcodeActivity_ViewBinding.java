/*
 * Assigns CardBarcodeActivity's six view fields (toolbar layout, toolbar, barcode image and three
 * text views) from the layout, with no click handlers. unbind nulls them and can run only once per
 * binding.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class CardBarcodeActivity_ViewBinding implements Unbinder {
  private CardBarcodeActivity target;

  /**
   * Each findRequiredViewAsType call throws if its id is missing or the view has another type, so
   * a layout mismatch fails when the activity binds.
   */
  public CardBarcodeActivity_ViewBinding(CardBarcodeActivity target, View source) {
    this.target = target;

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cardBarcodeImageView = Utils.findRequiredViewAsType(source, R.id.card_barcode_barcode_iv, "field 'cardBarcodeImageView'", ImageView.class);
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_barcode_card_number_tv, "field 'cardNumberTextView'", TextView.class);
    target.expirationDateTextView = Utils.findRequiredViewAsType(source, R.id.card_barcode_expiration_date_tv, "field 'expirationDateTextView'", TextView.class);
    target.cardInfoTextView = Utils.findRequiredViewAsType(source, R.id.card_barcode_card_info_tv, "field 'cardInfoTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardBarcodeActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.toolbar = null;
    target.cardBarcodeImageView = null;
    target.cardNumberTextView = null;
    target.expirationDateTextView = null;
    target.cardInfoTextView = null;
  }
}
