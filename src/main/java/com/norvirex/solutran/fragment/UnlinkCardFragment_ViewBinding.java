/*
 * Connects UnlinkCardFragment's annotated fields to views in its inflated layout and attaches the
 * two click handlers, then undoes both in unbind. The constructor finds each required view by id
 * and type, stores the two clickable views in fields, and gives them debounced listeners that call
 * the fragment's handler methods. unbind clears the fragment's view fields and those listeners,
 * and may be called only once.
 */
package com.norvirex.solutran.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;

public class UnlinkCardFragment_ViewBinding<T extends UnlinkCardFragment> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the unlink button's click listener.
   */
  private View view2131361997;

  /**
   * Held so unbind can remove the back button's click listener.
   */
  private View view2131361831;

  public UnlinkCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_unlink_header_linearlayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.infoLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_unlink_info_linearlayout, "field 'infoLinearLayout'", LinearLayout.class);
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_unlink_card_number_textview, "field 'cardNumberTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.card_unlink_status_textview, "field 'statusTextView'", TextView.class);
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    // One lookup serves both the unlinkButton field and its click handler.
    view = Utils.findRequiredView(source, R.id.card_unlink_button_textview, "field 'unlinkButton' and method 'onUnlinkButtonClicked'");
    target.unlinkButton = Utils.castView(view, R.id.card_unlink_button_textview, "field 'unlinkButton'", carbon.widget.TextView.class);
    view2131361997 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap sends
    // onUnlinkButtonClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnlinkButtonClicked();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.card_unlink_title_textview, "field 'titleTextView'", TextView.class);
    target.unlinkRadioGroup = Utils.findRequiredViewAsType(source, R.id.card_unlink_radio_group, "field 'unlinkRadioGroup'", RadioGroup.class);
    // The back button has no field on the fragment; it is looked up only to attach the
    // onBackPressed handler.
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
    // target is cleared at the end, so a second unbind throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.headerLinearLayout = null;
    target.infoLinearLayout = null;
    target.cardNumberTextView = null;
    target.statusTextView = null;
    target.errorMessageView = null;
    target.unlinkButton = null;
    target.titleTextView = null;
    target.unlinkRadioGroup = null;

    // Removing the listeners stops the views from keeping the target reachable through their
    // anonymous listeners.
    view2131361997.setOnClickListener(null);
    view2131361997 = null;
    view2131361831.setOnClickListener(null);
    view2131361831 = null;

    this.target = null;
  }
}
