/*
 * Connects the activity's annotated fields and click handlers to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type, and attaches
 * debouncing click listeners that call onLoginClicked, onCloseClicked and onClickPasscodeBlocker.
 * The four passcode fields are gathered into a list in id order. unbind nulls the fields and
 * listeners and can succeed only once.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class PasscodeVerificationActivity_ViewBinding<T extends PasscodeVerificationActivity> implements Unbinder {
  protected T target;

  /**
   * Views kept so unbind can remove their click listeners.
   */
  private View loginButtonView;

  private View closeButtonView;

  private View passcodeBlockerView;

  public PasscodeVerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup fail, and the quoted text names the field or method in that
    // error.
    target.headerLinearLayout = Utils.findRequiredViewAsType(source, R.id.passcode_header_linearlayout, "field 'headerLinearLayout'", LinearLayout.class);
    target.cardNumberTextView = Utils.findRequiredViewAsType(source, R.id.passcode_verification_card_number_textview, "field 'cardNumberTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginButton' and method 'onLoginClicked'");
    target.loginButton = Utils.castView(view, R.id.login_btn, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.passcode_blocker_view, "method 'onClickPasscodeBlocker'");
    passcodeBlockerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPasscodeBlocker();
      }
    });
    // The list follows the order passcode_1 to passcode_4, which the activity treats as digit
    // order.
    target.passcodeEditTexts = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.passcode_1_et, "field 'passcodeEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.passcode_2_et, "field 'passcodeEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.passcode_3_et, "field 'passcodeEditTexts'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.passcode_4_et, "field 'passcodeEditTexts'", EditText.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLinearLayout = null;
    target.cardNumberTextView = null;
    target.loginButton = null;
    target.passcodeEditTexts = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    passcodeBlockerView.setOnClickListener(null);
    passcodeBlockerView = null;

    this.target = null;
  }
}
