/*
 * Binds BarcodeManualEntryActivity on top of the result-panel binder. The constructor first lets
 * the superclass bind the panel views and set target, then binds the toolbar, its layout, the
 * barcode field and the clear and submit views, wiring the last two to onClickClear and
 * onClickSubmit. unbind clears this class's fields and listeners before delegating, because
 * super.unbind sets target to null at its end.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class BarcodeManualEntryActivity_ViewBinding extends BarcodeResultActivity_ViewBinding<BarcodeManualEntryActivity> {
  private View view2131362028;

  private View view2131362333;

  public BarcodeManualEntryActivity_ViewBinding(final BarcodeManualEntryActivity target,
      View source) {
    // Calling super first binds the result panel fields and sets the protected target used by
    // unbind.
    super(target, source);

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.barcodeEditText = Utils.findRequiredViewAsType(source, R.id.barcode_et, "field 'barcodeEditText'", EditText.class);
    // One lookup serves both as the clearImageView field and as the click source for onClickClear.
    view = Utils.findRequiredView(source, R.id.clear_iv, "field 'clearImageView' and method 'onClickClear'");
    target.clearImageView = Utils.castView(view, R.id.clear_iv, "field 'clearImageView'", ImageView.class);
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitButton' and method 'onClickSubmit'");
    target.submitButton = Utils.castView(view, R.id.submit_btn, "field 'submitButton'", ImageButton.class);
    view2131362333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    BarcodeManualEntryActivity target = this.target;
    // This class never nulls target itself; super.unbind does, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarLayout = null;
    target.toolbar = null;
    target.barcodeEditText = null;
    target.clearImageView = null;
    target.submitButton = null;

    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362333.setOnClickListener(null);
    view2131362333 = null;

    // Must remain the last step, since it clears target and the superclass fields.
    super.unbind();
  }
}
