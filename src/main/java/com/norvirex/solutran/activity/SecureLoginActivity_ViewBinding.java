/*
 * Connects SecureLoginActivity's fields to the views of its layout and routes taps on the close
 * and login buttons to the activity. The constructor looks up each view by id in source, checks
 * its type, stores it on the target and attaches the two click listeners. unbind undoes all of
 * this and may run only once per binding, because it nulls target and a second call throws.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public class SecureLoginActivity_ViewBinding<T extends SecureLoginActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the close button's listener, since the target's closeImageView
   * field is nulled before that happens.
   */
  private View closeButtonView;

  private View loginButtonView;

  public SecureLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the layout has no view with
    // this id, so a renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'closeImageView' and method 'didPressCancel'");
    target.closeImageView = Utils.castView(view, R.id.close_button, "field 'closeImageView'", ImageView.class);
    closeButtonView = view;
    // DebouncingOnClickListener suppresses repeat taps that arrive in quick succession, so a fast
    // double tap calls didPressCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressCancel();
      }
    });
    target.userNameLinearLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'userNameLinearLayout'", LinearLayout.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameTextView'", TextView.class);
    target.passwordLinearLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLinearLayout'", LinearLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEditText'", EditText.class);
    target.passcodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.passcode_layout, "field 'passcodeLinearLayout'", LinearLayout.class);
    target.passcodeEditText = Utils.findRequiredViewAsType(source, R.id.passcode_et, "field 'passcodeEditText'", EditText.class);
    // The login button takes the same find, cast, remember and listen steps as the close button,
    // so unbind can later clear its listener through loginButtonView.
    view = Utils.findRequiredView(source, R.id.secure_login_btn, "field 'loginButton' and method 'didPressLogin'");
    target.loginButton = Utils.castView(view, R.id.secure_login_btn, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressLogin();
      }
    });
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.sectionTitleTextView = Utils.findRequiredViewAsType(source, R.id.section_title_text_view, "field 'sectionTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard makes a second call fail instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeImageView = null;
    target.userNameLinearLayout = null;
    target.usernameTextView = null;
    target.passwordLinearLayout = null;
    target.passwordEditText = null;
    target.passcodeLinearLayout = null;
    target.passcodeEditText = null;
    target.loginButton = null;
    target.descriptionTextView = null;
    target.sectionTitleTextView = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;

    this.target = null;
  }
}
