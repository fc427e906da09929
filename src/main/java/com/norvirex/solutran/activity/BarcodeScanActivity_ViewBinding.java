/*
 * Connects BarcodeScanActivity's layout views to its fields and routes three clicks to its
 * methods, after the parent binding has done its own views. The flash button and overlay get both
 * a field and a click handler, the manual entry button gets only a click handler, and unbind
 * clears the fields and then detaches the three listeners.
 */
package com.norvirex.solutran.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

/**
 * Extending the parent binding means super(target, source) binds the parent's views before this
 * class binds its own.
 */
public final class BarcodeScanActivity_ViewBinding extends BarcodeResultActivity_ViewBinding<BarcodeScanActivity> {
  private View flashButtonView;
  private View overlayClickView;
  private View manualEntryView;

  public BarcodeScanActivity_ViewBinding(final BarcodeScanActivity target, View source) {
    super(target, source);

    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // findRequiredView throws if the id is absent from the layout; the view is also kept here so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.flash_btn, "field 'flashButton' and method 'onClickFlash'");
    target.flashButton = Utils.castView(view, R.id.flash_btn, "field 'flashButton'", ImageButton.class);
    flashButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a second tap that arrives before the first
    // one has been handled, so a quick double tap toggles the torch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.overlay_view, "field 'overlayView' and method 'onOverlayViewClicked'");
    target.overlayView = view;
    overlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverlayViewClicked();
      }
    });
    // The manual entry button is not stored in any field of the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.manual_entry_btn, "method 'onClickManualEntry'");
    manualEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickManualEntry();
      }
    });
  }

  @Override
  public void unbind() {
    BarcodeScanActivity target = this.target;
    super.unbind();

    target.toolbarLayout = null;
    target.toolbar = null;
    target.flashButton = null;
    target.overlayView = null;

    // Listeners are detached so the views no longer hold a reference back to the activity after
    // unbinding.
    flashButtonView.setOnClickListener(null);
    flashButtonView = null;
    overlayClickView.setOnClickListener(null);
    overlayClickView = null;
    manualEntryView.setOnClickListener(null);
    manualEntryView = null;
  }
}
