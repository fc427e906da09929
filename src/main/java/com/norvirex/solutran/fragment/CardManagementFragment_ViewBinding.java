/*
 * Wires CardManagementFragment's annotated fields and click methods to the views of its inflated
 * layout; ButterKnife.bind in onCreateView depends on it. The constructor looks up each required
 * view and assigns it to the matching fragment field. For the five action rows and the back
 * button, it also installs a listener that calls the fragment's handler. unbind undoes all of this
 * and may run only once.
 */
package com.norvirex.solutran.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;

/**
 * The type bound lets the same binding serve subclasses of the fragment.
 */
public class CardManagementFragment_ViewBinding<T extends CardManagementFragment> implements Unbinder {
  protected T target;

  /**
   * These fields keep the clickable views so that unbind can detach their listeners without
   * searching the layout again.
   */
  private View view2131361967;

  private View view2131361974;

  private View view2131361969;

  private View view2131361977;

  private View view2131361976;

  private View view2131361831;

  /**
   * A missing view, or one of the wrong class, makes the lookup throw. The description string
   * names the field or method in that error.
   */
  public CardManagementFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.card_management_header_textview, "field 'headerTextView'", TextView.class);
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_management_header_linearlayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.infoLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_management_info_linearlayout, "field 'infoLinearLayout'", LinearLayout.class);
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_management_card_number_textview, "field 'cardNumberTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.card_management_status_textview, "field 'statusTextView'", TextView.class);
    // A row that is both a field and a click target is found once, cast into the field, stored,
    // and given its listener.
    view = Utils.findRequiredView(source, R.id.card_management_cancel_linearlayout, "field 'cancelCardLinearLayout' and method 'onCancelCardClicked'");
    target.cancelCardLinearLayout = Utils.castView(view, R.id.card_management_cancel_linearlayout, "field 'cancelCardLinearLayout'", LinearLayout.class);
    view2131361967 = view;
    // DebouncingOnClickListener swallows a quick repeat tap, so the handler runs once per
    // deliberate click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_management_replace_linearlayout, "field 'replaceCardLinearLayout' and method 'onReplaceCardClicked'");
    target.replaceCardLinearLayout = Utils.castView(view, R.id.card_management_replace_linearlayout, "field 'replaceCardLinearLayout'", LinearLayout.class);
    view2131361974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplaceCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_management_change_pin_linearlayout, "field 'changePINLinearLayout' and method 'onChangePINClicked'");
    target.changePINLinearLayout = Utils.castView(view, R.id.card_management_change_pin_linearlayout, "field 'changePINLinearLayout'", LinearLayout.class);
    view2131361969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePINClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_management_unlock_pin_linearlayout, "field 'unlockCardLinearLayout' and method 'onUnlockCardClicked'");
    target.unlockCardLinearLayout = Utils.castView(view, R.id.card_management_unlock_pin_linearlayout, "field 'unlockCardLinearLayout'", LinearLayout.class);
    view2131361977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlockCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_management_unlink_card_linearlayout, "field 'unlinkCardLinearLayout' and method 'onUnlinkCardClicked'");
    target.unlinkCardLinearLayout = Utils.castView(view, R.id.card_management_unlink_card_linearlayout, "field 'unlinkCardLinearLayout'", LinearLayout.class);
    view2131361976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlinkCardClicked();
      }
    });
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The back button is bound only to a method, so no fragment field is set for it.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackPressed'");
    view2131361831 = view;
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
    // The target is cleared at the end of this method, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its view is torn down.
    target.headerTextView = null;
    target.headerLinearLayout = null;
    target.infoLinearLayout = null;
    target.cardNumberTextView = null;
    target.statusTextView = null;
    target.cancelCardLinearLayout = null;
    target.replaceCardLinearLayout = null;
    target.changePINLinearLayout = null;
    target.unlockCardLinearLayout = null;
    target.unlinkCardLinearLayout = null;
    target.errorMessageView = null;
    target.swipeRefreshLayout = null;

    // Each stored view loses its listener, so its closure no longer references the fragment.
    view2131361967.setOnClickListener(null);
    view2131361967 = null;
    view2131361974.setOnClickListener(null);
    view2131361974 = null;
    view2131361969.setOnClickListener(null);
    view2131361969 = null;
    view2131361977.setOnClickListener(null);
    view2131361977 = null;
    view2131361976.setOnClickListener(null);
    view2131361976 = null;
    view2131361831.setOnClickListener(null);
    view2131361831 = null;

    this.target = null;
  }
}
