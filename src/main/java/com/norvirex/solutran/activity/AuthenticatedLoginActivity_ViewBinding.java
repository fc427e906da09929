/*
 * Binds AuthenticatedLoginActivity to its layout: given the activity and a root view, it fills the
 * two EditText fields and wires the sign-in and forgot-password buttons to didPressSignIn and
 * didPressForgotPassword. unbind reverses this, clearing the fields and listeners so the views no
 * longer call into the activity.
 */
package com.norvirex.solutran.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvirex.solutran.R;

public final class AuthenticatedLoginActivity_ViewBinding implements Unbinder {
  private AuthenticatedLoginActivity target;

  /**
   * Kept only so unbind can remove the forgot-password listener; view2131362309 does the same for
   * the sign-in button.
   */
  private View view2131362103;

  private View view2131362309;

  public AuthenticatedLoginActivity_ViewBinding(final AuthenticatedLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or has another type, naming the field in the
    // message.
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameTextView'", EditText.class);
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "method 'didPressSignIn'");
    view2131362309 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_pwd_btn, "method 'didPressForgotPassword'");
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPressForgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticatedLoginActivity target = this.target;
    // target is cleared first, so a second unbind call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTextView = null;
    target.passwordTextView = null;

    view2131362309.setOnClickListener(null);
    view2131362309 = null;
    view2131362103.setOnClickListener(null);
    view2131362103 = null;
  }
}
