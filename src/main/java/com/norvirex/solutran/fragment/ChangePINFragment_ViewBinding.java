/*
 * Wires a ChangePINFragment to its layout: the constructor looks up each required view in the
 * source hierarchy, stores it in the fragment's fields, and attaches debouncing click listeners
 * that forward to onChangePin, didPressField and onBackPressed. The four views that get listeners
 * are also kept in private fields so unbind can detach them. unbind is meant to run once after
 * construction; a second call throws IllegalStateException.
 */
package com.norvirex.solutran.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;
import com.norvirex.solutran.widget.ErrorMessageView;

public class ChangePINFragment_ViewBinding<T extends ChangePINFragment> implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View view2131361957;

  private View view2131362226;

  private View view2131362223;

  private View view2131361831;

  public ChangePINFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted field name is what ButterKnife reports when the id is missing from the layout or
    // the view has a different type, so a layout mismatch fails here instead of as a later null.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.card_change_pin_header_textview, "field 'headerTextView'", TextView.class);
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_change_pin_header_linearlayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.infoLinearLayout = Utils.findRequiredViewAsType(source, R.id.card_change_pin_info_linearlayout, "field 'infoLinearLayout'", LinearLayout.class);
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.card_change_pin_card_number_textview, "field 'cardNumberTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.card_change_pin_status_textview, "field 'statusTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.card_change_pin_description_textview, "field 'descriptionTextView'", TextView.class);
    target.inputHintTextView = Utils.findRequiredViewAsType(source, R.id.card_change_pin_enter_pin_textview, "field 'inputHintTextView'", TextView.class);
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", ErrorMessageView.class);
    // Looked up as a plain View first because the same view both fills buttonTextView and receives
    // the click listener; castView then narrows it to carbon's TextView.
    view = Utils.findRequiredView(source, R.id.card_change_pin_button_textview, "field 'buttonTextView' and method 'onChangePin'");
    target.buttonTextView = Utils.castView(view, R.id.card_change_pin_button_textview, "field 'buttonTextView'", carbon.widget.TextView.class);
    view2131361957 = view;
    // ButterKnife's debouncing listener ignores repeated taps in quick succession, so a double tap
    // should not start onChangePin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePin();
      }
    });
    target.pinEditText = Utils.findRequiredViewAsType(source, R.id.pin_edittext, "field 'pinEditText'", EditText.class);
    target.pinConfirmEditText = Utils.findRequiredViewAsType(source, R.id.pin_confirm_edittext, "field 'pinConfirmEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pin_edittext_layout, "field 'pinLinearLayout' and method 'didPressField'");
    target.pinLinearLayout = Utils.castView(view, R.id.pin_edittext_layout, "field 'pinLinearLayout'", LinearLayout.class);
    view2131362226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam hands the tapped view to didPressField as a ViewGroup, so the one handler
        // learns which of the two field layouts was pressed.
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.pin_confirm_edittext_layout, "field 'pinConfirmLinearLayout' and method 'didPressField'");
    target.pinConfirmLinearLayout = Utils.castView(view, R.id.pin_confirm_edittext_layout, "field 'pinConfirmLinearLayout'", LinearLayout.class);
    view2131362223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressField(Utils.<ViewGroup>castParam(p0, "doClick", 0, "didPressField", 0));
      }
    });
    target.pinDoNotMatchTextView = Utils.findRequiredViewAsType(source, R.id.pin_confirm_error_textview, "field 'pinDoNotMatchTextView'", TextView.class);
    // The back button gets only a listener and no field on the fragment.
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
    // this.target is cleared at the end of unbind, so reaching here with null means unbind already
    // ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no views once its layout is discarded.
    target.headerTextView = null;
    target.headerLinearLayout = null;
    target.infoLinearLayout = null;
    target.cardNumberTextView = null;
    target.statusTextView = null;
    target.descriptionTextView = null;
    target.inputHintTextView = null;
    target.errorMessageView = null;
    target.buttonTextView = null;
    target.pinEditText = null;
    target.pinConfirmEditText = null;
    target.pinLinearLayout = null;
    target.pinConfirmLinearLayout = null;
    target.pinDoNotMatchTextView = null;

    // Listeners are removed explicitly because each one captures target; left in place, the views
    // would keep the fragment reachable.
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131362226.setOnClickListener(null);
    view2131362226 = null;
    view2131362223.setOnClickListener(null);
    view2131362223 = null;
    view2131361831.setOnClickListener(null);
    view2131361831 = null;

    // Cleared last, which is what makes any later unbind call throw.
    this.target = null;
  }
}
